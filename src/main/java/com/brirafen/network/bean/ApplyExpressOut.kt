package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

/**
 * 柜机返回  快递员申请开箱开门
 * @property PreSendOrderId Long 运单id
 * @property ApplyMsg String 异常信息
 */
data class ApplyExpressOut(
    @SerializedName("IsApplySuccess") val isApplySuccess: Boolean,  //是否有空格口，true 是 false 否
    @SerializedName("CellSn") val cellSn: String,   //格口号
    @SerializedName("SubsidiaryCode") val subsidiaryCode: String,   //子柜code
    @SerializedName("SubsidiaryBoxCode") val subsidiaryBoxCode: String,   //子柜编号 扫码打开盒子用
    @SerializedName("PreSendOrderId") val preSendOrderId: Long, // 预寄件运单id
    @SerializedName("ApplyMsg") val applyMsg: String  //错误信息
)
