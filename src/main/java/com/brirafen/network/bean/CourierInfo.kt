package com.brirafen.network.bean

import java.io.Serializable

/**
 * Serializable, so Company and CellCountInfo must be Serializable too. equals and hashCode read
 * the var fields and lists, so mutating an instance changes its hash.
 */
data class CourierInfo(
    val AccountId: Int,
    val userAccount: String,
    val userName: String,
    var UserType: Int,
    val overTime: Int,
    var accountFee: Float,
    var ExpressCompanyId: Int,
    var ExpressCompanyName: String,
    var expressCompany: Company, //当前绑定的快递公司
    var expressCompanyList: MutableList<Company>,
    var IdNumbers: String,
    var RetentionCount: Int,  //滞留件
    var IsRemindBalanceNotEnough: Boolean, //是否提醒余额不足
    var RemindBalanceNotEnoughMessage: String,
    var HistoryMobileList: String,  //历史手机号
    var MsgSendFailureOrderCount: Int,  //短信发送失败条数
    var CellCountList: MutableList<CellCountInfo>,//格口箱数量集合
    val Token: String,
    val TokenExpireTime: String
) : Serializable
