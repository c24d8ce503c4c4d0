/*
 * Returns a new, smaller, mutable blurred copy and leaves the source bitmap unchanged. toBlur
 * shrinks and copies the picture, then alternates horizontal and vertical boxBlur passes between
 * two int arrays.
 */
package com.calverio.mall.util;

import android.graphics.Bitmap;

/**
 * Blur for header backgrounds. The picture is first scaled to a quarter of its size (the view
 * scales it back up, which adds to the blur), then box-blurred three times in each direction,
 * which comes close to a gaussian blur of the given radius.
 */
public class FastBlurUtil {
    private static final int SCALE = 4;
    private static final int PASSES = 3;

    public static Bitmap toBlur(Bitmap source, int radius) {
        int w = Math.max(1, source.getWidth() / SCALE);
        int h = Math.max(1, source.getHeight() / SCALE);
        // copy gives an ARGB_8888 mutable bitmap, which setPixels needs. Each side is at least 1
        // px, so a 3 px wide source becomes 1 px wide. The radius counts pixels of this shrunk
        // bitmap.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        for (int i = 0; i < PASSES; i++) {
            // Each round blurs rows from pix into tmp and then columns from tmp back into pix, so
            // the result always ends in pix.
            boxBlur(pix, tmp, w, h, radius, true);
            boxBlur(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One running-sum pass along rows (horizontal) or columns; edge pixels are repeated.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            // The sum starts as the window centred on the first pixel, with out-of-range indices
            // clamped to the edge. For r = 1 it is pixel 0 twice plus pixel 1, divided by 3.
            for (int k = -r; k <= r; k++) {
                int c = in[start + clamp(k, len) * step];
                sa += c >>> 24;
                sr += (c >> 16) & 0xff;
                sg += (c >> 8) & 0xff;
                sb += c & 0xff;
            }
            for (int x = 0; x < len; x++) {
                out[start + x * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                // Moving the window one step adds the pixel entering at x+r+1 and removes the one
                // leaving at x-r, so each output costs the same whatever the radius; the division
                // truncates.
                int add = in[start + clamp(x + r + 1, len) * step];
                int sub = in[start + clamp(x - r, len) * step];
                sa += (add >>> 24) - (sub >>> 24);
                sr += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                sg += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                sb += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
