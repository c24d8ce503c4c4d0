/*
 * Builds one Retrofit instance, held by the single enum constant, from the OkHttp client of
 * OKHttpFactory, a Gson converter with a fixed date pattern, and a base URL that a system property
 * may override.
 */
package com.calverio.mall.net.init;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public enum RetrofitClient {
    INSTANCE;

    /** The setting (a system property) that points the app at another backend, e.g. the stand-in server. */
    public static final String BASE_URL_SETTING = "mall.api.base";

    private final Retrofit retrofit;

    RetrofitClient() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        //设置日期和时间格式,这样GSON会自动帮你解析
        //String类型的date数据，转换成指定Format格式了的Date类型数据
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Gson gson = gsonBuilder.create();
        //设置gson

        retrofit = new Retrofit.Builder()
                .client(OKHttpFactory.INSTANCE.getOkHttpClient())
                .baseUrl(System.getProperty(BASE_URL_SETTING, "http://api.mall.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
