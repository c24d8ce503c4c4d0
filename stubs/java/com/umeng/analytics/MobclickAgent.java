package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for MobclickAgent of Umeng analytics 8.0.0, written from this app's calls (page and session tracking).
 * The served jars (com.umeng.umsdk:analytics 8.0.0 with common 2.0.0/9.4.4) fail class verification on a JVM,
 * so they are left out. No analytics service is reached: the page and session events go to the log.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String page) {
        Log.d(TAG, "page start: " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end: " + page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "session resume: " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "session pause: " + context.getClass().getSimpleName());
    }
}
