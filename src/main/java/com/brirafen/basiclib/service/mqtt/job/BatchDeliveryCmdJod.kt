/*
 * Runs an MQTT-driven batch delivery session for one device serial. cmdDispatchEntry parses each
 * message and drops it if its sn differs from deviceSn. It then passes the message through
 * checkIsOccupy, which binds the session to one operator and refuses commands while the cabinet is
 * busy or the session has expired. Accepted commands post BoardDriveEvent objects on EventBus to
 * open boxes or query their state, write operation logs, and answer with Base64-encoded receipts
 * published through the OnCmdResponseListener. Board results return through startOpenAllBoxState,
 * and a one-second RxJava timer started by startCountDown polls box state and ends the session
 * through onExitInStorage on timeout.
 */
package com.brirafen.basiclib.service.mqtt.job

import android.content.Context
import android.text.TextUtils

import com.brirafen.basiclib.R
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.mqtt.api.IJob
import com.brirafen.basiclib.service.mqtt.bean.CheckAvaliableBean
import com.brirafen.basiclib.service.mqtt.bean.MQTTBaseBean
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.brirafen.basiclib.service.mqtt.bean.SmartOnlineStorageBean
import com.brirafen.basiclib.service.mqtt.inter.OnCmdResponseListener
import com.brirafen.basiclib.service.mqtt.send.MQTTBaseResponse
import com.brirafen.basiclib.util.expand.toBackFaceDeskNo
import com.brirafen.basiclib.util.expand.toNormalDeskDeskNo
import com.brirafen.devlib.bean.BaseBoxInfo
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
import org.json.JSONArray
import org.json.JSONException

/**
 * 批量投柜(MQTT)
 */
class BatchDeliveryCmdJod(
    val mContext: Context,
    private val deviceSn: String,
    private val cmdResponseListener: OnCmdResponseListener
) : IJob {
    /**
     * mMid, mAppClientId and mDt are captured from the last StartOpenAllBox and reused by
     * sendBoxStateMQTTMsg, so every box state report answers that request and goes to that
     * client's topic.
     */
    private var mMid: String? = null
    private var mAppClientId: String? = null//客户端ID
    /**
     * Holds the operatorMobile of the bound operator, not the appClientId; onExitInStorage sets it
     * to an empty string, which lets the next operator bind in checkIsOccupy.
     */
    private var ClientId: String? = null //占用的用户,锁设备
    /**
     * Time of the last command accepted by checkIsOccupy; onExitInStorage sets it to 0, which
     * makes every later command except StartOpenAllBox fail the 5-minute expiry check.
     */
    private var lastTime: Long = 0//最后一个快递员 有效时间

    /**
     * Compared with the desk address number of state results, so results from other desks are
     * ignored; also sent as DeskNo in state reports.
     */
    private var curDeskNo = 0//请求的格口组
    private var boxList: List<SmartOnlineStorageBean.BoxList>? = null
    private var mDt:String? = null//构建json响应的dt参数

    /**
     * Seconds left before the idle timeout: reset to 300 by startCountDown, decremented by each
     * timer tick and set to 0 by onExitInStorage.
     */
    private var mCountDown = 300// 5*60 5分钟
    /**
     * Database records of the requested boxes that were found; requested boxes with no record are
     * left out.
     */
    private val availbleBox = ArrayList<BoxVo>()
    private var disposable: Disposable? = null
    /**
     * Turned on by HeartAlive; the timer checks for a heartbeat gap over one minute only while
     * this is true and lastHeartAlive is nonzero.
     */
    private var isHeart: Boolean = false //此变量只用来判断当前状态下的心跳处理
    private var lastHeartAlive: Long = 0 //最后一次心跳时间

    /**
     * Only the exact string "true" counts as installed.
     */
    private var installStatus = "false"

    init {
        //初始化,读取安装状态
        installStatus = runBlocking {
            // runBlocking blocks the constructing thread until the settings lookup returns;
            // checkIsOccupy repeats the lookup while the value is not "true", so an installation
            // made later is picked up without a new instance.
            return@runBlocking SystemSetController.getSysInfo(mContext, mContext.getString(R.string.device_install_status))
        }
    }

    /**
     * Desc 指令调度入口
     */
    override fun cmdDispatchEntry(parent: ServerResultParent<MQTTBaseBean>, sourceMsg: String?) {
        // The message is parsed again with the concrete bean type because parent only carries
        // MQTTBaseBean; sn, dt, mid, appClientId and the box data all come from this copy.
        val storageResult = Gson().fromJson<ServerResultParent<SmartOnlineStorageBean>>(
            sourceMsg, object : TypeToken<ServerResultParent<SmartOnlineStorageBean>>() {}.type)

        // Messages for another serial are dropped with no reply and no log.
        if (deviceSn != storageResult.con.sn) {
            return
        }

        // operatorMobile, not appClientId, is the identity used to lock the cabinet to one
        // operator.
        val checkAvaliableBean = checkIsOccupy(parent.met, storageResult.con.operatorMobile)

        if (checkAvaliableBean.code != 200) {//柜机不可用时,其他MQTT指令均不执行
            sendMQTTMsg(checkAvaliableBean.code, checkAvaliableBean.msg, storageResult.con.dt, storageResult.con.mid, parent.met, storageResult.con.appClientId)
            return
        }
        when (parent.met) {
            "StartOpenAllBox" -> {//全部格口打开接口,锁设备
                // Cleared so boxes from an earlier StartOpenAllBox are not opened again.
                availbleBox.clear()
                curDeskNo = storageResult.con.deskNo
                boxList = storageResult.con.boxList
                mDt = storageResult.con.dt
                mMid = storageResult.con.mid
                mAppClientId = storageResult.con.appClientId

                runBlocking {
                    // Each deskNo/deskBoxNo pair is mapped to its stored BoxVo; pairs with no
                    // record are skipped silently, so the 400 reply below is sent only when none
                    // of them resolve.
                    for (box in boxList.orEmpty()) {
                        val info = BoxController.queryBoxInfoByLogic(mContext, box.deskNo, box.deskBoxNo)
                        if (info != null) {
                            availbleBox.add(info)
                        }
                    }
                }
                if (availbleBox.size > 0) {
                    // This local list shadows the boxList field, which keeps the requested entries
                    // for later state reports.
                    val boxList = ArrayList<BaseBoxInfo>()
                    for (box in availbleBox) {
                        // On a double-faced cabinet both deskNo and deskAddressNo are converted
                        // with toBackFaceDeskNo before going to the board; startOpenAllBoxState
                        // converts the address back with toNormalDeskDeskNo.
                        boxList.add(BaseBoxInfo(box.boxNo,if (BaseApplication.instance.isDoubleFacedCheck)  toBackFaceDeskNo(box.deskNo) else box.deskNo,box.deskBoxNum,
                            if (BaseApplication.instance.isDoubleFacedCheck)  toBackFaceDeskNo(box.deskAddressNo) else box.deskAddressNo,box.deskAddressBoxNo))
                    }
                    // All found boxes go to the board in a single event tagged "StartOpenAllBox".
                    EventBus.getDefault().post(BoardDriveEvent(1002, "StartOpenAllBox", boxList, 3))
                    // The countdown starts here because checkIsOccupy skips it for
                    // StartOpenAllBox, so a start whose boxes all fail to resolve leaves the timer
                    // untouched.
                    startCountDown()//启动5分钟倒计时
                    sendMQTTMsgOperateType(200, "接收成功", storageResult.con.dt, storageResult.con.mid, parent.met, storageResult.con.appClientId, null)
                } else {
                    sendMQTTMsgOperateType(400, "需要打开的格口不能为空", storageResult.con.dt, storageResult.con.mid, parent.met, storageResult.con.appClientId, null)
                }
            }
            "HeartAlive" -> {//心跳处理
                // Enables the heartbeat gap check in the timer.
                isHeart = true

                //记录心跳时间,超过1分钟无心跳视为超时
                lastHeartAlive = System.currentTimeMillis()
                // Once the countdown has reached 0 the heartbeat is answered with 400 and ends the
                // session instead of extending it.
                if (mCountDown <= 0) {
                    val s = "柜机连接超时,自动断开"
                    sendMQTTMsgOperateType(400, s, storageResult.con.dt, storageResult.con.mid, parent.met, storageResult.con.appClientId, null)
                    onExitInStorage()
                } else {
                    sendMQTTMsgOperateType(200, "接收成功", storageResult.con.dt, storageResult.con.mid, parent.met, storageResult.con.appClientId, null)
                }
            }
            "OrderInfoInput" -> { //信息录入
                // The InStorageInfoToString result is logged as the entry record whenever it is
                // not null.
                if (storageResult.con.InStorageInfoToString() != null) {
                    LogController.createOperateLog(
                        mContext,
                        "派件日志",
                        "信息录入(MQTT批量投柜)",
                        storageResult.con.InStorageInfoToString()
                    )
                }
                // inStorageInfo is logged as the storage confirmation unless it is empty or the
                // literal text "null".
                if (!TextUtils.isEmpty(storageResult.con.inStorageInfo) && "null" != storageResult.con.inStorageInfo) {
                    LogController.createOperateLog(
                        mContext,
                        "派件日志", "确认入库(MQTT批量投柜)", storageResult.con.inStorageInfo
                    )
                }
                // The reply is 200 whether or not anything was logged.
                sendMQTTMsgOperateType(200, "接收成功", storageResult.con.dt, storageResult.con.mid, parent.met, storageResult.con.appClientId, null)
            }
            "ReOpenClosedBox" -> {//重新开箱与取消投递
                val boxList = storageResult.con.boxList
                when (storageResult.con.operateType) {//1重新开箱 0取消投递
                    1 -> {
                        LogController.createOperateLog(
                            mContext,
                            "派件日志", "重新开箱(MQTT批量投柜)", "操作人:" + storageResult.con.operatorMobile + ",重新开箱"
                        )
                        // Each box that resolves gets its own open command (cmdType 0) tagged
                        // "StartOpenAllBox"; unresolved boxes are skipped and the reply is still
                        // 200.
                        runBlocking {
                            for (info in boxList) {
                                val boxVo = BoxController.queryBoxInfoByLogic(mContext, info.deskNo, info.deskBoxNo)
                                if (boxVo != null) {
                                    sendBoardDriveCMD(
                                        0,
                                        boxVo.deskNo,
                                        boxVo.deskAddressBoxNo,
                                        "StartOpenAllBox"
                                    )
                                }
                            }
                            // OperateType is passed as text and turned back into an integer by
                            // sendMQTTMsgOperateType.
                            sendMQTTMsgOperateType(
                                200, "重新开箱", storageResult.con.dt, storageResult.con.mid, parent.met, storageResult.con.appClientId,
                                "" + storageResult.con.operateType
                            )
                        }
                    }
                    0 -> {
                        LogController.createOperateLog(
                            mContext,
                            "派件日志", "取消投递(MQTT批量投柜)", "操作人:" + storageResult.con.operatorMobile + ",取消投递"
                        )
                        // A null list or more than one box is refused with 400 without sending
                        // anything to the board.
                        if (boxList != null && boxList.size == 1) {//仅支持一个格口取消投递
                            runBlocking {
                                val boxVo = BoxController.queryBoxInfoByLogic(mContext, boxList[0].deskNo, boxList[0].deskBoxNo)
                                if (boxVo != null) {
                                    // The raw message is queued under its mid before the open
                                    // command goes out. The reply is sent only when
                                    // startOpenAllBoxState receives the board result, and it reads
                                    // dt, mid, met and appClientId back from this copy.
                                    MqttQueueManager.getInstance().addMsgData(storageResult.con.mid, sourceMsg)
                                    // cmdFrom carries the mid after the "CancelInOpenBox_" prefix
                                    // so the board result can be matched to the queued message.
                                    sendBoardDriveCMD(
                                        0,
                                        boxVo.deskNo,
                                        boxVo.deskAddressBoxNo,
                                        "CancelInOpenBox_" + storageResult.con.mid
                                    )
                                } else {
                                    LogController.createOperateLog(
                                        mContext, "派件日志",
                                        "取消投递(MQTT批量投柜)", "操作人:" + storageResult.con.operatorMobile + ",取消失败,未查询到格口"
                                    )
                                    sendMQTTMsgOperateType(400,
                                        "取消失败,未查询到格口",
                                        storageResult.con.dt,
                                        storageResult.con.mid,
                                        parent.met,
                                        storageResult.con.appClientId, "" + storageResult.con.operateType)
                                }
                            }
                        } else {
                            LogController.createOperateLog(
                                mContext, "派件日志",
                                "取消投递(MQTT批量投柜)", "操作人:" + storageResult.con.operatorMobile + ",取消失败,未给格口或格口数量大于1"
                            )
                            sendMQTTMsgOperateType(
                                400,
                                "取消失败,未给格口或格口数量大于1",
                                storageResult.con.dt,
                                storageResult.con.mid,
                                parent.met,
                                storageResult.con.appClientId, "" + storageResult.con.operateType
                            )
                        }
                    }
                }
            }
            "ExitInStorage" -> { //退出投柜
                LogController.createOperateLog(
                    mContext,
                    "派件日志",
                    "退出投柜(MQTT批量投柜)",
                    "操作人ClientId:" + storageResult.con.appClientId + ",退出成功"
                )
                // The session is torn down before replying; the reply uses only this message's
                // fields, so it does not depend on the cleared state.
                onExitInStorage()
                sendMQTTMsgOperateType(200, "退出投柜", storageResult.con.dt, storageResult.con.mid, parent.met, storageResult.con.appClientId, null)
            }
        }
    }

    /**
     * 发送格口驱动指令
     */
    fun sendBoardDriveCMD(cmdType: Int, deskNo: Int, deskBoxAdr: Int, cmdFrom: String) {
        // Only deskNo is converted for double-faced cabinets; deskBoxAdr passes through unchanged.
        EventBus.getDefault().post(BoardDriveEvent(1002, cmdFrom,
            cmdType,if (BaseApplication.instance.isDoubleFacedCheck)  toBackFaceDeskNo(deskNo) else deskNo,deskBoxAdr))
    }

    /**
     * 发送到MQTT 应答
     *
     * @param code        200 成功, 其他失败
     * @param msg         msg
     */
    private fun sendMQTTMsg(code: Int, msg: String, dt: String, mid: String, met: String, appClientId: String) {
        // The response is built from the given dt and mid, and the Version key is removed. It is
        // then wrapped in a receipt named by met, Base64-encoded and published to the
        // "<appClientId>/AppOnlineStorage" topic.
        val jsonObject = MQTTBaseResponse.setBaseResponse(code, msg, dt, mid, null)
        jsonObject.remove("Version")
        val baseReceipt = MQTTBaseResponse.setBaseReceipt(met, jsonObject)
        cmdResponseListener.onMqttResponse(
            Base64Util.encode(baseReceipt),
            "$appClientId/AppOnlineStorage",
            false)
    }

    /**
     * 发送到MQTT 应答
     *
     * @param code           200 成功, 其他失败
     * @param msg            msg
     * @param operateType　取消投递操作
     */
    fun sendMQTTMsgOperateType(code: Int, msg: String, dt: String, mid: String, met: String, appClientId: String, operateType: String?) {
        val jsonObject = MQTTBaseResponse.setBaseResponse(code, msg, dt, mid, null)
        jsonObject.remove("Version")
        if (operateType != null) {
            try {
                // operateType must be numeric text such as "0" or "1"; callers build it from the
                // integer operateType.
                jsonObject.put("OperateType", Integer.valueOf(operateType).toInt())
            } catch (e: JSONException) {
                // A JSONException only drops the OperateType field; the receipt is still sent.
                e.printStackTrace()
            }

        }
        val baseReceipt = MQTTBaseResponse.setBaseReceipt(met, jsonObject)
        cmdResponseListener.onMqttResponse(Base64Util.encode(baseReceipt), "$appClientId/AppOnlineStorage",false)

    }

    /**
     * Desc 内部检查柜机是否可用
     * 返回 200 可用, 404 设备未安装或被占用, 401 指令超时
     */
    private fun checkIsOccupy(cmd: String, mClientId: String): CheckAvaliableBean {
        // Checks run in a fixed order and stop at the first refusal: install status, then login,
        // then fast storage, then another operator's lock, then expiry.
        if (installStatus != "true") {
            // The setting is re-read so a device installed after construction is accepted.
            installStatus = runBlocking {
                return@runBlocking SystemSetController.getSysInfo(mContext, mContext.getString(R.string.device_install_status))
            }
            if (installStatus != "true") {
                val snUninstall = mContext.getString(R.string.sn_uninstall)
                LogController.createOperateLog(mContext, "派件日志", "MQTT批量投柜", snUninstall)
                return CheckAvaliableBean(404, mContext.getString(R.string.sn_uninstall), "", "")
            }
        }

        if (BaseApplication.instance.isLogin) {
            LogController.createOperateLog(
                mContext, "派件日志", "初始化,设备忙(MQTT批量投柜)", "其他快递员登陆了智能柜"
            )
            return CheckAvaliableBean(404, "设占用中(其他快递员登陆了智能柜)", "", "")
        }

        if (BaseApplication.instance.isFastStorage) {
            LogController.createOperateLog(
                mContext, "派件日志", "初始化,设备忙(MQTT批量投柜)", "其他快递员正在包裹投柜"
            )
            return CheckAvaliableBean(404, "设占用中(其他快递员正在包裹投柜)", "", "")
        }

        // Another operator is refused only while the lock is at most 5 minutes old. With lastTime
        // 100000 and now 350000 the gap is 250000, which is at most 300000, so the request is
        // refused. At now 400001 the gap is 300001 and the new operator may bind.
        if (ClientId != null && "" != ClientId && mClientId != ClientId && System.currentTimeMillis() - lastTime <= 5 * 60 * 1000L) {
            LogController.createOperateLog(
                mContext, "派件日志", "初始化,设备占用中(MQTT批量投柜)",
                "其他快递员正在批量投柜,账号::$ClientId"
            )
            return CheckAvaliableBean(404, "设备占用中(其他快递员正在批量投柜)", "", "")
        }
        // After onExitInStorage lastTime is 0, so the gap always exceeds 5 minutes and every
        // command except StartOpenAllBox gets 401 until a new start.
        if ("StartOpenAllBox" != cmd && System.currentTimeMillis() - lastTime > 5 * 60 * 1000L) {
            LogController.createOperateLog(mContext, "派件日志", "初始化,指令超时(MQTT批量投柜)", "非连接指令超时")
            return CheckAvaliableBean(401, "柜机连接超时,是否重新连接?", "", "")
        }

        // Binds or rebinds the lock to the caller; after an exit ClientId is "", so the next
        // operator binds here and the binding is logged.
        if (ClientId == null || mClientId != ClientId) {
            LogController.createOperateLog(mContext, "派件日志", "初始化,绑定成功(MQTT批量投柜)", "操作人ClientId:$mClientId")
            ClientId = mClientId
        }

        if ("HeartAlive" != cmd && "StartOpenAllBox" != cmd) {//心跳指令和打开格口不重置倒计时
            startCountDown()
        }
        // Refreshed on every accepted command, including HeartAlive, so heartbeats keep the lock
        // and expiry checks alive even though they do not reset the countdown.
        lastTime = System.currentTimeMillis()
        // Set on every accepted command and cleared only by onExitInStorage.
        BaseApplication.instance.setOccupy(true)//智能柜占用中
        return CheckAvaliableBean(200, "成功", "", "")
    }

    /**
     * 延时关闭过程--无操作时关闭
     */
    private fun startCountDown() {
        // The running timer is disposed first so only one countdown ticks at a time.
        mCountDown = 5 * 60
        if (disposable != null) {
            disposable!!.dispose()
        }
        // intervalRange emits 300 values one second apart on RxJava's computation scheduler,
        // starting at once. Starting from 300, tick 1 leaves 299 and posts a state query, and tick
        // 300 brings the count to 0 and ends the session.
        disposable = Flowable.intervalRange(0, 300L, 0, 1, TimeUnit.SECONDS)
            .subscribe { _ ->

                //长时间无心跳,及时断开处理
                if (isHeart && lastHeartAlive != 0L && System.currentTimeMillis() - lastHeartAlive > 1 * 60 * 1000L) {
                    isHeart = false//心跳超时,　关闭心跳处理
                    // The log includes any openStatus values already written by
                    // startOpenAllBoxState.
                    val json = Gson().toJson(boxList)
                    LogController.createOperateLog(mContext, "派件日志",
                        "批量投柜(MQTT)心跳超时退出", "最后格口状态:$json")
                    onExitInStorage()
                    // Returning skips the decrement and the state query once the session has
                    // ended.
                    return@subscribe
                } else {
                    mCountDown--
                }
                if (mCountDown > 0) {  //查询格口状态
                    // cmdType 2 asks the board for the box states of curDeskNo; the answer arrives
                    // in startOpenAllBoxState.
                    EventBus.getDefault().post(BoardDriveEvent(1002, "StartOpenAllBoxState",
                        2, curDeskNo, 0))
                } else {
                    val json = Gson().toJson(boxList)
                    LogController.createOperateLog(mContext, "派件日志",
                        "批量投柜(MQTT)5分钟超时退出", "最后格口状态:$json")
                    onExitInStorage()
                }
            }
    }

    /**
     * Ends the session: frees the operator lock, sets lastTime to 0 so later non-start commands
     * get 401, clears the occupied flag, posts a shadow update and stops the timer. Called from
     * the timer, HeartAlive and ExitInStorage. Resetting lastHeartAlive to 0 keeps the heartbeat
     * check off until a new HeartAlive arrives.
     */
    private fun onExitInStorage() {
        mCountDown = 0
        lastTime = 0
        ClientId = ""
        BaseApplication.instance.setOccupy(false)//智能柜忙结束
        EventBus.getDefault().post(FunctionEvent(1103, "updateShadow"))//更新阴影推流数据
        stopCheckTimeOut()
        isHeart = true
        lastHeartAlive = 0
    }

    /**
     * 停止[intervalRange]计时
     */
    private fun stopCheckTimeOut() {
        // The field is not nulled, so startCountDown may dispose the same Disposable again, which
        // has no further effect.
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    /**
     * 单个格口以及状态查询回执
     */
    fun startOpenAllBoxState(event: MainFlowCmdEvent) {
        // The board's address number is converted with toNormalDeskDeskNo before it is compared
        // with curDeskNo below.
        event.deskAddressNo = toNormalDeskDeskNo(event.deskAddressNo)
        var mCmId: String? = null
        when (event.cmdType) {
            0 -> if (event.cmdFrom.startsWith("CancelInOpenBox_")) {//开门指令结果
                // The mid is everything after the first underscore, for example
                // "CancelInOpenBox_A1" gives "A1".
                val i = event.cmdFrom.indexOf("_")
                if (i <= 0) {
                    return
                }
                mCmId = event.cmdFrom.substring(i + 1)

                val gson = Gson()

                // A missing queue entry gives null from Gson and no reply; the entry is removed
                // before the null check, so each cancel result is answered at most once.
                val msgData = MqttQueueManager.getInstance().getMsgData(mCmId)

                val parent = gson.fromJson<ServerResultParent<SmartOnlineStorageBean>>(msgData?.msg, object : TypeToken<ServerResultParent<SmartOnlineStorageBean>>() {}.type)
                MqttQueueManager.getInstance().removeMsgData(mCmId)
                if (parent == null) return
                // Result "0" means the box opened, which counts as a successful cancel; any other
                // value is reported as a failure.
                if ("0" == event.result) {//取消成功--打开成功
                    LogController.createOperateLog(mContext, "派件日志",
                        "取消投递(MQTT批量投柜)", "取消成功")
                    // met, dt, mid and the client come from the queued message, so the reply
                    // answers the original cancel request.
                    sendMQTTMsg(200, "取消成功", parent.con.dt, parent.con.mid, parent.met, parent.con.appClientId)
                } else {
                    LogController.createOperateLog(
                        mContext, "派件日志",
                        "取消投递(MQTT批量投柜)", "取消失败,格口打开失败或未响应"
                    )
                    sendMQTTMsg(400, "取消失败,格口打开失败或未响应", parent.con.dt, parent.con.mid, parent.met, parent.con.appClientId)
                }
            }
            2 -> {//read_server_cmd_state
                // "-3" and "-2" are treated as no response or bad data; the 400 report still
                // carries the current boxList.
                if ("-3" == event.result || "-2" == event.result) {
                    LogController.createOperateLog(mContext, "告警日志", "副柜检测(MQTT批量投柜)", "无响应或数据异常")
                    sendBoxStateMQTTMsg(400, "格口无响应,可能硬件异常", boxList)
                    return
                }
                val str = event.result
                // Empty results and results for another desk are ignored with no reply.
                if (str.length > 0 && event.deskAddressNo == curDeskNo) {
                    // Splitting on an empty regex in Kotlin yields a leading empty string. For
                    // example, "0100" becomes ["", "0", "1", "0", "0", ""], so array[n] is the
                    // state of box address n counting from 1.
                    val array = str.split("".toRegex()).toTypedArray()
                    runBlocking {
                        // With no stored box list the report is sent with a null list.
                        if (boxList == null) {
                            sendBoxStateMQTTMsg(200, "格口状态回复", null)
                            return@runBlocking
                        }

                        // openStatus is written into the stored entries, so later reports and
                        // timeout logs show the latest states; boxes with no database record keep
                        // their previous value.
                        for (info in boxList!!) {
                            val boxVo = BoxController.queryBoxInfoByLogic(mContext, info.deskNo, info.deskBoxNo)
                            if (boxVo != null) {
                                //状态信息 0关门 1开门
                                if ("0" == array[boxVo.deskAddressBoxNo]) {
                                    info.openStatus = 0
                                } else {
                                    info.openStatus = 1
                                }
                            }
                        }
                        sendBoxStateMQTTMsg(200, "格口状态回复", boxList)
                    }
                }
            }
        }
    }

    /**
     * 格口状态上报
     */
    private fun sendBoxStateMQTTMsg(code: Int, msg: String, boxs: List<SmartOnlineStorageBean.BoxList>?) {
        // Uses the dt, mid and client id stored by the last StartOpenAllBox, so every state report
        // answers that request.
        val jsonObject = MQTTBaseResponse.setBaseResponse(code, msg, mDt, mMid, null)
        jsonObject.remove("Version")
        val json = Gson().toJson(boxs)
        try {
            jsonObject.put("DeskNo", curDeskNo)
            // When boxs is null Gson writes "null", which JSONArray rejects with a JSONException,
            // so the report goes out without BoxList.
            jsonObject.put("BoxList", JSONArray(json))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // All state reports use the fixed receipt name BoxStateUp, unlike the other replies, which
        // echo met.
        val baseReceipt = MQTTBaseResponse.setBaseReceipt("BoxStateUp", jsonObject)
        cmdResponseListener.onMqttResponse(Base64Util.encode(baseReceipt), "$mAppClientId/AppOnlineStorage",  false)
    }

    /**
     * 应答结果当前指令结果返回
     */
    override fun boardCmdResultBack(type: Int, event: MainFlowCmdEvent, vararg list: String) {
    }
}
