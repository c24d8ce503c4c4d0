/*
 * Maps a stored mode string onto AppCompatDelegate's default night mode, which AppCompat applies
 * app-wide.
 */
package com.calverio.mall.util;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;

/**
 * 用来控制应用的显示模式 {@link #DARK_MODE, #LIGHT_MODE, #DEFAULT_MODE}
 *
 */
public class ThemeHelper {
    public final static String DARK_MODE = "dark";
    public final static String LIGHT_MODE = "light";
    public final static String DEFAULT_MODE = "default";

    /**
     * 设置应用的显示模式
     *
     * @param mode
     */
    public static void applyTheme(@NonNull String mode) {
        // Switching on a null string throws NullPointerException. Any value other than dark or
        // light, including default, takes the default branch, which below Android P changes
        // nothing and leaves the previous night mode in place.
        switch (mode) {
            case DARK_MODE:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case LIGHT_MODE:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                }
                break;
        }
    }

}
