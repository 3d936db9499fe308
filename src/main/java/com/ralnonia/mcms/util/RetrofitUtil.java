/*
 * Builds one shared Retrofit the first time any service is asked for, on an OkHttp client that
 * sends every request through TokenInterceptor, then creates service proxies from it for any API
 * interface.
 */
package com.ralnonia.mcms.util;

import com.ralnonia.mcms.RyxAppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on the configured host, with the token interceptor.
 */
public class RetrofitUtil {
    private static Retrofit sRetrofit;

    public static <T> T createAPI(Class<T> clazz) {
        // The host is read only on this first build; changing it later has no effect on the cached
        // instance.
        if (sRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(RyxAppConfig.getHost())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        // Each call returns a new proxy, but all proxies share the same client, converters and
        // call adapter.
        return sRetrofit.create(clazz);
    }
}
