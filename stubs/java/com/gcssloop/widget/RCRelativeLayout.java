package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for RCLayout's RCRelativeLayout (com.gcssloop.widget), written from this app's calls: a
 * RelativeLayout whose background and children are clipped to a rectangle with rounded corners of
 * the radius given to setRadius (px; 0 draws square corners).
 */
public class RCRelativeLayout extends RelativeLayout {

    private final Path mClipPath = new Path();
    private final RectF mBounds = new RectF();
    private int mRadius;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes are not read here, so corners set in layout XML have no effect. The library's
     * view takes its radii and stroke from them.
     */
    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setRadius(int radius) {
        mRadius = radius;
        updateClipPath(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipPath(w, h);
    }

    private void updateClipPath(int w, int h) {
        mClipPath.reset();
        mBounds.set(0, 0, w, h);
        mClipPath.addRoundRect(mBounds, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRadius <= 0) {
            super.draw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
