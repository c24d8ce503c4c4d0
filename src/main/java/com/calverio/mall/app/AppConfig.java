/*
 * Holds static settings shared across the app: asset font paths and the Typeface objects loaded
 * from them, folder paths on external storage, the log level and the index letters of the city
 * side bar. The Typeface fields are null until initTypeface runs, so it must be called at start,
 * before any view reads them.
 */
package com.calverio.mall.app;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * App-wide constants: the text faces, the storage folders and the city index letters.
 */
public class AppConfig {
    /** Font files under assets/. */
    public static final String FONT_REGULAR = "fonts/SY_Regular.otf";
    public static final String FONT_MEDIUM = "fonts/SY_Medium.otf";
    public static final String FONT_BOLD = "fonts/SY_Bold.otf";
    public static final String FONT_LIGHT = "fonts/SY_Light.otf";

    /** Regular (正常), medium, bold (粗) and light (细) faces; set by {@link #initTypeface} at start. */
    public static Typeface FACE_ZC;
    public static Typeface FACE_MEDIUM;
    public static Typeface FACE_CU;
    public static Typeface FACE_XI;

    /**
     * Worked out once when the class loads, from the external storage root, e.g. root +
     * "/calverio/". LIVE_PHOTO_PATH has no trailing separator, unlike SDFILE_IMAGE_PATH, so
     * callers add one before a file name.
     */
    private static final String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "calverio" + File.separator;
    /** Where compressed and captured pictures are written. Ends with a separator. */
    public static final String SDFILE_IMAGE_PATH = APP_DIR + "image" + File.separator;
    /** Where live-room pictures are downloaded to. */
    public static final String LIVE_PHOTO_PATH = APP_DIR + "live";

    /** Lowest android.util.Log priority that Logger writes; VERBOSE writes everything. */
    public static final int LOG_LEVEL = Log.VERBOSE;

    /**
     * City index of the side bar: {@code b} is what is shown, {@code b1} the section key each entry
     * stands for ('当' = the located city, '最' = recently visited, then A–Z). {@code bb}/{@code bb1}
     * are the same without the recently-visited entry.
     */
    public static final String[] b = {"定位", "最近", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Must keep the same length and order as b, 28 entries each: b[0] "定位" maps to b1[0] "当", and
     * b[2] "A" maps to "A".
     */
    public static final String[] b1 = {"当", "最", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    public static final String[] bb = {"定位", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Parallel to bb in the same way, 27 entries each.
     */
    public static final String[] bb1 = {"当", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public static void initTypeface(Context context) {
        // createFromAsset throws if the file is missing from assets, which stops initTypeface
        // before the later faces are set.
        FACE_ZC = Typeface.createFromAsset(context.getAssets(), FONT_REGULAR);
        FACE_MEDIUM = Typeface.createFromAsset(context.getAssets(), FONT_MEDIUM);
        FACE_CU = Typeface.createFromAsset(context.getAssets(), FONT_BOLD);
        FACE_XI = Typeface.createFromAsset(context.getAssets(), FONT_LIGHT);
    }
}
