/*
 * Handles a server command that carries an enable status. If the data is present, the status is
 * stored on the application object and in the system settings table, and a 200 reply is sent. If
 * the data is absent, nothing is stored and a 400 reply is sent. Both replies echo the request's
 * sn, met and mid, are Base64-encoded, and go to cmdResponseListener under the same tag.
 */
package com.brirafen.basiclib.service.mqtt.job

import com.brirafen.basiclib.R
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.service.mqtt.bean.EnableStatusBean
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.brirafen.basiclib.service.mqtt.send.PackageMQTTParams
import com.brirafen.dybasiclib.sign.Base64Util
import com.brirafen.sqlitelib.controller.SystemSetController

/**
 * 获取当前的启用状态
 */
internal suspend fun CommonControlCmdJob.recvCurrentEnableStatus(serverResult: ServerResultParent<EnableStatusBean>) {
    val enableStatus = serverResult.con?.data
    // This is null when either con or its data is missing, because both are read with safe calls.
    if (enableStatus == null) {
        val response = PackageMQTTParams.getNoDataParams(
            serverResult.con?.sn, serverResult.met, serverResult.con?.mid, BaseApplication.instance.deviceToken, "400", "更新失败"
        )
        cmdResponseListener.onMqttResponse(Base64Util.encode(response), "EnableStatusSmartDeviceBase", false)
        return
    }
    // Both the in-memory value and the persisted value use the bean's toString form, so the two
    // always match.
    BaseApplication.instance.enableStatus = enableStatus.toString()
    SystemSetController.setSysInfo(mContext, mContext.getString(R.string.device_enable_status), enableStatus.toString(), "柜机启用状态")
    val response = PackageMQTTParams.getNoDataParams(
        serverResult.con?.sn, serverResult.met, serverResult.con?.mid, BaseApplication.instance.deviceToken, "200", "更新成功"
    )
    cmdResponseListener.onMqttResponse(Base64Util.encode(response), "EnableStatusSmartDeviceBase", false)
}

/**
 * A plain-function form of the extension, so callers can pass the job explicitly.
 */
internal suspend fun recvCurrentEnableStatusInner(serverResult: ServerResultParent<EnableStatusBean>, job: CommonControlCmdJob) = job.recvCurrentEnableStatus(serverResult)
