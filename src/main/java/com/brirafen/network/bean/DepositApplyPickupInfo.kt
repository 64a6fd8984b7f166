/*
 * Holds the server's reply to a pickup application, which Gson maps through the capitalized JSON
 * keys named in each @SerializedName. It implements Serializable, so the whole object can go
 * through Java serialization.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * If a key is missing from the JSON, Gson leaves the Boolean, Double and Long fields at false or
 * zero rather than failing.
 */
class DepositApplyPickupInfo(
    @SerializedName("IsNeedPay") val isNeedPay: Boolean, // 是否需要支付
    @SerializedName("Amount") val amount: Double, // 应收金额
    @SerializedName("PayDescription") val payDescription: String?, // 支付描述
    @SerializedName("AliQrCodeUrl") val aliQrCodeUrl: String?, // 支付宝二维码
    @SerializedName("WxQrCodeUrl") val wxQrCodeUrl: String?, // 微信二维码
    @SerializedName("IsApplySuccess") val isApplySuccess: Boolean, // 是否申请成功
    @SerializedName("CellSn") val cellSn: String?, // 柜门Sn
    @SerializedName("SubsidiaryCode") val subsidiaryCode: String?, // 子机编码
    @SerializedName("SubsidiaryBoxCode") val subsidiaryBoxCode: String?, // 子机箱组号
    @SerializedName("PreDepositOrderId") val preDepositOrderId: Long, // 预存订单Id
    @SerializedName("DepositOrderId") val depositOrderId: Long, // 存储订单Id
    @SerializedName("ApplyMsg") val applyMsg: String?, // 申请信息
) : Serializable
