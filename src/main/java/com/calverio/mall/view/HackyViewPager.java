/*
 * A ViewPager that can be locked from paging and that ignores the IllegalArgumentException its
 * touch interception can throw. setLocked decides per event whether the pager takes part in
 * touches at all.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pictures: a locked pager does not swipe (a zoomed picture gets the drag),
 * and the pointer-index errors that multi-touch zoom can cause in ViewPager are swallowed.
 */
public class HackyViewPager extends ViewPager {
    private boolean isLocked;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isLocked) {
            // When locked, the pager never intercepts, so children receive the whole gesture.
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The failed event is treated as not intercepted, so it goes on to the children.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When locked, it returns false without calling super, so the pager does not page and does
        // not claim the gesture.
        return !isLocked && super.onTouchEvent(ev);
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }
}
