/*
 * Draws a dimmed overlay with a clear hole over a target view and places a guide view beside the
 * target. The Builder fills the fields and adds the guide view as a child, so every setting must
 * be made before build(). show() attaches the overlay to the window's decor view. onLayout then
 * places the guide relative to the target, and onDraw cuts the hole. Both work from targetRect(),
 * which maps the target's window position into this overlay's coordinates. A click runs the
 * callback and then hides the overlay if onClickExit is set.
 */
package com.calverio.mall.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * First-use guide: a dimmed overlay over the whole window with a clear hole around a target view
 * and a custom guide view (usually a picture) placed next to the target. Built with
 * {@link Builder}; {@link #show()} adds it to the window, {@link #hide()} removes it. A tap calls
 * the {@link OnClickCallback}, or hides the guide when set to exit on click.
 */
public class GuideView extends FrameLayout {

    public enum Direction {
        TOP, BOTTOM, CENTER
    }

    public enum MyShape {
        /** A circle on the target's centre; radius from setRadius, else half the target's larger side. */
        CIRCULAR,
        /** The target's bounds with corners rounded by the radius. */
        RECTANGULAR,
        /** The target's bounds grown by the radius on every side, corners rounded by it too. */
        RECTANGULAR_PADDING,
        /** No hole: the whole window is dimmed. */
        NULL
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private final Activity activity;
    private View targetView;
    private View customGuideView;
    private Direction direction = Direction.BOTTOM;
    private MyShape shape = MyShape.CIRCULAR;
    private int radius;
    private int bgColor = 0xB2000000;
    private boolean onClickExit;
    private OnClickCallback onClickCallback;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF hole = new RectF();

    /**
     * Private: instances come only from Builder, which casts its context to Activity, so the
     * context passed there must be an Activity.
     */
    private GuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        // FrameLayout skips onDraw by default; without this line the dim layer and hole would
        // never be painted.
        setWillNotDraw(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                }
                // The callback runs before hide(), so it still sees the overlay attached.
                if (onClickExit) {
                    hide();
                }
            }
        });
    }

    public void show() {
        // Calling show() twice does nothing the second time instead of adding the view to a second
        // parent.
        if (getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The overlay fills the whole decor view, so it also covers the status and action bars.
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** The target's bounds in this view's coordinates. */
    private Rect targetRect() {
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        // Subtracting this overlay's own window position turns the target's window position into
        // local coordinates. Example: target at (40, 300) and overlay at (0, 0) give left 40 and
        // top 300.
        int left = target[0] - self[0];
        int top = target[1] - self[1];
        return new Rect(left, top, left + targetView.getWidth(), top + targetView.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With no guide view or no target, FrameLayout's default placement is left as it is.
        if (customGuideView == null || targetView == null) {
            return;
        }
        Rect t = targetRect();
        MarginLayoutParams lp = (MarginLayoutParams) customGuideView.getLayoutParams();
        int w = customGuideView.getMeasuredWidth();
        int h = customGuideView.getMeasuredHeight();
        // The guide is centred on the target and clamped inside the overlay's width. Example:
        // width 1080, w 400, target centreX 1000 gives 800, which is capped to 680.
        int x = Math.max(0, Math.min(getWidth() - w, t.centerX() - w / 2));
        int y;
        switch (direction) {
            case TOP:
                // TOP puts the guide's bottom edge bottomMargin above the target; BOTTOM puts its
                // top edge topMargin below it.
                y = t.top - h - lp.bottomMargin;
                break;
            case CENTER:
                y = t.centerY() - h / 2;
                break;
            case BOTTOM:
            default:
                y = t.bottom + lp.topMargin;
                break;
        }
        // This runs after super.onLayout, so it overrides where FrameLayout placed the guide.
        customGuideView.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // EVEN_ODD leaves uncovered the area that both the full rectangle and the hole shape
        // enclose, so the hole stays clear while the rest is dimmed.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (targetView != null && shape != MyShape.NULL) {
            Rect t = targetRect();
            switch (shape) {
                case CIRCULAR:
                    // radius 0 falls back to half the target's larger side. Example: a 100×50
                    // target gets a circle of radius 50.
                    float r = radius > 0 ? radius : Math.max(t.width(), t.height()) / 2f;
                    path.addCircle(t.exactCenterX(), t.exactCenterY(), r, Path.Direction.CW);
                    break;
                case RECTANGULAR_PADDING:
                    // Example: radius 10 on a 100×50 target gives a 120×70 hole with corners of
                    // radius 10.
                    hole.set(t.left - radius, t.top - radius, t.right + radius, t.bottom + radius);
                    path.addRoundRect(hole, radius, radius, Path.Direction.CW);
                    break;
                case RECTANGULAR:
                default:
                    hole.set(t);
                    // With radius 0 this is a plain rectangle of the target's exact bounds.
                    path.addRoundRect(hole, radius, radius, Path.Direction.CW);
                    break;
            }
        }
        paint.setColor(bgColor);
        canvas.drawPath(path, paint);
    }

    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView((Activity) context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        public Builder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        public Builder setOnclickExit(boolean onClickExit) {
            guideView.onClickExit = onClickExit;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.onClickCallback = callback;
            return this;
        }

        public GuideView build() {
            if (guideView.customGuideView != null) {
                ViewGroup.LayoutParams lp = guideView.customGuideView.getLayoutParams();
                // The guide's margins are copied into FrameLayout LayoutParams, which are
                // MarginLayoutParams, so the cast in onLayout holds. A view without margin params
                // gets wrap_content and zero margins.
                guideView.addView(guideView.customGuideView, lp instanceof MarginLayoutParams
                        ? new LayoutParams((MarginLayoutParams) lp)
                        : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            return guideView;
        }
    }
}
