/*
 * Declares a Retrofit GET that streams a file body from a full URL instead of buffering it.
 */
package com.brirafen.dynetlib.appupdate

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface AppDownloadService {

    //下载APK文件
    @Streaming
    @GET
    fun downLoadFile(@Url url: String): Observable<ResponseBody>
}
