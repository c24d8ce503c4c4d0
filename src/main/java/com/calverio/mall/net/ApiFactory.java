/*
 * Hands out one shared Retrofit proxy per API interface, building each lazily on its first request
 * from the Retrofit instance that RetrofitClient supplies. The proxies live in static fields, so
 * every later caller reuses the same object, and that object keeps the configuration of the
 * Retrofit it was built from.
 */
package com.calverio.mall.net;

import com.calverio.mall.net.init.RetrofitClient;

public enum ApiFactory {
    INSTANCE;

    private static UserAPI userAPI;
    public static UserAPI getUserAPI() {
        if (userAPI == null) {
            userAPI = RetrofitClient.INSTANCE.getRetrofit().create(UserAPI.class);
        }
        return userAPI;
    }
    private static ShopAPI shopAPI;
    public static ShopAPI getShopAPI() {
        if (shopAPI == null) {
            shopAPI = RetrofitClient.INSTANCE.getRetrofit().create(ShopAPI.class);
        }
        return shopAPI;
    }

    private static DefaultAPI defaultAPI;
    public static DefaultAPI getDefaultAPI() {
        if (defaultAPI == null) {
            defaultAPI = RetrofitClient.INSTANCE.getRetrofit().create(DefaultAPI.class);
        }
        return defaultAPI;
    }

    private static LiveAPI liveAPI;
    public static LiveAPI getLiveAPI() {
        if (liveAPI==null){
            liveAPI = RetrofitClient.INSTANCE.getRetrofit().create(LiveAPI.class);
        }
        return liveAPI;
    }

}
