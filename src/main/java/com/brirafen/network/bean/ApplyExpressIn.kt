package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

/**
 * 快递员申请开箱开门返回信息
 * @property OrderId Long 订单id
 * @property CellSn String  格口号
 * @property SubsidiaryCode String  子柜code
 * @property ApplyMsg String  错误信息
 */
data class ApplyExpressIn(
    @SerializedName("IsApplySuccess") val isApplySuccess: Boolean,  //是否有空格口，true 是 false 否
    @SerializedName("OrderId") val orderId: Long,   // 订单id
    @SerializedName("CellSn") val cellSn: String,   //格口号
    @SerializedName("SubsidiaryCode") val subsidiaryCode: String,   //子柜code
    @SerializedName("SubsidiaryBoxCode") val subsidiaryBoxCode: String,   //子柜编号 扫描盒子二维码时
    @SerializedName("ApplyMsg") val applyMsg: String  //错误信息

)
