/*
 * Holds the reply to a deposit apply: success flag, pre-deposit order id, the assigned cell and
 * box codes, Ali and Wx QR code URLs with the amount, and free-use codes.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Both free flags are Int codes, not Booleans. Every field is a primitive or String, so the whole
 * object serializes.
 */
class DepositApplyExpressInEntity(
    @SerializedName("IsApplySuccess") val isApplySuccess: Boolean,
    @SerializedName("PreDepositOrderId") val preDepositOrderId: Long,
    @SerializedName("CellSn") val cellSn: String,
    @SerializedName("SubsidiaryCode") val subsidiaryCode: String,
    @SerializedName("SubsidiaryBoxCode") val subsidiaryBoxCode: String,
    @SerializedName("ApplyMsg") val applyMsg: String,

    @SerializedName("AliQrCodeUrl") val aliQrCodeUrl: String,
    @SerializedName("WxQrCodeUrl") val wxQrCodeUrl: String,
    @SerializedName("Amount") val amount:Double,
    /// 0 是否类型用户
    /// 1 超时免费
    /// 2 会员免费（免押金）
    @SerializedName("IsOverTimeFreeUser") val isOverTimeFreeUser:Int,
    @SerializedName("IsFree") val isFree: Int,
) : Serializable
