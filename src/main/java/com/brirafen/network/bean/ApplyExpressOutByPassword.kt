package com.brirafen.network.bean

import java.io.Serializable

/**
 * 使用密码取快递的申请结果
 */
data class ApplyExpressOutByPassword(
    val IsNeedPay: Boolean,
    val Amount: Float,
    val PayOrderNo: String,
    val PayDescription: String,
    val AliQrCodeUrl: String,
    val WxQrCodeUrl: String,
    val IsApplySuccess: Boolean,
    val CellSn: String,
    val SubsidiaryCode: String,
    val SubsidiaryBoxCode: String,
    val PreSendOrderId: Long,
    val ApplyMsg: String,
    val ApplyFailureType: Int,
    val ExpressNo: String,
    val ExpressCompanyId: Int,
    val ReceiverMobile: String,
    val OrderId: Long,
    val OrderCount: Int = 0,
    val OrderList: List<OrderListBean>? = null
) : Serializable
