/*
 * Declares a Retrofit POST that sends a JSON request body to a full URL and returns the server's
 * update information wrapped in HttpResponse.
 */
package com.brirafen.dynetlib.appupdate

import com.brirafen.dynetlib.bean.base.HttpResponse
import com.brirafen.dynetlib.bean.request.AppUpdateBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Description 检测更新 api
 */
interface AppVersionCheckService {

    @POST
    @Headers("Content-Type: application/json","Accept: application/json")
    fun getAppVersionStatus(@Url url: String, @Body requestBody: RequestBody): Observable<HttpResponse<AppUpdateBean>>
}
