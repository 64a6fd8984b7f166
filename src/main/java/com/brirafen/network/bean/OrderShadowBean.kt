package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

/**
 * 订单信息
 */
class OrderShadowBean {
    /**
     * 设备编号
     */
    @SerializedName("DeviceSn") var deviceSn: String? = null

    /**
     * 运单号
     */
    @SerializedName("ExpressNumber") var expressNumber: String? = null

    /**
     * 收件手机号
     */
    @SerializedName("ReceiverMobile") var receiverMobile: String? = null

    /**
     * 开始计费时间
     */
    @SerializedName("StartChargingTime") var startChargingTime: String? = null

    /**
     * 柜号
     */
    @SerializedName("CellSn") var cellSn: String? = null

    /**
     * 仓号
     */
    @SerializedName("CellId") var cellId: String? = null

    /**
     * 柜子类型
     */
    @SerializedName("CellType") var cellType: String? = null

    /**
     * 首次消息通知时间
     */
    @SerializedName("FirstReceiveMsgTime") var firstReceiveMsgTime: String? = null

    /**
     * 取件密码
     */
    @SerializedName("Password") var password: String? = null

    /**
     * 快递公司ID
     */
    @SerializedName("ExpressId") var expressId: String? = null

    /**
     * 站点ID
     */
    @SerializedName("StationId") var stationId: String? = null

    /**
     * 创建时间
     */
    @SerializedName("CreateTime") var createTime: String? = null

    /**
     * 代寄件ID
     */
    @SerializedName("SendOrderId") var sendOrderId: String? = null
}
