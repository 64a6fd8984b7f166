/*
 * Holds an app update record whose fields Gson maps to and from the capitalized JSON keys in the
 * annotations; the string fields accept null.
 */
package com.brirafen.dynetlib.bean.request

import com.google.gson.annotations.SerializedName

data class AppUpdateBean(
    @SerializedName("UpdateMode") var updateMode: Int,
    @SerializedName("Version") var version: String?,
    @SerializedName("UpdateUrl") var updateUrl: String?,
    @SerializedName("UpdateDetail") var updateDetail: String?,
    @SerializedName("UpdateTime") var updateTime: String?,
    @SerializedName("DownloadUrl") var downloadUrl: String?,
    @SerializedName("VersionCode") var versionCode: Int

)
