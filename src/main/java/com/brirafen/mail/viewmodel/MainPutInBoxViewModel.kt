/*
 * Looks up a box by its cell number in the local database inside `launch`, then posts a
 * `BoardDriveEvent` (code 1000, source, state, desk address numbers) on the default EventBus. With
 * state 1 the post repeats every 500 ms on a one-thread scheduler until `onDestroy` shuts that
 * scheduler down; with any other state it is sent once. A missing box row becomes an `ErrorState`
 * on `mStateLiveData`.
 */
package com.brirafen.mail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class MainPutInBoxViewModel: BaseViewModel() {

    val isStopCheck = MutableLiveData<Boolean>()

    private var mScheduledExecutorService: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    /**
     * 发送开门或检查命令
     * cmdFrom 来源
     * state 状态，为1时每500毫秒重复发送
     * cellSn 格口编号
     */
    fun sendBoxOpenOrCheckCmd(cmdFrom: String, state: Int, cellSn: Int){
        launch({
            val boxInfo = BoxController.queryBoxInfoByBoxNo(BaseApplication.getInstance(), cellSn)
            if (boxInfo != null){
                if (state == 1){
                    // Each state 1 call adds its own repeating task; earlier tasks keep running
                    // alongside it, so two calls give two posts per 500 ms.
                    mScheduledExecutorService.scheduleWithFixedDelay({
                        // The `BoxVo` argument selects the private overload, so the periodic task
                        // skips the database lookup.
                        sendBoxOpenOrCheckCmd(cmdFrom, state, boxInfo)
                    }, 0, 500, TimeUnit.MILLISECONDS)
                }else {
                    sendBoxOpenOrCheckCmd(cmdFrom, state, boxInfo)
                }
            }else{
                mStateLiveData.value = ErrorState("未查询到本地格口信息,请联系客服")
            }
        })

    }

    private fun sendBoxOpenOrCheckCmd(from:String,state:Int, box: BoxVo){
        EventBus.getDefault().post(BoardDriveEvent(
            1000,from,state,
            box.deskAddressNo,box.deskAddressBoxNo))
    }

    /**
     * `shutdown` cancels pending periodic tasks under the scheduler's default policy, which ends
     * every state 1 repeat started so far.
     */
    fun onDestroy() {
        mScheduledExecutorService.shutdown()
        // A fresh executor takes the next state 1 call, as a shut down one would reject it.
        mScheduledExecutorService = Executors.newScheduledThreadPool(1)
    }
}
