package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for FlycoTabLayout's MsgView (com.flyco.tablayout.widget), written from this app's calls: the badge text of a tab, a rounded box with a stroke. */
public class MsgView extends TextView {

    private final GradientDrawable mBackground = new GradientDrawable();
    private int mStrokeColor;

    public MsgView(Context context) {
        this(context, null);
    }

    /**
     * The library's MsgView styles itself from its own XML attributes, but here attrs reach only
     * TextView.
     */
    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackground.setCornerRadius(100);
        setBackgroundDrawable(mBackground);
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        mBackground.setStroke((int) getResources().getDisplayMetrics().density, strokeColor);
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        mBackground.setColor(color);
        if (getBackground() != mBackground) {
            setBackgroundDrawable(mBackground);
        }
        invalidate();
    }
}
