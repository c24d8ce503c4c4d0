/*
 * Builds one shared OkHttpClient when the enum constant is first touched, and hands it out through
 * getOkHttpClient. The constructor reads BaseApplication.context(), so the application must be set
 * up before the first access. Application interceptors run in the order they are added:
 * LifeInterceptor, then HeaderInterceptor, then the cache interceptor.
 */
package com.calverio.mall.net.init;

import com.calverio.mall.base.BaseApplication;
import com.calverio.mall.net.interceptor.HeaderInterceptor;
import com.calverio.mall.net.interceptor.LifeInterceptor;
import com.calverio.mall.net.interceptor.MyCacheInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient behind RetrofitClient. LifeInterceptor drops calls of closed screens,
 * HeaderInterceptor adds the client headers and the login query, and MyCacheInterceptor runs both
 * before the cache (it forces the cache when offline) and on the network response (it sets the
 * Cache-Control that the 10 MB disk cache keeps).
 */
public enum OKHttpFactory {
    INSTANCE;

    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private static final int TIMEOUT_SECONDS = 20;

    private final OkHttpClient okHttpClient;

    OKHttpFactory() {
        File cacheDir = new File(BaseApplication.context().getCacheDir(), "http");
        MyCacheInterceptor cacheInterceptor = new MyCacheInterceptor();
        // The same MyCacheInterceptor instance is registered twice, once before the cache and once
        // on the network side, so any state it keeps is shared by both calls. Each of the three
        // timeouts is 20 seconds.
        okHttpClient = new OkHttpClient.Builder()
                .cache(new Cache(cacheDir, CACHE_SIZE))
                .addInterceptor(new LifeInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(cacheInterceptor)
                .addNetworkInterceptor(cacheInterceptor)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
