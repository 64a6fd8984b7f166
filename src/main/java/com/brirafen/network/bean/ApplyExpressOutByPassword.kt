package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 使用密码取快递的申请结果
 */
data class ApplyExpressOutByPassword(
    @SerializedName("IsNeedPay") val isNeedPay: Boolean,
    @SerializedName("Amount") val amount: Float,
    @SerializedName("PayOrderNo") val payOrderNo: String,
    @SerializedName("PayDescription") val payDescription: String,
    @SerializedName("AliQrCodeUrl") val aliQrCodeUrl: String,
    @SerializedName("WxQrCodeUrl") val wxQrCodeUrl: String,
    @SerializedName("IsApplySuccess") val isApplySuccess: Boolean,
    @SerializedName("CellSn") val cellSn: String,
    @SerializedName("SubsidiaryCode") val subsidiaryCode: String,
    @SerializedName("SubsidiaryBoxCode") val subsidiaryBoxCode: String,
    @SerializedName("PreSendOrderId") val preSendOrderId: Long,
    @SerializedName("ApplyMsg") val applyMsg: String,
    @SerializedName("ApplyFailureType") val applyFailureType: Int,
    @SerializedName("ExpressNo") val expressNo: String,
    @SerializedName("ExpressCompanyId") val expressCompanyId: Int,
    @SerializedName("ReceiverMobile") val receiverMobile: String,
    @SerializedName("OrderId") val orderId: Long,
    @SerializedName("OrderCount") val orderCount: Int = 0,
    @SerializedName("OrderList") val orderList: List<OrderListBean>? = null
) : Serializable
