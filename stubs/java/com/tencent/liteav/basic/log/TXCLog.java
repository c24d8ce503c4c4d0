package com.tencent.liteav.basic.log;

import android.util.Log;

/** Stand-in for TXCLog of Tencent LiteAV, written from this app's calls: writes to the Android log. */
public class TXCLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
