/*
 * Sends the user to the system settings after a long toast, preferring this app's details page.
 */
package com.calverio.mall.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class MyUtils {

    /**
     * Shows the hint and opens this app's page in the system settings, where a permission the user
     * refused for good can be turned on.
     */
    public static void simpleSetting(Activity activity, String hint) {
        MyToast.showLong(activity, hint);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no activity handles the app details page, the general settings screen is opened
            // instead.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
