package com.calverio.mall.net.init;

import com.google.gson.e_2;
import com.google.gson.f_2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public enum RetrofitClient {
    INSTANCE;

    private final Retrofit retrofit;

    RetrofitClient() {
        f_2 gsonBuilder = new f_2();
        //设置日期和时间格式,这样GSON会自动帮你解析
        //String类型的date数据，转换成指定Format格式了的Date类型数据
        gsonBuilder.c("yyyy-MM-dd'T'HH:mm:ssZ");
        e_2 gson = gsonBuilder.b();
        //设置gson

        retrofit = new Retrofit.Builder()
                .client(OKHttpFactory.INSTANCE.getOkHttpClient())
                .baseUrl("http://api.mall.example/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
