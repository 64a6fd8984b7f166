/*
 * Top-level monitor request naming the app and client and carrying MonitorEvent entries in
 * Builders.
 */
package com.brirafen.dynetlib.bean.request

import com.google.gson.annotations.SerializedName

/**
 * @ClassName: StarMonitorRequest
 */
class StarMonitorRequest(appName: String?, appId: String?, ClientId: String?){
    /**
     * Null until a caller assigns the events.
     */
    @SerializedName("Builders") var builders: List<MonitorEvent>? = null

    @SerializedName("AppId") var appId: String? = appId
    @SerializedName("AppName") var appName: String? = appName
    @SerializedName("ClientId") var clientId: String? = ClientId
}
