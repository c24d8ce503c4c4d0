package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's SinaWeibo platform, written from this app's calls (its NAME, for ShareSDK.getPlatform). */
public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
        super(NAME);
    }
}
