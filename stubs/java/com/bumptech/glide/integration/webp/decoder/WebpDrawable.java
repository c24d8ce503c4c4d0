package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for GlideWebpDecoder's WebpDrawable (com.bumptech.glide.integration.webp.decoder),
 * written from this app's calls. No animated-WebP decoder is registered here, so this drawable
 * holds one frame: the first frame of the image, drawn into its bounds.
 */
public class WebpDrawable extends Drawable {

    private final Bitmap mFirstFrame;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Unlike the library's WebpDrawable, this drawable is not Animatable, so it has no start() or
     * stop() and never moves past its one frame.
     */
    public WebpDrawable(Bitmap firstFrame) {
        mFirstFrame = firstFrame;
    }

    public Bitmap getFirstFrame() {
        return mFirstFrame;
    }

    public int getSize() {
        return mFirstFrame.getAllocationByteCount();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawBitmap(mFirstFrame, null, bounds, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mFirstFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mFirstFrame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
