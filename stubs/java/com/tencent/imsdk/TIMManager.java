package com.tencent.imsdk;

/**
 * Stand-in for TIMManager of the Tencent IM SDK 5.1.62 (com.tencent.imsdk:imsdk, served), written from this app's calls.
 * The served AAR stays on the class path, but its engine is the native libImSDK, which does not load on a JVM:
 * getLoginStatus works there, logout dies with UnsatisfiedLinkError. This class shadows the served one.
 * With no IM engine there is no IM server to check the signature: login takes the app's identifier and user
 * signature as given (an empty one is refused) and the status is logged in until logout.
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

    /** Logs the app's user in to IM with its identifier and the user signature its server issued. */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            loginStatus = TIM_STATUS_LOGOUT;
            callBack.onError(6017, "invalid identifier or userSig");
            return;
        }
        loginStatus = TIM_STATUS_LOGINED;
        callBack.onSuccess();
    }

    /** Ends the session; the callback learns the outcome (always logged out afterwards). */
    public void logout(TIMCallBack callBack) {
        loginStatus = TIM_STATUS_LOGOUT;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
