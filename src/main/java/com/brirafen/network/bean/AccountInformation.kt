package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

/**
 * 账户信息
 */
data class AccountInformation(
    @SerializedName("WalletAmount") val walletAmount: Float,  //钱包的余额
    @SerializedName("MsgSendFailureOrderCount") val msgSendFailureOrderCount: Int,   //发送失败的订单数
    @SerializedName("LingerOrderCount") val lingerOrderCount: Int,   //快递滞留订单总数
    @SerializedName("CellCountList") var cellCountList: MutableList<CellCountInfo>   //格口总数信息
)
