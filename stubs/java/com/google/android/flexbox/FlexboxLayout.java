package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Flexbox's FlexboxLayout (com.google.android.flexbox), written from this app's calls.
 * It lays its children out in rows (FlexDirection.ROW, the direction the app uses), starting a new
 * line when the next child no longer fits and wrapping is on; each line's items are placed by
 * justifyContent and, across the line, by alignItems (STRETCH gives wrap-content children the
 * line's height).
 */
public class FlexboxLayout extends ViewGroup {

    private int mFlexDirection = FlexDirection.ROW;
    private int mFlexWrap = FlexWrap.NOWRAP;
    private int mAlignItems = AlignItems.STRETCH;
    private int mJustifyContent = JustifyContent.FLEX_START;
    private final List<FlexLine> mFlexLines = new ArrayList<>();

    public FlexboxLayout(Context context) {
        this(context, null);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes such as flexWrap, alignItems and justifyContent in layout XML are not read here,
     * unlike the library, so they take effect only through the setters.
     */
    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The direction is stored but never used: every direction is laid out as ROW here, while the
     * library also lays out columns and reversed directions.
     */
    public void setFlexDirection(int flexDirection) {
        if (mFlexDirection != flexDirection) {
            mFlexDirection = flexDirection;
            requestLayout();
        }
    }

    public void setFlexWrap(int flexWrap) {
        if (mFlexWrap != flexWrap) {
            mFlexWrap = flexWrap;
            requestLayout();
        }
    }

    public void setAlignItems(int alignItems) {
        if (mAlignItems != alignItems) {
            mAlignItems = alignItems;
            requestLayout();
        }
    }

    public void setJustifyContent(int justifyContent) {
        if (mJustifyContent != justifyContent) {
            mJustifyContent = justifyContent;
            requestLayout();
        }
    }

    /** The lines of the last measure pass. */
    public List<FlexLine> getFlexLinesInternal() {
        return mFlexLines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        mFlexLines.clear();
        FlexLine line = null;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (line == null || (mFlexWrap != FlexWrap.NOWRAP && line.mItemCount > 0
                    && line.mMainSize + w > available)) {
                line = new FlexLine();
                mFlexLines.add(line);
            }
            line.mMainSize += w;
            line.mCrossSize = Math.max(line.mCrossSize, h);
            line.mItemCount++;
            widest = Math.max(widest, line.mMainSize);
        }
        if (mAlignItems == AlignItems.STRETCH) {
            int index = 0;
            for (FlexLine flexLine : mFlexLines) {
                for (int n = 0; n < flexLine.mItemCount; index++) {
                    View child = getChildAt(index);
                    if (child.getVisibility() == View.GONE) {
                        continue;
                    }
                    n++;
                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                    int height = flexLine.mCrossSize - lp.topMargin - lp.bottomMargin;
                    if (lp.height < 0 && child.getMeasuredHeight() != height) {
                        child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                    }
                }
            }
        }
        int totalHeight = getPaddingTop() + getPaddingBottom();
        for (FlexLine flexLine : mFlexLines) {
            totalHeight += flexLine.mCrossSize;
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(totalHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int index = 0;
        for (FlexLine line : mFlexLines) {
            int left = getPaddingLeft();
            // Only FLEX_END and CENTER move a line. The library's space-distributing modes, such
            // as SPACE_BETWEEN and SPACE_AROUND, fall back to FLEX_START here.
            if (mJustifyContent == JustifyContent.FLEX_END) {
                left += available - line.mMainSize;
            } else if (mJustifyContent == JustifyContent.CENTER) {
                left += (available - line.mMainSize) / 2;
            }
            for (int n = 0; n < line.mItemCount; index++) {
                View child = getChildAt(index);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                n++;
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                int childTop = top + lp.topMargin;
                // BASELINE, which the library supports, is placed as FLEX_START here.
                if (mAlignItems == AlignItems.FLEX_END) {
                    childTop += line.mCrossSize - h;
                } else if (mAlignItems == AlignItems.CENTER) {
                    childTop += (line.mCrossSize - h) / 2;
                }
                int childLeft = left + lp.leftMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            top += line.mCrossSize;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Children get plain MarginLayoutParams, so the library's per-child attributes such as
     * layout_flexGrow, layout_alignSelf and layout_order are ignored.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }
}
