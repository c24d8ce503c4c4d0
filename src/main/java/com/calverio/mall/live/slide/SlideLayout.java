/*
 * Keeps one horizontal offset in mOffset, held between 0 and the width, and applies it as
 * translationX to every child. Finger drags and the settling ValueAnimator both go through
 * setOffset, so the listener sees every step. onInterceptTouchEvent takes the gesture from the
 * children once a move is mostly horizontal and past the touch slop. onTouchEvent then follows the
 * finger and, on release, picks clear or restore. While the layout is disabled, every touch passes
 * through untouched.
 */
package com.calverio.mall.live.slide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a live room's overlay: a swipe to the right slides the content out of the screen (a clear
 * view of the video), a swipe to the left brings it back; a short swipe springs back. The listener
 * follows the slide from 0 (in place) to 1 (out).
 */
public class SlideLayout extends FrameLayout {
    private static final long ANIM_MILLIS = 250;

    private final int mTouchSlop;
    private ISlideListener mSlideListener;
    private ValueAnimator mAnimator;
    private float mOffset;
    private float mDownX;
    private float mDownY;
    /**
     * Offset when the finger went down. Drags add to it, and the release rule measures the move
     * against it.
     */
    private float mDownOffset;
    private boolean mDragging;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlideListener(ISlideListener slideListener) {
        mSlideListener = slideListener;
    }

    /** Slides the content out. */
    public void clearContent() {
        // Uses the width at call time. Before the first layout that width is 0, so the content
        // stays in place.
        animateTo(getWidth());
    }

    /** Brings the content back. */
    public void restoreContent() {
        animateTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownOffset = mOffset;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Both tests must hold: past the slop and more horizontal than vertical. So dx 30,
                // dy 50 stays with the child, which keeps vertical scrolling inside the overlay.
                // Cancelling the animator lets the finger take over mid-animation.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true keeps the rest of a gesture that no child consumed coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example, width 1080: starting at offset 0 and moving +400 gives 400. Dragging
                // past either edge is held at 0 or 1080.
                setOffset(Math.max(0, Math.min(getWidth(), mDownOffset + ev.getX() - mDownX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Past a third of the width the content goes (or stays) out, otherwise it comes back.
                float moved = mOffset - mDownOffset;
                // Example, width 900: from 0, a move of +400 (over 300) clears. From 900, a move
                // of -200 stays out and -400 restores. A plain tap on slid-out content moves 0, so
                // it stays out.
                if (moved > getWidth() / 3f || (mDownOffset > 0 && moved > -getWidth() / 3f)) {
                    clearContent();
                } else {
                    restoreContent();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts at the current mOffset, so an animation interrupted by a drag or by another call
        // continues from where the content is.
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(ANIM_MILLIS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(offset);
        }
        if (mSlideListener != null) {
            // With width 0 it reports 0 instead of dividing by zero.
            mSlideListener.onPositionChanged(getWidth() == 0 ? 0 : offset / getWidth());
        }
    }
}
