/*
 * Declares the IoT link's Retrofit calls. Each posts a body the caller has already built and
 * returns an Observable of IotResponse wrapping the typed result. The leading slash makes each
 * path start at the host root, ignoring any path in the base URL.
 */
package com.brirafen.dynetlib.iot.api

import com.brirafen.dynetlib.bean.base.IotResponse
import com.brirafen.dynetlib.bean.result.IotBaseResult
import com.brirafen.dynetlib.bean.result.IotGetConfigResult
import com.brirafen.dynetlib.bean.result.IotGetDataResult
import com.brirafen.dynetlib.bean.result.IotHeartResult
import com.brirafen.dynetlib.bean.result.IotInitResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The IoT link's HTTP methods, one path per IoT method (/iot.link.service.core.Iot/<method>).
 */
interface IotApiService {
    /**
     * The init reply carries the token used by the other IoT requests.
     */
    @POST("/iot.link.service.core.Iot/iotInit")
    fun linkIotInit(@Body body: RequestBody): Observable<IotResponse<IotInitResult>>

    @POST("/iot.link.service.core.Iot/iotHeart")
    fun linkIotHeart(@Body body: RequestBody): Observable<IotResponse<IotHeartResult>>

    /**
     * Status, set-data and set-config all share IotBaseResult as their reply.
     */
    @POST("/iot.link.service.core.Iot/iotStatus")
    fun linkIotStatus(@Body body: RequestBody): Observable<IotResponse<IotBaseResult>>

    @POST("/iot.link.service.core.Iot/iotSetData")
    fun linkIotSetData(@Body body: RequestBody): Observable<IotResponse<IotBaseResult>>

    @POST("/iot.link.service.core.Iot/iotGetData")
    fun linkIotGetData(@Body body: RequestBody): Observable<IotResponse<IotGetDataResult>>

    @POST("/iot.link.service.core.Iot/iotSetConfig")
    fun linkIotSetConfig(@Body body: RequestBody): Observable<IotResponse<IotBaseResult>>

    @POST("/iot.link.service.core.Iot/iotGetConfig")
    fun linkIotGetConfig(@Body body: RequestBody): Observable<IotResponse<IotGetConfigResult>>
}
