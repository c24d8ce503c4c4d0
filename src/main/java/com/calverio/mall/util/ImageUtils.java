/*
 * Compresses a picture file to a size-bounded JPEG and reads the duration, first frame and
 * orientation of a local video. Every video call opens its own MediaMetadataRetriever and releases
 * it in finally, so isVerticalVideo opens the file three times. Any read failure becomes 0, null
 * or false rather than an exception.
 */
package com.calverio.mall.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image compression and video metadata.
 */
public class ImageUtils {
    /** Longest side a compressed image keeps. */
    private static final int MAX_SIDE = 1280;

    /**
     * Decodes srcPath at most 1280 px on its longest side and writes it to outFile as JPEG, lowering
     * the quality until the file is at most maxKb kilobytes (or the quality reaches 10).
     *
     * @return false when the source can't be decoded or the file can't be written
     */
    public static boolean compressImageAndSaveToFile(String srcPath, File outFile, int maxKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, so the size is known without
        // allocating pixels; an unreadable file leaves them not above 0.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        int sample = 1;
        // The sample doubles until the longest side fits. A 4000 x 3000 picture gives 4000, 2000,
        // then 1000, so the sample is 4 and the result about 1000 x 750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down by 10 from 90 to no lower than 10, which is at most nine encodes in
        // all. The last bytes are written even if they are still above maxKb, and a maxKb of 0 or
        // less always ends at quality 10.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The pixels are no longer needed once the JPEG bytes sit in the buffer, so the bitmap is
        // freed before the write.
        bitmap.recycle();
        File parent = outFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // try-with-resources closes the stream also when the write fails.
        try (FileOutputStream fos = new FileOutputStream(outFile)) {
            out.writeTo(fos);
            return true;
        } catch (IOException e) {
            Logger.e("compressImageAndSaveToFile: " + e.getMessage());
            return false;
        }
    }

    /**
     * Writes the bitmap to path as JPEG; false when the bitmap is null or the write fails.
     */
    public static boolean bitmap2File(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            Logger.e("bitmap2File: " + e.getMessage());
            return false;
        }
    }

    /**
     * Duration in milliseconds, 0 when it can't be read.
     */
    public static int getLocalVideoDuration(String path) {
        String duration = extract(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The first frame, or null when the file can't be read.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            Logger.e("getVideoThumb: " + e.getMessage());
            return null;
        } finally {
            release(retriever);
        }
    }

    /**
     * True when the picture as shown (rotation applied) is taller than wide.
     */
    public static boolean isVerticalVideo(String path) {
        int width = parseInt(extract(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = parseInt(extract(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int rotation = parseInt(extract(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        // At 90 or 270 degrees the stored frame is shown turned, so width and height swap: 1920 x
        // 1080 stored with rotation 90 counts as vertical. Missing values read as 0, and 0 by 0
        // gives false.
        if (rotation == 90 || rotation == 270) {
            return width > height;
        }
        return height > width;
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String extract(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            Logger.e("extractMetadata: " + e.getMessage());
            return null;
        } finally {
            release(retriever);
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        // release is guarded because it may throw; an exception here would otherwise replace the
        // value already being returned from the try block.
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
