package com.brirafen.dynetlib.monitor.api

import com.brirafen.dynetlib.bean.base.HttpResponse
import com.brirafen.dynetlib.bean.result.MonitorEventResult
import com.brirafen.dynetlib.bean.result.StarMonitorResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Monitor uploads: to the data platform, or to the back-end's trace report. StarTraceTool leaves
 * both paths out of the monitoring.
 */
interface MonitorApiService {
    @POST("/Report/Transport")
    fun uploadMonitorEventsToStar(@Body body: RequestBody): Observable<StarMonitorResult>

    @POST("/Trace/Report")
    fun uploadMonitorEvents(@Body body: RequestBody): Observable<HttpResponse<MonitorEventResult>>
}
