/*
 * Adds client identity headers and user credentials to every outgoing OkHttp request. Static
 * fields capture the app version, channel, OS release and device model once, when the class loads.
 * On each request, intercept reads the device id, user id and token from UserDao. It appends the
 * id and token as query parameters, adds five client-* headers, and passes the rebuilt request on.
 */
package com.calverio.mall.net.interceptor;

import android.os.Build;

import com.calverio.mall.app.AppContext;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.TDevice;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    /**
     * These values are copied once at class load, so a later change to AppContext.channel is not
     * seen by requests.
     */
    public static String versionCode = TDevice.getVersionName();
    public static String channel = AppContext.channel;
    public static String release = "Android" + Build.VERSION.RELEASE;
    public static String model = Build.MODEL;
    public static final MediaType contentTypeJson = MediaType.parse("application/json");

    public HeaderInterceptor() {
        Logger.e("versionCode=" + versionCode +
                " channel=" + channel +
                " release=" + release +
                " model=" + model +
                " unique=" + "");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String unique = UserDao.getDiviceId();
        Logger.e("versionCode=" + versionCode +
                " channel=" + channel +
                " release=" + release +
                " model=" + model +
                " unique=" + unique);
        String customerId = UserDao.getUserId();
        String token = UserDao.getUserToken();
        // addQueryParameter appends rather than replaces, so a URL that already carries customerId
        // or token ends up with both values.
        HttpUrl httpUrl = chain.request().url()
                .newBuilder()
                .addQueryParameter("customerId", customerId)
                .addQueryParameter("token", token)
                .build();
        Request request = chain.request()
                .newBuilder()
                .addHeader("client-version", versionCode)
                .addHeader("client-channel", channel)
                .addHeader("client-platform", release)
                .addHeader("client-terminal", model)
                .addHeader("client-unique", unique)
                .url(httpUrl)
                .build();
        return chain.proceed(request);
    }
}
