package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for ShareSDK (entry point), written from this app's calls: one Platform per platform name. */
public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            // Plain Platform here; ShareSDK returns that platform's own subclass.
            platform = new Platform(name) { };
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
