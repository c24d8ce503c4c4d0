/*
 * Interpolates points along a quadratic Bézier curve for property animations, bending the path
 * between start and end toward one fixed control point.
 */
package com.calverio.mall.util;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierTypeEvaluator implements TypeEvaluator<PointF> {
    private PointF mControllPoint;

    public BezierTypeEvaluator(PointF mControllPoint) {
        this.mControllPoint = mControllPoint;
    }

    @Override
    public PointF evaluate(float t, PointF pointF, PointF pointF1) {
        PointF point = new PointF();
        // Weights at t=0.5 are 0.25, 0.5 and 0.25, so the midpoint leans halfway toward the
        // control point.
        point.x = (1-t)*(1-t)* pointF.x + 2*t*(1-t)*mControllPoint.x + t*t* pointF1.x;
        point.y = (1-t)*(1-t)*pointF.y + 2*t*(1-t)*mControllPoint.y + t*t*pointF1.y;
        return point;
    }
}
