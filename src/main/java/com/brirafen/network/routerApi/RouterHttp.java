/*
 * Hands out three Retrofit service proxies: two for the router's web pages and one for a
 * device-list server. Each is built on its first request and then served from a static field.
 * getCMRouterApi and getSXRouterApi read the same base-URL property, while getDeviceList reads its
 * own and uses a different interceptor. Every client gets 15-second connect, read and write
 * timeouts, no retry on connection failure, and body-level HTTP logging added after the
 * request-shaping interceptor.
 */
package com.brirafen.network.routerApi;

import com.brirafen.network.routerApi.interceptor.RouterInterceptor;
import com.brirafen.network.routerApi.interceptor.RouterSXInterceptor;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds each Retrofit service lazily on first call and caches it in a static field for later
 * calls. The settings minibox.router.http (the router's web pages) and minibox.router.devices
 * (the device-list server), read then, point them elsewhere, e.g. at a stand-in.
 */
public class RouterHttp {

    private static CMRouterApiService mCMRouterApiService;
    private static SXRouterApiService mSXRouterApiService;
    // Device list service has its own base URL, so it is cached separately
    private static SXRouterApiService mDeviceListApiService;


    /**
     * One converter factory and one call-adapter factory are shared by all three Retrofit
     * builders.
     */
    private static Converter.Factory gsonConverterFactory =
                     GsonConverterFactory.create();
    private static CallAdapter.Factory rxJavaCallAdapterFactory =
                     RxJava2CallAdapterFactory.create();

    /**
     * CMRouterApi
     *
     * @return CMRouterApiService
     */
    public static CMRouterApiService getCMRouterApi() {
        // The base-URL property is read only during this first build, so changing it later does
        // not affect the cached service.
        if (mCMRouterApiService == null) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // With retry off, a failed connection reaches the caller at once instead of OkHttp
            // trying the request again.
            builder.retryOnConnectionFailure(false);
            builder.connectTimeout(15000, TimeUnit.MILLISECONDS);
            builder.readTimeout(15000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(15000, TimeUnit.MILLISECONDS);
            // Interceptors run in the order they are added. The logger therefore sees the request
            // after RouterInterceptor has handled it, and sees the response before
            // RouterInterceptor does.
            builder.addInterceptor(new RouterInterceptor());
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));

            Retrofit tConfigRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(System.getProperty("minibox.router.http", "http://192.168.1.1:9999/"))
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build();
            mCMRouterApiService = tConfigRetrofit.create(CMRouterApiService.class);
        }
        return mCMRouterApiService;
    }


    public static SXRouterApiService getSXRouterApi() {
        if (mSXRouterApiService == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.retryOnConnectionFailure(false);
            builder.connectTimeout(15000, TimeUnit.MILLISECONDS);
            builder.readTimeout(15000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(15000, TimeUnit.MILLISECONDS);
            builder.addInterceptor(new RouterInterceptor());
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));

            Retrofit tConfigRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(System.getProperty("minibox.router.http", "http://192.168.1.1/"))
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build();
            mSXRouterApiService = tConfigRetrofit.create(SXRouterApiService.class);
        }
        return mSXRouterApiService;
    }

    public static SXRouterApiService getDeviceList() {
        if (mDeviceListApiService == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.retryOnConnectionFailure(false);
            builder.connectTimeout(15000, TimeUnit.MILLISECONDS);
            builder.readTimeout(15000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(15000, TimeUnit.MILLISECONDS);
            // RouterSXInterceptor takes the place of RouterInterceptor here. Apart from the base
            // URL, this is the only difference in client setup from the other two services.
            builder.addInterceptor(new RouterSXInterceptor());
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));

            Retrofit tConfigRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(System.getProperty("minibox.router.devices", "http://203.0.113.10:7056/"))
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build();
            // The proxy is built from SXRouterApiService, so every router method exists on it too,
            // but each one is sent to the device-list base URL.
            mDeviceListApiService = tConfigRetrofit.create(SXRouterApiService.class);
        }
        return mDeviceListApiService;
    }



}
