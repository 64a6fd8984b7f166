package com.brirafen.basiclib.service.mqtt.bean

import com.google.gson.annotations.SerializedName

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

    @SerializedName("AccountID") var accountID: String? = null
    /**
     * A separate property from accountID (JSON AccountID vs AccountId); nothing here keeps the two in
     * sync.
     */
    @SerializedName("AccountId") var accountId: String? = null
    @SerializedName("AccountMobile") var accountMobile: String? = null
    @SerializedName("ExpressNo") var expressNo: String? = null
    @SerializedName("CellSN") var cellSN: Int? = null

    @SerializedName("DeviceInstallStatus") var deviceInstallStatus = false

    @SerializedName("BoxInfo") var boxInfo: List<String>? = null
    @SerializedName("CommandType") var commandType: Int? = null
    @SerializedName("Msg") var msg: String? = null
    @SerializedName("OperateTime") var operateTime: String? = null
    @SerializedName("Switch") var switch: String? = null
    /**
     * Defaults to 0, meaning overtime is free, when not set.
     */
    @SerializedName("IsPayment") var isPayment = 0
    @SerializedName("PickCodes") var pickCodes: List<String>? = null
    @SerializedName("Password") var password: String? = null
    @SerializedName("PostOrderId") var postOrderId: String? = null
    @SerializedName("UpdateUrl") var updateUrl: String? = null

    @SerializedName("UpdateType") var updateType = 0

    //事件上报状态0成功，-1失败
    @SerializedName("EnableStatus") var enableStatus = "0"
}
