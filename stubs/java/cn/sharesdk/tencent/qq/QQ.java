package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's QQ platform, written from this app's calls (its NAME, for ShareSDK.getPlatform). */
public class QQ extends Platform {
    public static final String NAME = "QQ";

    private QQ() {
        super(NAME);
    }
}
