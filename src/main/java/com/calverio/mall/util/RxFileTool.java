/*
 * Recursive file helpers. Deletion and size both walk a tree depth-first through listFiles, which
 * returns null for plain files and for folders it cannot read, and that null ends the recursion.
 */
package com.calverio.mall.util;

import java.io.File;
import java.util.Locale;

public class RxFileTool {

    /**
     * Deletes a file, or a folder with everything in it. False for a blank or missing path.
     */
    public static boolean deleteFile(String path) {
        if (!StringUtils.isNotBlank(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && delete(file);
    }

    /**
     * Children go first because File.delete fails on a non-empty folder; a child that fails is
     * ignored, which then makes the parent's delete return false.
     */
    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Empties a folder and keeps the folder itself.
     */
    public static void delAllFile(String dirPath) {
        // Nothing happens when the path is not a folder or cannot be listed.
        File[] children = new File(dirPath).listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    /**
     * Bytes of a file, or of everything under a folder.
     */
    public static long getFileAllSize(String path) {
        return size(new File(path));
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // A path that is neither a listable folder nor a file, such as a missing one, counts
            // as 0.
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    /**
     * 1572864 gives "1.50MB".
     */
    public static String getFileAllSzieAsMb(long size) {
        return String.format(Locale.US, "%.2fMB", size / 1024d / 1024d);
    }
}
