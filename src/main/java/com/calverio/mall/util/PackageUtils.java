/*
 * Launches another installed app with a jump payload, falling back to the store's details page for
 * that package and finally to a toast when neither can be opened.
 */
package com.calverio.mall.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.calverio.mall.bean.JumpOther;

public class PackageUtils {

    /**
     * Opens the other app at its launcher screen and hands it the jump as JSON in the extra
     * "jumpOther". When the app is not installed its store page is opened, or a toast says so.
     */
    public static void startOtherApp(Activity activity, String packageName, JumpOther jumpOther) {
        // Null when no installed app has this package or it declares no launcher activity, which
        // sends control to the store fallback below.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.putExtra("jumpOther", GsonUtil.toJson(jumpOther));
            activity.startActivity(intent);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            MyToast.show(activity, "未安装该应用");
        }
    }
}
