package com.brirafen.network.bean

/**
 * 将设备配置和企业站点信息整合在一起，传递数据
 */
data class DeviceInfoEntity(
    var deviceName: String,
    val companyFullName: String,
    val companyShortName: String,
    val stationNum: String,
    val stationName: String,
    val list: MutableList<DeskConfigInfo>?
)
