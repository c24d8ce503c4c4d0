/*
 * Holds compile-time constants for offline push through Android vendor channels: each vendor gets
 * an app id, most also get an app key, and each gets a numeric business id that must match the one
 * set in the IM console.
 */
package com.calverio.mall.im.thirdpush;

/**
 * All fields are static final strings or primitives initialised with literals, so Java inlines
 * them into calling classes, which must be recompiled after a value changes.
 */
public class PrivateConstants {

    //下面内容用于配置离线推送，例如小米推送等

    //小米推送
    public static final String XM_PUSH_APPID = "YOUR_XM_PUSH_APPID";
    /**
     * Xiaomi pairs its app id with this key, while Huawei below has only an app id.
     */
    public static final String XM_PUSH_APPKEY = "YOUR_XM_PUSH_APPKEY";
    //小米推送busid，在IM控制台配置的小米推送信息的对应id
    public static final long XM_PUSH_BUZID = 11056 ;

    //华为推送
    public static final String HW_PUSH_APPID = "YOUR_HW_PUSH_APPID";
    //华为推送busid，在IM控制台配置的华为推送信息的对应id
    public static final long HW_PUSH_BUZID = 11057 ;

    //魅族推送
    public static final String MZ_PUSH_APPID = "YOUR_MZ_PUSH_APPID";
    /**
     * Meizu, like Xiaomi, needs both an app id and a key.
     */
    public static final String MZ_PUSH_APPKEY = "YOUR_MZ_PUSH_APPKEY";
    //MZ推送busid，在IM控制台配置的魅族推送信息的对应id
    public static final long MZ_PUSH_BUZID = 11058 ;

    //OPPO推送
    public static final String OPPO_PUSH_APPID = "YOUR_OPPO_PUSH_APPID";
    public static final String OPPO_PUSH_APPKEY = "YOUR_OPPO_PUSH_APPKEY";
    /**
     * OPPO is the only vendor here that also carries an app secret.
     */
    public static final String OPPO_PUSH_APPSECRET = "YOUR_OPPO_PUSH_APPSECRET";
    //OPPO推送busid，在IM控制台配置的OPPO推送信息的对应id
    public static final long OPPO_PUSH_BUZID = 11060 ;

    //VIVO推送
    public static final String VIVO_PUSH_APPID = "YOUR_VIVO_PUSH_APPID";
    public static final String VIVO_PUSH_APPKEY = "YOUR_VIVO_PUSH_APPKEY";
    //VIVO推送busid，在IM控制台配置的VIVO推送信息的对应id
    public static final long VIVO_PUSH_BUZID = 11059 ;

    //Bugly 上报的appid
    public static final String BUGLY_APPID = "";

    //GOOGLE FCM 推送
    public static final long GOOGLE_FCM_PUSH_BUZID = 0;
}
