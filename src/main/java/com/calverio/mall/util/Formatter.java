/*
 * Formats millisecond player times. formatMsTime reuses DateUtil.getTimeStr, while
 * formatMsTimeAsUnit repeats the same split with Chinese unit labels.
 */
package com.calverio.mall.util;

import java.util.Locale;

/**
 * Player times in milliseconds as text.
 */
public class Formatter {

    /**
     * 65000 gives "01:05", 3725000 gives "01:02:05".
     */
    public static String formatMsTime(int ms) {
        return DateUtil.getTimeStr(ms / 1000);
    }

    /**
     * 65000 gives "01分05秒", 3725000 gives "1小时02分05秒".
     */
    public static String formatMsTimeAsUnit(int ms) {
        // Negative values count as 0 and leftover milliseconds are dropped. Hours are not padded,
        // so 3725000 gives h 1, m 2, s 5.
        int seconds = Math.max(ms, 0) / 1000;
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d小时%02d分%02d秒", h, m, s);
        }
        return String.format(Locale.US, "%02d分%02d秒", m, s);
    }
}
