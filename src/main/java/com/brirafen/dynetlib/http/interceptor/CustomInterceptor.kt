/*
 * OkHttp interceptor that adds a version header and Connection: close to every request; unless the
 * URL's method is excluded from monitoring, it also adds a traceparent header and, when a JWT is
 * set, a Bearer token, then times the call and records a MonitorVo event. For those monitored
 * calls, timeouts, unknown hosts and each tenth HTTP 500 counted by this instance ask DyRequestApi
 * to switch servers. Excluded requests are forwarded without tracing, token, monitoring or
 * switching.
 */
package com.brirafen.dynetlib.http.interceptor

import com.brirafen.dynetlib.bean.db.MonitorVo
import com.brirafen.dynetlib.db.controller.MonitorController
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.dynetlib.monitor.DyMonitor
import com.brirafen.dynetlib.monitor.StarTraceTool
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response

class CustomInterceptor : Interceptor {
    /**
     * Counts 500 responses since the last server switch triggered by this count.
     */
    private var httpErrorNum = 0

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var requestResult: Response

        var startTraceTool = StarTraceTool
        val urlMethon = startTraceTool.getUrlMethon(request.url().toString())
        val builder = request.newBuilder()
        // header replaces any existing HttpVersion value, whereas the addHeader calls below
        // append.
        builder.header("HttpVersion", String.format("Android_SmartBox_%s", "1.0.3"))
        var currentTimeMillis = System.currentTimeMillis()
        val traceId=startTraceTool.getRequestTraceId(currentTimeMillis)
        val parentId=startTraceTool.getRequestId(currentTimeMillis)
        val checkIsExclude=startTraceTool.checkIsExclude(urlMethon, DyMonitor.getInstance().excludes)

        // The state is 0 when excluded or when the controller returns null, and becomes the trace
        // flags, e.g. state 1 gives a header ending in -01.
        val sampleState = if(!checkIsExclude)
            MonitorController.checkIsNeedSampleData(currentTimeMillis,urlMethon, DyMonitor.getInstance().defaultSamples)?:0
        else
            0
        if(!checkIsExclude){
            builder.addHeader("traceparent","00-"+traceId+"-"+parentId+"-0${sampleState}")
        }

        if(!checkIsExclude){
            // The token header is sent only when the stored token is non-empty.
            if ("" !=DyRequestApi.INSTANCE.mJWTToken) {
                builder.addHeader("Authorization","Bearer "+ DyRequestApi.INSTANCE.mJWTToken)

            }
        }

        builder.addHeader("Connection", "close")


        val myRequest = builder.build()
        if (checkIsExclude) {
            requestResult = chain.proceed(myRequest)
        } else {
            val startTime = currentTimeMillis
            var errorMsg = ""
            var result=0
            try {
                requestResult = chain.proceed(myRequest)
                // Any status other than 200, even another 2xx, is recorded as result 1 with the
                // code in errorMsg, yet the response is still returned.
                if (requestResult.code() != 200) {
                    errorMsg = "HttpError，responseCode=" + requestResult.code()
                    result=1
                }
                // 服务端错误累计达到阈值时切换服务器
                if (requestResult.code() == 500) {
                    // The lock makes the increment and reset atomic across concurrent calls, e.g.
                    // the tenth 500 resets the count to 0 and triggers one switch, which runs
                    // outside the lock.
                    val shouldChange = synchronized(this) {
                        httpErrorNum++
                        if (httpErrorNum >= 10) {
                            httpErrorNum = 0
                            true
                        } else {
                            false
                        }
                    }
                    if (shouldChange) {
                        DyRequestApi.INSTANCE.startChangeServerApi(request.url().toString())
                    }
                }
            }catch (e:Exception)
            {
                // Only these two exception types switch servers; every exception is rethrown, and
                // finally still records the event with result and errorMsg at their initial
                // values.
                if (e is SocketTimeoutException||e is UnknownHostException)
                {
                    DyRequestApi.INSTANCE.startChangeServerApi(request.url().toString())
                }
                throw e
            }  finally {

                val endTime = System.currentTimeMillis()
                val offsetTime = endTime - startTime
                // Only durations from 1 to 60000 ms produce an event, e.g. a 0 ms call or one
                // longer than a minute records nothing.
                if (offsetTime in 1..60000) {
                    var monitorVo = MonitorVo(
                        parentId
                        ,urlMethon
                        ,traceId,parentId,
                        1,
                        result,
                        offsetTime,
                        offsetTime,offsetTime,
                        startTime,
                        endTime,
                        errorMsg,
                        0
                    )
                    DyMonitor.getInstance().createHttpMonitorEvent(monitorVo)
                }
            }
            return requestResult
        }
        // Reached only for excluded requests; monitored ones return above.
        return requestResult
    }
}
