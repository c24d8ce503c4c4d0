package com.bumptech.glide.integration.webp.decoder;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * Stand-in for GlideWebpDecoder's WebpDrawableTransformation
 * (com.bumptech.glide.integration.webp.decoder), written from this app's calls: applies a bitmap
 * transformation to a WebpDrawable's frame.
 */
public class WebpDrawableTransformation implements Transformation<WebpDrawable> {

    private final Transformation<Bitmap> wrapped;

    public WebpDrawableTransformation(Transformation<Bitmap> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Resource<WebpDrawable> transform(Context context, Resource<WebpDrawable> resource, int outWidth, int outHeight) {
        WebpDrawable drawable = resource.get();
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap firstFrame = drawable.getFirstFrame();
        Resource<Bitmap> frameResource = BitmapResource.obtain(firstFrame, bitmapPool);
        Resource<Bitmap> transformed = wrapped.transform(context, frameResource, outWidth, outHeight);
        if (transformed.equals(frameResource)) {
            return resource;
        }
        // This returns a new resource around the transformed frame and never recycles
        // frameResource; the library's transformation recycles it, sets the frame transformation
        // on the same drawable and returns the original resource.
        return new WebpDrawableResource(new WebpDrawable(transformed.get()));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WebpDrawableTransformation && wrapped.equals(((WebpDrawableTransformation) o).wrapped);
    }

    @Override
    public int hashCode() {
        return wrapped.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        wrapped.updateDiskCacheKey(messageDigest);
    }

    private static class WebpDrawableResource implements Resource<WebpDrawable> {

        private final WebpDrawable drawable;

        WebpDrawableResource(WebpDrawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public Class<WebpDrawable> getResourceClass() {
            return WebpDrawable.class;
        }

        @Override
        public WebpDrawable get() {
            return drawable;
        }

        @Override
        public int getSize() {
            return drawable.getSize();
        }

        /**
         * Recycling does nothing here; the library's resource stops its drawable and recycles it.
         */
        @Override
        public void recycle() {
        }
    }
}
