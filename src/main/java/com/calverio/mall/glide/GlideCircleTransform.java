/*
 * Supplies Glide with a circular crop. transform draws the square centre of the source through a
 * shader onto a pooled bitmap, then strokes the optional ring. equals, hashCode and
 * updateDiskCacheKey describe the settings, so Glide caches one result per width and colour.
 */
package com.calverio.mall.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the picture to the centred circle and draws a ring of the given width (dp) and colour
 * round it.
 */
public class GlideCircleTransform extends BitmapTransformation {
    private static final String ID = "com.calverio.mall.glide.GlideCircleTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final float borderWidth;
    private final int borderColor;

    public GlideCircleTransform(float borderWidthDp, int borderColor) {
        // Converts dp to pixels with the system density, so 2 dp at density 3 gives 6 px. Equality
        // and cache keys use this pixel value.
        this.borderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidthDp;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // The side of the square is the shorter edge: a 200x100 source gives 100.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // Marks the bitmap as having alpha, so the corners outside the circle stay transparent.
        result.setHasAlpha(true);

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the source so its middle lies under the square. For 200x100 the offset is (-50,
        // 0), so columns 50..150 are drawn.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Canvas canvas = new Canvas(result);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // A stroke is centred on its path, so the radius shrinks by half the width to keep the
            // ring inside the bitmap. With r 50 and width 6, the circle has radius 47 and the
            // stroke covers 44..50.
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleTransform)) {
            return false;
        }
        GlideCircleTransform other = (GlideCircleTransform) o;
        return other.borderWidth == borderWidth && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(borderWidth) * 17 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes, the float width then the int colour, so a change to either gives a
        // different disk cache key.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderColor).array());
    }
}
