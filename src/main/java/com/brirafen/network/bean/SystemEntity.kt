/*
 * Holds station and device settings read from JSON through Gson. The SerializedName annotations
 * bind PascalCase keys to camelCase properties. Unannotated properties such as stationName and
 * servicePhone must match their JSON keys by their exact Kotlin names.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property is a val, so a changed setting needs copy() rather than mutation. Being a data
 * class, it compares by value. hornStartTime, hornEndTime and volume are the only properties
 * declared nullable, so callers must handle a missing value for those three.
 */
data class SystemEntity(
    @SerializedName("BackOverTime") val backOverTime:Int,
    @SerializedName("BackOverTimeUnit") val backOverTimeUnit:Int,
    @SerializedName("DeviceInstallStatus") val deviceInstallStatus:Boolean,
    @SerializedName("FreeSeconds") val freeSeconds:Int,
    @SerializedName("HornEndTime") val hornEndTime:String?,
    @SerializedName("HornEndTimeIsNextDay") val hornEndTimeIsNextDay:Boolean,
    @SerializedName("HornStartTime") val hornStartTime:String?,
    @SerializedName("IsOpenExpressDelivery") val isOpenExpressDelivery:Boolean,
    @SerializedName("IsOpenItemsStaging") val isOpenItemsStaging:Boolean, // 登录后是否开启暂存模式
    @SerializedName("IsOpenForbidUseSmartBox") val isOpenForbidUseSmartBox:Boolean, // 仅授权用户取件
    @SerializedName("IsSupportCoupon") val isSupportCoupon:Boolean,
    @SerializedName("OverTimeFee") val overTimeFee:Int,
    val companyFullName:String,
    val companyShortName:String,
    val deviceName:String,
    val servicePhone:String,
    val smsRate:Int,
    val stationName:String,
    val stationNum:String,
    val stationPhone:String,
    @SerializedName("Volume") val volume:String?,
    @SerializedName("EnableStatus") val enableStatus:Int, // 0:未启用，1：启用；2：过期；3：到期提醒
    @SerializedName("IsOpenCellNotClosedTip") val isOpenCellNotClosedTip:Boolean = false, // 是否开启柜门未关好提醒
    @SerializedName("IsOpenRemotePickupVoiceAlert") val isOpenRemotePickupVoiceAlert:Boolean = false, // 是否开启远程取件时语音提醒
)
