/*
 * Static helpers that load images into ImageViews through Glide. Overloads without a Context use
 * BaseApplication.context() and usually pass it to the matching Context overload. Shape variants
 * get their RequestOptions from private builders: circle crop, circle with border, CenterCrop plus
 * GlideRoundTransform, CenterCrop plus rounding of chosen corners, and a WebP animation transform.
 * The skip variants bypass the memory cache and cache every variant on disk.
 */
package com.calverio.mall.glide;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calverio.mall.app.AppContext;
import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.SScreen;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtils {
    /**
     * Used only by the log line in clearCache.
     */
    private static String TAG = GlideUtils.class.getSimpleName();

    public static void LoadCircleImageView(String url, final int errImgId, ImageView imageView) {
        Context context = BaseApplication.context();
        LoadCircleImageView(context, url, errImgId, imageView);
    }

    public static void LoadCircleImageViewWithBorder(String url, int errImgId, ImageView imageView, int bolderWidth, int bolderColor) {
        Context context = BaseApplication.context();
        LoadCircleImageViewWithBorder(context, url, errImgId, imageView, bolderWidth, bolderColor);
    }

    /**
     * errImgId is used as the placeholder shown while the load is running.
     */
    public static void LoadImageView(Context context, String url, final int errImgId, ImageView imageView) {
        Glide.with(context).load(url).placeholder(errImgId).into(imageView);
    }

    public static void LoadImageViewAsGif(String url, ImageView imageView) {
        Context context = BaseApplication.context();
        LoadImageViewAsGif(context, url, imageView);
    }

    /**
     * Uses AppContext rather than BaseApplication and decodes at the given width and height. The
     * WebP options round animated WebP frames with a radius of 0.
     */
    public static void LoadImageViewAsWebpAsTop(String url, ImageView imageView, int width, int height) {
        Glide.with(AppContext.getInstance()).load(url).override(width, height).apply(geWebpOption()).into(imageView);
    }

    /**
     * Blurs with radius 25 and sampling 1, then rounds the corners. roundDP goes to RoundedCorners
     * without dp conversion, so it is read as pixels.
     */
    public static void LoadImageViewBlur(String url, ImageView imageView, int roundDP) {
        MultiTransformation multi = new MultiTransformation<>(new BlurTransformation(25, 1),
                new RoundedCorners(roundDP));
        RequestOptions options1 = new RequestOptions().centerCrop();
        Glide.with(BaseApplication.context()).asBitmap().apply(RequestOptions.bitmapTransform(multi)).load(url).into(imageView);
    }

    /**
     * A null context makes this return without loading anything, as do the other File and Uri
     * loaders.
     */
    public static void LoadImageViewOnDesk(Context context, File url, ImageView imageView) {
        if (context != null) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /**
     * Skipping the memory cache while caching everything on disk makes each load decode again from
     * the disk cache or the file.
     */
    public static void LoadImageViewOnDeskFile(Context context, File url, ImageView imageView) {
        if (context != null) {
            Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    /**
     * width and height are the decode size in pixels.
     */
    public static void LoadImageViewOverride(String url, ImageView imageView, int width, int height) {
        Context context = BaseApplication.context();
        Glide.with(context).load(url).override(width, height).into(imageView);
    }

    public static void LoadImageViewSkip(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void LoadImageWithSize(Context context, String url, int errImgId, int width, int height, ImageView imageView) {
        Glide.with(context).load(url).override(width, height).placeholder(errImgId).into(imageView);
    }

    public static void LoadRoundImageView(String url, final int errImgId, ImageView imageView, int roundDP) {
        Context context = BaseApplication.context();
        LoadRoundImageView(context, url, errImgId, imageView, roundDP);
    }

    /**
     * roundDP is converted to pixels, and only the left corners are rounded.
     */
    public static void LoadRoundImageViewLeft(Context context, String url, ImageView imageView, int roundDP) {
        Glide.with(context).load(url).apply(getAppointRoundOption(SScreen.getInstance().dpToPx(roundDP), RoundedCornersTransformation.CornerType.LEFT)).into(imageView);
    }

    /**
     * roundDP goes straight to GlideRoundTransform without conversion, and the memory cache is
     * skipped.
     */
    public static void LoadRoundImageViewSkip(Context context, String url, int errId, ImageView imageView, int roundDP) {
        Glide.with(context).load(url).placeholder(errId).apply(getRoundOption(roundDP, true)).into(imageView);
    }

    public static void LoadRoundImageViewTop(Context context, String url, ImageView imageView, int roundDP) {
        Glide.with(context).load(url).apply(getAppointRoundOption(SScreen.getInstance().dpToPx(roundDP), RoundedCornersTransformation.CornerType.TOP)).into(imageView);
    }

    public static void LoadRoundImageViewTopAsOverride(String url, ImageView imageView, int roundDP, int width, int height) {
        Context context = BaseApplication.context();
        LoadRoundImageViewTopAsOverride(context, url, imageView, roundDP, width, height);
    }

    /**
     * Clears only Glide's in-memory cache; Glide requires this call on the main thread.
     */
    public static void clearCache() {
        Logger.d(TAG, "  Glide.get(AppContext.getInstance()).clearMemory()");
        Glide.get(AppContext.getInstance()).clearMemory();
    }

    private static RequestOptions geCircleOption() {
        return RequestOptions.circleCropTransform();
    }

    /**
     * otherColor is a color resource id, resolved to a color value before it reaches
     * GlideCircleTransform.
     */
    private static RequestOptions geCircleWithBolderOption(float bolderWidth, int otherColor) {
        RequestOptions options = new RequestOptions().fitCenter();
        GlideCircleTransform glideCircleTransform = new GlideCircleTransform(bolderWidth, AppContext.getInstance().getResources().getColor(otherColor));
        return RequestOptions.bitmapTransform(glideCircleTransform);
    }

    /**
     * optionalTransform applies the wrapped transform only to WebpDrawable results.
     */
    private static RequestOptions geWebpOption() {
        GlideRoundTransform glideRoundTransform = new GlideRoundTransform(0);
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .skipMemoryCache(true);
        return options.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(glideRoundTransform));
    }

    /**
     * Callers pass roundDP already converted to pixels. CenterCrop runs first, then the chosen
     * corners are rounded with a margin of 0.
     */
    private static RequestOptions getAppointRoundOption(int roundDP, RoundedCornersTransformation.CornerType cornerType) {
        // 对图片进行处理的类
        RoundedCornersTransformation gT = new RoundedCornersTransformation(roundDP, 0, cornerType);

        // 对图片进行裁剪，后多项处理
        return new RequestOptions().transform(new CenterCrop(), gT);
    }

    /**
     * Same rounding with the memory cache left on and the default disk strategy.
     */
    private static RequestOptions getRoundOption(int roudPx) {
        return getRoundOption(roudPx, false);
    }

    /**
     * CenterCrop runs before the rounding, so the corners are cut from the cropped frame. With
     * skipCache, every variant is also written to disk.
     */
    private static RequestOptions getRoundOption(int roudPx, boolean skipCache) {
        // 对图片进行处理的类
        GlideRoundTransform gT = new GlideRoundTransform(roudPx);
        RequestOptions options = new RequestOptions().skipMemoryCache(skipCache);

        // 对图片进行裁剪，后多项处理
        options.transform(new CenterCrop(), gT);
        if (skipCache) {
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        return options;
    }

    public static void LoadCircleImageView(Context context, String url, final int errImgId, ImageView imageView) {
        Glide.with(context).load(url).apply(geCircleOption()).placeholder(errImgId).into(imageView);
    }

    /**
     * The int border width is widened to float for GlideCircleTransform.
     */
    public static void LoadCircleImageViewWithBorder(Context context, String url, int errImgId, ImageView imageView, int bolderWidth, int bolderColor) {
        Glide.with(context).load(url).placeholder(errImgId).apply(geCircleWithBolderOption(bolderWidth, bolderColor)).into(imageView);
    }

    /**
     * asGif decodes the source as an animated GIF.
     */
    public static void LoadImageViewAsGif(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    public static void LoadRoundImageView(Context context, String url, final int errImgId, ImageView imageView, int roundDP) {
        Glide.with(context).load(url).placeholder(errImgId).apply(getRoundOption(roundDP)).into(imageView);
    }

    public static void LoadRoundImageViewTopAsOverride(Context context, String url, ImageView imageView, int roundDP, int width, int height) {
        Glide.with(context).load(url).override(width, height).apply(getAppointRoundOption(SScreen.getInstance().dpToPx(roundDP), RoundedCornersTransformation.CornerType.TOP)).into(imageView);
    }

    /**
     * Uri counterpart of the rounded file loader; it skips the memory cache.
     */
    public static void LoadImageViewOnDesk(Context context, Uri url, ImageView imageView, int roundDP) {
        if (context != null) {
            Glide.with(context).load(url).apply(getRoundOption(roundDP, true)).into(imageView);
        }
    }

    public static void LoadImageView(String url, ImageView imageView) {
        Context context = BaseApplication.context();
        LoadImageView(context, url, imageView);
    }

    public static void LoadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void LoadImageViewOnDeskFile(Context context, File url, ImageView imageView, int roundDP) {
        if (context != null) {
            Glide.with(context).load(url).apply(getRoundOption(roundDP, true)).into(imageView);

        }
    }

    /**
     * Loads a drawable resource id instead of a URL, with the same rounding as LoadRoundImageView.
     */
    public static void LoadRoundImageView(int resId, ImageView imageView, int roundDP) {
        Context context = BaseApplication.context();
        Glide.with(context).load(resId).apply(getRoundOption(roundDP)).into(imageView);
    }
}
