package com.pickerview.lib;

import android.content.Context;

/** Stand-in for the pickerview module's dp-to-px helper (com.pickerview.lib), written from this app's calls. */
public class DensityUtil {

    /** Converts dp to px for the context's screen density, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
