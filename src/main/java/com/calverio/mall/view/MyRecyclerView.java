/*
 * A RecyclerView that claims sideways drags from its scrolling parents. It records where each
 * gesture starts and, on every move, compares the horizontal and vertical travel from that point.
 * If the drag is mostly horizontal and the list can still scroll that way, it asks its parents not
 * to intercept.
 */
package com.calverio.mall.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView for horizontal strips inside a vertically scrolling page: once a drag is more
 * sideways than vertical and the list can scroll that way, the parents stop taking the gesture.
 */
public class MyRecyclerView extends RecyclerView {
    private float downX;
    private float downY;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Dragging the finger right (dx > 0) scrolls the content back, hence -1. Example:
                // dx 30, dy 10 at the list's start does nothing, so a parent may still take the
                // gesture.
                if (Math.abs(dx) > Math.abs(dy) && canScrollHorizontally(dx > 0 ? -1 : 1)) {
                    // The request applies to the whole parent chain for the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
