package com.brirafen.dynetlib.http.interceptor

import com.brirafen.dynetlib.http.DyRequestApi
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the requests for the host of baseUrl to the server in use (DyRequestApi.serverUrl, or the
 * target given) when one is set: its scheme, host and port replace the ones the API was built
 * with; the path and query stay. Requests to other hosts (absolute download URLs) go where they name.
 */
class ServerInterceptor(baseUrl: String, private val target: () -> String? = { DyRequestApi.INSTANCE.serverUrl }) : Interceptor {
    private val baseHost = HttpUrl.parse(baseUrl)?.host()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.url().host() != baseHost) return chain.proceed(request)
        val server = target()?.let { HttpUrl.parse(it) } ?: return chain.proceed(request)
        val url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
