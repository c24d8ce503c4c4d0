/*
 * Display-only transformation for an EditText: ReplacementTransformationMethod swaps each
 * character of getOriginal for the one at the same index in getReplacement, so both arrays must
 * keep the same length and order. Only ASCII a to z are affected.
 */
package com.calverio.mall.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows typed lower-case letters as capitals (shelf codes); the text itself is left as typed.
 */
public class EditTextTransInformation extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
