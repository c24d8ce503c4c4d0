package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's PlatformDb (the stored authorisation of one platform), written from this app's calls.
 * Nothing signs in here, so it only holds what was stored and is emptied by Platform.removeAccount.
 */
public class PlatformDb {
    /**
     * Never written here, so every getter gives null; ShareSDK's is filled by sign-in.
     */
    private final HashMap<String, String> data = new HashMap<>();

    public String get(String key) {
        return data.get(key);
    }

    public String getUserId() {
        return data.get("userID");
    }

    public String getUserName() {
        return data.get("nickname");
    }

    public String getToken() {
        return data.get("token");
    }

    public String exportData() {
        return new JSONObject(data).toString();
    }

    void removeAccount() {
        data.clear();
    }
}
