package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's WechatMoments platform, written from this app's calls (its NAME, for ShareSDK.getPlatform). */
public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
        super(NAME);
    }
}
