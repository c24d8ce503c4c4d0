/*
 * Attaches a PagerSnapHelper to the RecyclerView it is given in onAttachedToWindow, so callers
 * only set it as the layout manager. Page events come from two sources: child attach and detach
 * callbacks registered on the view, and the idle scroll state. The snap helper decides which page
 * counts as selected. mDrift carries the sign of the last scroll into the release callback.
 * setScrollEnabled gates vertical scrolling without touching the snap logic.
 */
package com.calverio.mall.live.videolist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A vertical LinearLayoutManager that turns one full page at a time (PagerSnapHelper) and tells
 * its listener when the first page is laid out, when a page comes to rest and when one leaves.
 */
public class PagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private boolean mScrollEnabled = true;
    private RecyclerView mRecyclerView;
    /** Direction of the last scroll: >= 0 towards the next page. */
    private int mDrift;

    public interface OnViewPagerListener {
        void onInitComplete();

        void onPageRelease(boolean isNext, int position);

        void onPageSelected(int position, boolean isBottom);
    }

    public PagerLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // False stops both drags and flings, since RecyclerView asks this before any vertical
        // scroll.
        return mScrollEnabled && super.canScrollVertically();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Re-attaching the same RecyclerView keeps its snap helper and listener.
        if (mRecyclerView == view) {
            return;
        }
        mRecyclerView = view;
        // PagerSnapHelper installs itself as the view's OnFlingListener and throws if another one
        // is already set.
        mSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                // Fires whenever a child attaches while it is the only one attached, which is the
                // first page of an empty layout. Later pages see a count above one.
                if (mOnViewPagerListener != null && getChildCount() == 1) {
                    mOnViewPagerListener.onInitComplete();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if (mOnViewPagerListener != null) {
                    // After a swipe up to the next page dy is positive, so the page leaving at the
                    // top reports isNext true. mDrift starts at 0, so a release before any scroll
                    // also reports true.
                    mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(child));
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            View snapView = mSnapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // Example: with 4 items, settling on position 3 reports isBottom true.
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before scrolling. A positive dy moves towards higher positions in this
        // unreversed vertical layout.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
