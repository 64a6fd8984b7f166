/*
 * Drives an admin screen that pages through the configured desks, shows each desk's boxes and
 * sends test commands to the board. The desk list is loaded on the first page step, and
 * curDeskPosition indexes it. checkPosition clamps that index and sets the previous and next
 * button flags, after which the desk's boxes are loaded and matched against remote statuses.
 * Commands go out over EventBus tagged with cmdfrom. Board replies come back through onBoardEvent,
 * which updates isOpen on the boxes already held in boxList.
 */
package com.brirafen.admin.viewmodel


import androidx.lifecycle.MutableLiveData

import com.brirafen.admin.R
import com.brirafen.admin.model.BoxStatusInfo
import com.brirafen.admin.repository.BoxStatusRepository
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.util.TipUtil
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.sqlitelib.bean.DeskConfigVo
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.SystemSetController

import org.greenrobot.eventbus.EventBus

class BoxStatusViewModel : BaseViewModel() {
    private val boxStatusRepository by lazy {
        BoxStatusRepository()
    }
    //当前副柜位置
    var curDeskPosition = -1
    /**
     * Filled only once, on the first getPreDeskBox or getNextDeskBox call; while it is empty,
     * batchOpenBox refuses to run.
     */
    private var deskList: MutableList<DeskConfigVo> = mutableListOf()
    /**
     * Every BoardDriveEvent sent here carries this tag, and onBoardEvent drops any reply whose
     * cmdFrom differs.
     */
    private val cmdfrom = "BoxStatusViewModel"

    var curDeskNo = MutableLiveData<Int>()
    var deskCount = MutableLiveData<Int>()
    var preEnable = MutableLiveData<Boolean>()
    var nextEnable = MutableLiveData<Boolean>()
    var boxList = MutableLiveData<MutableList<BoxStatusInfo>>()

    /**
     * 获取上一个副柜信息
     */
    fun getPreDeskBox(deskPosition: Int = -1) {
        launch({
            if (deskList.isEmpty()) {
                deskList.addAll(boxStatusRepository.getDeskListData())
                deskCount.value = deskList.size
            }
            // -1 steps one desk back, and any other value jumps straight to that index. For
            // example, at index 0 a step back gives -1; checkPosition then resets it to 0 and
            // returns false, so nothing reloads.
            if (deskPosition == -1)
                curDeskPosition--
            else curDeskPosition = deskPosition
            if (checkPosition()) {
                val deskinfo = deskList[curDeskPosition]
                curDeskNo.value = deskinfo.deskNo
                boxList.value?.clear()
                boxList.value = boxStatusRepository.getBoxListData(deskinfo.deskNo)
                // Runs as its own launch, so it relies on boxList and curDeskNo having been set
                // just above.
                updateCurDeskBoxStatus()
            }
        }, isShowDialog = false)
    }

    /**
     * 加载下一个副柜
     *
     * @param deskPosition 指定副柜
     */
    fun getNextDeskBox(deskPosition: Int = -1) {
        launch({
            if (deskList.isEmpty()) {
                deskList.addAll(boxStatusRepository.getDeskListData())
                deskCount.value = deskList.size
            }
            if (deskPosition == -1)
                // With 3 desks, a step forward from index 2 gives 3; checkPosition clamps it back
                // to 2 and skips the reload.
                curDeskPosition++
            else curDeskPosition = deskPosition
            if (checkPosition()) {
                val deskinfo = deskList[curDeskPosition]
                curDeskNo.value = deskinfo.deskNo
                boxList.value?.clear()
                boxList.value = boxStatusRepository.getBoxListData(deskinfo.deskNo)
                updateCurDeskBoxStatus()
            }
        }, { _, msg ->
            mStateLiveData.postValue(ErrorState(msg))
        }, isShowDialog = false)
    }

    fun updateCurDeskBoxStatus() {
        launch({
            // Nothing to match until a desk's boxes have been loaded.
            val list = boxList.value ?: return@launch
            var deviceSn = BaseApplication.getInstance().deviceSn
            if (deviceSn.isNullOrEmpty()) {
                // Falls back to the system setting stored under the device_sn string when the
                // application holds no serial.
                deviceSn = SystemSetController.getSysInfo(
                    BaseApplication.getInstance(),
                    BaseApplication.getInstance().getString(R.string.device_sn)
                )
            }
            if (deviceSn.isNullOrEmpty()) {
                mStateLiveData.setValue(ErrorState("未配置设备号"))
                return@launch
            }
            val deskNo = curDeskNo.value ?: return@launch
            val remoteList = boxStatusRepository.getDeviceBoxStatusList(deviceSn, deskNo)
            // boxList is not reassigned here, so any status change made by the repository happens
            // inside the existing list.
            boxStatusRepository.updateLocalBoxWithRemote(list, remoteList)
        }, { _, msg ->
            mStateLiveData.setValue(ErrorState(msg))
        })
    }

    /**
     * Returns false after clamping an out-of-range index, so callers keep the current desk. With a
     * single desk, index 0 enables next, but the following step clamps back to 0.
     */
    private fun checkPosition(): Boolean {
        if (deskList.isEmpty()) {
            curDeskPosition = -1
            return false
        }
        if (curDeskPosition == 0) {
            preEnable.value = false
            nextEnable.value = true
        } else if (curDeskPosition < 0) {
            curDeskPosition = 0
            return false
        } else if (curDeskPosition == deskList.size - 1) {
            preEnable.value = true
            nextEnable.value = false
        } else if (curDeskPosition > deskList.size - 1) {
            curDeskPosition = deskList.size - 1
            return false
        } else {
            preEnable.value = true
            nextEnable.value = true
        }
        return true
    }

    /**
     * 开指定箱格
     * @param position 箱格位置
     */
    fun openBox(position: Int) {
        // Null for an index past the end of the list, in which case nothing is sent.
        val itembox = getItemBox(position)
        if (itembox != null) {
            // Sent as command type 0 with the box's board addresses; the reply comes back to
            // onBoardEvent as cmdType 0.
            val boardDriverEvent = BoardDriveEvent(
                1000, cmdfrom, 0, itembox.deskAddressNo,
                itembox.deskAddressBoxNo
            )
            EventBus.getDefault().post(boardDriverEvent)
            LogController.createOperateLog(
                BaseApplication.getInstance(), "后台日志", "开箱", "管理员格口测试打开"
                        + itembox.deskNo + "号副柜" + itembox.deskBoxNo + "号格口"
            )
        }
    }

    fun batchOpenBox() {
        if (deskList.isEmpty()) {
            TipUtil.toastShort("请先配置副柜！")
            return
        }
        launch({
            val deskNo = curDeskNo.value ?: return@launch
            val boxAddress = boxStatusRepository.getBoxList(deskNo)
            // The current desk's box addresses go out as one event, so the board receives them
            // together.
            val boardDriverEvent = BoardDriveEvent(
                1000,
                cmdfrom, boxAddress, 3
            )
            EventBus.getDefault().post(boardDriverEvent)
            LogController.createOperateLog(
                BaseApplication.getInstance(), "后台日志", "批量开箱", "管理员格口测试批量开箱"
            )
        }, isShowDialog = false)
    }

    /**
     * 查询当前副柜箱门状态
     */
    fun checkDeskStatus() {
        val boardDriveEvent =
            BoardDriveEvent(1000, cmdfrom, 2, curDeskPosition + 1, 0)
        EventBus.getDefault().post(boardDriveEvent)
    }

    /**
     * 主板返回事件
     */
    fun onBoardEvent(event: MainFlowCmdEvent?) {
        if (event == null || cmdfrom != event.cmdFrom) return
        val result = event.result
        val cmdType = event.cmdType
        val deskAddressNo = event.deskAddressNo
        val deskAddressBoxNo = event.deskAddressBoxNo
        when (cmdType) {
            //开关箱事件
            0 -> {
                //开箱
                if (result == "0") {
                    val list = boxList.value
                    // Only the first box matching both the desk address and the box address is
                    // marked, and only when result is "0".
                    list?.firstOrNull {
                        it.deskAddressBoxNo == deskAddressBoxNo
                                && it.deskAddressNo == deskAddressNo
                    }?.apply {
                        isOpen = true
                    }
                }
            }
            //查询箱门状态
            2 -> {
                // These two results leave every stored status unchanged.
                if ("-3" == result || "-2" == result) return
                // Splitting on an empty string adds an empty entry at each end, so "0101" becomes
                // ["", "0", "1", "0", "1", ""]. Index n is then the nth character, counted from 1,
                // which lines up with deskAddressBoxNo.
                val boxstatus = result.split("").toTypedArray()
                // The reply must have at least 22 characters, since the split adds 2 empty
                // entries.
                if (boxstatus.size < 24) {
                    return
                }
                boxList.value?.forEach { box ->
                    if (box.deskAddressBoxNo < boxstatus.size) {
                        val statusStr = boxstatus[box.deskAddressBoxNo]
                        box.isOpen = "0" == statusStr
                    }
                }

            }
        }
    }

    private fun getItemBox(position: Int): BoxStatusInfo? {
        val boxList = boxList.value
        if (boxList == null || position >= boxList.size) return null
        return boxList[position]
    }
}
