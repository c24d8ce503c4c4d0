package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Stand-in for LRecyclerView (com.github.jdsjlzx.recyclerview), written from this app's calls. The
 * app turns pull-to-refresh and load-more off and sets no listener for either, so this stand-in has
 * neither: it is a RecyclerView that keeps those settings and the footer style it is given.
 */
public class LRecyclerView extends RecyclerView {

    /**
     * These settings are only stored. The library's LRecyclerView uses them to show and style a
     * refresh header and a load-more footer, which this stub never adds.
     */
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private int mLoadingMoreProgressStyle;
    private int mIndicatorColor;
    private int mHintColor;
    private int mFooterBackgroundColor;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setLoadingMoreProgressStyle(int style) {
        mLoadingMoreProgressStyle = style;
    }

    /** Colour resource ids of the load-more footer: indicator, hint text, background. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        mIndicatorColor = indicatorColor;
        mHintColor = hintColor;
        mFooterBackgroundColor = backgroundColor;
    }
}
