/*
 * Returns 2^(-10t)·sin(2π(t − factor/4)/factor) + 1. At t = 0 the sine is −1, giving 0; each wave
 * lasts factor; by t = 1 the amplitude is about 0.001.
 */
package com.calverio.mall.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Spring curve: overshoots and settles at 1 in damped waves; a smaller factor gives faster waves.
 */
public class SpringScaleInterpolator implements TimeInterpolator {
    private final float factor;

    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
