/*
 * Holds a courier account profile read from JSON: session token and expiry, bound express company
 * and choices, fees, reminder flags, and counts per cell box. Serializable, so Java serialization
 * of it also needs Company and CellCountInfo to be serializable.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Annotated fields read the capitalized JSON keys. The rest, such as userAccount, accountFee and
 * expressCompanyList, use their property names under Gson's default naming. historyMobileList
 * arrives as one string, not a list. Gson bypasses this constructor, so a missing key leaves even
 * a non-null property null.
 */
data class CourierInfo(
    @SerializedName("AccountId") val accountId: Int,
    val userAccount: String,
    val userName: String,
    @SerializedName("UserType") var userType: Int,
    val overTime: Int,
    var accountFee: Float,
    @SerializedName("ExpressCompanyId") var expressCompanyId: Int,
    @SerializedName("ExpressCompanyName") var expressCompanyName: String,
    var expressCompany: Company, //当前绑定的快递公司
    var expressCompanyList: MutableList<Company>,
    @SerializedName("IdNumbers") var idNumbers: String,
    @SerializedName("RetentionCount") var retentionCount: Int,  //滞留件
    @SerializedName("IsRemindBalanceNotEnough") var isRemindBalanceNotEnough: Boolean, //是否提醒余额不足
    @SerializedName("RemindBalanceNotEnoughMessage") var remindBalanceNotEnoughMessage: String,
    @SerializedName("HistoryMobileList") var historyMobileList: String,  //历史手机号
    @SerializedName("MsgSendFailureOrderCount") var msgSendFailureOrderCount: Int,  //短信发送失败条数
    @SerializedName("CellCountList") var cellCountList: MutableList<CellCountInfo>,//格口箱数量集合
    @SerializedName("Token") val token: String,
    @SerializedName("TokenExpireTime") val tokenExpireTime: String
) : Serializable
