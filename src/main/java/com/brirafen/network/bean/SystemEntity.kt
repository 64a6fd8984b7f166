package com.brirafen.network.bean

/**
 * HornStartTime, HornEndTime and Volume may be null. The last two flags default to false only when
 * a caller omits them from this constructor.
 */
data class SystemEntity(
    val BackOverTime:Int,
    val BackOverTimeUnit:Int,
    val DeviceInstallStatus:Boolean,
    val FreeSeconds:Int,
    val HornEndTime:String?,
    val HornEndTimeIsNextDay:Boolean,
    val HornStartTime:String?,
    val IsOpenExpressDelivery:Boolean,
    val IsOpenItemsStaging:Boolean, // 登录后是否开启暂存模式
    val IsOpenForbidUseSmartBox:Boolean, // 仅授权用户取件
    val IsSupportCoupon:Boolean,
    val OverTimeFee:Int,
    val companyFullName:String,
    val companyShortName:String,
    val deviceName:String,
    val servicePhone:String,
    val smsRate:Int,
    val stationName:String,
    val stationNum:String,
    val stationPhone:String,
    val Volume:String?,
    val EnableStatus:Int, // 0:未启用，1：启用；2：过期；3：到期提醒
    val IsOpenCellNotClosedTip:Boolean = false, // 是否开启柜门未关好提醒
    val IsOpenRemotePickupVoiceAlert:Boolean = false, // 是否开启远程取件时语音提醒
)
