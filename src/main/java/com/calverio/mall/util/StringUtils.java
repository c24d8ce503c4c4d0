/*
 * Screens use these helpers for display text. Most of them route null through getString, so they
 * return "" instead of throwing. The price helpers chain getPrice(String) to getPrice(double) to
 * getPriceNumber, so every amount gets the same rounding.
 */
package com.calverio.mall.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Null-safe string helpers and the price format the screens show.
 */
public class StringUtils {
    /**
     * No sign, no exponent and no bare dot at either end: "12." and ".5" both fail.
     */
    private static final Pattern NUMBER = Pattern.compile("^\\d+(\\.\\d+)?$");

    /**
     * Null gives "", anything else its toString.
     */
    public static String getString(Object o) {
        return o == null ? "" : o.toString();
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * False for null, "" and text made only of whitespace.
     */
    public static boolean isNotBlank(CharSequence s) {
        return s != null && s.toString().trim().length() > 0;
    }

    public static boolean getBoolean(Boolean b) {
        return b != null && b;
    }

    /**
     * The amount rounded to two decimals, trailing zeros dropped: 12 gives "12", 12.5 gives "12.5",
     * 12.345 gives "12.35".
     */
    public static String getPriceNumber(double price) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 2.675 rounds to
        // 2.68 instead of following the binary value. toPlainString keeps 100 as "100" instead of
        // "1E+2".
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * The amount with the currency sign: 12.5 gives "¥12.5".
     */
    public static String getPrice(double price) {
        return "¥" + getPriceNumber(price);
    }

    /**
     * A blank price counts as 0; text that is not a number is shown as it is after the sign.
     */
    public static String getPrice(String price) {
        if (!isNotBlank(price)) {
            return getPrice(0d);
        }
        try {
            // Trimmed before parsing, so " 8.0 " gives "¥8"; parseDouble also accepts forms such
            // as "1e2", giving "¥100".
            return getPrice(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            // The untrimmed text is kept, e.g. "abc" gives "¥abc".
            return "¥" + price;
        }
    }

    /**
     * Digits with an optional decimal part, e.g. "12" or "12.50"; signs and exponents are refused.
     */
    public static boolean isNumber(String s) {
        return s != null && NUMBER.matcher(s.trim()).matches();
    }

    public static void copyStr(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // A null text is copied as "".
            clipboard.setPrimaryClip(ClipData.newPlainText("text", getString(text)));
        }
    }

    /**
     * Splits on the "##" markers and keeps the empty pieces: "a ##b##" gives ["a ", "b", ""].
     */
    public static String[] getNewStr(String s) {
        // The -1 limit keeps trailing empty strings, which split would otherwise drop.
        return getString(s).split("##", -1);
    }

    /**
     * Joins with commas: [1, 2, 3] gives "1,2,3"; null or empty gives "".
     */
    public static String List2String(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(",");
                }
                // A null element becomes an empty piece, e.g. [a, null] gives "a,".
                sb.append(getString(list.get(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Text longer than length is cut to length characters and ends with "...".
     */
    public static String getAssignLengthString(String s, int length) {
        String str = getString(s);
        // "abcdef" with 4 gives "abcd...", so the result can be up to length + 3 characters.
        return str.length() > length ? str.substring(0, length) + "..." : str;
    }

    public static String getOmitString(Object o, int length) {
        return getAssignLengthString(getString(o), length);
    }
}
