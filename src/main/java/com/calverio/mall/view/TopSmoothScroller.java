/*
 * Both axes return SNAP_TO_START, so LinearSmoothScroller ends with the target's leading edge
 * against the list's leading edge instead of scrolling just far enough to show it.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * Smooth scroller that brings the target position to the top (start) of the list.
 */
public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
