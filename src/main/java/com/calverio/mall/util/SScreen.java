/*
 * Reads the app's screen size and density once into a lazily created singleton, and converts
 * between dp, pixels and fractions of the screen, rounding by adding 0.5 before truncating. The
 * constructor fills the final fields from the app context's display metrics and the default
 * display's real size, so later changes to the configuration do not update them. Orientation,
 * status bar height and navigation bar height are instead read again on each call. Whether a
 * navigation bar exists comes from a framework resource flag, which the qemu.hw.mainkeys system
 * property can override.
 */
package com.calverio.mall.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.calverio.mall.app.AppContext;

import java.lang.reflect.Method;

public class SScreen {
    private static SScreen mInstance = null;
    public final int widthPx;
    public final int heightPx;
    public final int widthDp;
    public final int heightDp;
    public final int widthRealPx;
    public final int heightRealPx;
    /**
     * Scale factor that every dp and pixel conversion uses.
     */
    public final float desnity;
    /**
     * Rounding offset added before the int cast, e.g. dpToPx(1.5f) at density 3.0 gives 4.5 + 0.5
     * = 5.0, so 5.
     */
    private final float tail = 0.5f;

    private SScreen() {
        Context mContext = AppContext.getInstance();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Must be assigned before the pxTodp calls below, which divide by it.
        desnity = metrics.density;
        widthPx = metrics.widthPixels;
        heightPx = metrics.heightPixels;
        widthDp = pxTodp(widthPx);
        heightDp = pxTodp(heightPx);

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        // Real size includes system decoration areas, so these values can be larger than widthPx
        // and heightPx.
        display.getRealSize(point);
        widthRealPx = point.x;
        heightRealPx = point.y;
    }

    private boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the resource is missing, which keeps the default of false.
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }

        // The property is read through reflection. "1" forces false and "0" forces true. Any other
        // value, or any exception, keeps the resource value.
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride  = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        }catch (Exception e) {

        }

        return hasNavigationBar;
    }


    public static SScreen getInstance() {
        // Built on the first call, which needs AppContext.getInstance() to already return a usable
        // context.
        if (null == mInstance)
            mInstance = new SScreen();
        return mInstance;
    }

    // 像素点转dp
    public int pxTodp(int px) {
        return (int) (px / desnity + tail);
    }

    // dp转像素点
    public int dpToPx(int dp) {
        return (int) (dp * desnity + tail);
    }

    // dp转像素点
    public int[] dpToPx(int[] dp) {
        int[] px = new int[dp.length];
        for (int i = 0; i < dp.length; i++)
            px[i] = dpToPx(dp[i]);
        return px;
    }

    // dp转像素点
    public int dpToPx(float dp) {
        return (int) (dp * desnity + tail);
    }

    // 屏幕尺寸的几分之一
    public int partOfScreenWidth(int part) {
        // Integer division happens before the offset, so the 0.5 has no effect, e.g. 1080 / 7 =
        // 154, then 154.5, so 154. A part of 0 throws ArithmeticException.
        return (int) (widthPx / part + tail);
    }

    public int partOfScreenHeight(int part) {
        return (int) (heightPx / part + tail);
    }

    // 屏幕的百分比
    public int percentOfScreenWidth(float percent) {
        // percent is a fraction, e.g. 0.25 of 1080 gives 270 + 0.5, which truncates to 270.
        return (int) (widthPx * percent + tail);
    }

    public int percentOfScreenHeight(float percent) {
        return (int) (heightPx * percent + tail);
    }

    public int getNavigationBarHeight() {
        boolean hasNavigationBar = checkDeviceHasNavigationBar(AppContext.getInstance());
        int heightNavBar = 0 ;
        // Without a bar the method returns 0 and never looks up the dimension.
        if (hasNavigationBar) {
            Resources resources = AppContext.getInstance().getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            heightNavBar = resources.getDimensionPixelSize(resourceId);
        }
        return heightNavBar;
    }

    public int getStatusBarHeight(){
        Resources resources = AppContext.getInstance().getResources();
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");

        // Looked up again on every call rather than cached like the size fields.
        return resources.getDimensionPixelSize(resourceId);
    }

    public void printInfo() {
        Logger.i("Test", "widthPx:" + widthPx);
        Logger.i("Test", "heightPx:" + heightPx);
        Logger.i("Test", "widthDp:" + widthDp);
        Logger.i("Test", "heightDp:" + heightDp);
        Logger.i("Test", "desity:" + desnity);
    }


    public boolean isLandscape() {
        // Reads the current configuration each time, so it reflects rotation even though the
        // cached sizes do not.
        return Configuration.ORIENTATION_LANDSCAPE == AppContext.getInstance().getResources().getConfiguration().orientation;
    }

    public boolean isPortrait() {
        return Configuration.ORIENTATION_PORTRAIT == AppContext.getInstance().getResources().getConfiguration().orientation;
    }

}
