/*
 * Resolves the app folder, under shared storage or, when no storage is mounted, under the app's
 * private files, and creates it on any call that finds it missing. Also formats byte counts for
 * display.
 */
package com.calverio.mall.util;

import android.os.Environment;

import com.calverio.mall.base.BaseApplication;

import java.io.File;

/**
 * The app's own folder on the shared storage ("示例商城"), or in the app's files when no storage
 * is mounted.
 */
public class FileUtil {
    private static final String APP_DIR = "示例商城";

    public static String getMyLocalPath() {
        return getMyLocalPath("");
    }

    /**
     * The folder, with the given subfolder when not blank, created if missing.
     */
    @SuppressWarnings("deprecation")
    public static String getMyLocalPath(String subDir) {
        File root;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = Environment.getExternalStorageDirectory();
        } else {
            root = BaseApplication.context().getFilesDir();
        }
        File dir = new File(root, APP_DIR);
        if (StringUtils.isNotBlank(subDir)) {
            dir = new File(dir, subDir);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** A byte count as the quality menu shows it: "(850KB)", "(12.3MB)". */
    public static String formatFileSizeOfInt(int size) {
        if (size < 1024 * 1024) {
            // Below 1 MiB a size shows as whole kilobytes, rounded down and never under 1: 500
            // bytes gives (1KB) and 870400 gives (850KB). From 1048576 bytes on the MB form
            // applies, so that value gives (1.0MB).
            return "(" + Math.max(1, size / 1024) + "KB)";
        }
        return String.format(java.util.Locale.US, "(%.1fMB)", size / 1024f / 1024f);
    }
}
