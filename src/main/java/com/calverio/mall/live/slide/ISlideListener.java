/*
 * Callback that SlideLayout calls on every offset change, both while dragging and on each
 * animation frame.
 */
package com.calverio.mall.live.slide;

/**
 * Told how far a SlideLayout's content is slid aside: 0 in place, 1 fully out.
 */
public interface ISlideListener {
    void onPositionChanged(float percent);
}
