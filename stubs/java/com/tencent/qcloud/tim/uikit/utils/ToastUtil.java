package com.tencent.qcloud.tim.uikit.utils;

import android.app.AppGlobals;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for TUIKit's ToastUtil, written from this app's calls: shows the toast on the main thread. The app never
 * hands the kit a context (TUIKit.init), so the toast uses the process's Application.
 */
public class ToastUtil {
    public static void toastShortMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void toastLongMessage(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(final String message, final int duration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppGlobals.getInitialApplication(), message, duration).show();
            }
        });
    }
}
