/*
 * Every level method funnels to its tag overload. That overload checks the level and passes the
 * message through StringUtils.getString, so a null text never reaches android.util.Log.
 */
package com.calverio.mall.util;

import android.util.Log;

import com.calverio.mall.app.AppConfig;

/**
 * android.util.Log with a default tag. A message is written only when its priority is at least
 * AppConfig.LOG_LEVEL (Log.VERBOSE .. Log.ASSERT), so a higher level silences the lower ones.
 */
public class Logger {
    private static final String TAG = "mall";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // Example: with LOG_LEVEL set to Log.INFO (4), d at DEBUG (3) is skipped while i and e are
        // written.
        if (AppConfig.LOG_LEVEL <= Log.DEBUG) {
            Log.d(tag, StringUtils.getString(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (AppConfig.LOG_LEVEL <= Log.INFO) {
            Log.i(tag, StringUtils.getString(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (AppConfig.LOG_LEVEL <= Log.ERROR) {
            Log.e(tag, StringUtils.getString(msg));
        }
    }
}
