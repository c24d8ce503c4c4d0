package com.tencent.imsdk;

/**
 * Stand-in for TIMManager of the Tencent IM SDK 5.1.62 (com.tencent.imsdk:imsdk, served), written from this app's calls.
 * The served AAR stays on the class path, but its engine is the native libImSDK, which does not load on a JVM:
 * getLoginStatus works there, logout dies with UnsatisfiedLinkError. This class shadows the served one.
 * With no IM engine nothing ever logs in, so the status stays TIM_STATUS_LOGOUT.
 */
public class TIMManager {
    public static final int TIM_STATUS_LOGINED = 1;
    public static final int TIM_STATUS_LOGINING = 2;
    public static final int TIM_STATUS_LOGOUT = 3;

    private static final TIMManager INSTANCE = new TIMManager();
    private int loginStatus = TIM_STATUS_LOGOUT;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    /** Ends the session; the callback learns the outcome (always logged out afterwards). */
    public void logout(TIMCallBack callBack) {
        loginStatus = TIM_STATUS_LOGOUT;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
