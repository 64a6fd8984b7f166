/*
 * Backs a board debugging screen. It loads desk configurations and their boxes from
 * BoardDebugRepository and shows one desk at a time. Open and status-check commands go out over
 * EventBus as BoardDriveEvent, and replies come back through onBoardEvent. deskList,
 * currentDeskConfig and boxList are shared by loading, navigation and reply handling, and each
 * change is pushed to the view through currentBoxStatusList. loadDeskList must run before the
 * previous/next methods, and the repeating check keeps going only while each status reply arms the
 * next one.
 */
package com.brirafen.admin.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.admin.model.BoxStatusInfo
import com.brirafen.admin.repository.BoardDebugRepository
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.util.expand.toBackFaceDeskNo
import com.brirafen.basiclib.util.expand.toNormalDeskDeskNo
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.bean.DeskConfigVo
import com.brirafen.view.desk.BoxState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class BoardDebugViewModel : BaseViewModel() {
    private val mRepository: BoardDebugRepository by lazy { BoardDebugRepository() }

    /**
     *是否是反面
     */
    var isBackFace:Boolean =false

    /**
     * 当前开箱检测开关
     */
    val boxCheckSwitch by lazy { MutableLiveData<Boolean>() }

    /**
     * 切换柜子按钮状态
     */
    val changeBtnStatus by lazy { MutableLiveData<Int>() }

    /**
     * Navigation treats this list as ordered so that the desk with deskNo n sits at index n - 1.
     */
    private var deskList = listOf<DeskConfigVo>();

    /**
     * Its deskNo drives navigation, the button state, batch opening and the check commands.
     */
    var currentDeskConfig = MutableLiveData<DeskConfigVo>();

    /**
     * 格口状态列表
     */
    var boxList = mutableListOf<BoxState>();

    /**
     * 箱门列表
     */
    var currentBoxStatusList = MutableLiveData<MutableList<BoxState>>()

    val titleLiveData by lazy { MutableLiveData<String>() }
    val backFaceLiveData by lazy { MutableLiveData<String>() }

    /**
     * Holds the one pending check timer; it is disposed before a new one is scheduled, so this
     * class keeps at most one pending.
     */
    private var checkJob: Disposable? = null

    /**
     * 加载格口信息
     */
    fun loadDeskList() {
        // Turning the switch off makes onBoardEvent drop the next status reply, which ends any
        // running check loop.
        resetBoxStatus()
        launch({
            deskList = mRepository.getDeskConfigList()
            // With no desks, currentDeskConfig keeps its old value and checkChangeStatus sets the
            // button state to 0.
            if (deskList.isEmpty()) {
                checkChangeStatus()
                return@launch
            }
            currentDeskConfig.value = deskList[0]
            boxList.clear()
            val list = mRepository.getBoxList(deskList[0].deskNo)
            // Boxes from the box table are shown first; loadBoxStatusList then replaces boxList
            // with the status query result.
            loadLocalBoxData(list)
            loadBoxStatusList(deskList[0].deskNo)
            checkChangeStatus()
        }, { _, message ->
            mStateLiveData.value = ErrorState(message);
            checkChangeStatus()
        }, isShowDialog = false)
    }

    private fun loadLocalBoxData(list: List<BoxVo>) {
        boxList.clear()
        for (item in list) {
            val boxState = WeakReference(
                BoxState(
                    item.deskNo,
                    item.deskBoxNum,
                    item.deskAddressNo,
                    item.deskAddressBoxNo
                )
            ).get()
            boxState?.let { boxList.add(it) }
        }
        // Posts the same list object that boxList refers to, so later in-place edits show up on
        // the next post.
        currentBoxStatusList.postValue(boxList)
    }

    /**
     * 加载某一个格口状态信息
     */
    private fun loadBoxStatusList(deskNo: Int) {
        launch({
            // Replaces the boxList reference, so onBoardEvent afterwards edits this new list.
            boxList = mRepository.getBoxStatus(deskNo);
            currentBoxStatusList.postValue(boxList)
            checkChangeStatus()
        }, { _, _ ->
            checkChangeStatus()
        }, isShowDialog = false)
    }

    /**
     * 批量下发当前柜子的格口列表
     */
    fun onclickPatchOpenBoxList() {
        launch({
            // If no desk is selected, desk number 0 is queried.
            val list =
                mRepository.getBoxList(currentDeskConfig.value?.deskNo ?: 0)

            //为反面就要切换为反面的格口号
            if(isBackFace){
                list.forEach {
                    it.deskNo=it.deskNo.toBackFaceDeskNo()
                    it.deskAddressNo=it.deskAddressNo.toBackFaceDeskNo()
                }
            }

            EventBus.getDefault().post(BoardDriveEvent(1000, BoardDebugViewModel::class.java.simpleName, list, 3))
        }, { _, _ ->
        }, isShowDialog = false)
    }

    /**
     * 单个格口开箱
     */
    fun onclickOpenSingleBox(boxNo: Int) {
        // boxNo is 1-based: with 12 boxes, boxNo 3 reads index 2, and 0 or 13 are ignored.
        if (boxNo <= 0 || boxNo > (currentBoxStatusList.value?.size ?: 0)) {
            return
        }
        val boxState = currentBoxStatusList.value?.get(boxNo - 1) ?: return
        val boardDriveEvent = BoardDriveEvent(
                1000,
                BoardDebugViewModel::class.java.simpleName,
                0,
                if(isBackFace) boxState.deskAdress.toBackFaceDeskNo() else boxState.deskAdress ,
                boxState.deskBoxAdress
        )
        EventBus.getDefault().post(boardDriveEvent)
    }

    fun onclickStartOrCloseBoxCheck() {
        // A null switch counts as off, so the first click turns checking on.
        boxCheckSwitch.value = !(boxCheckSwitch.value ?: false)
        // When checking is on, the first check is sent at once; when it has just been turned off,
        // the else branch cancels the pending timer.
        sendDeskCheckCmd(true);
    }

    /**
     * 间隔一秒发送一次检测指令
     */
    fun sendDeskCheckCmd(isFirst: Boolean) {
        if (boxCheckSwitch.value == true) {
            if (checkJob != null && !checkJob!!.isDisposed) {
                checkJob!!.dispose()
            }
            // The first check fires after 0 ms and every later one after 1000 ms. The desk number
            // is read when the timer fires.
            checkJob = Observable.timer(if (isFirst) 0L else 1000L, TimeUnit.MILLISECONDS).subscribe {
                val deskNo =currentDeskConfig.value?.deskNo ?: 0
                EventBus.getDefault().post(
                    BoardDriveEvent(
                        1000,
                        BoardDebugViewModel::class.java.simpleName,
                        2,
                        if(isBackFace)deskNo.toBackFaceDeskNo() else deskNo,
                        0
                    )
                )
            }
        } else {
            if (checkJob != null && !checkJob!!.isDisposed) {
                checkJob!!.dispose()
            }
        }
    }


    fun resetBoxStatus()
    {
        // Does not dispose checkJob, so an already scheduled check may still be posted, but its
        // reply is then dropped.
        boxCheckSwitch.value = false
    }

    /**
     * 跳转向下一个格口
     */
    fun onclickGoShowNextDesk() {
        resetBoxStatus()
        launch({
            // deskNo is 1-based, so it is also the index of the next desk. With 3 desks and
            // current deskNo 2, deskList[2] is shown; with current 3, nothing happens.
            val currentDeskNo = currentDeskConfig.value?.deskNo ?: 1
            if (currentDeskNo >= deskList.size) {
                return@launch
            }
            currentDeskConfig.value = deskList[currentDeskNo]
            val list = mRepository.getBoxList(deskList[currentDeskNo].deskNo)
            loadLocalBoxData(list)
            loadBoxStatusList(deskList[currentDeskNo].deskNo)
            checkChangeStatus()
        }, { _, _ ->
            checkChangeStatus()
        }, isShowDialog = false)
    }

    /**
     * 跳转向上一个格口
     */
    fun onclickGoShowPreDesk() {
        resetBoxStatus()
        launch({
            val currentDeskNo = currentDeskConfig.value?.deskNo ?: 1
            // With current deskNo 2, deskList[0] is shown. Desk 1, or a number past the list size,
            // does nothing.
            if (currentDeskNo <= 1 || currentDeskNo > deskList.size) {
                return@launch
            }
            currentDeskConfig.value = deskList[currentDeskNo - 2]
            val list = mRepository.getBoxList(deskList[currentDeskNo - 2].deskNo)
            loadLocalBoxData(list)
            loadBoxStatusList(deskList[currentDeskNo - 2].deskNo)
            checkChangeStatus()
        }, { _, _ ->
            checkChangeStatus()
        }, isShowDialog = false)
    }

    private fun checkChangeStatus() {
        // Button states: 0 for at most one desk, 1 on the first desk, 2 on the last, 3 in between.
        // For example, with 3 desks, deskNo 2 gives 3.
        if (deskList.size <= 1) {
            changeBtnStatus.value = 0
        } else if ((currentDeskConfig.value?.deskNo ?: 1) == 1) {
            changeBtnStatus.value = 1
        } else if ((currentDeskConfig.value?.deskNo ?: 1) == deskList.size) {
            changeBtnStatus.value = 2
        } else {
            changeBtnStatus.value = 3
        }
    }

    /**
     * 获取指定位置的格口信息
     */
    fun getEditBox(position: Int): BoxStatusInfo {
        val boxInfo = BoxStatusInfo()
        // An out-of-range position returns an empty BoxStatusInfo rather than throwing.
        if (position <= 0 || position > (currentBoxStatusList.value?.size ?: 0)) {
            return boxInfo
        }
        currentBoxStatusList.value?.get(position - 1)?.let {
            // boxNo and deskBoxNo are both filled from deskBoxNo.
            boxInfo.boxNo = it.deskBoxNo
            boxInfo.deskNo = it.deskNo
            boxInfo.deskBoxNo = it.deskBoxNo
            boxInfo.locked = it.locked
            boxInfo.failure = it.failed
            boxInfo.occupy = it.occupy
        }
        return boxInfo
    }

    fun onBoardEvent(event: MainFlowCmdEvent?) {
        event?.let {
            // Only replies to commands this ViewModel posted are handled.
            if (BoardDebugViewModel::class.java.simpleName != it.cmdFrom) {
                return
            }
            val result = it.result
            val cmdType = it.cmdType
            // The reply address is converted back to front-face numbering so it matches deskAdress
            // in boxList.
            val deskNo = it.deskAddressNo.toNormalDeskDeskNo() //转化为前面的格口号
            val deskBoxNo = it.deskAddressBoxNo
            when (cmdType) {
                0 -> {   //打开单个箱门结果
                    if(result == "0"){
                        // A box matches only when both its desk address and its box address equal
                        // the reply.
                        val selectedBox= boxList.firstOrNull { it.deskAdress==deskNo&&it.deskBoxAdress==deskBoxNo }
                        selectedBox?.opened=0
                        currentBoxStatusList.postValue(boxList)
                    }
                }
                2 -> { // 箱柜状态检测
                    // Once the switch is off, the reply is dropped and no further check is
                    // scheduled, which ends the loop.
                    if (boxCheckSwitch.value == false) {
                        return
                    }
                    // These results return without re-arming, so checking stops until the switch
                    // is toggled again.
                    if ("-3" == result || "-2" == result) {
                        return
                    }
                    // Splitting on an empty string gives a leading and a trailing empty entry, so
                    // array[k] is the k-th character counting from 1. For example, "010000000000"
                    // gives 14 entries, and deskBoxAdress 2 reads "1".
                    val array = result.split("")
                    // array has the result length plus 2 entries, so results shorter than 10
                    // characters are skipped without re-arming the check.
                    if (array.size < 12) {
                        return
                    }
                    for (item in boxList) {
                        // Boxes whose address falls outside the array keep their previous opened
                        // value; an empty entry gives 0.
                        if (item.deskBoxAdress < array.size) {
                            item.opened = array[item.deskBoxAdress].toIntOrNull() ?: 0
                        }
                    }
                    currentBoxStatusList.postValue(boxList)
                    //发送下次检测的指令
                    sendDeskCheckCmd(isFirst=false)
                }
            }
        }
    }

    /**
     * 获取此时应该显示的标题
     */
    fun getTitle()
    {
        // The face suffix is shown only when double-face checking is enabled in the application.
        if( BaseApplication.getInstance().isDoubleFacedCheck()){  //是否开启双面
            titleLiveData.value="格口状态(${if(isBackFace) "反面" else "正面"})"
        }else{
            titleLiveData.value="格口状态"
        }
    }

    /**
     * 切换反面和正面模式
     */
    fun changeDoubleFace()
    {
        // Flips the face, refreshes the title and sets the button text to the face it will switch
        // to next.
        isBackFace=!isBackFace
        getTitle()
        if(isBackFace){
            backFaceLiveData.value="切至正面"
        }else{
            backFaceLiveData.value="切至反面"
        }
    }

    /**
     * 获取当前格口号  显示会根据反面或者正面显示
     */
    fun getCurrentDeskNo():Int  {
        // Returns 0 when no desk is selected; otherwise the number is converted for the back face
        // when needed.
        return if(isBackFace) currentDeskConfig.value?.deskNo?.toBackFaceDeskNo() ?:0 else currentDeskConfig.value?.deskNo ?:0
    }
}
