/*
 * Runs an Android service that owns the lock-control board queue and turns board command events
 * into board calls and reply events. onCreate subscribes the service to EventBus and starts
 * BoardQueueManager with the service as its ICmdExecuteListener, and onStartCommand opens up to
 * three serial devices on a background thread. onEvent, on the main thread, turns each
 * BoardDriveEvent into one or more CmdPackage tasks on the queue. The queue hands each task back
 * through onCmdExecute, which calls DyControlCenter's board by executeType and type, or returns
 * canned results in auto mode. Each result is posted as a MainFlowCmdEvent, and failures are
 * reported through a createLog alarm that fires at most once every five minutes.
 */
package com.brirafen.devlib.board.serivce

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.CmdPackage
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.devlib.board.queue.BoardQueueManager
import com.brirafen.devlib.board.queue.ICmdExecuteListener
import com.brirafen.devlib.entrance.DyControlCenter
import kotlin.concurrent.thread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses supply the board settings read here (port names, baud rate, board counts, light
 * desks, device serial, monitor flag) through IBoardServiceInfo, plus the keep-alive hook; this
 * class holds the queue lifecycle and the command dispatch.
 */
abstract class BaseBoardService : Service(), ICmdExecuteListener, IBoardServiceInfo {
    /**
     * Copied from boardMonitorFlag once in onCreate, so later changes to that flag do not turn
     * upload monitoring on or off for a running service.
     */
    private var boardMonitor = false
    /**
     * Wall-clock millis of the last alarm that was actually sent; it starts at 0, so the first
     * createLog call always passes the five-minute check.
     */
    private var lastLogCreate: Long = 0

    /**
     * Called only from onCmdExecute for a package of type 100 that falls into the generic
     * executeType branch, and always with "0"; no board call is made for that type.
     */
    protected abstract fun onAliveResListener(msg: String)

    /**
     * Order matters here: the EventBus subscription and the queue worker both start before the
     * board ports are opened in onStartCommand, so tasks can reach onCmdExecute while the device
     * is still closed.
     */
    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        // The service itself is the queue's execute listener, so every task added in onEvent comes
        // back through onCmdExecute and any queue failure through onError.
        BoardQueueManager.getInstance().init(1).startWork(this)
        // Snapshot of the monitor flag; all uploadAppNonitorEvent calls below test this field
        // rather than re-reading boardMonitorFlag.
        this.boardMonitor = boardMonitorFlag
    }

    /**
     * Returns no binder, so the service can only be started, not bound, and clients talk to it
     * only through EventBus events.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Ports are opened on a new thread and the method returns at once, so opening does not block
     * the main thread. Each further start command spawns another opening attempt.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        thread {
            // The main port counts as open only when openBoardDevice returns 0; a null board gives
            // -1, so a missing board is reported like a failed open. A null port name is passed as
            // an empty string.
            var mainOpened =
                (if (DyControlCenter.getInstance().mBoard != null) DyControlCenter.getInstance().mBoard!!.openBoardDevice(mainBoard ?: "", baudRate) else -1) == 0

            // A failed main port raises an alarm directly through alarmLog, not through createLog,
            // so it is not held back by the five-minute throttle.
            if (!mainOpened) {
                alarmLog(
                    "通知",
                    "主控制板开启异常",
                    "主控板打开失败，影响开箱功能"
                )
            }

            // Board limits are set whether or not the main port opened, and the call is skipped
            // silently when there is no board.
            DyControlCenter.getInstance().mBoard?.setLimitNum(boardNum, boardNum2)

            // The second and third ports are optional: a null or empty name skips that port
            // entirely, with no log line.
            val mainBoard2 = mainBoard2 ?: ""
            val mainBoard3 = mainBoard3 ?: ""
            if (mainBoard2.isNotEmpty()) {
                val slaveOpened =
                    DyControlCenter.getInstance().mBoard?.openBoardDevice2(
                        mainBoard2
                    )
                // openBoardDevice2 reports success as 0; a null board yields null here, which is
                // logged as a failure, and neither outcome stops the service or raises an alarm.
                Log.e("onStartCommand", "锁控板第2串口打开" + if (slaveOpened == 0) "成功" else "失败")
            }
            if (mainBoard3.isNotEmpty()) {
                val slaveOpened =
                    DyControlCenter.getInstance().mBoard?.openBoardDevice3(
                        mainBoard3
                    )
                // Same rule as the second port: only a return of 0 is logged as success.
                Log.e("onStartCommand", "锁控板第3串口打开" + if (slaveOpened == 0) "成功" else "失败")
            }
        }
        // Returns the base class start mode at once, before the background opening has finished.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * The queue is stopped before the EventBus subscription is dropped, so once destroyed no
     * further tasks run through onCmdExecute.
     */
    override fun onDestroy() {
        super.onDestroy()
        BoardQueueManager.getInstance().stopWork()
        EventBus.getDefault().unregister(this)
    }


    /***接收命令，通知执行*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BoardDriveEvent?) {
        // Runs on the main thread and only enqueues work; board calls happen later in
        // onCmdExecute. A null event is ignored and no reply event is posted for it.
        if (event == null) {
            return
        }
        // cmdType picks how many packages one event becomes: type 3 fans out per box, 8 and 9 fan
        // out per configured desk, and every other type becomes exactly one package.
        when (event.cmdType) {
            // A null or empty box list enqueues nothing, so the sender gets no reply for that
            // event.
            3 -> {
                if (event.boxs != null && event.boxs.isNotEmpty()) {
                    val temp = event.boxs
                    for (baseBoxInfo in temp) {
                        // For each box, two packages are queued in this order: type 0, which opens
                        // the box, then type 2, which checks the whole desk. For two boxes that
                        // gives four tasks: open A, check A's desk, open B, check B's desk.
                        BoardQueueManager.getInstance().addTask(
                            CmdPackage(
                                event.executeType, 0,
                                event.cmdFrom,
                                baseBoxInfo.deskAddressNo, baseBoxInfo.deskAddressBoxNo
                            )
                        )
                        BoardQueueManager.getInstance().addTask(
                            CmdPackage(
                                event.executeType, 2,
                                event.cmdFrom,
                                baseBoxInfo.deskAddressNo, baseBoxInfo.deskAddressBoxNo
                            )
                        )
                    }
                }
            }
            // Desk light on (8) and off (9) use the desk list from lightControl rather than the
            // event's own desk number.
            8, 9 -> {
                parseLightCmd(event)
            }
            else -> {
                // For executeType 1000, types 15 and 17 need otherCmdType, which the generic
                // branch of onCmdExecute passes to boxControllerLightColor and boxControllerFan.
                if (event.executeType == 1000 && (event.cmdType == 15 || event.cmdType == 17)) {
                    BoardQueueManager.getInstance().addTask(
                        CmdPackage(
                            event.executeType,
                            event.cmdType,
                            event.otherCmdType,
                            event.cmdFrom,
                            event.deskAddressNo,
                            event.deskAddressBoxNo
                        )
                    )
                } else if (event.executeType == 1000 && event.cmdType == 20) {
                    // Type 20 under executeType 1000 carries the red, green and blue values that
                    // controllerOpenDeskBoxLightColor reads from the package.
                    BoardQueueManager.getInstance().addTask(
                        CmdPackage(
                            event.executeType, event.cmdType, event.cmdFrom,
                            event.deskAddressNo, event.deskAddressBoxNo,
                            event.red_R, event.green_G, event.blue_B
                        )
                    )
                } else if (event.executeType == 1003 && (event.cmdType == 22 || event.cmdType == 23)) {
                    // Types 22 and 23 under executeType 1003 carry isOpen, which is passed as the
                    // on/off argument of openOrCloseLight and openOrCloseUltraviolet.
                    BoardQueueManager.getInstance().addTask(
                        CmdPackage(
                            event.executeType, event.cmdType,
                            event.cmdFrom,
                            event.deskAddressNo, event.deskAddressBoxNo,
                            event.isOpen
                        )
                    )
                } else if (event.executeType == 1005 || event.executeType == 1004) {
                    // Executor types 1004 and 1005 always carry isOpen, whatever the cmdType, and
                    // also copy xieChengInfo onto the package.
                    BoardQueueManager.getInstance()
                        .addTask(
                            CmdPackage(
                                event.executeType, event.cmdType, event.cmdFrom,
                                event.deskAddressNo, event.deskAddressBoxNo,
                                event.isOpen
                            ).apply {
                                // xieChengInfo is read later by type 30 under 1005 to get the
                                // target temperature, which falls back to 40 when absent.
                                xieChengInfo = event.xieChengInfo
                            }
                        )
                } else {
                    // All other events become a plain package with only desk and box numbers; for
                    // example executeType 1003 type 15 lands here, and onCmdExecute reads its box
                    // number as the on/off flag.
                    BoardQueueManager.getInstance().addTask(
                        CmdPackage(
                            event.executeType, event.cmdType,
                            event.cmdFrom,
                            event.deskAddressNo, event.deskAddressBoxNo
                        )
                    )
                }
            }
        }
    }

    /***
     * 命令执行
     */
    override fun onCmdExecute(mCmdPackage: CmdPackage?) {
        // A null package is dropped without posting a reply; every other package reaches the
        // single post at the end of this method.
        if (mCmdPackage == null) {
            return
        }
        // cmdType and mCmdPackage.type are the same value; both are used below to pick a branch.
        val cmdType = mCmdPackage.type
        // start serves twice: once for the expiry check and once as the start time for monitor
        // uploads.
        val start = System.currentTimeMillis()
        var isSend = true

        // A package older than 30 s is not sent to the board. Created at t=1000 ms and run at
        // t=32000 ms, the age is 31000 > 30000, so it expires; at an age of exactly 30000 ms it
        // still runs. The alarm is throttled by createLog.
        if (start - mCmdPackage.createTime > 30000) {
            createLog("命令超过有效期" + mCmdPackage.type + "副柜：" + mCmdPackage.deskAddressNo + ",格口：" + mCmdPackage.deskAddressBoxNo)
            isSend = false
        }
        // "-3" is the result for expired packages, an unopened device, a missing board on the ?:
        // paths, and any type the branches below do not match.
        var threadRes = "-3"
        if (isSend) {
            // Auto mode skips this check, so canned replies are returned even when the device is
            // closed. When mBoard is null this test is false and the real branches run, where each
            // ?: gives "-3".
            if (DyControlCenter.getInstance().mBoard != null && !DyControlCenter.getInstance().mBoard!!.isDeviceOpened() && !DyControlCenter.getInstance().isAuto) {
                threadRes = "-3" //设备还未打开
            } else {
                // Auto mode chooses only by type and ignores executeType; types not listed, such
                // as 3, 5 to 12 or 14, keep "-3".
                if (DyControlCenter.getInstance().isAuto) {
                    //自动模式下返回固定结果，不操作锁控板
                    when (cmdType) {

                        0 -> threadRes = "0"
                        1 -> threadRes = "1"
                        // Types 2 and 13 return the same fixed 32-character string; types 16 and
                        // 19 each return their own fixed 32-character string.
                        2 -> threadRes = "00000000000011111111111111111111"

                        4 -> {
                            threadRes = "0"
                        }

                        13 -> {
                            threadRes = "00000000000011111111111111111111"
                        }

                        15, 17, 18 -> {
                            threadRes = "0"
                        }

                        16 -> {
                            threadRes = "00000000000000000000000000000000"
                        }

                        19 -> {
                            threadRes = "00000000000000000000011111111111"
                        }

                    }
                } else {
                    //执行异常时结果为-1
                    when (mCmdPackage.executeType) {
                        // Real mode chooses first by executeType (1003, 1004, 1005, 1006, or
                        // anything else) and then by type. Within each executor, a type with no
                        // branch leaves the result at "-3".
                        1003 -> when (cmdType) {
                            0 -> {
                                //开箱
                                threadRes =
                                    DyControlCenter.getInstance().mBoard?.openBoxForMeal(
                                        mCmdPackage.deskAddressNo,
                                        mCmdPackage.deskAddressBoxNo
                                    ) ?: "-3"
                                // The monitor upload gets the raw board result before any "error"
                                // text is replaced by "-1", so the monitor sees the full error.
                                // For opening, only an exact "0" counts as success (0); any other
                                // reply counts as failure (1).
                                if (boardMonitor) {
                                    uploadAppNonitorEvent(
                                        "$devivceSn/openBox", start, System.currentTimeMillis(),
                                        if ("0" == threadRes) 0 else 1, threadRes
                                    )
                                }
                                // Any reply that begins with "error" is reduced to "-1" for the
                                // caller; the length test is always true for such text, since
                                // "error" is five characters long.
                                if (threadRes.length > 2 && threadRes.startsWith("error")
                                ) {
                                    threadRes = "-1"
                                }
                            }

                            1 -> {
                                //检测格口状态
                                threadRes =
                                    DyControlCenter.getInstance().mBoard?.checkBoxStatusForMeal(
                                        mCmdPackage.deskAddressNo, mCmdPackage.deskAddressBoxNo
                                    ) ?: "-3"
                                // For box checks the monitor counts only "error"-prefixed replies
                                // as failures, since any other string is a valid status.
                                if (boardMonitor) {
                                    uploadAppNonitorEvent(
                                        "$devivceSn/checkBox", start,
                                        System.currentTimeMillis(),
                                        if (threadRes.length > 2 && threadRes.startsWith("error"))
                                            1 else 0, threadRes
                                    )
                                }
                                if (threadRes.length > 2 && threadRes.startsWith("error")
                                ) {
                                    threadRes = "-1"
                                }
                            }

                            // In types 15 to 21 of executor 1003, the box number serves as an
                            // on/off flag: box 0 passes true and any other box passes false. These
                            // replies are passed on unchanged, with no "error" mapping and no
                            // monitor upload.
                            15 -> threadRes =
                                DyControlCenter.getInstance().mBoard?.openOrCloseHeating(
                                    mCmdPackage.deskAddressBoxNo == 0,
                                    mCmdPackage.deskAddressNo
                                ) ?: "-3"

                            16 -> threadRes =
                                DyControlCenter.getInstance().mBoard?.openOrCloseFanFunction(
                                    mCmdPackage.deskAddressBoxNo == 0,
                                    mCmdPackage.deskAddressNo
                                ) ?: "-3"

                            17 -> threadRes =
                                DyControlCenter.getInstance().mBoard?.openOrCloseUltraviolet(
                                    mCmdPackage.deskAddressBoxNo == 0,
                                    mCmdPackage.deskAddressNo
                                ) ?: "-3"

                            // Types 18, 19 and 20 switch a cabinet-wide light and take no desk
                            // number, so only the box number flag is used.
                            18 -> threadRes =
                                DyControlCenter.getInstance().mBoard?.openOrCloseFullLight(
                                    mCmdPackage.deskAddressBoxNo == 0
                                ) ?: "-3"

                            19 -> threadRes =
                                DyControlCenter.getInstance().mBoard?.openOrCloseTopLight(
                                    mCmdPackage.deskAddressBoxNo == 0
                                ) ?: "-3"

                            20 -> threadRes =
                                DyControlCenter.getInstance().mBoard?.openOrCloseAdvLight(
                                    mCmdPackage.deskAddressBoxNo == 0
                                ) ?: "-3"

                            21 -> threadRes =
                                DyControlCenter.getInstance().mBoard?.markOrCancelFailed(
                                    mCmdPackage.deskAddressBoxNo == 0,
                                    mCmdPackage.deskAddressNo
                                ) ?: "-3"

                            // Types 22 and 23 take the explicit isOpen flag set in onEvent instead
                            // of using the box number as the flag.
                            22 -> threadRes =
                                DyControlCenter.getInstance().mBoard?.openOrCloseLight(
                                    mCmdPackage.isOpen,
                                    mCmdPackage.deskAddressNo,
                                    mCmdPackage.deskAddressBoxNo
                                ) ?: "-3"

                            23 -> threadRes =
                                DyControlCenter.getInstance().mBoard?.openOrCloseUltraviolet(
                                    mCmdPackage.isOpen,
                                    mCmdPackage.deskAddressNo,
                                    mCmdPackage.deskAddressBoxNo
                                ) ?: "-3"

                            // Types 24 to 26 are per-desk queries, and their replies are returned
                            // as the board gives them.
                            24 -> threadRes =
                                DyControlCenter.getInstance().mBoard?.checkVoltageForMeal(
                                    mCmdPackage.deskAddressNo
                                ) ?: "-3"

                            25 -> threadRes =
                                DyControlCenter.getInstance().mBoard?.checkTemperatureForMeal(
                                    mCmdPackage.deskAddressNo
                                ) ?: "-3"

                            26 -> threadRes =
                                DyControlCenter.getInstance().mBoard?.checkBoxMatchForMailResult(
                                    mCmdPackage.deskAddressNo
                                ) ?: "-3"
                        }

                        // Executor 1004 handles only type 0 (open) and type 22 (light); other
                        // types keep "-3". Neither branch uploads monitor data, unlike 1003 and
                        // 1005.
                        1004 -> when (cmdType) {
                            0 -> {
                                //开箱
                                threadRes =
                                    DyControlCenter.getInstance().mBoard?.xieChengOpenBoxForMeal(
                                        mCmdPackage.deskAddressNo,
                                        mCmdPackage.deskAddressBoxNo
                                    ) ?: "-3"
                                if (threadRes.length > 2 && threadRes.startsWith("error")
                                ) {
                                    threadRes = "-1"
                                }
                            }

                            22 -> {
                                //灯光控制
                                threadRes =
                                    DyControlCenter.getInstance().mBoard?.xieChengOpenOrCloseLightForMeal(
                                        mCmdPackage.isOpen,
                                        mCmdPackage.deskAddressNo,
                                        mCmdPackage.deskAddressBoxNo
                                    ) ?: "-3"
                                if (threadRes.length > 2 && threadRes.startsWith("error")
                                ) {
                                    threadRes = "-1"
                                }
                            }
                        }

                        // Executor 1005 opens and checks boxes with the same board calls as 1003,
                        // but routes lights, ultraviolet and temperature through the xieCheng
                        // board methods.
                        1005 -> when (cmdType) {
                            0 -> {
                                //开箱
                                threadRes =
                                    DyControlCenter.getInstance().mBoard?.openBoxForMeal(
                                        mCmdPackage.deskAddressNo,
                                        mCmdPackage.deskAddressBoxNo
                                    ) ?: "-3"
                                if (boardMonitor) {
                                    uploadAppNonitorEvent(
                                        "$devivceSn/openBox", start, System.currentTimeMillis(),
                                        if ("0" == threadRes) 0 else 1, threadRes
                                    )
                                }
                                if (threadRes.length > 2 && threadRes.startsWith("error")
                                ) {
                                    threadRes = "-1"
                                }
                            }

                            1 -> {
                                //检测格口状态
                                threadRes =
                                    DyControlCenter.getInstance().mBoard?.checkBoxStatusForMeal(
                                        mCmdPackage.deskAddressNo,
                                        mCmdPackage.deskAddressBoxNo
                                    ) ?: "-3"
                                if (boardMonitor) {
                                    uploadAppNonitorEvent(
                                        "$devivceSn/checkBox", start,
                                        System.currentTimeMillis(),
                                        if (threadRes.length > 2 && threadRes.startsWith("error"))
                                            1 else 0, threadRes
                                    )
                                }
                                if (threadRes.length > 2 && threadRes.startsWith("error")
                                ) {
                                    threadRes = "-1"
                                }
                            }

                            22 -> {
                                //灯光控制
                                threadRes =
                                    DyControlCenter.getInstance()
                                        .mBoard?.xieChengOpenOrCloseLightForMealByNew(
                                            mCmdPackage.isOpen,
                                            mCmdPackage.deskAddressNo,
                                            mCmdPackage.deskAddressBoxNo
                                        ) ?: "-3"
                                if (threadRes.length > 2 && threadRes.startsWith("error")
                                ) {
                                    threadRes = "-1"
                                }
                            }

                            23 -> {
                                //紫外线控制
                                threadRes =
                                    DyControlCenter.getInstance()
                                        .mBoard?.xieChengOpenOrCloseUltravioletLightForMealByNew(
                                            mCmdPackage
                                                .isOpen,
                                            mCmdPackage
                                                .deskAddressNo,
                                            mCmdPackage.deskAddressBoxNo
                                        ) ?: "-3"
                                if (threadRes.length > 2 && threadRes.startsWith("error")
                                ) {
                                    threadRes = "-1"
                                }
                            }

                            // Types 28, 30 and 31 return the board reply without "error" mapping.
                            28 ->
                                //加温
                                threadRes =
                                    DyControlCenter.getInstance()
                                        .mBoard?.xieChengOpenOrCloseTemperatureController(
                                            mCmdPackage.isOpen,
                                            mCmdPackage.deskAddressNo
                                        ) ?: "-3"

                            // The temperature comes from the xieChengInfo copied in onEvent; when
                            // that info or its temperature is missing, 40 is sent.
                            30 ->
                                //设置温度
                                threadRes =
                                    DyControlCenter.getInstance()
                                        .mBoard?.xieChengTemperature(
                                            mCmdPackage.deskAddressNo,
                                            mCmdPackage.xieChengInfo?.temperature ?: 40
                                        ) ?: "-3"

                            31 ->
                                //检测温度
                                threadRes =
                                    DyControlCenter.getInstance()
                                        .mBoard?.xieChengCheckDeskTemperature(mCmdPackage.deskAddressNo)
                                        ?: "-3"
                        }

                        // Executor 1006 uses the diBao board calls; its open, box-check and
                        // desk-check branches upload to the monitor and raise a throttled alarm on
                        // "error" replies.
                        1006 -> when (cmdType) {
                            0 -> {
                                //开箱
                                threadRes =
                                    DyControlCenter.getInstance().mBoard?.diBaoOpenBox(
                                        mCmdPackage.deskAddressNo,
                                        mCmdPackage.deskAddressBoxNo
                                    ) ?: "-3"
                                if (boardMonitor) {
                                    uploadAppNonitorEvent(
                                        "$devivceSn/diBaoOpenBox", start, System.currentTimeMillis(),
                                        if ("0" == threadRes) 0 else 1, threadRes
                                    )
                                }
                                if (threadRes.length > 2 && threadRes.startsWith("error")
                                ) {
                                    createLog("递宝开格口异常：" + threadRes)
                                    threadRes = "-1"
                                }
                            }

                            1 -> {
                                //检测格口状态
                                threadRes =
                                    DyControlCenter.getInstance().mBoard?.diBaoCheckBoxStatus(
                                        mCmdPackage.deskAddressNo,
                                        mCmdPackage.deskAddressBoxNo
                                    ) ?: "-3"
                                if (boardMonitor) {
                                    uploadAppNonitorEvent(
                                        "$devivceSn/diBaoCheckBoxStatus", start,
                                        System.currentTimeMillis(),
                                        if (threadRes.length > 2 && threadRes.startsWith("error"))
                                            1 else 0, threadRes
                                    )
                                }
                                if (threadRes.length > 2 && threadRes.startsWith("error")
                                ) {
                                    createLog("递宝格口检测异常：" + threadRes)
                                    threadRes = "-1"
                                }
                            }

                            2 -> {
                                //检测副柜状态
                                threadRes =
                                    DyControlCenter.getInstance()
                                        .mBoard?.diBaoCheckDeskAllBoxStatus(mCmdPackage.deskAddressNo)
                                        ?: "-3"
                                if (boardMonitor) {
                                    // This branch has no length test before startsWith("error"),
                                    // which behaves the same as the two-part test used in the
                                    // other branches.
                                    uploadAppNonitorEvent(
                                        "$devivceSn/diBaoCheckDeskAllBoxStatus", start,
                                        System.currentTimeMillis(),
                                        if (threadRes.startsWith("error")) 1 else 0, threadRes
                                    )
                                }
                                if (threadRes.startsWith("error")) {
                                    createLog("递宝副柜检测异常：" + threadRes)
                                    threadRes = "-1"
                                }
                            }

                            // Type 8 calls diBaoBoardJoinCmd with 255 and a last argument of 1;
                            // type 9 below uses the same call with 0. Desk 0 is passed as 0 in
                            // both cases.
                            8 ->
                                if (mCmdPackage.deskAddressNo == 0) {
                                    threadRes =
                                        DyControlCenter.getInstance().mBoard?.diBaoBoardJoinCmd(0, 255, 1)
                                            .toString()
                                } else {
                                    threadRes =
                                        DyControlCenter.getInstance().mBoard?.diBaoBoardJoinCmd(
                                            mCmdPackage.deskAddressNo, 255, 1
                                        ).toString()
                                }

                            9 ->
                                if (mCmdPackage.deskAddressNo == 0) {
                                    threadRes =
                                        DyControlCenter.getInstance().mBoard?.diBaoBoardJoinCmd(0, 255, 0)
                                            .toString()
                                } else {
                                    threadRes =
                                        DyControlCenter.getInstance().mBoard?.diBaoBoardJoinCmd(
                                            mCmdPackage.deskAddressNo, 255, 0
                                        ).toString()
                                }
                        }

                        else -> when (mCmdPackage.type) {
                            // Every other executeType, including 1000 and the default from events,
                            // lands here, and this branch chooses only by type.
                            0 -> {
                                //开箱
                                threadRes =
                                    DyControlCenter.getInstance().mBoard?.openBoxWithMonitor(
                                        mCmdPackage.deskAddressNo, mCmdPackage
                                            .deskAddressBoxNo
                                    ) ?: "-3"
                                // Monitor path names differ per command, such as openBox, checkBox
                                // and checkDesk, so the uploads can be told apart by path.
                                if (boardMonitor) {
                                    uploadAppNonitorEvent(
                                        "$devivceSn/openBox", start, System.currentTimeMillis(),
                                        if ("0" == threadRes) 0 else 1, threadRes
                                    )
                                }
                                if (threadRes.length > 2 && threadRes.startsWith("error")
                                ) {
                                    createLog("开格口异常：" + threadRes)
                                    threadRes = "-1"
                                }
                            }

                            // Like the other box checks, the monitor counts a reply as failed only
                            // when it begins with "error".
                            1 -> {
                                //检测格口状态
                                threadRes =
                                    DyControlCenter.getInstance().mBoard?.checkBoxStatusWithMonitor(
                                        mCmdPackage.deskAddressNo, mCmdPackage
                                            .deskAddressBoxNo
                                    ) ?: "-3"
                                if (boardMonitor) {
                                    uploadAppNonitorEvent(
                                        "$devivceSn/checkBox", start,
                                        System.currentTimeMillis(),
                                        if (threadRes.length > 2 && threadRes.startsWith("error"))
                                            1 else 0, threadRes
                                    )
                                }
                                if (threadRes.length > 2 && threadRes.startsWith("error")
                                ) {
                                    createLog("格口检测异常：" + threadRes)
                                    threadRes = "-1"
                                }
                            }

                            // A desk-wide check; "error" replies are sent to the throttled alarm
                            // and reduced to "-1".
                            2 -> {
                                //检测副柜状态
                                threadRes =
                                    DyControlCenter.getInstance()
                                        .mBoard?.checkDeskAllBoxStatusWithMonitor(mCmdPackage.deskAddressNo)
                                        ?: "-3"
                                if (boardMonitor) {
                                    uploadAppNonitorEvent(
                                        "$devivceSn/checkDesk", start,
                                        System.currentTimeMillis(),
                                        if (threadRes.startsWith("error")) 1 else 0, threadRes
                                    )
                                }
                                if (threadRes.startsWith("error")) {
                                    createLog("副柜检测异常：" + threadRes)
                                    threadRes = "-1"
                                }
                            }

                            // Keep-alive: type 100 makes no board call, notifies the subclass and
                            // always answers "0".
                            100 -> {
                                onAliveResListener("0")
                                threadRes = "0"
                            }

                            // Types 4 to 12 turn the board's return value into a string with
                            // toString() and pass it on without "error" mapping or monitoring.
                            4 ->
                                //初始化副柜
                                threadRes =
                                    DyControlCenter.getInstance().mBoard?.initDeskCompile().toString()

                            5 ->
                                //初始化格口
                                threadRes =
                                    DyControlCenter.getInstance().mBoard?.initBoxCompile().toString()

                            6 ->
                                //副柜编码
                                threadRes =
                                    DyControlCenter.getInstance()
                                        .mBoard?.deskCompile(mCmdPackage.deskAddressNo).toString()

                            7 ->
                                //格口编码
                                threadRes =
                                    DyControlCenter.getInstance().mBoard?.boxCompile(mCmdPackage
                                        .deskAddressBoxNo).toString()

                            // Desk 0 means all desks: the all-desk light call is used with true
                            // here and false under type 9, and any other number switches just that
                            // desk.
                            8 ->
                                //点亮副柜灯
                                if (mCmdPackage.deskAddressNo == 0) {
                                    threadRes =
                                        DyControlCenter.getInstance().mBoard?.openOrCloseAllDeskLight(
                                        true).toString()
                                } else {
                                    threadRes =
                                        DyControlCenter.getInstance()
                                            .mBoard?.openDeskLight(mCmdPackage.deskAddressNo).toString()
                                }

                            9 ->
                                //关闭副柜灯
                                if (mCmdPackage.deskAddressNo == 0) {
                                    threadRes =
                                        DyControlCenter.getInstance().mBoard?.openOrCloseAllDeskLight(
                                        false).toString()
                                } else {
                                    threadRes =
                                        DyControlCenter.getInstance()
                                            .mBoard?.closeDeskLight(mCmdPackage.deskAddressNo).toString()
                                }

                            10 ->
                                //副柜格口配置
                                threadRes =
                                    DyControlCenter.getInstance()
                                        .mBoard?.deskBoxMatch(mCmdPackage.deskAddressNo).toString()

                            11 ->
                                //查询副柜锁控板信息
                                threadRes =
                                    DyControlCenter.getInstance()
                                        .mBoard?.checkDeskBoardInfos(mCmdPackage.deskAddressNo)
                                        .toString()

                            12 ->
                                //WatchDog心跳
                                threadRes =
                                    DyControlCenter.getInstance()
                                        .mBoard?.watchDogAliveHear(mCmdPackage.deskAddressNo).toString()

                            13 -> {
                                //新的集中编码
                                threadRes =
                                    DyControlCenter.getInstance()
                                        .mBoard
                                        ?.deskCompileWithMatchWithMonitor(
                                            mCmdPackage
                                                .deskAddressNo
                                        ) ?: "-3"
                                if (boardMonitor) {
                                    uploadAppNonitorEvent(
                                        "$devivceSn/compileNew", start,
                                        System.currentTimeMillis(),
                                        if (threadRes.startsWith("error")) 1 else 0, threadRes
                                    )
                                }
                                if (threadRes.length > 2 && threadRes.startsWith("error")
                                ) {
                                    threadRes = "-1"
                                }
                            }

                            // Old-style batch coding; its "error" replies are mapped in two ways
                            // below.
                            14 -> {
                                //旧的集中编码
                                threadRes =
                                DyControlCenter.getInstance().mBoard?.deskCompileAndMatchWithMonitor(
                                    mCmdPackage.deskAddressNo
                                ) ?: "-3"
                                if (boardMonitor) {
                                    uploadAppNonitorEvent(
                                        "$devivceSn/compileOld", start,
                                        System.currentTimeMillis(),
                                        if (threadRes.startsWith("error")) 1 else 0, threadRes
                                    )
                                }
                                if (threadRes.length > 2 && threadRes.startsWith("error")
                                ) {
                                    // Replies that begin with "error1" become a fixed 32-character
                                    // string of ones instead of "-1"; any other "error" reply
                                    // becomes "-1".
                                    if (threadRes.startsWith("error1")) {
                                        threadRes = "11111111111111111111111111111111"
                                    } else {
                                        threadRes = "-1"
                                    }
                                }
                            }

                            // otherCmdType, set only for executeType 1000 in onEvent, is passed on
                            // as the light state argument.
                            15 -> {
                                //指示灯状态
                                threadRes =
                                    DyControlCenter.getInstance()
                                        .mBoard?.boxControllerLightColor(
                                            mCmdPackage.deskAddressNo,
                                            mCmdPackage.deskAddressBoxNo,
                                            mCmdPackage.otherCmdType
                                        ).toString()
                                if (boardMonitor) {
                                    uploadAppNonitorEvent(
                                        "$devivceSn/lightColor", start,
                                        System.currentTimeMillis(),
                                        if (threadRes.startsWith("error")) 1 else 0, threadRes
                                    )
                                }
                                if (threadRes.startsWith("error")) {
                                    createLog("指示灯的状态异常：" + threadRes)
                                    threadRes = "-1"
                                }
                            }

                            // A box goods check; "error" replies raise a throttled alarm and are
                            // reduced to "-1".
                            16 -> {
                                //检测格口物品状态
                                threadRes =
                                    DyControlCenter.getInstance().mBoard?.checkBoxGoodsStatus(
                                        mCmdPackage.deskAddressNo,
                                        mCmdPackage.deskAddressBoxNo
                                    ).toString()
                                if (boardMonitor) {
                                    uploadAppNonitorEvent(
                                        "$devivceSn/goodsDebugging", start,
                                        System.currentTimeMillis(),
                                        if (threadRes.startsWith("error")) 1 else 0, threadRes
                                    )
                                }
                                if (threadRes.startsWith("error")) {
                                    createLog("副柜格口物品检测异常：" + threadRes)
                                    threadRes = "-1"
                                }
                            }

                            // The fan command also passes otherCmdType, and its reply is not
                            // mapped or monitored.
                            17 ->
                                //风扇控制
                                threadRes =
                                    DyControlCenter.getInstance()
                                        .mBoard?.boxControllerFan(
                                            mCmdPackage.deskAddressNo,
                                            mCmdPackage.deskAddressBoxNo,
                                            mCmdPackage.otherCmdType
                                        ).toString()

                            18 ->
                                //初始化检测格口物品状态
                                threadRes =
                                    DyControlCenter.getInstance().mBoard?.checkBoxGoodsStatusInit().toString()

                            // Goods-status coding for a desk, monitored as compileBoxGoodsStatus,
                            // with "error" replies reduced to "-1".
                            19 -> {
                                threadRes =
                                    DyControlCenter.getInstance()
                                        .mBoard?.checkBoxGoodsStatusCoding(mCmdPackage.deskAddressNo)
                                        .toString()
                                if (boardMonitor) {
                                    uploadAppNonitorEvent(
                                        "$devivceSn/compileBoxGoodsStatus", start,
                                        System.currentTimeMillis(),
                                        if (threadRes.startsWith("error")) 1 else 0, threadRes
                                    )
                                }
                                if (threadRes.length > 2 && threadRes.startsWith("error")
                                ) {
                                    threadRes = "-1"
                                }

                            }

                            // The RGB values are copied from the event in onEvent only for
                            // executeType 1000 type 20; other packages carry whatever the
                            // CmdPackage defaults are.
                            20 ->
                                //副柜格口灯光颜色控制
                                threadRes =
                                    DyControlCenter.getInstance().mBoard?.controllerOpenDeskBoxLightColor(
                                        mCmdPackage.deskAddressNo,
                                        mCmdPackage.deskAddressBoxNo,
                                        mCmdPackage.red_R,
                                        mCmdPackage.green_G,
                                        mCmdPackage.blue_B
                                    ).toString()
                        }
                    }
                }

            }
        }
        // Every non-null package ends here with exactly one result, including expired, unopened
        // and unmatched ones. cmdFrom is carried through so the sender can pair the reply with its
        // request.
        EventBus.getDefault().post(
            MainFlowCmdEvent(
                mCmdPackage.executeType, mCmdPackage.type, mCmdPackage.deskAddressNo,
                mCmdPackage.deskAddressBoxNo, threadRes, mCmdPackage.cmdFrom
            )
        )
    }

    /**
     * Only the exception class name is logged, and through createLog, so queue errors are
     * throttled with all other alarms.
     */
    override fun onError(e: Exception) {
        createLog("队列错误：" + e.javaClass.name)
    }

    /**
     * Throttle for alarms: a message is sent only if more than five minutes (300000 ms) have
     * passed since the last one sent, and messages inside that window are dropped, not queued.
     * Sent at t=0, a message at t=100 s is dropped and one at t=301 s goes out.
     */
    private fun createLog(s: String) {
        if (System.currentTimeMillis() - lastLogCreate > 5 * 60 * 1000) {
            // The timestamp is updated only when a message is sent, so dropped messages do not
            // extend the quiet window.
            lastLogCreate = System.currentTimeMillis()
            alarmLog("异常捕获", "锁控制板", s)
        }
    }

    private fun parseLightCmd(event: BoardDriveEvent) {
        // lightControl is read once per event; a null or empty value enqueues nothing and no reply
        // is posted.
        val lightDesks = lightControl
        if (lightDesks != null && "" != lightDesks) {
            // "all" becomes one package with desk 0, which the type 8 and 9 branches of
            // onCmdExecute treat as every desk.
            if ("all" == lightDesks) {
                BoardQueueManager.getInstance()
                    .addTask(CmdPackage(event.executeType, event.cmdType, event.cmdFrom, 0, 0))
            } else {
                // Otherwise the value is a comma list of desk numbers, such as "1,3", which gives
                // one package for desk 1 and one for desk 3. Each entry must be a plain integer: "
                // 3" or an empty entry makes toInt() throw on the main thread, after the packages
                // for earlier entries have already been queued.
                val split = lightDesks.split(",".toRegex())
                for (i in split.indices) {
                    BoardQueueManager.getInstance()
                        .addTask(CmdPackage(event.executeType, event.cmdType, event.cmdFrom, split[i].toInt(), 0))
                }
            }
        }
    }

}
