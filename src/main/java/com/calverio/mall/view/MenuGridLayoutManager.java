/*
 * A grid layout manager whose scrolling stays off until setCanScroll(true) is called.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class MenuGridLayoutManager extends GridLayoutManager {

    /**
     * Starts false, so a new manager refuses to scroll on either axis.
     */
    private boolean isCanScroll = false;

    public MenuGridLayoutManager(Context context, int spanCount){
        super(context,spanCount);
    }

    public MenuGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout){
        super(context,spanCount,orientation,reverseLayout);
    }

    public MenuGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context,attrs,defStyleAttr,defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Both the flag and the orientation check must pass, so enabling never adds scrolling on
        // the cross axis.
        return isCanScroll && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isCanScroll && super.canScrollHorizontally();
    }

    public void setCanScroll(boolean canScroll){
        isCanScroll = canScroll;
    }
}
