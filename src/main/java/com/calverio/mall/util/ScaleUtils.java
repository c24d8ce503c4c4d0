/*
 * The constructor installs itself as the view's touch listener, replacing any earlier one. It
 * feeds every event to a ScaleGestureDetector, whose callback multiplies the current scale by each
 * step's factor.
 */
package com.calverio.mall.util;

import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Pinch zoom on a video view: from the moment it is built, two fingers on the view scale it
 * between 1x and 3x around the pinch point; one finger does nothing.
 */
public class ScaleUtils implements View.OnTouchListener {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final View view;
    private final ScaleGestureDetector detector;

    public ScaleUtils(View view) {
        this.view = view;
        detector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Clamped at each step: at 2.5x a factor of 1.4 would give 3.5, so 3 is used.
                float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, ScaleUtils.this.view.getScaleX() * d.getScaleFactor()));
                // The pivot follows the fingers, so the point under them stays roughly in place.
                ScaleUtils.this.view.setPivotX(d.getFocusX());
                ScaleUtils.this.view.setPivotY(d.getFocusY());
                ScaleUtils.this.view.setScaleX(scale);
                ScaleUtils.this.view.setScaleY(scale);
                return true;
            }
        });
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, android.view.MotionEvent event) {
        detector.onTouchEvent(event);
        // Consumes only multi-finger or in-progress scale events, leaving single taps to the
        // view's own click handling.
        return event.getPointerCount() > 1 || detector.isInProgress();
    }
}
