/*
 * Feeds a GestureDetector's callbacks into a VideoGestureListener. onDown resets the drag
 * direction; onScroll locks a drag on its first move and then reports distances from where it
 * began, scaled by the area size.
 */
package com.calverio.mall.listenter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns touches on the player area into player gestures: single and double tap, a horizontal drag
 * as a seek offset (a drag across the whole width is 90 s), and a vertical drag on the left or
 * right half as a fraction of the height (up is positive).
 */
public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final int FULL_WIDTH_SEEK_MS = 90 * 1000;
    private static final int NONE = 0, HORIZONTAL = 1, VERTICAL = 2;

    public interface VideoGestureListener {
        void onGestureDown();

        void onGestureSingleClick();

        void onGestureDoubleClick();

        /** Seek offset in milliseconds from where the drag began. */
        void onGestureUpdateVideoTime(int offsetMs);

        /** Left half, vertical drag as a fraction of the height. */
        void onGestureLeftTB(float percent);

        /** Right half, vertical drag as a fraction of the height. */
        void onGestureRightTB(float percent);
    }

    private final VideoGestureListener listener;
    private int videoWidth;
    private int videoHeight;
    private int direction = NONE;

    /**
     * The area is taken as the screen until setVideoWH gives the real size.
     */
    public PlayerGestureListener(Context context, VideoGestureListener listener) {
        this.listener = listener;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        videoWidth = metrics.widthPixels;
        videoHeight = metrics.heightPixels;
    }

    public void setVideoWH(int width, int height) {
        // Non-positive sizes are ignored and the previous values are kept, so onScroll keeps
        // dividing by a usable size.
        if (width > 0 && height > 0) {
            videoWidth = width;
            videoHeight = height;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        direction = NONE;
        listener.onGestureDown();
        // Returning true reports the down as handled, so a view that returns the detector's result
        // keeps getting the rest of the touch.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // GestureDetector calls this only once the double-tap window has passed without a second
        // tap, so a double tap never also gives a single click.
        listener.onGestureSingleClick();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        listener.onGestureDoubleClick();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e1.getY() - e2.getY();
        if (direction == NONE) {
            // The direction is chosen once per drag, on its first move; ties, including no
            // movement at all, count as horizontal.
            direction = Math.abs(dx) >= Math.abs(dy) ? HORIZONTAL : VERTICAL;
        }
        if (direction == HORIZONTAL) {
            // This is the total drag from the start, not the latest step. On a 1080 px wide area,
            // dx 540 gives 540 / 1080 x 90000 = 45000 ms, and the cast drops any fraction.
            listener.onGestureUpdateVideoTime((int) (dx / videoWidth * FULL_WIDTH_SEEK_MS));
        } else if (e1.getX() < videoWidth / 2f) {
            listener.onGestureLeftTB(dy / videoHeight);
        } else {
            listener.onGestureRightTB(dy / videoHeight);
        }
        return true;
    }
}
