/*
 * Runs as an Android service that turns board command events into queued hardware calls and
 * reports each outcome back on the event bus. onCreate registers for events and starts the shared
 * BoardQueueManager with this service as its execute listener. onStartCommand opens the main
 * board, and a second board when one is configured, on a background thread. Incoming
 * BoardDriveEvent objects are split into CmdPackage tasks by onEvent and parseLightCmd. The queue
 * hands each task to onCmdExecute, which posts a MainFlowCmdEvent carrying the result string,
 * while subclasses supply board paths, desk count, light setting and logging through
 * IBoardServiceInfo.
 */
package com.brirafen.commonsdk.board.serivce

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.text.TextUtils

import com.brirafen.commonsdk.DyBoxApi
import com.brirafen.commonsdk.R
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.CmdPackage
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.devlib.board.queue.BoardQueueManager
import com.brirafen.devlib.board.queue.ICmdExecuteListener
import com.brirafen.sqlitelib.controller.SystemSetController

import kotlin.concurrent.thread

import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class CommonBoardService : Service(), ICmdExecuteListener, IBoardServiceInfo {
    /**
     * Gates the timing uploads in onCmdExecute; while it is false, no uploadAppNonitorEvent call
     * is made for open or check commands.
     */
    private var boardMonitor = false
    /**
     * Time in ms of the last alarm sent by createLog; because it starts at 0, the first error
     * after creation is always reported.
     */
    private var lastLogCreate = 0L

    override fun onCreate() {
        super.onCreate()
        // Registering here and unregistering in onDestroy keeps onEvent subscribed only for the
        // lifetime of the service.
        EventBus.getDefault().register(this)
        // The service passes itself as the listener, so queued tasks come back to onCmdExecute and
        // queue failures come back to onError.
        BoardQueueManager.getInstance().init(1).startWork(this)
    }

    /**
     * Returning null means the service cannot be bound; it is driven only by start commands and
     * bus events.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // runBlocking waits for the system setting read before choosing a branch.
        runBlocking {
            val sdkType = SystemSetController.getSysInfo(
                this@CommonBoardService,
                getString(R.string.sdk_type)
            )
            // The open steps run on a new thread, so a slow board never blocks the caller.
            if (sdkType == "3"){
                thread {
                // Missing board paths become empty strings, and a null desk count becomes "100",
                // so a null count ends in setBoardDeskNumLimit(100), the same as an empty one.
                val mainBoard= getMainBoard() ?: ""
                val mainBoard2=getMainBoard2()?:""
                val deskNum=getDeskNum()?:"100"
                if (TextUtils.isEmpty(deskNum)){
                    DyBoxApi.getInstance().mBoard?.setBoardDeskNumLimit(100)
                }else{
                    DyBoxApi.getInstance().mBoard?.setBoardDeskNumLimit(deskNum.toInt())
                }
                // The second board is opened only when a path for it was given; it opens before
                // the main board, and its return value is not checked.
                if (mainBoard2.isNotEmpty()&&deskNum.isNotEmpty()){
                    DyBoxApi.getInstance().mBoard?.openBoardDevice2(mainBoard2)
                }
                // Only a return of 0 counts as success; any other code, or a null mBoard that
                // makes the comparison false, raises the alarm instead of calling
                // boardOpenSuccess.
                if (DyBoxApi.getInstance().mBoard?.openBoardDevice(mainBoard) == 0) {
                    boardOpenSuccess()
                } else {
                    alarmLog("通知", "设备控制服务", "主控板打开失败，影响开箱功能")
                }
                }
            }else{
                // Runs the same steps as the branch above for every other sdk type value.
                thread {
                    val mainBoard= getMainBoard() ?: ""
                    val mainBoard2=getMainBoard2()?:""
                    val deskNum=getDeskNum()?:"100"
                    if (TextUtils.isEmpty(deskNum)){
                        DyBoxApi.getInstance().mBoard?.setBoardDeskNumLimit(100)
                    }else{
                        DyBoxApi.getInstance().mBoard?.setBoardDeskNumLimit(deskNum.toInt())
                    }
                    if (mainBoard2.isNotEmpty()&&deskNum.isNotEmpty()){
                        DyBoxApi.getInstance().mBoard?.openBoardDevice2(mainBoard2)
                    }
                    if (DyBoxApi.getInstance().mBoard?.openBoardDevice(mainBoard) == 0) {
                        boardOpenSuccess()
                    } else {
                        alarmLog("通知", "设备控制服务", "主控板打开失败，影响开箱功能")
                    }
                }

            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The queue is stopped before the bus registration is dropped, which undoes onCreate in
        // reverse order.
        BoardQueueManager.getInstance().stopWork()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; this method only enqueues tasks and leaves the board calls to
     * the queue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BoardDriveEvent?) {
        if (event == null) {
            return
        }
        when (event.cmdType) {
            // Type 3 is a batch: each listed box becomes its own type 0 task, so three boxes give
            // three queued open commands that share the event's executeType and cmdFrom. A null or
            // empty list enqueues nothing.
            3 -> {
                //处理多个开箱命令
                val boxs = event.boxs
                if (boxs == null || boxs.isEmpty()) {
                    return
                }
                for (info in boxs) {
                    BoardQueueManager.getInstance().addTask(
                        CmdPackage(
                            event.executeType,
                            0, //软件开箱指令
                            event.cmdFrom,
                            info.deskAddressNo,
                            info.deskAddressBoxNo
                        )
                    )
                }
            }
            // Light on and off commands are not queued directly; parseLightCmd decides which desks
            // they target.
            8, 9 -> {
                //处理灯光相关的指令
                parseLightCmd(event)
            }
            else -> BoardQueueManager.getInstance().addTask(
                CmdPackage(
                    event.executeType,
                    event.cmdType,
                    event.cmdFrom,
                    event.deskAddressNo,
                    event.deskAddressBoxNo
                )
            )
        }
    }

    /**
     * Every path, including expiry and unknown types, ends by posting exactly one MainFlowCmdEvent
     * with boardResult, so each queued task gets one answer.
     */
    override fun onCmdExecute(mCmdPackage: CmdPackage?) {
        if (mCmdPackage == null) {
            return
        }
        val type: Int = mCmdPackage.type
        // Age of the task since the package was built; startTime is taken separately and is used
        // only for the monitor upload.
        val last = System.currentTimeMillis() - mCmdPackage.createTime
        val boardResult: String
        val startTime = System.currentTimeMillis()
        // The comparison is strictly greater: a task 30000 ms old still runs, while one 30001 ms
        // old is answered with "-3" and never reaches the board.
        if (last > EXPIRED_TIME) {
            //超过有效时间的命令,不进行指令处理
            createLog("命令超过有效期" + mCmdPackage.type + "副柜：" + mCmdPackage.deskAddressNo + ",格口：" + mCmdPackage.deskAddressBoxNo)
            boardResult = "-3"
        } else {
            // In auto mode no board call is made; each known type gets a fixed answer, and unknown
            // types get "-3".
            if (DyBoxApi.getInstance().isAuto){
                boardResult = when(type){
                    0->"0"
                    1->"1"
                    2->"00000000000011111111111111111111"
                    4->"0"
                    10->"00010010001000000000000011111111"
                    13->"00000000000011111111111111111111"
                    else->"-3"
                }
            }else{
                // For sdk types 9 and 10, only type 0 touches the board; the other types get the
                // same fixed answers as in auto mode.
                boardResult = when (DyBoxApi.getInstance().sdkType) {
                    9,10 ->
                        when(type){
                            0->{
                                // If mBoard is null, the ?. call yields null and toString turns it
                                // into the string "null", which the monitor flag below counts as a
                                // failed open.
                                val boardResult= DyBoxApi.getInstance().mBoard?.openBox(mCmdPackage.deskAddressNo,mCmdPackage.deskAddressBoxNo).toString()
                                if (boardMonitor) {
                                    uploadAppNonitorEvent(
                                        "${getDevivceSn()}/openBox",
                                        startTime,
                                        System.currentTimeMillis(),
                                        if ("0" == boardResult) 0 else 1,
                                        boardResult
                                    )
                                }
                                boardResult
                            }
                            1->"1"
                            2->"00000000000011111111111111111111"
                            10->"00010010001000000000000011111111"
                            13->"00000000000011111111111111111111"
                            4->"0"
                            else->"-3"
                        }
                    else -> {
                        // For every other sdk type, each known command maps to one board call, and
                        // the board's return value becomes the result string.
                        when (type) {
                            0 -> {
                                val boardResult = DyBoxApi.getInstance().mBoard?.openBox(mCmdPackage.deskAddressNo,mCmdPackage.deskAddressBoxNo).toString()
                                if (boardMonitor) {
                                    uploadAppNonitorEvent(
                                        "${getDevivceSn()}/openBox",
                                        startTime,
                                        System.currentTimeMillis(),
                                        if ("0" == boardResult) 0 else 1,
                                        boardResult
                                    )
                                }
                                boardResult
                            }
                            1 -> {
                                val boardResult =  DyBoxApi.getInstance().mBoard?.checkBoxStatus(mCmdPackage.deskAddressNo,mCmdPackage.deskAddressBoxNo).toString()
                                if (boardMonitor) {
                                    // For status checks only "-2" is flagged as an error, whereas
                                    // an open is flagged for anything other than "0".
                                    uploadAppNonitorEvent(
                                        "${getDevivceSn()}/checkBox",
                                        startTime,
                                        System.currentTimeMillis(),
                                        if ("-2" == boardResult) 1 else 0,
                                        boardResult
                                    )
                                }
                                boardResult
                            }
                            2 -> {
                                val boardResult =  DyBoxApi.getInstance().mBoard?.checkDeskAllBoxStatus(mCmdPackage.deskAddressNo).toString()
                                if (boardMonitor) {
                                    uploadAppNonitorEvent(
                                        "${getDevivceSn()}/checkDesk",
                                        startTime,
                                        System.currentTimeMillis(),
                                        if ("-2" == boardResult) 1 else 0,
                                        boardResult
                                    )
                                }
                                boardResult
                            }
                            4 -> DyBoxApi.getInstance().mBoard?.initDeskCompile().toString()
                            5 -> DyBoxApi.getInstance().mBoard?.initBoxCompile().toString()
                            6 -> DyBoxApi.getInstance().mBoard?.deskCompile(mCmdPackage.deskAddressNo).toString()
                            7 -> DyBoxApi.getInstance().mBoard?.boxCompile(mCmdPackage.deskAddressBoxNo).toString()
                            // Desk address 0 selects the all-desks light call; this matches the
                            // single package parseLightCmd builds for the "all" setting.
                            8 -> //开启灯光
                                if (mCmdPackage.deskAddressNo == 0) {
                                    DyBoxApi.getInstance().mBoard?.openOrCloseAllDeskLight(true).toString()
                                } else {
                                    DyBoxApi.getInstance().mBoard?.openDeskLight(mCmdPackage.deskAddressNo).toString()
                                }
                            9 -> if (mCmdPackage.deskAddressNo == 0) {
                                DyBoxApi.getInstance().mBoard?.openOrCloseAllDeskLight(false).toString()
                            } else {
                                DyBoxApi.getInstance().mBoard?.closeDeskLight(mCmdPackage.deskAddressNo).toString()
                            }
                            // Type 100 is answered with "0" without touching the board.
                            100 -> 0.toString()
                            10 -> DyBoxApi.getInstance().mBoard?.deskBoxMatch(mCmdPackage.deskAddressNo).toString()
                            12 -> DyBoxApi.getInstance().mBoard?.watchDogAliveHear(mCmdPackage.deskAddressNo).toString()
                            13 -> DyBoxApi.getInstance().mBoard?.deskCompileWithMatch(mCmdPackage.deskAddressNo).toString()
                            14 -> DyBoxApi.getInstance().mBoard?.deskCompileAndMatch(mCmdPackage.deskAddressNo).toString()
                            15 -> DyBoxApi.getInstance().mBoard?.openOrCloseMainDeskFan(mCmdPackage.deskAddressNo, true).toString()
                            16 -> DyBoxApi.getInstance().mBoard?.openOrCloseMainDeskFan(mCmdPackage.deskAddressNo, false).toString()
                            else -> "-3"
                        }
                    }
                }
            }
        }
        // Copies the package's routing fields next to the result, so the posted event identifies
        // which command and which desk and box it answers.
        EventBus.getDefault().post(
            MainFlowCmdEvent(
                mCmdPackage.executeType,
                mCmdPackage.type,
                mCmdPackage.deskAddressNo,
                mCmdPackage.deskAddressBoxNo,
                boardResult,
                mCmdPackage.cmdFrom
            )
        )
    }


    override fun onError(e: Exception) {
        // Only the exception class name is reported, and it goes through createLog, so queue
        // errors are throttled as well.
        createLog("队列错误：" + e.javaClass.name)
    }

    private fun createLog(desc: String) {
        // 5 * 60 * 1000 = 300000 ms: an error 2 minutes after the last alarm is dropped, while one
        // 6 minutes after is sent and restarts the window.
        if (System.currentTimeMillis() - lastLogCreate > 5 * 60 * 1000) {
            //默认5分钟报一次
            lastLogCreate = System.currentTimeMillis()
            alarmLog("异常捕获", "锁控制板", desc)
        }
    }

    private fun parseLightCmd(event: BoardDriveEvent) {
        // A null or empty light setting means light commands enqueue nothing at all.
        val lightDesk = getLightControl()
        if (lightDesk == null || "" == lightDesk) {
            return
        }
        //所有副柜的灯光
        if ("all" == lightDesk) {
            // The "all" setting enqueues a single task with desk 0, which onCmdExecute maps to the
            // all-desk light call.
            val pkg = CmdPackage(
                event.executeType,
                event.cmdType,
                event.cmdFrom,
                0,
                0
            )
            BoardQueueManager.getInstance().addTask(pkg)
            return
        }
        // Otherwise the setting is read as a comma list of desk numbers; for example, "2,5" queues
        // two tasks, for desks 2 and 5, both with box 0.
        val split: List<String> = lightDesk.split(",")
        for (item in split) {
            val mCmdPackage = CmdPackage(
                event.executeType,
                event.cmdType,
                event.cmdFrom,
                item.toInt(),
                0
            )
            BoardQueueManager.getInstance().addTask(mCmdPackage)
        }
    }

    companion object {
        private const val EXPIRED_TIME =
            30 * 1000 //命令有效期30秒，过期的命令不执行
    }
}
