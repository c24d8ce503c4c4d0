/*
 * Overrides smooth scrolling so that a scroll to a position moves more slowly than the stock
 * linear scroller. Each call builds a fresh LinearSmoothScroller that aims at the requested
 * adapter position, and hands it to this layout manager to run.
 */
package com.calverio.mall.live.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class SmoothScrollLayoutManager extends LinearLayoutManager{


    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,final int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView
                .getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics
                                                           displayMetrics) {
                // This is milliseconds per pixel, and the stock value is 25f / densityDpi, so
                // scrolling is six times slower. At 480 dpi, 150 / 480 = 0.3125 ms per pixel, so
                // 1000 px takes about 312 ms.
                return 150f / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
