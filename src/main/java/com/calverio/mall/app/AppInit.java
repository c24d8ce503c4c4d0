/*
 * Initialises the Mob and JPush SDKs against the AppContext singleton and hands the JPush
 * registration id to UserDao; constructing the object does all the work.
 */
package com.calverio.mall.app;

import com.calverio.mall.model.UserDao;
import com.mob.MobSDK;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts the SDKs that may only run after the user has accepted the privacy terms. Created by
 * StartActivity on acceptance and by AppContext on later starts.
 */
public class AppInit {

    public AppInit() {
        AppContext app = AppContext.getInstance();
        MobSDK.init(app);
        JPushInterface.init(app);
        // Sent with every login as jpushCode.
        UserDao.setRegistrationID(JPushInterface.getRegistrationID(app));
    }
}
