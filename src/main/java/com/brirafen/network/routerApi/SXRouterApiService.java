/*
 * Declares Retrofit calls that all return raw response bodies: two router page fetches, two form
 * posts to the router, and two device-info form posts. RouterHttp uses this same interface for
 * both its router proxy and its device-list proxy, each with its own base URL.
 */
package com.brirafen.network.routerApi;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SXRouterApiService {

    /**
     * 路由器日志
     */
    @Headers({"Content-Type: text/html", "Accept: */*"})
    @GET("/Status_Log.asp")
    Call<ResponseBody> getSXRouterLog();

    /**
     * SX路由器配置
     */
    @Headers({"Content-Type: text/html", "Accept: */*"})
    @GET("/Services.asp")
    Call<ResponseBody> getServicesConfig();

    /**
     * 更新路由器配置
     */
    @FormUrlEncoded
    @Headers({"Content-Type: text/html", "Accept: */*"})
    @POST("/applyuser.cgi")
    Call<ResponseBody> updateServicesConfig(@FieldMap Map<String, Object> map);

    /**
     * 重启路由器
     */
    @FormUrlEncoded
    @Headers({"Content-Type: text/html", "Accept: */*"})
    @POST("/apply.cgi")
    Call<ResponseBody> reboot(@FieldMap Map<String, Object> map);

    /**
     * Paths begin with a slash, so Retrofit resolves them from the host root and drops any path in
     * the base URL. Each map entry becomes a form field using its value's string form, and a null
     * key or value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("/deviceinfo/insert")//上传设备信息接口
    Call<ResponseBody> uploadDeviceInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/deviceinfo/getList")//获取全部设备接口
    Call<ResponseBody> deviceInfo(@FieldMap Map<String, Object> map);

}
