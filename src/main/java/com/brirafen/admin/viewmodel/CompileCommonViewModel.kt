/*
 * Runs two board-addressing passes over a list of desks by posting BoardDriveEvent commands on
 * EventBus and reading the MainFlowCmdEvent replies in onBoardEvent. Compiling walks every desk in
 * order: startCompile sends the first board address, each cmdType 14 reply is recorded on its
 * board, and getNextCompileDeskNo picks the next board or desk until an address of 0 ends the run
 * through stopCompile. Matching handles one single-board desk per cmdType 10 command.
 * curCompilePosition and curMatchPosition index the deskList value, and currentCompileDeskNo and
 * currentMatchDeskNo hold the address whose reply is awaited. Desks whose box total matches are
 * saved through updateBoxAddressInfo.
 */
package com.brirafen.admin.viewmodel

import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.brirafen.admin.model.CompileStatus
import com.brirafen.admin.model.DeskInstallItemInfo
import com.brirafen.admin.repository.CompileInstallRepository
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.util.TipUtil
import com.brirafen.basiclib.util.expand.toBackFaceDeskNo
import com.brirafen.basiclib.util.expand.toNormalDeskDeskNo
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.sqlitelib.controller.LogController

import kotlinx.coroutines.delay

import org.greenrobot.eventbus.EventBus

class CompileCommonViewModel : BaseViewModel() {

    private val compileInstallRepository: CompileInstallRepository by lazy { CompileInstallRepository() }
    /**
     * Tag sent with every command; onBoardEvent drops replies carrying any other cmdFrom.
     */
    private val cmdFrom = "compile_common"

    /**
     * When true, outgoing addresses pass through toBackFaceDeskNo; changeDoubleFace flips it and
     * reloads the desk list.
     */
    var isBackFace: Boolean = false
    var deskList = MutableLiveData<List<DeskInstallItemInfo>>()
    var isCompiling = MutableLiveData<Boolean>()//是否编码中
    var initialized = MutableLiveData<Boolean>() // 是否初始化
    var isMatching = MutableLiveData<Boolean>()// 是否匹配中
    // The fragment reads the two flags through their JVM getter names
    @JvmName("compilingLiveData") fun isCompiling() = isCompiling
    /**
     * The properties already have JVM getters named isCompiling() and isMatching(), so these
     * functions need other JVM names to avoid a signature clash.
     */
    @JvmName("matchingLiveData") fun isMatching() = isMatching

    //当前正在编码的驱动板地址和柜门号
    var currentCompileDeskNo: Int = 0

    //当前正在匹配的驱动板地址和柜门号
    var currentMatchDeskNo: Int = 0

    //当前正在编码或已选中编码的柜门（返回的柜门数组结构）
    var curCompilePosition: Int = -1

    //当前正在匹配的柜门（返回的柜门数组结构）
    var curMatchPosition: Int = -1

    /**
     * Filled by getTitle.
     */
    val titleLiveData: MutableLiveData<String> by lazy { MutableLiveData() }
    /**
     * Holds the label for the face toggle, naming the face it switches to.
     */
    val backFaceLiveData: MutableLiveData<String> by lazy { MutableLiveData() }

    /**
     * 获取柜门列表信息
     */
    fun getDeskListData() {
        // The loaded list replaces the old one, so the saved positions now index the new list.
        launch({
            deskList.value = compileInstallRepository.getDeskListData()
        }, isShowDialog = false)
    }

    /**
     * 获取柜门
     */
    private fun getItemDesk(position: Int): DeskInstallItemInfo? {
        val list = deskList.value
        // Returning null for a missing list or an out-of-range index lets callers treat it as the
        // end of the list.
        if (list.isNullOrEmpty() || position < 0 || position >= list.size) {
            return null
        }
        return list[position]
    }

    /**
     * 初始化
     */
    fun init() {
        // cmdType 4 with address 0; its reply sets initialized in onBoardEvent.
        EventBus.getDefault().post(BoardDriveEvent(1000, cmdFrom, 4, 0, 0))
    }

    //开始编码
    fun startCompile() {
        // -1 means no desk is selected, so the run starts at the first desk; otherwise it starts
        // from the selected desk.
        if (curCompilePosition == -1) {
            curCompilePosition = 0
        }
        isCompiling.value = true
        LogController.createOperateLog(BaseApplication.instance, "后台日志", "编码维修", "管理员进行了通用编码匹配")
        sendCompileCmd(getStartCompileDeskNo())
    }

    //停止编码
    fun stopCompile() {
        // Clearing the flag also blocks a send that is still waiting in sendCompileCmd, and later
        // cmdType 14 replies are ignored.
        isCompiling.value = false
        // 将正在编码中的柜子改为待匹配状态
        val curItemDesk = getItemDesk(curCompilePosition)
        curItemDesk?.let {
            // Only the desk still in progress is reset; desks that already finished keep their
            // result status.
            if (it.compileStatus == CompileStatus.COMPILING) {
                it.boxMatchCount = 0
                it.compileStatus = CompileStatus.COMPILE_READY
                it.boardList.forEach { board ->
                    board.compileConfig = ""
                    board.compileNum = 0
                    board.isCompiled = false
                }
            }
        }
    }

    // 选择开始匹配的柜子
    fun updateCurSelectDesk(position: Int) {
        // Deselects the previous desk so only one desk shows as selected.
        if (curCompilePosition != -1 && curCompilePosition != position) {
            deskList.value?.getOrNull(curCompilePosition)?.compileSelected = false
        }
        // get throws on an index outside the list, unlike getOrNull above.
        deskList.value?.get(position)?.let {
            it.compileSelected = true
            curCompilePosition = position
        }
    }

    //处理编码匹配结果
    fun onBoardEvent(event: MainFlowCmdEvent?) {
        if (event == null || this.cmdFrom != event.cmdFrom) {
            return
        }
        // Back-face commands go out with address + 100; the reply is compared as a front number.
        val deskAddressNo = event.deskAddressNo.toNormalDeskDeskNo()
        val boardResult = event.result
        // The initialisation reply is accepted without checking its result.
        if (event.cmdType == 4) {
            initialized.value = true
            TipUtil.toastShort("初始化成功")
        } else if (event.cmdType == 14 && isCompiling.value == true && deskAddressNo == currentCompileDeskNo) { //编码结果
            // 异常结果
            if ("-3" == boardResult) {
                // getStartCompileDeskNo resets every board of the current desk, so a "-3" restarts
                // the desk from its first board. A two-board desk whose second board returns "-3"
                // goes back to board one.
                sendCompileCmd(getStartCompileDeskNo())
                return
            }
            var boxNo: StringBuilder
            var boxCount = 0
            // 大于等于32位有效，收到指令，有可能出现empty数据
            if (!("-2" == boardResult || boardResult.length < 32)) {
                boxNo = StringBuilder()
                for (j in 0..31) {
                    if (boardResult[j].toString() == "0") {
                        boxNo.append(j + 1).append(",")
                        boxCount++
                    }
                }
            } else {
                boxNo = StringBuilder()
                // The board is still recorded below, with zero boxes.
                TipUtil.toastShort("${currentCompileDeskNo}号副柜编码异常")
            }
            val itemDesk = getItemDesk(curCompilePosition)
            // With no desk, getStartCompileDeskNo returns 0 and sendCompileCmd ends the run.
            if (itemDesk == null) {
                sendCompileCmd(getStartCompileDeskNo())
                return
            }
            // For a single-board desk whose count is wrong, a segment after the first ';' replaces
            // the parse if it is exactly 32 characters.
            if (itemDesk.boardNum == 1 && itemDesk.boxCount != boxCount) {
                if (boardResult.contains(";")) {
                    val subResult = boardResult.substring(boardResult.indexOf(";") + 1)
                    if (subResult.length == 32) {
                        boxNo.clear()
                        boxCount = 0
                        for (j in subResult.indices) {
                            if (subResult[j].toString().toInt() == 0) {
                                boxNo.append(j + 1).append(",")
                                boxCount++
                            }
                        }
                    }
                }
            }
            var answeredBoardIndex = 0 // 当前编码副隔板在列表中的下标
            var allMatchNum = 0 // 当前柜子已匹配柜门数量
            // compileNum is summed over every board, including boards compiled earlier in this
            // run, so allMatchNum is the desk total so far. answeredBoardIndex holds the index of the
            // board that just answered.
            itemDesk.boardList.run {
                for (i in indices) {
                    if (this[i].deskAddressNo == currentCompileDeskNo) {
                        this[i].compileNum = boxCount
                        this[i].isCompiled = true
                        this[i].compileConfig = boxNo.toString()
                        answeredBoardIndex = i
                    }
                    // Boards not yet answered in this run were reset to 0, so they add nothing.
                    allMatchNum += this[i].compileNum
                }
            }
            itemDesk.boxMatchCount = allMatchNum
            // The desk's status is only decided once its last board has answered; earlier boards
            // just continue to the next board.
            if (answeredBoardIndex == itemDesk.boardList.size - 1) {
                // For a desk of 48 boxes, boards reporting 32 and 16 succeed; 32 and 15 fail.
                if (allMatchNum == itemDesk.boxCount) {
                    itemDesk.compileStatus =
                        CompileStatus.MATCH_SUCCESS
                    launch({
                        compileInstallRepository.updateBoxAddressInfo(itemDesk)
                    }, isShowDialog = false)
                } else {
                    // "-1" is shorter than 32 characters, so it counts as zero boxes and marks a
                    // compile failure rather than a mismatch.
                    if ("-1" == boardResult) {
                        itemDesk.compileStatus = CompileStatus.COMPILE_FAIL
                    } else {
                        itemDesk.compileStatus = CompileStatus.MATCH_FAIL
                    }
                }
            }
            // Moves to the next uncompiled board, or the next desk, or ends the run with 0.
            sendCompileCmd(getNextCompileDeskNo())
        } else if (event.cmdType == 10 && isMatching.value == true && deskAddressNo == currentMatchDeskNo) { //匹配结果
            // Cleared first so a second reply for the same command is ignored.
            isMatching.value = false
            val itemDesk = getItemDesk(curMatchPosition)
            if (itemDesk == null) {
                TipUtil.toastShort("${currentMatchDeskNo}号副柜匹配异常")
                return
            }
            // Error codes, empty text and results shorter than 32 characters all count as a failed
            // match.
            if (!("-3" == boardResult || "-2" == boardResult || "" == boardResult || boardResult.length < 32)
            ) {
                var boxNo = StringBuilder()
                var boxCount = 0
                for (j in 0..31) {
                    if (boardResult[j].toString() == "0") {
                        boxNo.append(j + 1).append(",")
                        boxCount++
                    }
                }
                // A desk with any other boardNum fails the match even if the reply parsed.
                if (itemDesk.boardNum == 1) {
                    if (itemDesk.boxCount != boxCount) {
                        if (boardResult.contains(";")) {
                            val subResult = boardResult.substring(boardResult.indexOf(";") + 1)
                            if (subResult.length == 32) {
                                boxNo.clear()
                                boxCount = 0
                                for (j in subResult.indices) {
                                    if (subResult[j].toString().toInt() == 0) {
                                        boxNo.append(j + 1).append(",")
                                        boxCount++
                                    }
                                }
                            }
                        }
                    }
                    itemDesk.boardList.apply {
                        // Board data is written only when the first board's address is the one
                        // that was sent.
                        if (this[0].deskAddressNo == currentMatchDeskNo) {
                            this[0].compileNum = boxCount
                            this[0].isCompiled = true
                            this[0].compileConfig = boxNo.toString()
                        }
                    }
                    itemDesk.boxMatchCount = boxCount
                    // Unlike compiling, the total comes from this one reply.
                    if (boxCount == itemDesk.boxCount) {
                        itemDesk.compileStatus = CompileStatus.MATCH_SUCCESS
                        launch({
                            compileInstallRepository.updateBoxAddressInfo(itemDesk)
                        }, isShowDialog = false)
                    } else {
                        itemDesk.compileStatus = CompileStatus.MATCH_FAIL
                    }
                } else {
                    itemDesk.compileStatus = CompileStatus.MATCH_FAIL
                }
            } else {
                itemDesk.compileStatus = CompileStatus.MATCH_FAIL
                TipUtil.toastShort("${currentMatchDeskNo}号副柜匹配异常")
            }
        }
    }

    //获取下一个开始编码的副柜
    private fun getStartCompileDeskNo(): Int {
        // No desk at the current position returns 0, which ends the run.
        var itemDesk = getItemDesk(curCompilePosition) ?: return 0
        // Zero-box desks are skipped one after another until a desk with boxes is found or the
        // list ends.
        while (itemDesk.boxCount == 0) {
            // 跳过
            itemDesk.compileStatus = CompileStatus.COMPILE_READY
            // The pre-increment moves the position forward for good. If positions 2 and 3 have no
            // boxes, compiling continues at 4.
            itemDesk = getItemDesk(++curCompilePosition) ?: return 0
        }
        itemDesk.compileSelected = true
        // Resets the desk's boards and returns the address of its first board as the next command
        // target.
        itemDesk.compileStatus = CompileStatus.COMPILING
        itemDesk.boxMatchCount = 0
        itemDesk.boardList.forEach {
            it.compileConfig = ""
            it.compileNum = 0
            it.isCompiled = false
        }
        return itemDesk.boardList[0].deskAddressNo

    }

    //继续编码下一个
    private fun getNextCompileDeskNo(): Int {
        // No desk returns 0 and ends the run.
        val itemDesk = getItemDesk(curCompilePosition)
        if (itemDesk == null) {
            return 0
        }
        // The return inside forEach leaves the whole function with the first board that has not
        // answered yet.
        itemDesk.boardList.forEach {
            if (!it.isCompiled) {
                itemDesk.compileStatus = CompileStatus.COMPILING
                it.compileConfig = ""
                it.compileNum = 0
                return it.deskAddressNo
            }
        }
        // Every board has answered, so the desk is deselected and the next desk with boxes is
        // prepared.
        itemDesk.compileSelected = false
        curCompilePosition++
        return getStartCompileDeskNo()
    }

    private fun sendCompileCmd(deskAddressNo: Int) {
        // Stored before the check because onBoardEvent compares each reply's address with this
        // value.
        this.currentCompileDeskNo = deskAddressNo
        if (deskAddressNo <= 0) {
            // Resetting to -1 makes the next startCompile begin at the first desk.
            this.curCompilePosition = -1
            this.currentCompileDeskNo = 0
            stopCompile()
        } else {
            // 延迟200毫秒后发送编码指令
            launch({
                // The flag is checked after the delay, so a stopCompile during the 200 ms cancels
                // the send.
                delay(200)
                if (isCompiling.value == true) EventBus.getDefault().post(
                    BoardDriveEvent(
                        1000,
                        cmdFrom,
                        14,
                        if (isBackFace) currentCompileDeskNo.toBackFaceDeskNo() else currentCompileDeskNo,
                        0
                    )
                )
            }, isShowDialog = false)

        }
    }

    //开始匹配
    fun startMatch(position: Int) {
        // Like updateCurSelectDesk, get throws for an index outside the list.
        deskList.value?.get(position)?.let {
            // Only single-board desks can be matched; this return leaves startMatch.
            if (it.boardList.size != 1) return
            Toast.makeText(BaseApplication.instance, "开始匹配${it.deskNo}号副柜", Toast.LENGTH_SHORT).show()
            curMatchPosition = position
            isMatching.value = true
            currentMatchDeskNo = getStartMatchDeskNo(it)
            // An address of 0 or less means nothing can be sent, so matching stops and the desk is
            // reset.
            if (currentMatchDeskNo <= 0) {
                curMatchPosition = -1
                currentMatchDeskNo = 0
                stopMatch()
            } else {
                // Unlike compile commands, the match command is posted at once, without a delay.
                EventBus.getDefault().post(
                    BoardDriveEvent(
                        1000,
                        cmdFrom,
                        10,
                        if (isBackFace) currentMatchDeskNo.toBackFaceDeskNo() else currentMatchDeskNo,
                        0
                    )
                )
            }
        }
    }

    //匹配柜子
    private fun getStartMatchDeskNo(itemInfo: DeskInstallItemInfo): Int {
        itemInfo.compileSelected = true
        itemInfo.compileStatus = CompileStatus.MATCHING
        itemInfo.boxMatchCount = 0
        itemInfo.boardList.forEach {
            it.compileConfig = ""
            it.compileNum = 0
            it.isCompiled = false
        }
        // The first board's address becomes currentMatchDeskNo, which the reply must carry.
        return itemInfo.boardList[0].deskAddressNo
    }

    //停止匹配
    fun stopMatch() {
        isMatching.value = false
        // 将正在匹配中的柜子改为待匹配状态
        val curItemDesk = getItemDesk(curMatchPosition)
        curItemDesk?.let {
            // Only a desk still waiting for its match reply is reset; a finished result is kept.
            if (it.compileStatus == CompileStatus.MATCHING) {
                it.boxMatchCount = 0
                it.compileStatus = CompileStatus.COMPILE_READY
                it.boardList.forEach { board ->
                    board.compileConfig = ""
                    board.compileNum = 0
                    board.isCompiled = false
                }
            }
        }
    }

    fun getTitle() {
        // The face suffix is added only when the application reports a double-faced setup.
        titleLiveData.value = if (BaseApplication.instance.isDoubleFacedCheck()) {
            "安装编码匹配(旧)" + "(${if (this.isBackFace) "反面" else "正面"})"
        } else
            "安装编码匹配(旧)"
    }


    fun changeDoubleFace() {
        this.isBackFace = !isBackFace
        getTitle()
        if (this.isBackFace) {
            // The label names the face the next toggle switches to.
            backFaceLiveData.value = "切至正面"
        } else {
            backFaceLiveData.value = "切至反面"
        }
        // The list is reloaded for the new face; the saved positions are not cleared.
        getDeskListData()
    }
}
