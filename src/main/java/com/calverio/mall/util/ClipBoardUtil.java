/*
 * Clears the system clipboard and scans it for text through the application context.
 */
package com.calverio.mall.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import com.calverio.mall.base.BaseApplication;

/**
 * 剪切板操作
 */
public class ClipBoardUtil {

    /**
     * 清除剪切板内容
     */
    public static void clear(){
        ClipboardManager clipboard = (ClipboardManager)
                BaseApplication.context().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                ClipData clipData = clipboard.getPrimaryClip();
                clipboard.setPrimaryClip(clipData);
                // Overwrites the clipboard with an empty plain-text clip. Any exception is printed
                // and swallowed, so callers get no signal when clearing fails.
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String detectionClipboard() {
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.context().getSystemService(Context.CLIPBOARD_SERVICE);
        if (!clipboard.hasPrimaryClip()) {
            return null;
        }
        ClipDescription description = clipboard.getPrimaryClipDescription();
        // Only plain-text clips are examined, and any other type returns null.
        if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData clipData = clipboard.getPrimaryClip();
            // Only the first item is inspected, and its text is returned in full only when it
            // contains "口令"; otherwise the method returns null.
            ClipData.Item item = clipData.getItemAt(0);
            if (item.getText() != null) {
                String string = item.getText().toString();
                if (string.contains("口令")) {
                    return string;
                }
            }
        }
        return null;
    }
}
