package com.brirafen.network.bean

/**
 * 快递员申请开箱开门返回信息
 * @property OrderId Long 订单id
 * @property CellSn String  格口号
 * @property SubsidiaryCode String  子柜code
 * @property ApplyMsg String  错误信息
 */
data class ApplyExpressIn(
    val IsApplySuccess: Boolean,  //是否有空格口，true 是 false 否
    val OrderId: Long,   // 订单id
    val CellSn: String,   //格口号
    val SubsidiaryCode: String,   //子柜code
    val SubsidiaryBoxCode: String,   //子柜编号 扫描盒子二维码时
    val ApplyMsg: String  //错误信息

)
