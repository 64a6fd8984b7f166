package com.brirafen.network.bean

/**
 * 订单信息
 */
class OrderShadowBean {
    /**
     * 设备编号
     */
    var DeviceSn: String? = null

    /**
     * 运单号
     */
    var ExpressNumber: String? = null

    /**
     * 收件手机号
     */
    var ReceiverMobile: String? = null

    /**
     * 开始计费时间
     */
    var StartChargingTime: String? = null

    /**
     * 柜号
     */
    var CellSn: String? = null

    /**
     * 仓号
     */
    var CellId: String? = null

    /**
     * 柜子类型
     */
    var CellType: String? = null

    /**
     * 首次消息通知时间
     */
    var FirstReceiveMsgTime: String? = null

    /**
     * 取件密码
     */
    var Password: String? = null

    /**
     * 快递公司ID
     */
    var ExpressId: String? = null

    /**
     * 站点ID
     */
    var StationId: String? = null

    /**
     * 创建时间
     */
    var CreateTime: String? = null

    /**
     * 代寄件ID
     */
    var SendOrderId: String? = null
}
