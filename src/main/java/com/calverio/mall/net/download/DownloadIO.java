/*
 * Helper for closing several streams in one call, usually after a download ends.
 */
package com.calverio.mall.net.download;

import java.io.Closeable;
import java.io.IOException;

public class DownloadIO {

    /**
     * Closes each stream that is not null; a failure to close one doesn't stop the others.
     */
    public static void closeAll(Closeable... closeables) {
        // A null array returns at once. Only IOException is caught, so any other exception from
        // close() ends the loop.
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
