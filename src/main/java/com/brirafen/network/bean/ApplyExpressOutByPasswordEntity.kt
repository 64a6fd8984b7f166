/*
 * Holds the server's reply to a password-based pickup request, filled by Gson through the
 * SerializedName keys. It carries either the cell to open or, when payment comes first, the
 * amount, order number and QR code addresses, plus an apply result code and message.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is non-null in Kotlin, but Gson sets fields by reflection, so a key missing from the
 * JSON can still leave a String field null at runtime. Serializable allows Java serialization of
 * the whole object.
 */
data class ApplyExpressOutByPasswordEntity
(
        // 是否需要支付
        @SerializedName("IsNeedPay") val isNeedPay : Boolean,
        // 收费金额
        @SerializedName("Amount") val amount : Double,
        // 支付备注
        @SerializedName("PayDescription") val payDescription : String,
        // 支付订单号
        @SerializedName("PayOrderNo") val payOrderNo : String,
        // 支付宝二维码地址
        @SerializedName("AliQrCodeUrl") val aliQrCodeUrl : String,
        // 微信二维码地址
        @SerializedName("WxQrCodeUrl") val wxQrCodeUrl : String,
        // 是否请求成功
        @SerializedName("IsApplySuccess") val isApplySuccess : Boolean,
        // 格口编号
        @SerializedName("CellSn") val cellSn : String,
        // 副柜体编号
        @SerializedName("SubsidiaryCode") val subsidiaryCode : String,
        // 副柜格口编号
        @SerializedName("SubsidiaryBoxCode") val subsidiaryBoxCode : String,
        // 预取件id
        @SerializedName("PreSendOrderId") val preSendOrderId : Long,
        // 申请结果信息
        @SerializedName("ApplyMsg") val applyMsg : String,
        // 申请失败原因
        @SerializedName("ApplyFailureType") val applyFailureType : Int,
        // 待支付的快递单号
        @SerializedName("ExpressNo") val expressNo : String,
        // 快递公司的id
        @SerializedName("ExpressCompanyId") val expressCompanyId : String,
        // 待支付的收件人手机号
        @SerializedName("ReceiverMobile") val receiverMobile : String,
        // 快递上柜id
        @SerializedName("OrderId") val orderId : String

) : Serializable
