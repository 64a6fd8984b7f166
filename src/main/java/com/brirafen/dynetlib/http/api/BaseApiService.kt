/*
 * Declares a Retrofit streaming GET that fetches any absolute URL as a raw, unbuffered response
 * body Observable.
 */
package com.brirafen.dynetlib.http.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface BaseApiService {
    /**
     * 大文件下载
     */
    @Streaming
    @GET
    fun downLoadFile(@Url url: String): Observable<ResponseBody>
}
