package com.brirafen.network.bean

/**
 * 柜机返回  快递员申请开箱开门
 * @property PreSendOrderId Long 运单id
 * @property ApplyMsg String 异常信息
 */
data class ApplyExpressOut(
    val IsApplySuccess: Boolean,  //是否有空格口，true 是 false 否
    val CellSn: String,   //格口号
    val SubsidiaryCode: String,   //子柜code
    val SubsidiaryBoxCode: String,   //子柜编号 扫码打开盒子用
    val PreSendOrderId: Long, // 预寄件运单id
    val ApplyMsg: String  //错误信息
)
