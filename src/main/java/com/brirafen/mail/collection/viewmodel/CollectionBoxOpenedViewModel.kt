/*
 * Checks a box's door state once a second until the box reports closed or checking is stopped.
 * startCheck stores the cabinet and box numbers and schedules the first handler message. Each
 * message posts a status query over EventBus and schedules the next one. The owner must pass
 * hardware replies to onEventImpl, which stops the checks once a reply tagged with this class's
 * cmdFrom has result "1".
 */
package com.brirafen.mail.collection.viewmodel

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.MainFlowCmdEvent
import org.greenrobot.eventbus.EventBus

class CollectionBoxOpenedViewModel : BaseViewModel() {
    var isBoxClosed: Boolean = false
    private var deskAddressNo: Int = 0 //柜编号
    private var deskAddressBoxNo: Int = 0 //格口编号

    private var isContinueCheck: Boolean = true
    private val cmdFrom = "collection_opened"
    /**
     * Looper.myLooper()!! needs the view model to be built on a thread that has a looper, such as
     * the main thread.
     */
    private val handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    sendBoxCloseCheckCmd()
                }
            }
        }
    }

    fun startCheck(deskAddressNo: Int, deskAddressBoxNo: Int) {
        this.deskAddressNo = deskAddressNo
        this.deskAddressBoxNo = deskAddressBoxNo
        handler.sendEmptyMessageDelayed(1, 1000)
    }

    private fun sendBoxCloseCheckCmd() {
        if (isContinueCheck) {
            sendBoxStateCheckCmd(deskAddressNo, deskAddressBoxNo)
            handler.sendEmptyMessageDelayed(1, 1000)
        }
    }

    /**
     * 发送格口状态查询指令
     */
    private fun sendBoxStateCheckCmd(desNo: Int, boxNo: Int) {
        EventBus.getDefault().post(BoardDriveEvent(1000, cmdFrom, 1, desNo, boxNo))
    }

    /**
     * 事件分发底层硬件返回值
     */
    fun onEventImpl(event: MainFlowCmdEvent?) {
        event?.apply {
            // Replies from other senders share the bus, so comparing the tag keeps them from
            // ending this check.
            if (this@CollectionBoxOpenedViewModel.cmdFrom == this.cmdFrom && "1" == this.result) {
                isBoxClosed = true
                isContinueCheck = false
            }
        }
    }


    fun closeMySelf() {
        isContinueCheck = false
        handler.removeCallbacksAndMessages(null)
    }
}
