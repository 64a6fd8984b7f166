/*
 * Turns a Retrofit service interface into a working implementation by passing the base URL,
 * timeout, interceptors and call-style flag to RetrofitManager.getRetrofit and then calling create
 * on the result. Each call builds a new Retrofit and OkHttpClient, and the first overload always
 * turns server certificate checking off.
 */
package com.brirafen.dynetlib.http.retrofit

import kotlin.jvm.JvmStatic
import okhttp3.Interceptor

object FunApi {

    /**
     * 获取网络请求接口
     */
    @JvmStatic
    fun <T> getApiService(cls: Class<T>,
                          baseUrl: String,
                          timeOut: Long,
                          list: List<Interceptor>?,
                          useCoroutines: Boolean = false): T {
        // Passes false for isCheckTrusted, so an https client built here accepts any server chain.
        val retrofit = RetrofitManager.getRetrofit(baseUrl, timeOut, false, list, useCoroutines)
        // create returns a proxy that implements cls.
        return retrofit.create(cls)
    }

    /**
     * 获取网络请求接口
     */
    @JvmStatic
    fun <T> getApiService(cls: Class<T>,
                          baseUrl: String,
                          timeOut: Long,
                          isCheckTrusted: Boolean,
                          list: List<Interceptor>?,
                          useCoroutines: Boolean = false): T {
        // Same as above, but the caller picks whether the server chain is checked against
        // Constants.PUB_KEY.
        val retrofit = RetrofitManager.getRetrofit(baseUrl, timeOut, isCheckTrusted, list, useCoroutines)
        return retrofit.create(cls)
    }
}
