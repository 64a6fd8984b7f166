package com.brirafen.network.bean

import java.io.Serializable

/**
 * Serializable but not a data class, so equals compares identity. IsFree is an Int, not a Boolean.
 */
class DepositApplyExpressInEntity(
    val IsApplySuccess: Boolean,
    val PreDepositOrderId: Long,
    val CellSn: String,
    val SubsidiaryCode: String,
    val SubsidiaryBoxCode: String,
    val ApplyMsg: String,

    val AliQrCodeUrl: String,
    val WxQrCodeUrl: String,
    val  Amount:Double,
    /// 0 是否类型用户
    /// 1 超时免费
    /// 2 会员免费（免押金）
    val IsOverTimeFreeUser:Int,
    val  IsFree: Int,
) : Serializable
