/*
 * Carries out a remote "open cell" command. It looks up the local cell by the requested cell
 * number, and if no cell matches it replies over MQTT with code 400. If a cell matches, it stores
 * the raw message in MqttQueueManager under its mid and posts a BoardDriveEvent so the board opens
 * the door. The event's tag "MQTTOpenCell_101_<mid>" is what ErpRemoteOpenBoxDoorResultAction
 * later splits to find the stored message. The queue write therefore has to happen before the
 * event is posted.
 */
package com.brirafen.basiclib.service.mqtt.job

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.service.mqtt.bean.CommonControlBean
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.brirafen.basiclib.service.mqtt.send.MQTTBaseResponse
import com.brirafen.basiclib.util.expand.toBackFaceDeskNo
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.dynetlib.mqtt.queue.MqttQueueManager
import com.brirafen.sqlitelib.controller.BoxController
import org.greenrobot.eventbus.EventBus

/**
 * Holds the parsed command, the job that supplies the context and sends replies, and the raw
 * message text that gets queued.
 */
class ErpRemoteOpenBoxDoorAction(
    private val serverResult: ServerResultParent<CommonControlBean>,
    private val job: CommonControlCmdJob,
    private val sourceMsg: String,
) {

    suspend operator fun invoke() {
        // If con or cellSN is missing, the value becomes 0, and cell 0 is still looked up.
        val cellSn = (serverResult.con?.cellSN ?: 0)
        val boxInfo = BoxController.queryBoxInfoByBoxNo(
            job.mContext,
            cellSn
        )
        if (boxInfo == null) {
            // Because no cell was found, the reply's cell data carries "0" for the desk and box
            // numbers.
            job.sendMqttResponse(
                400,
                "未查询到本地格口",
                serverResult.con?.dt,
                serverResult.con?.mid,
                serverResult.met,
                serverResult.con?.cid,
                MQTTBaseResponse.setOpenCellData(cellSn, "0", "0", serverResult.con?.commandType?:0)
            )
        } else {
            // A missing mid is stored under the empty string, so the result handler can only match
            // it by that key.
            MqttQueueManager.getInstance().addMsgData(serverResult.con?.mid ?: "", sourceMsg)
            when (serverResult.con?.commandType) {
                2, 3, 4 -> {
                    // For commandType 2, 3 or 4 on a double-faced cabinet, the desk address is
                    // converted with toBackFaceDeskNo before it is sent. Without the double-faced
                    // check, the stored front address is used.
                    if (BaseApplication.getInstance().isDoubleFacedCheck) {
                        EventBus.getDefault().post(
                            BoardDriveEvent(
                                1000,
                                "MQTTOpenCell_101_${serverResult.con?.mid}",
                                0,
                                boxInfo.deskAddressNo.toBackFaceDeskNo(),
                                boxInfo.deskAddressBoxNo
                            )
                        )
                    } else {
                        EventBus.getDefault().post(
                            BoardDriveEvent(
                                1000,
                                "MQTTOpenCell_101_${serverResult.con?.mid}",
                                0,
                                boxInfo.deskAddressNo,
                                boxInfo.deskAddressBoxNo
                            )
                        )
                    }
                }
                else -> {

                    // Every other command type, including a null one, drives the stored desk
                    // address unchanged.
                    EventBus.getDefault().post(
                        BoardDriveEvent(
                            1000,
                            "MQTTOpenCell_101_${serverResult.con?.mid}",
                            0,
                            boxInfo.deskAddressNo,
                            boxInfo.deskAddressBoxNo
                        )
                    )
                }
            }


        }

    }
}

/**
 * Throws if sourceMsg is null before any lookup is done.
 */
internal suspend fun erpRemoteOpenBoxDoorInner(serverResult: ServerResultParent<CommonControlBean>, job: CommonControlCmdJob, sourceMsg: String?) =
    ErpRemoteOpenBoxDoorAction(serverResult, job, sourceMsg!!)()
