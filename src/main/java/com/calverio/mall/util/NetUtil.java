/*
 * Reads the active network from ConnectivityManager for its availability and type, throttles taps
 * through one static timestamp, and shortens city names.
 */
package com.calverio.mall.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state and a guard against repeated taps.
 */
public class NetUtil {
    public static final int NETTYPE_NONE = 0;
    public static final int NETTYPE_WIFI = 1;
    public static final int NETTYPE_MOBILE = 2;

    /** Taps closer together than this count as one. */
    private static final long DOUBLE_CLICK_WINDOW_MS = 500;
    /**
     * Shared by every caller, so taps on two different buttons within 500 ms also count as one.
     */
    private static long lastClickTime;

    /**
     * True when this call comes less than 500 ms after the last accepted one; the caller then
     * ignores the tap. A tap that is let through starts a new window.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long delta = now - lastClickTime;
        // Example: for taps at 1000, 1300 and 1600 ms, 1300 is rejected and leaves the stamp at
        // 1000, so 1600 (600 later) passes. A negative delta, from the clock moving back, is let
        // through.
        if (delta >= 0 && delta < DOUBLE_CLICK_WINDOW_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean checkNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * NETTYPE_NONE (0) without a connection, NETTYPE_WIFI (1) on Wi-Fi, NETTYPE_MOBILE (2) on any
     * other connected network.
     */
    public static int getAPNType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETTYPE_NONE;
        }
        // Ethernet or any other connection that is not Wi-Fi also reports NETTYPE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETTYPE_WIFI : NETTYPE_MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * The short city name used across the app: a trailing "市" is dropped, so "杭州市" gives "杭州".
     */
    public static String getCityJian(String city) {
        String s = StringUtils.getString(city).trim();
        // The length check keeps a lone 市 unchanged; null gives an empty string.
        if (s.length() > 1 && s.endsWith("市")) {
            return s.substring(0, s.length() - 1);
        }
        return s;
    }
}
