/*
 * Finishes a remote open once the board reports a result through a MainFlowCmdEvent. It takes the
 * mid from cmdFrom, fetches the queued raw message and parses it again. It then checks that the
 * event's desk address belongs to the same cell the command named. Only then does it send the
 * result code and message over MQTT and write an operate log. Any failed check returns silently,
 * with no reply.
 */
package com.brirafen.basiclib.service.mqtt.job

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.service.mqtt.send.MQTTBaseResponse
import com.brirafen.basiclib.util.PlayVoiceManager
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.dynetlib.mqtt.queue.MqttQueueManager
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController

class ErpRemoteOpenBoxDoorResultAction(
    private val event: MainFlowCmdEvent,
    private val job: CommonControlCmdJob
) {
    suspend operator fun invoke() {
        val cmdFrom = event.cmdFrom
        // For example, cmdFrom "MQTTOpenCell_101_abc" gives msgId "abc". No underscore, or one
        // only at index 0, ends handling.
        val index = cmdFrom.lastIndexOf("_")
        if (index > 0) {
            val msgId = cmdFrom.substring(index + 1)
            val row = MqttQueueManager.getInstance().getMsgData(msgId)
            if (row == null) {
                return
            } else {
                // 3 * 20 * 1000 = 60000 ms, so an entry older than 60 s is ignored. It is not
                // removed from the queue here, because removal happens only further down.
                if (System.currentTimeMillis() - row.createTime > 3 * 20 * 1000) {
                    return
                }
            }
            if (row.msg.isNullOrEmpty()) {
                return
            }
            // The entry is removed before parsing, so a second result event for the same mid finds
            // nothing and is dropped.
            MqttQueueManager.getInstance().removeMsgData(msgId)
            val serverResult = job.checkServerResultData(row.msg)
            if (serverResult == null || serverResult.con == null) {
                return
            }
            val boxNo = serverResult.con?.cellSN

            val cellSet = BoxController.queryBoxInfoByAddress(
                job.mContext,
                event.deskAddressNo,
                event.deskAddressBoxNo
            )
            // The board address has to resolve to the cell number the command asked for. Otherwise
            // the result belongs to a different cell and is not reported.
            if (cellSet == null || cellSet.boxNo != boxNo) {
                return
            }
            var msgResultStr = ""
            // Results other than the four listed keep code 200 and an empty message.
            var resultCode = 200
            when (event.result) {
                "0" -> {
                    //开箱成功
                    if (BaseApplication.getInstance().playVoiceWithStaticCode == "true") {
                        // Voice prompts play only when the setting is the string "true" and
                        // commandType is 11.
                        when (serverResult.con?.commandType) {
                            11 -> {
                                //语音
                                PlayVoiceManager.getInstance().getPlayInfos(
                                    cellSet.deskAB, cellSet.deskNo, cellSet.deskBoxNum
                                )
                            }
                            else -> {
                            }
                        }
                    }
                    msgResultStr = "开箱成功"
                }
                "1" -> {
                    msgResultStr = "开箱失败"
                    resultCode = 400
                }
                "-2" -> {
                    msgResultStr = "开箱异常"
                    resultCode = 400
                }
                "-3" -> {
                    msgResultStr = "开箱无响应"
                    resultCode = 400
                }
                else -> {}
            }
            // Only commandType 1 and 2 get a prefix. Other types send the bare result text.
            when (serverResult.con?.commandType) {
                1 -> {
                    msgResultStr = "ERP远程$msgResultStr"
                }
                2 -> {
                    msgResultStr = "ERP管理员远程退柜$msgResultStr"
                }
            }
            // A null cellSN is reported as 0, and the desk numbers are sent as strings.
            val resultCellData =
                MQTTBaseResponse.setOpenCellData(
                    boxNo ?: 0,
                    "" + cellSet.deskNo,
                    "" + cellSet.deskBoxNum,
                    serverResult.con?.commandType ?: 0
                )
            job.sendMqttResponse(
                resultCode,
                msgResultStr,
                serverResult.con?.dt,
                serverResult.con?.mid,
                serverResult.met,
                serverResult.con?.cid,
                resultCellData
            )
            // The log records the same text that was sent, plus the box number and the operator
            // cid.
            LogController.createOperateLog(
                job.mContext, "通知", msgResultStr,
                "格口BoxNo:" + boxNo + ",操作人Cid" + serverResult.con?.cid
            )
        }
    }
}

internal suspend fun erpRemoteOpenBoxDoorResultInner(event: MainFlowCmdEvent, job: CommonControlCmdJob) = ErpRemoteOpenBoxDoorResultAction(event, job)()
