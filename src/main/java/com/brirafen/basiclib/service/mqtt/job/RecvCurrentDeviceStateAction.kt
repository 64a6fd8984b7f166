/*
 * Saves the device install status carried by the command into system settings, under the key from
 * R.string.device_install_status. It then acknowledges with code 200 and no cell data.
 */
package com.brirafen.basiclib.service.mqtt.job

import com.brirafen.basiclib.R
import com.brirafen.basiclib.service.mqtt.bean.CommonControlBean
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.brirafen.sqlitelib.controller.SystemSetController

/**
 * 更新柜机安装状态
 * @property serverResult ServerResultParent<CommonControlBean>
 * @property job CommonControlCmdJob
 */
internal class RecvCurrentDeviceStateAction(
    private val serverResult: ServerResultParent<CommonControlBean>,
    private val job: CommonControlCmdJob
) {
    suspend operator fun invoke() {
        //更新柜机安装状态
        val deviceState = serverResult.con?.deviceInstallStatus
        // If con or deviceInstallStatus is null, toString() stores the text "null".
        SystemSetController.setSysInfo(
            job.mContext,
            job.mContext.getString(R.string.device_install_status),
            deviceState.toString(),
            "柜机安装状态"
        )
        // The reply is sent whatever value was stored; the outcome of setSysInfo is not checked.
        job.sendMqttResponse(
            200,
            "更新成功",
            serverResult.con?.dt,
            serverResult.con?.mid,
            serverResult.met,
            serverResult.con?.cid,
            null
        )
    }
}

internal suspend fun recvCurrentDeviceStateInner(serverResult: ServerResultParent<CommonControlBean>, job: CommonControlCmdJob) = RecvCurrentDeviceStateAction(serverResult, job)()
