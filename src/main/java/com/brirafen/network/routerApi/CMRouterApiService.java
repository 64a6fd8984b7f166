/*
 * Declares one Retrofit GET for the /messages page that returns the raw body, sending the caller's
 * string as the query parameter _.
 */
package com.brirafen.network.routerApi;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface CMRouterApiService {

    @Headers({"Content-Type: text/html", "Accept: */*"})
    @GET("/messages")
    Call<ResponseBody> getCMRouterLog(@Query("_") String time);


}
