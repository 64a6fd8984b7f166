package com.brirafen.dynetlib.http.interceptor

import com.brirafen.dynetlib.http.DyRequestApi
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request to the server in use (DyRequestApi.serverUrl, or the target given) when one
 * is set: its scheme, host and port replace the ones the API was built with; the path and query stay.
 */
class ServerInterceptor(private val target: () -> String? = { DyRequestApi.INSTANCE.serverUrl }) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val server = target()?.let { HttpUrl.parse(it) } ?: return chain.proceed(request)
        val url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
