/*
 * Handles the cell-cleaning open command. It resolves the command's box numbers to stored boxes,
 * turns them into board descriptors, posts them on the EventBus as one open request, and then
 * acknowledges the command through the shared job.
 */
package com.brirafen.basiclib.service.mqtt.job

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.service.mqtt.bean.CommonControlBean
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.brirafen.basiclib.util.expand.toBackFaceDeskNo
import com.brirafen.devlib.bean.BaseBoxInfo
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import org.greenrobot.eventbus.EventBus

/**
 * Opens the boxes listed in the command for cell cleaning and acknowledges the command.
 */
internal suspend fun runRecvPackageAdminRebackCmd(
    serverResult: ServerResultParent<CommonControlBean>,
    sourceMsg: String?,
    job: CommonControlCmdJob
) {
    // A missing con or boxInfo ends the command with no acknowledgement, and so does a null or
    // empty source message below.
    var mBox = serverResult.con?.boxInfo ?: return
    if (sourceMsg.isNullOrEmpty()) {
        return
    }
    val list = arrayListOf<BoxVo>()
    for (it in mBox) {
        if (it.isNotEmpty()) {
            // Blank entries are skipped and unknown box numbers are dropped. A non-numeric entry
            // makes toInt throw, which leaves this function before any reply is sent.
            val box = BoxController.queryBoxInfoByBoxNo(job.mContext, it.toInt())
            if (box != null) {
                list.add(box)
            }
        }
    }
    // If no box resolves, nothing is posted, but the acknowledgement below is still sent.
    if (list.size > 0) {
        val boxInfoList = ArrayList<BaseBoxInfo>()
        for (it in list) {
            val boxInfo = BaseBoxInfo(
                it.boxNo, if (BaseApplication.getInstance().isDoubleFacedCheck) {
                    it.deskNo.toBackFaceDeskNo()
                } else it.deskNo, it.deskBoxNum,
                if (BaseApplication.getInstance().isDoubleFacedCheck) {
                    it.deskAddressNo.toBackFaceDeskNo()
                } else it.deskAddressNo, it.deskAddressBoxNo
            )
            boxInfoList.add(boxInfo)
        }
        EventBus.getDefault().post(
            BoardDriveEvent(
                1000, "OpenCellByCellClean", boxInfoList, 3
            )
        )
    }
    job.sendMqttResponse(
        200, "接收成功,正在下载", serverResult.con?.dt, serverResult.con?.mid, serverResult.met,
        serverResult.con?.cid, null
    )
}

/**
 * Forwards unchanged to runRecvPackageAdminRebackCmd with the same arguments.
 */
internal suspend fun recvPackageAdminRebackCmdInner(serverResult: ServerResultParent<CommonControlBean>, sourceMsg: String?, job: CommonControlCmdJob) =
    runRecvPackageAdminRebackCmd(serverResult, sourceMsg, job)
