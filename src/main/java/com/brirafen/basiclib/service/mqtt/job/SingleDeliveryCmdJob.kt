/*
 * Handles the app's online delivery commands that arrive over MQTT and answers each one on the
 * topic cid + "/OnLineBase". cmdDispatchEntry checks the signature and the session rules in
 * checkIsOccupy. It then sends an open or check command to the board through EventBus, after
 * saving the raw message under its mid. The board's reply comes back through
 * checkAppOnLineOpenBoxState or checkAppOnLineCancelOpenBoxState, which look that message up by
 * the mid carried in cmdFrom. A 300 s timer, guarded by a generation counter, ends the session and
 * clears the bound account when no command arrives in time.
 */
package com.brirafen.basiclib.service.mqtt.job

import android.content.Context
import com.brirafen.basiclib.R
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.mqtt.api.IJob
import com.brirafen.basiclib.service.mqtt.bean.AppOnLineBean
import com.brirafen.basiclib.service.mqtt.bean.CheckAvaliableBean
import com.brirafen.basiclib.service.mqtt.bean.MQTTBaseBean
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.brirafen.basiclib.service.mqtt.inter.OnCmdResponseListener
import com.brirafen.basiclib.service.mqtt.send.MQTTBaseResponse
import com.brirafen.basiclib.service.mqtt.send.PackageMQTTParams
import com.brirafen.basiclib.util.expand.toBackFaceDeskNo
import com.brirafen.basiclib.util.expand.toNormalDeskDeskNo
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.dybasiclib.sign.Base64Util
import com.brirafen.dynetlib.mqtt.queue.MqttQueueManager
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.SystemSetController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * APP在线投柜指令处理
 */
class SingleDeliveryCmdJob(
        private val mContext: Context,
        private val deviceSn: String,
        private val cmdResponseListener: OnCmdResponseListener) : IJob {
    /**
     * The account bound to the current session. It is reset to 0 by cleanCurrData and compared
     * with each request's accountId in checkIsOccupy.
     */
    private var accountId: Int = 0
    /**
     * Start of the 90 s command window, set from updateFastStorage. Only commands other than
     * SendOpenCell are checked against it.
     */
    private var lastTime: Long = 0
    /**
     * The pending 300 s idle timer. It is replaced on each accepted command and disposed on exit
     * or cleanup.
     */
    private var disposable: Disposable? = null
    private var oprAccount: String? = null
    /**
     * Counts consecutive unrecognised check results in closedBoxIsResponse. It is reset to 0
     * whenever a reply is sent for a check.
     */
    private var appAppOnLineStaCount: Int = 0
    /**
     * Raw text of the most recent GetCellSta message. It is stored again under its mid when a
     * check must be re-sent.
     */
    private var lastCellStaMsg: String? = null
    private var lastCellStaResult: ServerResultParent<AppOnLineBean>? = null
    /**
     * Cached install flag. Only the exact string "true" counts as installed, and any other value
     * makes checkIsOccupy re-read the setting.
     */
    private var installStatus: String = "false"
    /**
     * Generation number of the current timer. A timer whose captured generation no longer matches
     * does nothing when it fires.
     */
    private var timerGen: Int = 0

    /**
     * Reads the install setting once at construction, blocking the constructing thread until the
     * read returns.
     */
    init {
        installStatus = runBlocking {
            SystemSetController.getSysInfo(mContext, mContext.getString(R.string.device_install_status))
        }
    }


    /**
     * Locks on this instance, the same lock the timer callback takes. This serialises dispatch
     * with idle cleanup.
     */
    @Synchronized
    override fun cmdDispatchEntry(baseData: ServerResultParent<MQTTBaseBean>, sourceMsg: String?) {
        // An empty method name gets no reply at all.
        if ("" == baseData.met) {
            return
        }
        // The raw message is parsed again into the typed bean, because baseData is only used here
        // for met.
        val filterResult = Gson().fromJson<ServerResultParent<AppOnLineBean>>(sourceMsg, object : TypeToken<ServerResultParent<AppOnLineBean>>() {
        }.type)
        // The signature is verified first. Occupancy, the timeout and account binding are then
        // checked, and the 300 s timer is restarted.
        // The expected sign is built from dt, mid, this device's serial and the device token, and
        // must equal con.sign exactly.
        val sign = PackageMQTTParams.getSign(filterResult.con.dt, filterResult.con.mid, deviceSn, BaseApplication.getInstance().deviceToken)
        // On a mismatch the command is logged and rejected with 404 before any session state
        // changes.
        if (sign != filterResult.con.sign) {
            LogController.createOperateLog(mContext, "派件日志", "APP投柜(在线版)", "签名校验不通过,账号:" + filterResult.con.oprAccount + "单号:" + filterResult.con.expressNo)
            sendMqttResponse(404, "签名校验不通过", filterResult.con.dt, filterResult.con.mid, filterResult.met, filterResult.con.cid)
            return
        }
        // Passes through the check's own code: 404 when not installed or occupied, 401 when the
        // window has expired.
        val bean = checkIsOccupy(baseData.met, filterResult.con.accountId, filterResult.con.oprAccount)
        if (bean.code != 200) {
            sendMqttResponse(bean.code, bean.msg, filterResult.con.dt, filterResult.con.mid, filterResult.met, filterResult.con.cid)
            return
        }
        // The request's account and operator name become the session's, whichever branch runs
        // below. A met value not listed below still binds the account and restarts the timer, but
        // gets no reply.
        accountId = filterResult.con.accountId
        this.oprAccount = filterResult.con.oprAccount
        when (baseData.met) {
            "ExitSend" -> {
                LogController.createOperateLog(mContext, "派件日志", "APP投柜(在线版)", "退出投柜,退出成功,账号:" + filterResult.con.oprAccount)
                sendMqttExitResponse(200, "退出成功", filterResult.con.dt,
                        filterResult.con.mid, baseData.met, filterResult.con.cid, filterResult.con.accountId)
                // Runs after the reply is sent. It disposes the timer that checkIsOccupy has just
                // started and unbinds the account.
                cleanCurrData()
            }
            "SendOpenCell" -> {
                runBlocking {
                    val location = getLocationBox(baseData.met, filterResult)
                    location?.let {
                        // The message must be stored before the board command goes out, because
                        // the board's reply finds it again only by this mid.
                        MqttQueueManager.getInstance().addMsgData(filterResult.con.mid, sourceMsg)// 保存消息
                        sendBoxOpenOrCheckCmd("AppOnLine_" + filterResult.con.mid, 0, it)
                    }
                }
            }

            "GetCellSta" -> {
                runBlocking{
                    // Remembered so that closedBoxIsResponse can re-send the check without a new
                    // server message.
                    lastCellStaMsg = sourceMsg
                    lastCellStaResult = filterResult
                    val location = getLocationBox(baseData.met, filterResult)
                    location?.let {
                        LogController.createOperateLog(mContext, "派件日志", "APP投柜(在线版)",
                                "下发检测指令，检查箱门状态,账号:" + filterResult.con.oprAccount)
                        MqttQueueManager.getInstance().addMsgData(filterResult.con.mid, sourceMsg)// 保存消息
                        sendBoxOpenOrCheckCmd("AppOnLine_" + filterResult.con.mid, 1, it)
                    }
                }

            }

            "CancelSend" -> {
                // 取消
                runBlocking{
                    val location = getLocationBox(baseData.met, filterResult)
                    location?.let {
                        LogController.createOperateLog(mContext, "派件日志", "APP投柜(在线版)", "取消投柜,账号" +
                                ":" + filterResult.con.oprAccount)
                        MqttQueueManager.getInstance().addMsgData(filterResult.con.mid, sourceMsg)// 保存消息
                        // The distinct prefix sends the board result to
                        // checkAppOnLineCancelOpenBoxState. "AppOnLineCancelOrderOpen_" does not
                        // start with "AppOnLine_", because the tenth character is 'C', not '_'.
                        sendBoxOpenOrCheckCmd("AppOnLineCancelOrderOpen_" + filterResult.con.mid, 0, it)
                    }
                }

            }
        }
    }

    /**
     * Looks up the local box by cellSN. When none is found, it sends code 40 with the open-box
     * payload itself and returns null, so callers only skip their own send.
     */
    private suspend fun getLocationBox(met: String, filterResult: ServerResultParent<AppOnLineBean>): BoxVo? {
        val box = BoxController.queryBoxInfoByBoxNo(mContext, filterResult.con.cellSN)
        if (box == null) {
            LogController.createOperateLog(mContext, "派件日志", "APP投柜(在线版)",
                    "未查询到本地格口,账号:" + filterResult.con.oprAccount + "单号:" + filterResult.con.expressNo)
            sendMqttResponse(40, "未查询到本地格口", filterResult.con.dt,
                    filterResult.con.mid, met, filterResult.con.cid,
                    MQTTBaseResponse.setOpneBoxState(filterResult.con.cellSN, filterResult.con.sub,
                            filterResult.con.subBox, filterResult.con.expressNo, filterResult.con.commandType,
                            filterResult.con.accountId, filterResult.con.preOrderId))
        }
        return box
    }

    /**
     * Builds the reply for met and Base64-encodes it. The reply goes to the listener with topic
     * cid + "/OnLineBase".
     */
    private fun sendMqttResponse(code: Int, msg: String?, dt: String?, mid: String?, met: String?, cid: String, data: JSONObject? = null) {
        val baseResponse = MQTTBaseResponse.setBaseResponse(code, msg, dt, mid, data)
        val baseReceipt = MQTTBaseResponse.setBaseReceipt(met, baseResponse)
        cmdResponseListener.onMqttResponse(Base64Util.encode(baseReceipt), cid + "/" + "OnLineBase", false)
    }

    private fun sendMqttExitResponse(code: Int, msg: String, dt: String?, mid: String?, met: String?, cid: String, beiAccountId: Int) {
        val baseResponse = MQTTBaseResponse.setBaseResponse(code, msg, dt, mid, null)
        try {
            // Adds the exiting account to the reply. If this put fails, the stack trace is printed
            // and the reply is still sent without it.
            baseResponse.put("AccountId", beiAccountId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val baseReceipt = MQTTBaseResponse.setBaseReceipt(met, baseResponse)
        cmdResponseListener.onMqttResponse(Base64Util.encode(baseReceipt), cid + "/" + "OnLineBase", false)
    }

    /**
     * Checks run in this order: install state, global occupancy, the 90 s window, then account
     * binding. Only a full pass restarts the timer.
     */
    private fun checkIsOccupy(cmd: String, requestAccountId: Int, mOprAccount: String): CheckAvaliableBean {
        // A cached value other than "true" is read again, so a device installed after construction
        // passes without a restart.
        if (installStatus != "true") {
            installStatus = runBlocking {
                SystemSetController.getSysInfo(mContext, mContext.getString(R.string.device_install_status))
            }
            if (installStatus != "true") {
                LogController.createOperateLog(mContext, "派件日志", "APP投柜(在线版)", mContext.getString(R.string.sn_uninstall))
                return CheckAvaliableBean(404, mContext.getString(R.string.sn_uninstall), "", "")
            }
        }
        if (BaseApplication.getInstance().isOccupy) {
            LogController.createOperateLog(mContext, "派件日志", "APP投柜(在线版)", "其他快递员正在批量投柜")
            return CheckAvaliableBean(404, "设占用中(其他快递员正在批量投柜)", "", "")
        }
        // Example: lastTime 1,000,000 and now 1,095,000 give 95,000 > 90,000, so GetCellSta gets
        // 401. SendOpenCell is exempt and can reopen an expired session.
        if ("SendOpenCell" != cmd && System.currentTimeMillis() - lastTime > 90 * 1000) {
            LogController.createOperateLog(mContext, "派件日志", "APP投柜(在线版)", "初始化,非连接指令超时")
            return CheckAvaliableBean(401, "柜机连接超时,是否重新连接?", "", "")
        }
        // A different account silently takes over the session. This only logs; it does not reject.
        if (requestAccountId != accountId) {
            LogController.createOperateLog(mContext, "派件日志", "APP投柜(在线版)", "初始化,操作人AccountId:" + requestAccountId + ",绑定成功")
            accountId = requestAccountId
        }
        startCountDown()
        return CheckAvaliableBean(200, "成功", "", "")
    }


    private fun startCountDown() {
        // lastTime takes whatever updateFastStorage returns. The 90 s window is measured from that
        // value.
        lastTime = BaseApplication.getInstance().updateFastStorage(true)
        // The old timer is disposed before a new one is created. The generation check below also
        // covers a callback already in flight.
        disposable?.dispose()
        val gen = ++timerGen
        // Example: the pending timer carries gen 3, and a new command raises timerGen to 4. When
        // the old callback later fires, 3 != 4, so it skips cleanup.
        disposable = Flowable.timer(300, TimeUnit.SECONDS).subscribe {
            synchronized(this@SingleDeliveryCmdJob) {
                if (gen == timerGen) {
                    LogController.createOperateLog(mContext, "派件日志", "APP投柜(在线版)", "超时退出成功,账号:" + oprAccount)
                    cleanCurrData()
                }
            }
        }
    }

    private fun cleanCurrData() {
        // Marks the session inactive through updateFastStorage(false). It also posts event 1103
        // "updateShadow" and clears the bound account and operator.
        lastTime = BaseApplication.getInstance().updateFastStorage(false)
        disposable?.dispose()
        EventBus.getDefault().post(FunctionEvent(1103, "updateShadow"))
        accountId = 0
        oprAccount = null
    }


    /**
     * Here state 0 requests an open and 1 requests a door check. The desk number is converted with
     * toBackFaceDeskNo when isDoubleFacedCheck is set.
     */
    fun sendBoxOpenOrCheckCmd(from: String?, state: Int, box: BoxVo) {
        EventBus.getDefault().post(BoardDriveEvent(1002,
                from,
                state,
                if (BaseApplication.getInstance().isDoubleFacedCheck
                ) box.deskAddressNo.toBackFaceDeskNo() else box.deskAddressNo,
                box.deskAddressBoxNo
        ))
    }

    fun checkAppOnLineOpenBoxState(event: MainFlowCmdEvent?) {
        if (event == null || !event.cmdFrom.startsWith("AppOnLine_")) {
            return
        }
        // Reverses the desk number conversion applied when the command was sent. This rewrites the
        // event object itself.
        event.deskAddressNo = event.deskAddressNo.toNormalDeskDeskNo()
        // The first underscore ends the prefix, so a mid that contains underscores is kept whole.
        // For "AppOnLine_a_b", preIndex is 9 and mid is "a_b".
        val preIndex = event.cmdFrom.indexOf("_")
        if (preIndex <= 0) {
            return
        }
        val mid = event.cmdFrom.substring(preIndex + 1)
        val gson = Gson()
        val fromJson = gson.fromJson<ServerResultParent<AppOnLineBean>>(MqttQueueManager.getInstance().getMsgData(mid)?.msg, object : TypeToken<ServerResultParent<AppOnLineBean>>() {
        }.type)
        // The stored message is removed before parsing, so each mid is answered once. A repeated
        // event finds nothing, Gson returns null for null text, and the method returns.
        MqttQueueManager.getInstance().removeMsgData(mid)
        if (fromJson == null) return
        val result = event.result

        // Uses the cmdType of the board result: 0 is an open, 1 is a door check. Any other value
        // is dropped after the message has been removed.
        when (event.cmdType) {
            0 -> {
                openBoxResponse(result, fromJson)
            }

            1 -> {
                closedBoxIsResponse(event.cmdFrom, event.deskAddressNo, event.deskAddressBoxNo, result, fromJson)
            }
        }
    }

    /**
     * Maps a door check result to a reply. After three unrecognised results in a row, it confirms
     * the door as closed.
     */
    private fun closedBoxIsResponse(cmdFrom: String, deskAddressNo: Int, deskAddressBoxNo: Int, result: String, fromJson: ServerResultParent<AppOnLineBean>) {
        var resultCon = result
        val cellSN = fromJson.con.cellSN
        val sub = fromJson.con.sub
        val subBox = fromJson.con.subBox
        val expressNO = fromJson.con.expressNo
        val accountId = fromJson.con.accountId
        val preOrderId = fromJson.con.preOrderId
        val oprAccount = fromJson.con.oprAccount
        val dt = fromJson.con.dt
        val mid = fromJson.con.mid
        val met = fromJson.met
        val cid = fromJson.con.cid
        // When sdk_type is 7, the result is inverted: "0" becomes "1" and anything else becomes
        // "0". With this setting, "-2" or no response is therefore reported as 201, not closed.
        if (BaseApplication.getInstance().sdk_type == 7) {
            resultCon = (if ("0" == result) "1" else "0")
        }
        var code = -1
        var logContent = ""
        var msg = ""
        when (resultCon) {
            "1" -> {
                code = 200
                logContent = "确认投柜格口已关闭"
                msg = "确认投柜格口已关闭,账号:$oprAccount 单号:$expressNO 格口$cellSN"
            }

            "0" -> {
                code = 201
                logContent = "确认投柜格口未关闭"
                msg = "确认投柜格口未关闭,账号:$oprAccount 单号:$expressNO 格口$cellSN"
            }

            "-2" -> {
                code = 50
                logContent = "确认投柜数据异常"
                msg = "确认投柜数据异常,账号:$oprAccount 单号:$expressNO 格口$cellSN"
            }

            else -> {
                // Trace: the count goes 0→1, 1→2, 2→3 and each of these leaves code at -1, which
                // re-sends the check. The fourth unrecognised result finds the count at 3 and
                // replies 200.
                if (appAppOnLineStaCount < 3) {
                    msg = "确认投柜检测无响应, " + (++appAppOnLineStaCount) + "次检测，结果：" + result + " " +
                            "账号:$oprAccount 单号:$expressNO 格口$cellSN"
                } else {
                    code = 200
                    logContent = "确认投柜检测无响应"
                    msg = "确认投柜检测无响应,自动确认检测成功，结果：" + result + " 账号:$oprAccount 单号:$expressNO 格口$cellSN"
                }
            }
        }
        LogController.createOperateLog(mContext, "派件日志", "APP投柜(在线版)", msg)
        // Any code at or above 50 here ends the retry sequence and resets the counter. Code -1
        // falls to the re-send branch.
        when (code) {
            200, 201, 50, 60 -> {
                sendMqttResponse(code, logContent, dt,
                        mid, met, cid,
                        MQTTBaseResponse.setCloseBoxState(cellSN, sub, subBox, expressNO,
                                accountId, preOrderId))
                appAppOnLineStaCount = 0
            }
            else -> {
                // 无响应时重新下发检测指令
                runBlocking{
                    // The re-send uses the last GetCellSta message, not the one just consumed. If
                    // none has been recorded, nothing is re-sent and no reply goes out.
                    val parent = lastCellStaResult ?: return@runBlocking
                    val location = getLocationBox(fromJson.met, parent)
                    location?.let {
                        LogController.createOperateLog(mContext, "派件日志", "APP投柜(在线版)",
                                "确认投柜检测无响应，再次下发检测指令" + appAppOnLineStaCount + "次，检查箱门状态,账号:" + parent.con.oprAccount)
                        MqttQueueManager.getInstance().addMsgData(parent.con.mid, lastCellStaMsg)// 保存消息
                        sendBoxOpenOrCheckCmd("AppOnLine_" + parent.con.mid, 1, it)
                    }
                }

            }
        }
    }

    /**
     * Uses the open-result polarity: "0" means opened, code 200, and "1" means failed, code 40.
     * This is the opposite of the door check, where "1" means closed. "-2" gives 50, and any other
     * value gives 60. Every case logs and replies with the open-box payload.
     */
    private fun openBoxResponse(result: String, fromJson: ServerResultParent<AppOnLineBean>) {
        val cellSN = fromJson.con.cellSN
        val sub = fromJson.con.sub
        val subBox = fromJson.con.subBox
        val expressNO = fromJson.con.expressNo
        val accountId = fromJson.con.accountId
        val preOrderId = fromJson.con.preOrderId
        val oprAccount = fromJson.con.oprAccount
        val commandType = fromJson.con.commandType
        val dt = fromJson.con.dt
        val mid = fromJson.con.mid
        val met = fromJson.met
        val cid = fromJson.con.cid
        var msg: String
        var logContent: String
        var code: Int
        when (result) {
            "0" -> {
                msg = "开箱成功,账号:$oprAccount 单号:$expressNO 格口$cellSN"
                logContent = "投柜开箱成功"
                code = 200
                LogController.createOperateLog(mContext, "派件日志", "APP投柜(在线版)", msg)
                sendMqttResponse(code, logContent, dt,
                        mid, met, cid,
                        MQTTBaseResponse.setOpneBoxState(cellSN, sub, subBox, expressNO,
                                commandType, accountId, preOrderId))
                return
            }

            "1" -> {
                msg = "开箱失败,账号:$oprAccount 单号:$expressNO 格口$cellSN"
                logContent = "投柜开箱失败"
                code = 40
                LogController.createOperateLog(mContext, "派件日志", "APP投柜(在线版)", msg)
                sendMqttResponse(code, logContent, dt,
                        mid, met, cid,
                        MQTTBaseResponse.setOpneBoxState(cellSN, sub, subBox, expressNO,
                                commandType, accountId, preOrderId))
                return
            }

            "-2" -> {
                msg = "开箱异常,账号:$oprAccount 单号:$expressNO 格口$cellSN"
                logContent = "投柜开箱数据异常"
                code = 50
                LogController.createOperateLog(mContext, "派件日志", "APP投柜(在线版)", msg)
                sendMqttResponse(code, logContent, dt,
                        mid, met, cid,
                        MQTTBaseResponse.setOpneBoxState(cellSN, sub, subBox, expressNO,
                                commandType, accountId, preOrderId))
                return
            }

            else -> {
                msg = "开箱无响应,账号:$oprAccount 单号:$expressNO 格口$cellSN"
                logContent = "投柜开箱无响应"
                code = 60
                LogController.createOperateLog(mContext, "派件日志", "APP投柜(在线版)", msg)
                sendMqttResponse(code, logContent, dt,
                        mid, met, cid,
                        MQTTBaseResponse.setOpneBoxState(cellSN, sub, subBox, expressNO,
                                commandType, accountId, preOrderId))
                return
            }
        }
    }

    fun checkAppOnLineCancelOpenBoxState(event: MainFlowCmdEvent?) {
        // Handles only board results sent by the CancelSend branch.
        if (event == null || !event.cmdFrom.startsWith("AppOnLineCancelOrderOpen_")) {
            return
        }
        val preIndex = event.cmdFrom.indexOf("_")
        if (preIndex <= 0) {
            return
        }
        val mid = event.cmdFrom.substring(preIndex + 1)
        val gson = Gson()
        val fromJson = gson.fromJson<ServerResultParent<AppOnLineBean>>(MqttQueueManager.getInstance().getMsgData(mid)?.msg, object : TypeToken<ServerResultParent<AppOnLineBean>>() {
        }.type)
        // Consumed before parsing, as in checkAppOnLineOpenBoxState. A cmdType other than 0
        // removes the message without sending a reply.
        MqttQueueManager.getInstance().removeMsgData(mid)
        if (fromJson == null) return
        val result = event.result
        if (event.cmdType == 0) {
            val cellSN = fromJson.con.cellSN
            val sub = fromJson.con.sub
            val subBox = fromJson.con.subBox
            val expressNO = fromJson.con.expressNo
            val accountId = fromJson.con.accountId
            val preOrderId = fromJson.con.preOrderId
            val oprAccount = fromJson.con.oprAccount
            val dt = fromJson.con.dt
            val replyMid = fromJson.con.mid
            val met = fromJson.met
            val cid = fromJson.con.cid

            var log: String
            var msg: String
            var code: Int
            // Uses the same code mapping as openBoxResponse, but the reply carries the close-box
            // payload.
            when (result) {
                "0" -> {
                    log = "取消订单开箱成功,账号:$oprAccount 单号:$expressNO 格口$cellSN"
                    msg = "取消订单开箱成功"
                    code = 200
                }

                "1" -> {
                    log = "取消订单开箱失败,账号:$oprAccount 单号:$expressNO 格口$cellSN"
                    msg = "取消订单开箱失败"
                    code = 40
                }

                "-2" -> {
                    log = "取消订单开箱数据异常,账号:$oprAccount 单号:$expressNO 格口$cellSN"
                    msg = "取消订单开箱数据异常"
                    code = 50
                }

                else -> {
                    log = "取消订单开箱无响应,账号:$oprAccount 单号:$expressNO 格口$cellSN"
                    msg = "取消订单开箱无响应"
                    code = 60
                }
            }
            LogController.createOperateLog(mContext, "派件日志", "APP投柜(在线版)", log)
            sendMqttResponse(code, msg, dt, replyMid, met, cid, MQTTBaseResponse.setCloseBoxState(cellSN, sub, subBox, expressNO, accountId, preOrderId))
        }
    }

    /**
     * No board result is handled through this entry for this job.
     */
    override fun boardCmdResultBack(type: Int, event: MainFlowCmdEvent, vararg list: String) {
    }
}
