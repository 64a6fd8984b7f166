/*
 * Lets the user find the box slots of the current desk, open them one at a time or in a repeated
 * test, and poll their open states. It does this by posting BoardDriveEvent commands on the
 * default EventBus and handling the MainFlowCmdEvent replies in onBoardEvent. Coding takes two
 * steps: a type 4 command, then, 200 ms after its reply, a type 13 command whose reply string
 * fills boxList. The loop test and the status check both refuse to run until boxList is filled.
 */
package com.brirafen.admin.viewmodel

import androidx.lifecycle.MutableLiveData

import com.brirafen.admin.model.CompileFactoryInfo
import com.brirafen.admin.model.CompileFactoryItemInfo
import com.brirafen.admin.repository.CompileFactoryRepository
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.util.TipUtil
import com.brirafen.basiclib.util.expand.toBackFaceDeskNo
import com.brirafen.basiclib.util.expand.toNormalDeskDeskNo
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.MainFlowCmdEvent

import kotlinx.coroutines.delay

import org.greenrobot.eventbus.EventBus

class CompileFactoryViewModel : BaseViewModel() {
    /**
     * Sent with every command and matched in onBoardEvent, so replies to any other sender are
     * ignored.
     */
    private val cmdFrom: String = "compile_factory"

    private val compileFactoryRepository by lazy {
        CompileFactoryRepository()
    }

    // true compile ,false: cancel
    var isCompiling = MutableLiveData<Boolean>()

    // true loop test ,false: stop
    var isLoopTest = MutableLiveData<Boolean>()
    /**
     * Counts the replies received during a loop test, not the boxes opened. It is reset both when
     * the test finishes and when it is stopped.
     */
    var curLoopTestCount = 0
    var maxLoopTestCount = 0


    var compileInfoLiveData = MutableLiveData<CompileFactoryInfo>()
    /**
     * A single instance is changed in place and pushed again through compileInfoLiveData after
     * each change.
     */
    var compileFactoryInfo = CompileFactoryInfo()

    // 单双面：false：正面，true：反面
    var isBackFace = false
    /**
     * Zero means no desk has been chosen yet. startCompile then falls back to desk 1.
     */
    private var curDeskNo = 0

    val boxList = MutableLiveData<List<CompileFactoryItemInfo>>()

    /**
     * 开始循环开箱测试
     * @param count 循环次数
     */
    fun startLoopTestOpenBox(count: Int) {
        // A null list and an empty list are treated alike: both post an error state and do nothing
        // else.
        if(boxList?.value.isNullOrEmpty()){
            mStateLiveData.value = ErrorState("没有格口，请先编码！")
            return
        }
        isLoopTest.value = true
        curLoopTestCount = 0
        maxLoopTestCount = count

        // Clears the tallies left over from any earlier run before the first command is sent.
        compileFactoryInfo.isShow.set(true)
        compileFactoryInfo.successCount.set(0)
        compileFactoryInfo.failCount.set(0)
        compileFactoryInfo.unResponseCount.set(0)

        compileFactoryInfo.curCount.set(curLoopTestCount)
        compileFactoryInfo.maxCount.set(maxLoopTestCount)

        compileInfoLiveData.value = compileFactoryInfo

        // Every round opens only position 0. The next round is started from onBoardEvent, so the
        // loop advances only when a reply arrives.
        openBox(0)
    }

    /**
     * 停止循环开箱测试
     */
    fun stopLoopTestOpenBox() {
        isLoopTest.value = false
        maxLoopTestCount = 0
        curLoopTestCount = 0
    }

    override fun onCleared() {
        super.onCleared()
        // Ends any running loop test when the ViewModel is destroyed, so no further open commands
        // are sent.
        stopLoopTestOpenBox()
    }

    /**
     * 开始编码
     */
    fun startCompile() {
        //开始编码
        if (curDeskNo == 0) {
            curDeskNo = 1
        }
        isCompiling.value = true
        // Only this first step is sent here. The type 13 command follows from onBoardEvent once
        // the type 4 reply comes back.
        val event = BoardDriveEvent(1000, cmdFrom, 4, 0, 0)
        EventBus.getDefault().post(event)
    }

    /**
     * 停止编码
     */
    fun stopCompile() {
        isCompiling.value = false
    }


    /**
     * 更新当前副柜号
     */
    fun updateDeskNo(deskNo: Int) {
        curDeskNo = deskNo
    }


    /**
     * 打开单个格口
     */
    fun openBox(position: Int) {
        // A position outside the list, or a list not yet loaded, sends nothing.
        if (boxList?.value != null && position < boxList!!.value!!.size) {
            boxList!!.value!![position].run {
                val event = BoardDriveEvent(
                    1000, cmdFrom, 0, if (isBackFace) {
                        curDeskNo.toBackFaceDeskNo()
                    } else {
                        curDeskNo
                    }, deskAddressBoxNo
                )
                EventBus.getDefault().post(event)
            }
        }
    }

    /**
     * 检查副柜状态
     */
    fun checkDeskStatus() {
        if(boxList?.value.isNullOrEmpty()){
            mStateLiveData.value = ErrorState("没有格口，请先编码！")
            return
        }
        // The reply to this command is handled in the type 2 branch of onBoardEvent.
        val event =
            BoardDriveEvent(1000,cmdFrom, 2, if (isBackFace) {
                curDeskNo.toBackFaceDeskNo()
            } else {
                curDeskNo
            }, 0)
        EventBus.getDefault().post(event)
    }


    /**
     * 处理板卡指令的回调结果
     */
    fun onBoardEvent(event: MainFlowCmdEvent?) {
        if (event == null) return
        if (cmdFrom != event.cmdFrom) return
        val result = event.result;
        val cmdType = event.cmdType;
        // The reply's address is converted back to a plain desk number so it can be compared with
        // curDeskNo, whatever the face.
        val cmdNormalDeskDeskNo = event.deskAddressNo.toNormalDeskDeskNo()
        val cmdBoxNo = event.deskAddressBoxNo
        // A type 4 reply is acted on only while coding is still active. If stopCompile was called
        // before the reply arrived, the reply is dropped.
        if (cmdType == 4 && isCompiling.value == true) {
            sendCompileCmd()
            return
        }
        if (cmdType == 0) {
            // Type 0 replies for any other desk are ignored and do not advance the loop test.
            if (cmdNormalDeskDeskNo == curDeskNo) {
                if (result != null) {
                    when (result) {
                        "0" -> {
                            // Result "0" marks the matching box as open. "1" and "-1" only add to
                            // the fail and no-response tallies. Any other value changes no tally
                            // but still counts as a round.
                            boxList.value?.find { it.deskAddressBoxNo == cmdBoxNo }?.run {
                                isOpen = true
                            }
                            if (isLoopTest.value == true) {
                                compileFactoryInfo.successCount.set(compileFactoryInfo.successCount.get() + 1)
                            }
                        }
                        "1" -> {
                            if (isLoopTest.value == true) {
                                compileFactoryInfo.failCount.set(compileFactoryInfo.failCount.get() + 1)
                            }
                        }
                        "-1" -> {
                            if (isLoopTest.value == true) {
                                compileFactoryInfo.unResponseCount.set(compileFactoryInfo.unResponseCount.get() + 1)
                            }
                        }
                    }
                }
                if (isLoopTest.value == true) {
                    curLoopTestCount++
                    compileFactoryInfo.curCount.set(curLoopTestCount)
                    // For example, with a count of 3, the third reply stops the test. Until then,
                    // each reply sends openBox(0) again.
                    if (curLoopTestCount >= maxLoopTestCount) {
                        curLoopTestCount = 0
                        maxLoopTestCount = 0
                        isLoopTest.value = false
                    } else {
                        openBox(0)
                    }
                }
                compileInfoLiveData.value = compileFactoryInfo
            }

        } else if (cmdType == 2) {
            // These two results leave every box unchanged.
            if ("-3" == result || "-2" == result) return
            // Splitting on an empty delimiter yields a leading and a trailing empty string around
            // the characters. For a 32-character result that gives 34 items, so ss[k] holds
            // character k-1, which lines up with the 1-based box numbers.
            val ss = result.split("")
            if (ss.size < 32) return
            boxList?.value?.forEach {
                if (it.deskAddressBoxNo < ss.size) {
                    it.isOpen = (ss[it.deskAddressBoxNo] == "0")
                }
            }
        } else if (cmdType == 13) {
            // Replies for a different desk, or replies that arrive after coding has stopped, are
            // ignored.
            if (isCompiling.value == true && cmdNormalDeskDeskNo == curDeskNo) {
                // "-3" repeats the type 13 command after another 200 ms. Retries continue for as
                // long as this result keeps arriving.
                if ("-3" == result) {
                    sendCompileCmd()
                    return
                }

                // A short or "-2" result ends coding without touching the existing boxList.
                if ("-2" == result || result.length < 32) {
                    TipUtil.toastShort("${curDeskNo}号副柜编码异常")
                    stopCompile()
                    return
                }
                // Reads the first 32 characters. A "1" at index i becomes a box numbered i+1 on
                // curDeskNo. For example, "101…" gives boxes 1 and 3.
                var i = 0
                val list = mutableListOf<CompileFactoryItemInfo>()
                do {
                    val index = i + 1
                    val c = result.toCharArray()[i]
                    if ("1" == c.toString()) {
                        list.add(CompileFactoryItemInfo().apply {
                            deskNo = curDeskNo
                            deskAddressNo = curDeskNo
                            deskBoxNo = index
                            deskAddressBoxNo = index
                            isOpen = false
                        })
                    }
                    // Once index reaches 32, the loop publishes the collected list, which may be
                    // empty, and stops coding.
                    if (index > 31) {
                        boxList.value = list
                        stopCompile()
                        break
                    }
                    i = index
                } while (true)
            }
        }
    }

    /**
     * 延时200ms后发送编码的指令
     */
    private fun sendCompileCmd() {
        launch({
            // Gives a 200 ms gap after the previous reply before the next command is posted.
            delay(200)
            val event = BoardDriveEvent(1000, cmdFrom,
                13,
                if (isBackFace) {
                    curDeskNo.toBackFaceDeskNo()
                } else {
                    curDeskNo
                },
                0
            )
            EventBus.getDefault().post(event)
        }, isShowDialog = false)
    }


    val titleLiveData by lazy {
        MutableLiveData<String>()
    }

    val backFaceLiveData by lazy {
        MutableLiveData<String>()
    }

    fun getTitle() {
        // The face suffix is shown only when the application enables double-faced checking.
        titleLiveData.value =
            if (BaseApplication.getInstance().isDoubleFacedCheck) {
                "工厂编码匹配(${if (isBackFace) "反面" else "正面"})"
            } else {
                "工厂编码匹配"
            }
    }

    fun changeDoubleFace() {
        isBackFace = !isBackFace
        getTitle()
        // The button text names the face the user would switch to, so it is the opposite of the
        // face now chosen.
        if (isBackFace) {
            backFaceLiveData.value = "切至正面"
        } else {
            backFaceLiveData.value = "切至反面"
        }
    }
}
