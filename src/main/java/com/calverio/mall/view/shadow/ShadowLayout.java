/*
 * Paints the card itself in onDraw with one Paint whose shadow layer produces the shadow. The
 * constructor adds the shadow's extent to the padding so children start inside the card. onDraw
 * insets the card rectangle by that same extent, so the padding and the drawn card stay in step.
 */
package com.calverio.mall.view.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calverio.mall.R;

/**
 * Card-like container: draws a rounded background (sl_bgColor, sl_cornerRadius) with a soft shadow
 * around it (sl_shadowColor, sl_shadowRadius, offset sl_dx / sl_dy). The shadow gets room through
 * padding, so the content sits inside the card.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private final float cornerRadius;
    private final float shadowRadius;
    private final float dx;
    private final float dy;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        // When attributes are unset, shadow and corner radius default to 5dp and there is no
        // offset.
        int shadowColor = a.getColor(R.styleable.ShadowLayout_sl_shadowColor, 0x1A000000);
        int bgColor = a.getColor(R.styleable.ShadowLayout_sl_bgColor, 0xFFFFFFFF);
        shadowRadius = a.getDimension(R.styleable.ShadowLayout_sl_shadowRadius, 5 * density);
        cornerRadius = a.getDimension(R.styleable.ShadowLayout_sl_cornerRadius, 5 * density);
        dx = a.getDimension(R.styleable.ShadowLayout_sl_dx, 0);
        dy = a.getDimension(R.styleable.ShadowLayout_sl_dy, 0);
        a.recycle();

        paint.setColor(bgColor);
        paint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        // Shadow layers on shapes are drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // FrameLayout skips onDraw unless this flag is cleared, and without it the card would not
        // be drawn.
        setWillNotDraw(false);
        // Room on each side is the blur radius plus the offset size. For example, a 5dp radius at
        // density 2 with dy 4px gives padY 14px and padX 10px. This adds to any padding from XML,
        // but a later setPadding call replaces it.
        int padX = (int) (shadowRadius + Math.abs(dx));
        int padY = (int) (shadowRadius + Math.abs(dy));
        setPadding(getPaddingLeft() + padX, getPaddingTop() + padY, getPaddingRight() + padX, getPaddingBottom() + padY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float insetX = shadowRadius + Math.abs(dx);
        float insetY = shadowRadius + Math.abs(dy);
        // The card is inset symmetrically; the offset moves only the shadow, which is drawn into
        // the inset room.
        card.set(insetX, insetY, getWidth() - insetX, getHeight() - insetY);
        canvas.drawRoundRect(card, cornerRadius, cornerRadius, paint);
        super.onDraw(canvas);
    }
}
