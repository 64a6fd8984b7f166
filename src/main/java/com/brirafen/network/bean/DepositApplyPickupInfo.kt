package com.brirafen.network.bean

import java.io.Serializable

/**
 * Implements Serializable, so any added field must also be serializable. The string fields are
 * nullable, so callers must handle null.
 */
class DepositApplyPickupInfo(
    val IsNeedPay: Boolean, // 是否需要支付
    val Amount: Double, // 应收金额
    val PayDescription: String?, // 支付描述
    val AliQrCodeUrl: String?, // 支付宝二维码
    val WxQrCodeUrl: String?, // 微信二维码
    val IsApplySuccess: Boolean, // 是否申请成功
    val CellSn: String?, // 柜门Sn
    val SubsidiaryCode: String?, // 子机编码
    val SubsidiaryBoxCode: String?, // 子机箱组号
    val PreDepositOrderId: Long, // 预存订单Id
    val DepositOrderId: Long, // 存储订单Id
    val ApplyMsg: String?, // 申请信息
) : Serializable
