package com.tencent.qcloud.tim.uikit.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Stand-in for the soft-keyboard helper of the app's TUIKit fork, written from this app's calls. It watches the
 * visible part of a root view: when more than a quarter of it is covered the keyboard counts as open.
 */
public class SoftKeyBoardUtil {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    public static void SoftKeyboardStateHelper(final View rootView, final SoftKeyboardStateListener listener) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean opened;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int covered = rootView.getRootView().getHeight() - visible.height();
                if (!opened && covered > rootView.getRootView().getHeight() / 4) {
                    opened = true;
                    listener.onSoftKeyboardOpened(covered);
                } else if (opened && covered <= rootView.getRootView().getHeight() / 4) {
                    opened = false;
                    listener.onSoftKeyboardClosed();
                }
            }
        });
    }
}
