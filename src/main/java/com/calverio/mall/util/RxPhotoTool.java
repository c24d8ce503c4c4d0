/*
 * Tells GIF images from other files by reading the first six bytes of the file instead of looking
 * at its extension.
 */
package com.calverio.mall.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class RxPhotoTool {

    /**
     * True when the file starts with the GIF signature ("GIF87a" / "GIF89a").
     */
    public static boolean isGifFile(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        byte[] head = new byte[6];
        try (FileInputStream in = new FileInputStream(file)) {
            // A short read, such as from a 4-byte file, counts as not a GIF.
            if (in.read(head) != head.length) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        String sig = new String(head, java.nio.charset.StandardCharsets.US_ASCII);
        return sig.equals("GIF87a") || sig.equals("GIF89a");
    }
}
