/*
 * Describes one advertising resource in JSON. Gson fills each annotated property from the key
 * named in its SerializedName. upFlag, localPath and downloadCount have no annotation, so they map
 * by their Kotlin names and hold a transfer state, a local file location and a download count.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property is a var, so a parsed record can be updated in place.
 */
data class ZiYuanEntity(
    //广告ID
    @SerializedName("AdvertisingId") var advertisingId: Int,
    //广告归属
    @SerializedName("AdvBelonged") var advBelonged: Int,
    @SerializedName("AdvertisingSite") var advertisingSite: Int,
    //类型
    @SerializedName("AdvertisingFileType") var advertisingFileType: Int,
    @SerializedName("AdvertisingName") var advertisingName: String,
    //或者url
    @SerializedName("AdvertisingContent") var advertisingContent: String,
    @SerializedName("AdvertisingLinkType") var advertisingLinkType: String,
    //广告资源地址
    @SerializedName("AdvertisingFilePath") var advertisingFilePath: String,
    //顺序
    @SerializedName("Sort") var sort: Int,
    @SerializedName("ValidTimeType") var validTimeType: Int,
    //刻度时间
    @SerializedName("ByTime") var byTime: Int,
    @SerializedName("StartTime") var startTime: String,
    @SerializedName("EndTime") var endTime: String,
    var upFlag: Int,//上传/下载状态
    var localPath: String,//本地地址
    var downloadCount: Int//下载次数

)
