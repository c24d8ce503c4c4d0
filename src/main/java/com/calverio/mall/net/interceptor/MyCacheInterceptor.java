package com.calverio.mall.net.interceptor;

import com.calverio.mall.app.AppContext;
import com.calverio.mall.util.Logger;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.util.StringUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 缓存拦截器，设置最大缓存周期
 */
public class MyCacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //判断是否网络可用
        boolean networkReachable = NetUtil.checkNetworkAvailable(AppContext.getInstance());
        if (!networkReachable) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }

        Response originalResponse = chain.proceed(request);
        //当前请求中是否限制过Cache
        String mCacheControl = request.header("Cache-Control");
        String cacheHeader;
        // A Cache-Control header set by the caller is kept as the prefix, otherwise no-cache is
        // used. For example, a caller's "public" becomes "public, max-age=90", and no header gives
        // "no-cache, max-age=90". The offline branch ignores this value.
        if (StringUtils.isNotBlank(mCacheControl)) {
            Logger.e("MyCacheInterceptor", "走缓存");
            cacheHeader = mCacheControl;
        } else {
            Logger.e("MyCacheInterceptor", "不走缓存");
            cacheHeader = "no-cache";
        }
        if (networkReachable) {
            String cacheControl = request.cacheControl().toString();
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", cacheHeader + ", max-age=" + 90)
                    .build();
        } else {
            Logger.e("MyCacheInterceptor", "没有网络的缓存设置");
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, max-age=" + 3600)
                    .removeHeader("Pragma")
                    .build();
        }
    }
}
