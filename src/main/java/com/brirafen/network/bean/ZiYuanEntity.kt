package com.brirafen.network.bean

/**
 * Every field is non-null with no default, so each value must be supplied when constructing.
 */
data class ZiYuanEntity(
    //广告ID
    var AdvertisingId: Int,
    //广告归属
    var AdvBelonged: Int,
    var AdvertisingSite: Int,
    //类型
    var AdvertisingFileType: Int,
    var AdvertisingName: String,
    //或者url
    var AdvertisingContent: String,
    var AdvertisingLinkType: String,
    //广告资源地址
    var AdvertisingFilePath: String,
    //顺序
    var Sort: Int,
    var ValidTimeType: Int,
    //刻度时间
    var ByTime: Int,
    var StartTime: String,
    var EndTime: String,
    var upFlag: Int,//上传/下载状态
    var localPath: String,//本地地址
    var downloadCount: Int//下载次数

)
