package com.brirafen.network.bean

import java.io.Serializable

/**
 * Every field is Serializable, so Java serialization works. A field of a type that isn't
 * Serializable makes it throw NotSerializableException. Without a serialVersionUID, changing the
 * fields breaks reading of copies written before.
 */
data class ApplyExpressOutByPasswordEntity
(
        // 是否需要支付
        val IsNeedPay : Boolean,
        // 收费金额
        val Amount : Double,
        // 支付备注
        val PayDescription : String,
        // 支付订单号
        val PayOrderNo : String,
        // 支付宝二维码地址
        val AliQrCodeUrl : String,
        // 微信二维码地址
        val WxQrCodeUrl : String,
        // 是否请求成功
        val IsApplySuccess : Boolean,
        // 格口编号
        val CellSn : String,
        // 副柜体编号
        val SubsidiaryCode : String,
        // 副柜格口编号
        val SubsidiaryBoxCode : String,
        // 预取件id
        val PreSendOrderId : Long,
        // 申请结果信息
        val ApplyMsg : String,
        // 申请失败原因
        val ApplyFailureType : Int,
        // 待支付的快递单号
        val ExpressNo : String,
        // 快递公司的id
        val ExpressCompanyId : String,
        // 待支付的收件人手机号
        val ReceiverMobile : String,
        // 快递上柜id
        val OrderId : String

) : Serializable
