package com.brirafen.basiclib.service.mqtt.bean

class CommonControlBean : MQTTBaseBean() {


    /**
     * AccountID : 上位机账号Id
     * AccountMobile : 上位机手机号
     * BoxInfo : ["动力锁ID,投口ID,状态"]
     * ExpressNo : 快递号单号
     * CommandType : 命令
     * Msg : 操作消息
     * OperateTime : 操作时间
     * Switch : 是否开启快递安检 1-开启0-关闭
     * IsPayment :0：超时免费 1 超时付费
     * Password : 上位机密码
     */

    var AccountID: String? = null
    /**
     * A separate property from AccountID that differs only in case; nothing here keeps the two in
     * sync.
     */
    var AccountId: String? = null
    var AccountMobile: String? = null
    var ExpressNo: String? = null
    var CellSN: Int? = null

    var DeviceInstallStatus = false

    var BoxInfo: List<String>? = null
    var CommandType: Int? = null
    var Msg: String? = null
    var OperateTime: String? = null
    var Switch: String? = null
    /**
     * Defaults to 0, meaning overtime is free, when not set.
     */
    var IsPayment = 0
    var PickCodes: List<String>? = null
    var Password: String? = null
    var PostOrderId: String? = null
    var UpdateUrl: String? = null

    var UpdateType = 0

    //事件上报状态0成功，-1失败
    var EnableStatus = "0"
}
