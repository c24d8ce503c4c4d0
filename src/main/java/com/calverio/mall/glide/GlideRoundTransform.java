/*
 * Redraws the whole source through a bitmap shader as one rounded rectangle on a pooled bitmap of
 * the same size. equals, hashCode and updateDiskCacheKey depend only on the radius, so Glide
 * shares cached results between transforms with the same radius.
 */
package com.calverio.mall.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the four corners of the picture with the given radius (dp); 0 leaves square corners.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.calverio.mall.glide.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final float radius;

    public GlideRoundTransform(int radiusDp) {
        // The pixel radius is dp times the system density, so 8 dp at density 2 is 16 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // With alpha on, the cut-off corners are left transparent instead of opaque.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        // The rectangle covers the full bitmap, so only the corner arcs lose pixels.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The four bytes of the pixel radius follow the class id, so each radius gets its own disk
        // cache entry.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }
}
