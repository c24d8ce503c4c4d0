/*
 * The header view is never added as a child. onMeasure measures it with the list's specs, and
 * onLayout places it at the top and calls configureHeaderView. dispatchDraw paints it over the
 * rows while headerVisible is set. configureHeaderView asks the adapter about the first visible
 * position; for a group's last row it slides the header up by its overlap with the first child and
 * fades it in step. Nothing shows until both a header view and a PinnedHeaderAdapter are set.
 */
package com.calverio.mall.location;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header of the group at the top pinned over the list; the next group's
 * first row pushes it up. The adapter tells the state of each position and fills the header.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * PINNED_HEADER_GONE, PINNED_HEADER_VISIBLE, or PINNED_HEADER_PUSHED_UP for the last row
         * of a group.
         */
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter adapter;
    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            // The fading edge is switched off once a header is set, and setting null later leaves
            // it at 0. requestLayout makes the next pass measure and place the new header.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        super.setAdapter(listAdapter);
        // Any other adapter leaves this null, so configureHeaderView returns at once and the
        // header never shows.
        adapter = listAdapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) listAdapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // measureChild reads the header's LayoutParams, so the header must carry them, for
            // example by being inflated against a parent without attaching.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            // Every layout pass re-applies the header state for the row now at the top.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * Places the header for the given first visible position.
     */
    public void configureHeaderView(int position) {
        if (headerView == null || adapter == null) {
            return;
        }
        switch (adapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                headerVisible = false;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                adapter.configurePinnedHeader(headerView, position, MAX_ALPHA);
                // The header is laid out again only when a push-up left it displaced, not on every
                // call.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View first = getChildAt(0);
                // With no rows there is nothing to measure against, so headerVisible keeps its
                // last value.
                if (first == null) {
                    break;
                }
                int bottom = first.getBottom();
                int y;
                int alpha;
                // Example: headerHeight 60 and first row bottom 45 give y = -15 and alpha = 255 *
                // 45 / 60 = 191 in integer math. A bottom of 0 gives y = -60 and alpha 0.
                if (bottom < headerHeight) {
                    y = bottom - headerHeight;
                    alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = MAX_ALPHA;
                }
                adapter.configurePinnedHeader(headerView, position, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the rows, so it covers them. Because it is not a real child, it receives
            // no touch events.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
