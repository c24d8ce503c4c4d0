/*
 * Static accessors that all go through BaseApplication.context(), so they need no Context from the
 * caller and rely on that application context being available. Version facts come from the app's
 * own PackageInfo, with "" and 0 when it cannot be read.
 */
package com.calverio.mall.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.TypedValue;

import com.calverio.mall.base.BaseApplication;

import java.util.UUID;

/**
 * Device and app facts, read through the application context.
 */
public class TDevice {

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * versionCode is deprecated on newer platforms but is used here for its int form; the warning
     * is silenced.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo() {
        Context context = BaseApplication.context();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The Android id; a random one when the system gives none (the caller stores it).
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(BaseApplication.context().getContentResolver(), Settings.Secure.ANDROID_ID);
        // When the system gives no id, each call makes a new random value, 32 hex characters once
        // the dashes are removed.
        return StringUtils.isNotBlank(id) ? id : UUID.randomUUID().toString().replace("-", "");
    }

    public static float dpToPixel(float dp) {
        // Uses the current display density, e.g. 10 dp at density 3 gives 30 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                BaseApplication.context().getResources().getDisplayMetrics());
    }

    public static float getScreenWidth() {
        return BaseApplication.context().getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isTablet() {
        int size = BaseApplication.context().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The large and extra-large screen-size buckets count as tablets.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
