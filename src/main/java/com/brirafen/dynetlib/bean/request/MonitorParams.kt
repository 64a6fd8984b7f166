package com.brirafen.dynetlib.bean.request

import com.google.gson.annotations.SerializedName

/**
 * Upload body of the back-end monitor: the app and its monitored events.
 */
class MonitorParams(
    @SerializedName("AppName") var appName: String?,
    @SerializedName("AppId") var appId: String?
) {
    @SerializedName("List") var list: List<MonitorEvent>? = null
}
