package com.brirafen.network.bean

/**
 * 账户信息
 */
data class AccountInformation(
    val WalletAmount: Float,  //钱包的余额
    val MsgSendFailureOrderCount: Int,   //发送失败的订单数
    val LingerOrderCount: Int,   //快递滞留订单总数
    var CellCountList: MutableList<CellCountInfo>   //格口总数信息
)
