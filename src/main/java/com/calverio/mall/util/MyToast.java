/*
 * Routes every show variant to showToast. showToast drops blank text, moves itself to the main
 * thread and keeps one static Toast, so a new message cancels the previous one instead of queueing
 * behind it.
 */
package com.calverio.mall.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.calverio.mall.base.BaseApplication;

/**
 * Toasts on the application context. A new toast replaces the one still showing, blank text shows
 * nothing, and calls from a worker thread are moved to the main thread.
 */
public class MyToast {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Read and replaced only on the main thread, because showToast reposts itself there before
     * touching it.
     */
    private static Toast toast;

    public static void show(String msg) {
        show(null, msg);
    }

    public static void show(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT, false);
    }

    public static void showLong(String msg) {
        showLong(null, msg);
    }

    public static void showLong(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG, false);
    }

    public static void showCenter(String msg) {
        showCenter(null, msg);
    }

    public static void showCenter(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT, true);
    }

    public static void showMyToast(Context context, String msg) {
        showMyToast(context, msg, false);
    }

    /**
     * @param isCenter true shows the toast in the middle of the screen
     */
    public static void showMyToast(Context context, String msg, boolean isCenter) {
        showToast(context, msg, Toast.LENGTH_SHORT, isCenter);
    }

    private static void showToast(final Context context, final String msg, final int duration, final boolean center) {
        if (!StringUtils.isNotBlank(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The repost runs this same method on the main looper, where the thread check then
            // passes.
            MAIN.post(() -> showToast(context, msg, duration, center));
            return;
        }
        // The application context is used because the static toast outlives any screen and would
        // otherwise hold an Activity. A null context falls back to BaseApplication.context().
        Context app = context != null ? context.getApplicationContext() : BaseApplication.context();
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(app, msg, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
