package com.google.android.flexbox;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Flexbox's FlexboxLayoutManager (com.google.android.flexbox), written from this
 * app's calls: a support RecyclerView.LayoutManager that lays the items out in rows, starting a
 * new line when the next item no longer fits (with FlexWrap.WRAP), places each line's items by
 * justifyContent, and scrolls vertically. It lays out every item (no recycling), which suits the
 * short lists of option chips the app puts in it.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int mFlexDirection = FlexDirection.ROW;
    private int mFlexWrap = FlexWrap.WRAP;
    private int mJustifyContent = JustifyContent.FLEX_START;
    private final List<FlexLine> mFlexLines = new ArrayList<>();
    private int mScrollOffset;
    private int mContentHeight;

    /**
     * The context is ignored and alignItems is not kept. Items are therefore never stretched to
     * their line's height, as the library's default STRETCH would do.
     */
    public FlexboxLayoutManager(Context context) {
    }

    /**
     * The direction is stored but unused: items always go in rows here, unlike the library's
     * column directions.
     */
    public void setFlexDirection(int flexDirection) {
        mFlexDirection = flexDirection;
        requestLayout();
    }

    public void setFlexWrap(int flexWrap) {
        mFlexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        mJustifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        mFlexLines.clear();
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            mScrollOffset = 0;
            mContentHeight = 0;
            return;
        }
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        boolean unlimited = getWidthMode() == View.MeasureSpec.UNSPECIFIED;
        List<View> views = new ArrayList<>();
        List<Rect> frames = new ArrayList<>();
        FlexLine line = null;
        int lineStart = 0;
        int top = getPaddingTop();
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (line == null || (!unlimited && mFlexWrap != FlexWrap.NOWRAP && line.mItemCount > 0
                    && line.mMainSize + w > available)) {
                if (line != null) {
                    placeLine(line, lineStart, frames, available);
                    top += line.mCrossSize;
                }
                line = new FlexLine();
                mFlexLines.add(line);
                lineStart = i;
            }
            frames.add(new Rect(line.mMainSize, top, line.mMainSize + w, top + h));
            views.add(view);
            line.mMainSize += w;
            line.mCrossSize = Math.max(line.mCrossSize, h);
            line.mItemCount++;
        }
        placeLine(line, lineStart, frames, available);
        mContentHeight = top + line.mCrossSize + getPaddingBottom();
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, mContentHeight - getHeight()));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            Rect f = frames.get(i);
            layoutDecorated(view, f.left + lp.leftMargin, f.top + lp.topMargin - mScrollOffset,
                    f.left + lp.leftMargin + getDecoratedMeasuredWidth(view),
                    f.top + lp.topMargin - mScrollOffset + getDecoratedMeasuredHeight(view));
        }
    }

    /** Moves a finished line's frames from line-relative x to their place by justifyContent. */
    private void placeLine(FlexLine line, int start, List<Rect> frames, int available) {
        int left = getPaddingLeft();
        // Only FLEX_END and CENTER shift a line. The library's space-distributing modes fall back
        // to FLEX_START here.
        if (mJustifyContent == JustifyContent.FLEX_END) {
            left += available - line.mMainSize;
        } else if (mJustifyContent == JustifyContent.CENTER) {
            left += (available - line.mMainSize) / 2;
        }
        for (int i = start; i < start + line.mItemCount; i++) {
            frames.get(i).offset(left, 0);
        }
    }

    /**
     * scrollToPosition and smoothScrollToPosition are not overridden, so RecyclerView's calls to
     * them do not move the list, unlike with the library's manager.
     */
    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, mContentHeight - getHeight());
        int target = Math.max(0, Math.min(mScrollOffset + dy, max));
        int delta = target - mScrollOffset;
        mScrollOffset = target;
        offsetChildrenVertical(-delta);
        return delta;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mScrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mContentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }
}
