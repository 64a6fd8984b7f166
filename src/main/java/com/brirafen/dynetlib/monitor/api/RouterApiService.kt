/*
 * Retrofit service returning RxJava Observables for the /Services lookup, once as a GET with
 * appId, Station, User, Version and Channel query parameters and once as a POST with a
 * caller-built JSON body. The leading "/" in each path resolves against the base URL's root, so
 * any path segment in the base URL is dropped.
 */
package com.brirafen.dynetlib.monitor.api

import com.brirafen.dynetlib.bean.router.RouterResponse
import com.brirafen.dynetlib.bean.router.ServiceModel

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface RouterApiService {

    /**
     * GET请求，带参数
     */
    @GET("/Services")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getRealmNameList(@Query("appId") appId: String, @Query("Station") station: String, @Query("User") user: String,
                         @Query("Version") version: String, @Query("Channel") channel: String
    ): Observable<RouterResponse<ServiceModel>>

    /**
     * POST请求，传RequestBody
     */
    @POST("/Services")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getRealmNameList(@Body body: RequestBody): Observable<RouterResponse<ServiceModel>>

}
