/*
 * Drives the box-matching screen. It loads desk configurations and box states from
 * BoxMatchRepository and publishes the current desk, its box states and a navigation-button code
 * through LiveData. Board commands go out as BoardDriveEvent posts on EventBus, and replies come
 * back through onBoardEvent, which keeps only those tagged "BoxMatchViewModel". Detection replies
 * update the open and occupy flags and can write board box addresses into boxList. confirmBoxMatch
 * then saves boxList, so loadDeskList must run before the other methods.
 */
package com.brirafen.admin.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.admin.repository.BoxMatchRepository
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
import org.greenrobot.eventbus.EventBus

class BoxMatchViewModel : BaseViewModel() {

    /**
     * 是否是反面货柜
     */
    var isBackFace: Boolean = false

    /**
     * 货柜配置列表
     */
    private var deskList: List<DeskConfigVo> = emptyList()
    /**
     * Desk navigation reads deskNo from this value and uses it as a 1-based position in deskList.
     */
    var currentDeskConfig: MutableLiveData<DeskConfigVo> = MutableLiveData()

    /** 当前货柜内的格口状态 **/
    private var boxStatusList: MutableList<BoxState> = ArrayList()
    /**
     * Holds the same list object that onBoardEvent later changes in place before posting it again.
     */
    var currentBoxStatusList: MutableLiveData<MutableList<BoxState>> = MutableLiveData()

    /** 当前货柜内的格口配置 **/
    var boxList: List<BoxVo> = emptyList()

    /**
     * Holds 0 for zero or one desk, 1 on the first desk, 2 on the last desk and 3 otherwise; see
     * checkChangeStatus.
     */
    val changeBtnStatus: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    private val mRepository: BoxMatchRepository by lazy { BoxMatchRepository() }

    // 匹配成功的格口
    val setSuccessBox = mutableListOf<Int>()


    /**
     * 加载数据
     *  根据选择的货柜编号，将当前货柜的格口的数据加载出来
     */
    fun loadDeskList(choiceDeskNo: Int) {
        // This class only ever sets the flag to true, so a later call with a smaller number leaves
        // it true.
        if (BaseApplication.instance.isDoubleFacedCheck && choiceDeskNo > 100) isBackFace = true
        launch({

            deskList = mRepository.getDeskConfigList()

            // Converts the number to a zero-based index and falls back to the first desk when out
            // of range. For example, number 5 with three desks gives index 4, which becomes 0.
            var currentDeskIndex: Int = choiceDeskNo.toNormalDeskDeskNo() - 1
            if (currentDeskIndex < 0 || currentDeskIndex >= deskList.size) {
                currentDeskIndex = 0
            }

            // 货柜列表为空
            if (deskList.isEmpty()) {
                // With no desks, nothing is shown, the button code becomes 0 and the recorded
                // successes are cleared.
                checkChangeStatus()
            } else {
                // 设置当前的货柜的展示
                currentDeskConfig.value = deskList[currentDeskIndex]

                // 获取当前货柜的格口配置
                boxList = mRepository.getBoxList(deskList[currentDeskIndex].deskNo)

                // 获取显示的货柜的详情信息
                boxStatusList = mRepository.getBoxStatus(deskList[currentDeskIndex].deskNo)

                currentBoxStatusList.postValue(boxStatusList)
                checkChangeStatus()
            }

        }, { code, msg ->
            mStateLiveData.value = ErrorState( msg)
        })
    }

    /**
     * 开启格口的匹配流程
     * 记录匹配成功的格口，并发送副柜检测指令
     */
    fun startBoxMatch(boxNo: String?) {
        if (boxNo != null) {
            // Recorded box numbers are treated as closed when the next detection reply arrives.
            setSuccessBox.add(boxNo.toInt())
        }

        currentDeskConfig.value?.let {
            val deskNo = it.deskNo

            // Sends command type 10 for the current desk, using the back-face desk number when
            // isBackFace is set.
            val boardDriveEvent: BoardDriveEvent = BoardDriveEvent(
                1000, "BoxMatchViewModel",
                10, if (isBackFace) deskNo.toBackFaceDeskNo() else deskNo, 1
            )

            EventBus.getDefault().post(boardDriveEvent)
        }
    }

    /** 确认格口匹配，保存当前货柜的格口地址 **/
    fun confirmBoxMatch() {
        // Counts the occupied states taken before the coroutine starts; the detection branch of
        // onBoardEvent sets occupy to 1.
        val mutableList: MutableList<BoxState> =
            boxStatusList.filter { it.occupy == 1 }.toMutableList()

        launch({
            // Saving happens only when every configured box has a matched state, and both outcomes
            // are reported through ErrorState.
            if (mutableList.size != boxList.size) {
                mStateLiveData.value = ErrorState( "未匹配或者匹配失败")
            } else {
                mRepository.updateBoxAdress(boxList)
                mStateLiveData.value = ErrorState( "格口匹配成功")
            }
        }, { code, msg ->
            mStateLiveData.value = ErrorState( "格口匹配异常")
        })
    }

    /**
     * 点击格口开门
     * @param boxNo 格口序号，从1开始
     */
    fun onclickOpenSingleBox(boxNo: Int) {
        // boxNo is 1-based, so 0 and values past the list size are ignored.
        if (boxNo <= 0 || boxNo > (currentBoxStatusList.value?.size ?: 0)) return

        val boxState = currentBoxStatusList.value?.get(boxNo - 1) ?: return

        // Command type 0 targets the box by its desk address and box address on the board.
        val boardDriveEvent: BoardDriveEvent = BoardDriveEvent(
            1000, "BoxMatchViewModel",
            0, if (isBackFace) boxState.deskAdress.toBackFaceDeskNo() else boxState.deskAdress, boxState.deskBoxAdress
        )

        EventBus.getDefault().post(boardDriveEvent)
    }

    /**
     * 跳转下一个柜子
     */
    fun onclickGoShowNextDesk() {
        launch ({

            // The 1-based deskNo, used as a zero-based index, points at the following desk. On
            // desk 2 of 3, index 2 selects the third desk; on desk 3, the check below stops.
            val nextIndex: Int = currentDeskConfig.value?.deskNo ?: 1
            if (nextIndex >= deskList.size) {
                return@launch
            }

            currentDeskConfig.value = deskList[nextIndex]

            // 获取当前货柜的格口配置
            boxList = mRepository.getBoxList(deskList[nextIndex].deskNo)

            // 获取显示的货柜的详情信息
            boxStatusList = mRepository.getBoxStatus(deskList[nextIndex].deskNo)

            currentBoxStatusList.postValue(boxStatusList)

            checkChangeStatus()
        })
    }

    /**
     * 跳转上一个柜子
     */
    fun onclickGoShowPreDesk() {
        launch ({
            // Index preIndex - 2 is the desk before the current one: desk 3 gives index 1, which
            // is desk 2. Desk 1 does nothing.
            val preIndex: Int = currentDeskConfig.value?.deskNo ?: 1
            if (preIndex <= 1 || preIndex > deskList.size) {
                return@launch
            }

            currentDeskConfig.value = deskList[preIndex - 2]
            boxList = mRepository.getBoxList(deskList[preIndex - 2].deskNo)
            boxStatusList = mRepository.getBoxStatus(deskList[preIndex - 2].deskNo)
            currentBoxStatusList.postValue(boxStatusList)
            checkChangeStatus()
        })
    }

    /**
     * 更新切换按键的状态
     */
    private fun checkChangeStatus() {
        // Each load or desk switch drops the successes recorded for the previous desk.
        setSuccessBox.clear()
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

    fun onBoardEvent(event: MainFlowCmdEvent?) {
        event ?: return

        if ("BoxMatchViewModel" != event.cmdFrom) {
            return
        }

        val result = event.result
        val cmdType = event.cmdType
        // Normalizes the desk number so it can be compared with deskAdress in boxStatusList.
        val used_desk_no = event.deskAddressNo.toNormalDeskDeskNo()
        val used_box_no = event.deskAddressBoxNo

        when (cmdType) {
            // 开箱指令
            0 -> {
                // Only result "0" changes the matching box, setting its opened flag to 0.
                if (result == "0") {
                    val boxStatus =
                        boxStatusList.find { it.deskAdress == used_desk_no && it.deskBoxAdress == used_box_no }
                    boxStatus?.opened = 0
                    println("开箱${boxStatus?.opened}")
                    currentBoxStatusList.postValue(boxStatusList)
                }
            }
            // 副柜检测指令
            10 -> {
                if (result == "-3" || result == "-2") {
                    return
                }

                // Splitting on an empty string adds an empty entry at each end, so size = length +
                // 2. The reply must therefore have at least 22 characters.
                val boxStatus = result.split("").toMutableList()
                if (boxStatus.size < 24) {
                    return
                }

                var closedBox = 0
                boxStatusList.forEach {
                    if (it.deskBoxAdress <= result.length) {
                        // Reads the character at position deskBoxAdress - 1 as a digit, and a
                        // non-digit counts as 1. For a reply starting "01", box 2 gets opened = 1.
                        it.opened = result[it.deskBoxAdress - 1].digitToIntOrNull() ?: 1
                        // Boxes already recorded by startBoxMatch count as closed whatever the
                        // reply says.
                        setSuccessBox.forEach { number ->
                            if (number == it.deskBoxAdress) {
                                it.opened = 0
                            }
                        }
                        if (it.opened == 0) {
                            // 已关闭
                            closedBox++
                        } else {
                            // A box reported open loses its occupied mark, so confirmBoxMatch will
                            // not count it.
                            it.occupy = 0
                        }
                        println("副柜检测${it.opened}")
                    }
                }

                // 关闭的格口数与格口配置数一致时，依次将关闭的格口地址写入格口配置
                if (closedBox == boxList.size) {
                    // Assigns the k-th closed box's board address to boxList[k] in list order;
                    // closed boxes 3 and 7 give boxList[0] = 3 and boxList[1] = 7. Each assigned
                    // box is then marked occupied for confirmBoxMatch.
                    var boxIndex = 0
                    boxStatusList.forEach {
                        if (it.opened == 0) {
                            boxList[boxIndex].deskAddressBoxNo =
                                it.deskBoxAdress
                            it.opened = 1
                            it.occupy = 1
                            boxIndex++
                        }
                    }
                }

                currentBoxStatusList.postValue(boxStatusList)
            }
            else -> {
            }
        }
    }
}
