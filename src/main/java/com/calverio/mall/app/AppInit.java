package com.calverio.mall.app;

import android.os.Bundle;

import com.mob.MobSDK;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.umeng.commonsdk.UMConfigure;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts the SDKs that may only run after the user has accepted the privacy terms. Created by
 * StartActivity on acceptance and by AppContext on later starts.
 */
public class AppInit {

    public AppInit() {
        AppContext app = AppContext.getInstance();
        // With a null key Umeng reads UMENG_APPKEY from the manifest.
        UMConfigure.init(app, null, AppContext.channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobSDK.init(app);
        JPushInterface.init(app);
        // The IM SDK needs the app's SDKAppID (manifest meta-data IM_SDKAPPID).
        Bundle meta = AppContext.metaData(app);
        int imAppId = meta == null ? 0 : meta.getInt("IM_SDKAPPID");
        if (imAppId != 0) {
            TIMManager.getInstance().init(app, new TIMSdkConfig(imAppId));
        }
    }
}
