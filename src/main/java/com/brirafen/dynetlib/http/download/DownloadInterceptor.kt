/*
 * OkHttp interceptor that replaces each response body with a DownloadResponseBody, so the given
 * listener receives cumulative byte progress as the body is read rather than when the response
 * arrives.
 */
package com.brirafen.dynetlib.http.download

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Title:      DownloadInterceptor
 * Description:下载Api
 */
class DownloadInterceptor(private val listener: DownloadProgressListener) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        //拦截
        val originalResponse = chain.proceed(chain.request())
        //包装响应体并返回
        return originalResponse.newBuilder()
            .body(DownloadResponseBody(originalResponse.body(), listener))
            .build()
    }
}
