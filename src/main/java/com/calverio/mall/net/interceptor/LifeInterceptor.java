/*
 * Cancels requests tagged with a page name whose page is not marked alive. Pages call
 * markPageAlive and markPageDestroy to update a shared concurrent map. intercept reads the
 * Activity-Name header and cancels the call when the map holds no entry or false for that name. It
 * always strips the header before proceeding.
 */
package com.calverio.mall.net.interceptor;

import android.text.TextUtils;

import com.calverio.mall.util.Logger;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @desciption Handler for Okhttp
 */

public class LifeInterceptor implements Interceptor {
    private static final String TAG = "LifeInterceptor";
    public static final String HEADER_ACT_NAME = "Activity-Name";
    /**
     * Entries are never removed, only flipped to false, so the map keeps one entry for every page
     * name ever marked.
     */
    private static ConcurrentHashMap<String, Boolean> actLiveMap = new ConcurrentHashMap<>();

    public static void markPageAlive(String actName) {
        actLiveMap.put(actName, true);
        Logger.e("markPageAlive " + actName);
    }

    public static void markPageDestroy(String actName) {
        actLiveMap.put(actName, false);
        Logger.e("markPageDestroy " + actName);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String actName = request.header("Activity-Name");
        if (!TextUtils.isEmpty(actName)) {
            Logger.d(TAG, "lifeInterceptor: actName: " + actName);
            Boolean isAlive = actLiveMap.get(actName);
            // A page that was never marked alive counts as destroyed, so a page must be marked
            // alive before its tagged requests are sent.
            if (isAlive == null || !isAlive) {
                chain.call().cancel();
                Logger.d(TAG, "lifeInterceptor: 取消请求, actName: " + actName);
            } else {
                Logger.d(TAG, "lifeInterceptor: 发起请求, actName: " + actName);
            }
        }
        return chain.proceed(request.newBuilder().removeHeader("Activity-Name").build());
    }
}
