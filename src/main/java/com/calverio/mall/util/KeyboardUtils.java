/*
 * Guesses whether the soft keyboard is open by comparing the decor view's height with the bottom
 * of the window's visible frame.
 */
package com.calverio.mall.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class KeyboardUtils {

    /**
     * True when the visible part of the window is more than a quarter of the screen shorter than
     * the window, which is the soft keyboard covering it.
     */
    public static boolean isKeyBoardShow(Activity activity) {
        if (activity == null) {
            return false;
        }
        View root = activity.getWindow().getDecorView().getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight();
        // Example: a height of 2000 with a visible bottom of 1200 leaves 800 hidden, which is
        // above 500, so the result is true. A small navigation bar stays under the quarter.
        return height - visible.bottom > height / 4;
    }
}
