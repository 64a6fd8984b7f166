package com.brirafen.dynetlib.bean.request

/**
 * 设备信息
 */
data class DeviceInfo(var DeviceSn: String, var DevicePassword: String, var Version: String)
