/*
 * Builds a URI in the chosen map app's own scheme, with this app's package as the source and the
 * encoded place text as the query. It opens the URI only after checking that the map app is
 * installed.
 */
package com.calverio.mall.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.calverio.mall.bean.Location;

/**
 * Shows a place in an installed map app, found by its address (or its name when there is no
 * address): 1 Baidu Maps, 2 Amap (高德地图).
 */
public class MapUtils {
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";

    public static void locationAsMap(Context context, Location location, int mapType) {
        // location must not be null; when both description and name are missing, the place is an
        // empty string.
        String place = StringUtils.isNotBlank(location.getLocationDesc()) ? location.getLocationDesc() : StringUtils.getString(location.getLocationName());
        String source = context.getPackageName();
        String packageName;
        String uri;
        if (mapType == 1) {
            packageName = BAIDU_PACKAGE;
            uri = "baidumap://map/geocoder?src=" + Uri.encode(source) + "&address=" + Uri.encode(place);
        } else if (mapType == 2) {
            packageName = AMAP_PACKAGE;
            uri = "androidamap://poi?sourceApplication=" + Uri.encode(source) + "&keywords=" + Uri.encode(place) + "&dev=0";
        } else {
            // Any mapType other than 1 or 2 returns without a toast.
            return;
        }
        if (!isInstalled(context, packageName)) {
            MyToast.show(context, mapType == 1 ? "您尚未安装百度地图" : "您尚未安装高德地图");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage limits the intent to that app, and FLAG_ACTIVITY_NEW_TASK lets a non-Activity
        // context start it.
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
