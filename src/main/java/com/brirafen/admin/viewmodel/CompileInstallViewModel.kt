/*
 * Runs the coding and matching screen for sub-cabinets by posting BoardDriveEvent commands on
 * EventBus and reacting to MainFlowCmdEvent replies passed into onBoardEvent. getDeskListData must
 * fill deskList first, because every step indexes into that list. Coding is a loop: startCompile
 * posts command 4, its reply starts the first cabinet, and each command-13 reply is parsed and
 * stored before the next board or cabinet is sent, until an address of 0 ends the run. Matching
 * sends one command 10 for a single-board cabinet and handles one reply. Both flows mutate list
 * items in place and share the position and address fields.
 */
package com.brirafen.admin.viewmodel

import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.brirafen.admin.model.CompileStatus
import com.brirafen.admin.model.DeskInstallCompileResult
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

/**
 * 高级编码匹配ViewModel
 */
class CompileInstallViewModel : BaseViewModel() {
    /**
     * Created on first use; it loads the cabinet list and saves a cabinet's box addresses after a
     * successful code or match.
     */
    private val compileInstallRepository: CompileInstallRepository by lazy { CompileInstallRepository() }
    /**
     * Tag put on every command sent from here; onBoardEvent drops any reply whose cmdFrom differs,
     * so replies meant for other screens are ignored.
     */
    private val cmdFrom = "compile_senior"
    var deskList = MutableLiveData<List<DeskInstallItemInfo>>() //副柜信息列表
    /**
     * Set by sendCompileCmd; a command-13 reply is only handled when its normalized address equals
     * this value, and 0 means nothing is being sent.
     */
    var currentCompileDeskNo = 0 //当前正在编码的副柜地址
    var currentMatchDeskNo = 0 //当前正在匹配的副柜地址
    /**
     * Gates the coding loop: replies of type 4 and 13 are handled only while true, and the delayed
     * send checks it again so a stop between scheduling and posting suppresses the command.
     */
    var isCompiling = MutableLiveData<Boolean>() //是否正在编码中
    var isMatching = MutableLiveData<Boolean>() //是否正在匹配中
    // The fragment reads the two flags through their JVM getter names
    @JvmName("compilingLiveData") fun isCompiling() = isCompiling
    @JvmName("matchingLiveData") fun isMatching() = isMatching
    /**
     * When true, outgoing addresses pass through toBackFaceDeskNo, while reply addresses are
     * always normalized with toNormalDeskDeskNo before comparison.
     */
    var isBackFace = false //是否是背面匹配

    /**
     * -1 means no coding run; startCompile then begins at 0, otherwise it resumes at this index,
     * such as one chosen through updateCurSelectDesk.
     */
    var curCompilePosition = -1 //当前正在进行编码的副柜列表位置
    var curMatchPosition = -1 //当前正在进行匹配的副柜列表位置

    val titleLiveData by lazy { MutableLiveData<String>() }
    val backFaceLiveData by lazy { MutableLiveData<String>() }


    /**
     * 获取副柜列表数据
     *
     */
    fun getDeskListData() {
        // Replaces the whole list; later changes to fields inside items don't reassign the value,
        // so they don't notify LiveData observers by themselves.
        launch({
            deskList.value = compileInstallRepository.getDeskListData()
        })
    }

    /**
     * 获取副柜列表指定位置的副柜信息
     *
     * @param position 位置
     * @return [DeskInstallItemInfo] 安装编码信息
     */
    private fun getItemDesk(position: Int): DeskInstallItemInfo? {
        val temp = deskList.value
        // Returns null for -1 or any index past the end, which is how walking past the last
        // cabinet ends the coding loop.
        if (null != temp && 0 <= position && position < temp.size) {
            return temp[position]
        }
        return null
    }

    /**
     * 开始编码
     *
     */
    fun startCompile() {
        if (curCompilePosition == -1) {
            curCompilePosition = 0
        }
        // Must be true before the post, since the type-4 reply is only acted on while coding is
        // flagged.
        isCompiling.value = true
        LogController.createOperateLog(
            BaseApplication.instance,
            "后台日志",
            "编码维修",
            "管理员进行了高级编码匹配"
        )
        // The reply to this type-4 command makes onBoardEvent send the first command 13 for the
        // cabinet at curCompilePosition.
        EventBus.getDefault()
            .post(BoardDriveEvent(1000, cmdFrom, 4, 0, 0))
    }

    /**
     * 停止编码
     *
     */
    fun stopCompile() {
        isCompiling.value = false
        // Only a cabinet still marked COMPILING is reset, so cabinets that finished earlier in the
        // run keep their results.
        val compilingItem = getItemDesk(curCompilePosition)
        if (null != compilingItem && compilingItem.compileStatus == CompileStatus.COMPILING) {
            compilingItem.boxMatchCount = 0
            compilingItem.compileStatus = CompileStatus.COMPILE_READY
            for (itemInfo in compilingItem.boardList) {
                itemInfo.compileConfig = ""
                itemInfo.compileNum = 0
                itemInfo.isCompiled = false
            }
        }
    }

    /**
     * 更新当前选中的副柜 (在正在编码中修改副柜时调用)
     *
     */
    fun updateCurSelectDesk(index: Int) {
        // The old selection is cleared only when switching to another index; getOrNull tolerates a
        // stale position.
        if (curCompilePosition != -1 && curCompilePosition != index) {
            deskList.value?.getOrNull(curCompilePosition)?.compileSelected = false
        }
        deskList.value?.let {
            // index must be a valid position here, since unlike the line above it isn't
            // range-checked.
            it[index].compileSelected = true
            curCompilePosition = index
        }
    }

    fun onBoardEvent(event: MainFlowCmdEvent?) {
        event?.let {
            if (cmdFrom != event.cmdFrom) {
                return@let
            }
            //主板返回的副板地址去除一个Bit位,用于统一列表中的副板地址
            event.deskAddressNo = event.deskAddressNo.toNormalDeskDeskNo()
            //编码或匹配结果
            val mResult = event.result
            val mCmdType = event.cmdType
            //循环获取所有副柜编码信息
            if (mCmdType == 4 && true == isCompiling.value) {
                // The type-4 reply starts the loop at the cabinet at curCompilePosition.
                sendCompileCmd(getStartCompileDeskNo())
            } else if (mCmdType == 13 && true == isCompiling.value && event.deskAddressNo == currentCompileDeskNo) {
                //超时无响应,则重新发送编码命令(主板返回超时无响应时,主板返回值为-3)
                if ("-3" == mResult) {
                    // Resending through getStartCompileDeskNo restarts the same cabinet from its
                    // first board and clears all its boards' results.
                    sendCompileCmd(getStartCompileDeskNo())
                    return@let
                }
                //格口数量
                var curBoxCount = 0
                val addressBuilder = StringBuilder()
                //编码结果有效
                if ("-2" != mResult && mResult.length >= 32) {
                    //逐位解析编码结果，记录值为1的格口
                    for (a in 0..31) {
                        val type = mResult.substring(a, a + 1)
                        if ("1" == type) {
                            addressBuilder.append(a + 1).append(",")
                            curBoxCount++
                        }
                    }
                } else {
                    // With an invalid result the count stays 0 and the config empty, but the board
                    // is still marked coded below so the loop moves on.
                    TipUtil.toastShort(currentCompileDeskNo.toString() + "号副柜编码异常")
                }
                // If the position no longer points at a cabinet, getStartCompileDeskNo returns 0
                // and sendCompileCmd stops the run.
                val itemDesk = getItemDesk(curCompilePosition) ?: run {
                    sendCompileCmd(getStartCompileDeskNo())
                    return@let
                }
                //当前副柜副板数量
                val boardCount = itemDesk.boardList.size
                //当前正在编码的副板号
                var curBoardIndex = 0
                //当前副柜所有副板累加的格口数量
                var totalMatchCount = 0
                if (boardCount > 0) {
                    // One pass both stores this board's result and sums compileNum over all
                    // boards; the current board is updated before its own value is added, so the
                    // total includes the new count.
                    for (a in 0 until boardCount) {
                        //当前编码的副板地址等于当前正在编码的列表的副板号
                        if (itemDesk.boardList[a].deskAddressNo == currentCompileDeskNo) {
                            curBoardIndex = a
                            deskList.value?.get(curCompilePosition)?.boardList?.get(a)?.compileNum =
                                curBoxCount
                            deskList.value?.get(curCompilePosition)?.boardList?.get(a)?.isCompiled =
                                true
                            deskList.value?.get(curCompilePosition)?.boardList?.get(a)?.compileConfig =
                                addressBuilder.toString()
                        }
                        totalMatchCount += itemDesk.boardList[a].compileNum
                    }
                }
                itemDesk.boxMatchCount = totalMatchCount
                // curBoardIndex stays 0 when no board address matches. Success is judged only
                // after the last board: with 3 boards and boxCount 24, counts 8+8+8 give
                // MATCH_SUCCESS, while 8+8+7 give MATCH_FAIL, or COMPILE_FAIL if the reply was
                // "-1".
                if (curBoardIndex == itemDesk.boardList.size - 1) { //当前编码的副板为最后一块副板
                    if (totalMatchCount == itemDesk.boxCount) { //当前副柜的所有副板累加的格口数量等于当前副柜格口数量，编码成功
                        itemDesk.compileStatus = CompileStatus.MATCH_SUCCESS
                        launch({
                            compileInstallRepository.updateBoxAddressInfo(itemDesk)
                        }, isShowDialog = false)
                    } else {
                        if (mResult == "-1") { //编码失败
                            itemDesk.compileStatus = CompileStatus.COMPILE_FAIL
                        } else { //匹配失败
                            itemDesk.compileStatus = CompileStatus.MATCH_FAIL
                        }
                    }
                }
                // Either the next board of this cabinet that isn't coded yet, or the first board
                // of the next cabinet that has boxes.
                sendCompileCmd(getNextCompileDeskNo())
            } else if (mCmdType == 10 && true == isMatching.value && event.deskAddressNo == currentMatchDeskNo) {
                // Cleared on the first accepted reply, so any later match replies are dropped.
                isMatching.value = false
                val itemDesk = getItemDesk(curMatchPosition) ?: run {
                    TipUtil.toastShort(currentMatchDeskNo.toString() + "号副柜匹配异常")
                    return@let
                }
                if ("-3" == mResult || "-2" == mResult || "" == mResult || mResult.length < 32) {
                    itemDesk.compileStatus = CompileStatus.MATCH_FAIL
                    TipUtil.toastShort(currentMatchDeskNo.toString() + "号副柜匹配异常")
                    return@let
                }
                //格口数量
                var curBoxCount = 0
                val addressBuilder = StringBuilder()
                //逐位解析匹配结果，记录值为0的格口
                var matchCount = 0
                // Matching counts '0' characters, the reverse of coding: a result starting "0010"
                // followed by ones records "1,2,4," with a count of 3.
                for (a in 0..31) {
                    val type = mResult.substring(a, a + 1)
                    if ("0" == type) {
                        addressBuilder.append(a + 1).append(",")
                        matchCount++
                    }
                }
                if (itemDesk.boardNum == 1) { //副柜只有1个副板
                    //副柜只有1块副板时，格口数量不等于匹配成功的格口数量则去掉编码字段查找匹配成功的格口
                    if (itemDesk.boxCount != matchCount && mResult.contains(";")) {
                        val mRealResult = mResult.substring(mResult.indexOf(";") + 1)
                        if (mRealResult.length == 32) {
                            curBoxCount = 0
                            addressBuilder.clear()
                            for (a in 0..31) {
                                val digit = mRealResult.substring(a, a + 1).toInt()
                                if (0 == digit) {
                                    curBoxCount++
                                    addressBuilder.append(a + 1).append(",")
                                }
                            }
                            matchCount = curBoxCount
                        }
                    }
                    itemDesk.boardList[0].let {
                        // The board's fields are set only when its address matches, but
                        // boxMatchCount below is set either way.
                        if (it.deskAddressNo == currentMatchDeskNo) {
                            it.compileNum = matchCount
                            it.isCompiled = true
                            it.compileConfig = addressBuilder.toString()
                        }
                    }
                    itemDesk.boxMatchCount = matchCount
                    if (matchCount == itemDesk.boxCount) { //匹配成功的格口数量等于总格口数量
                        itemDesk.compileStatus = CompileStatus.MATCH_SUCCESS
                        launch({
                            compileInstallRepository.updateBoxAddressInfo(itemDesk)
                        }, isShowDialog = false)
                    } else {
                        itemDesk.compileStatus = CompileStatus.MATCH_FAIL
                    }
                } else { //副柜存在 1 个以上副板(提示匹配失败)
                    itemDesk.compileStatus = CompileStatus.MATCH_FAIL
                }
            }
        }
    }

    /**
     * 获取当前正在开始编码名称和副板地址 (上一次副板地址是可以编码或匹配的最后一个副板,则开始下一个正在编码的副柜,
     * 所有副柜编码或匹配结束后只需要将局部变量curCompilePosition置为-1,方便下次再次编码或匹配使用)
     *
     * @return 当前正在编码或匹配的副板地址
     */
    private fun getStartCompileDeskNo(): Int {
        // Stops with 0 when the position is invalid; sendCompileCmd treats 0 as the end of the
        // run.
        var itemInfo = getItemDesk(curCompilePosition) ?: return 0
        //当前副柜没有副板(副柜格口数量为0)，则进入下一个副柜编码
        while (itemInfo.boxCount == 0) {
            itemInfo.compileStatus = CompileStatus.COMPILE_READY
            curCompilePosition += 1
            itemInfo = getItemDesk(curCompilePosition) ?: return 0
        }
        itemInfo.compileSelected = true
        itemInfo.compileStatus = CompileStatus.COMPILING
        itemInfo.boxMatchCount = 0
        //清除当前正在编码的副柜编码配置和编码数量
        for (item in itemInfo.boardList) {
            item.compileConfig = ""
            item.compileNum = 0
            item.isCompiled = false
        }
        // A cabinet with boxes must have at least one board, because the first board's address is
        // read without a check.
        return itemInfo.boardList[0].deskAddressNo
    }

    /**
     * 获取当前编码副柜未进行编码的下一块副板地址 (如果所有副板地址都进行过1次编码，则视为该副柜编码结束，
     * 如果仍然有未编码的副板，则返回该副板地址)
     *
     * @return 下一块副板地址
     */
    private fun getNextCompileDeskNo(): Int {
        val itemInfo = getItemDesk(curCompilePosition) ?: return 0
        //遍历当前正在编码的副柜的所有副板地址，查找出还未编码的副板地址
        for (item in itemInfo.boardList) {
            if (!item.isCompiled) {
                itemInfo.compileStatus = CompileStatus.COMPILING
                item.compileConfig = ""
                item.compileNum = 0
                return item.deskAddressNo
            }
        }
        // All boards are coded, so the cabinet is deselected and the walk moves to the next
        // cabinet.
        itemInfo.compileSelected = false
        curCompilePosition += 1
        return getStartCompileDeskNo()
    }

    /**
     * 发送编码命令
     *
     * @param deskAddressNo 副板地址
     */
    private fun sendCompileCmd(deskAddressNo: Int) {
        currentCompileDeskNo = deskAddressNo
        // An address of 0 or less ends the run: position -1 makes the next startCompile begin at
        // the first cabinet, and stopCompile then finds no item, so it only clears the flag.
        if (deskAddressNo <= 0) {
            curCompilePosition = -1
            currentCompileDeskNo = 0
            stopCompile()
        } else {
            launch({
                // Waits 200 ms before sending; the isCompiling check afterwards drops the command
                // if coding was stopped meanwhile.
                delay(200)
                val sendDeskNo = if (isBackFace) currentCompileDeskNo.toBackFaceDeskNo() else currentCompileDeskNo
                val event = BoardDriveEvent(
                    1000,
                    cmdFrom,
                    13,
                    sendDeskNo,
                    0
                )
                if (isCompiling.value == true) EventBus.getDefault().post(event)
            }, isShowDialog = false)
        }
    }

    /**
     * 开始匹配
     *
     * @param position 副柜列表位置
     */
    fun startMatch(position: Int) {
        val itemList = deskList.value
        if (null != itemList) {
            val itemInfo = itemList[position]
            // Only cabinets with exactly one board are matched; others are ignored without a
            // message.
            if (itemInfo.boardList.size == 1) { //只有1个副板时才可匹配
                Toast.makeText(BaseApplication.instance, "开始匹配" + itemInfo.deskNo + "号副柜", Toast.LENGTH_SHORT)
                    .show()
                curMatchPosition = position
                isMatching.value = true
                val addressNo = getStartMatchDeskNo(itemInfo)
                // Stored before sending so the type-10 reply can be paired with this address.
                currentMatchDeskNo = addressNo
                if (addressNo <= 0) {
                    curMatchPosition = -1
                    currentMatchDeskNo = 0
                    stopMatch()
                } else {
                    val matchDeskNo = if (isBackFace) currentMatchDeskNo.toBackFaceDeskNo() else currentMatchDeskNo
                    EventBus.getDefault().post(
                        BoardDriveEvent(
                            1000,
                            cmdFrom,
                            10,
                            matchDeskNo,
                            0
                        )
                    )
                }
            }
        }
    }

    /**
     * 获取开始匹配的副柜地址
     *
     * @param itemInfo 匹配的副柜信息
     * @return 第一块副板地址
     */
    private fun getStartMatchDeskNo(itemInfo: DeskInstallItemInfo): Int {
        // Unlike coding, matching doesn't skip cabinets that have no boxes, and it reads the first
        // board directly.
        itemInfo.compileSelected = true
        itemInfo.compileStatus = CompileStatus.MATCHING
        itemInfo.boxMatchCount = 0
        //清除当前正在匹配的副柜编码配置和编码数量
        for (item in itemInfo.boardList) {
            item.compileConfig = ""
            item.compileNum = 0
            item.isCompiled = false
        }
        return itemInfo.boardList[0].deskAddressNo
    }

    /**
     * 停止匹配
     *
     */
    fun stopMatch() {
        isMatching.value = false
        val compilingItem = getItemDesk(curMatchPosition)
        // Only a cabinet still marked MATCHING is reset, so a finished match keeps its status.
        if (null != compilingItem && compilingItem.compileStatus == CompileStatus.MATCHING) {
            compilingItem.boxMatchCount = 0
            compilingItem.compileStatus = CompileStatus.COMPILE_READY
            for (itemInfo in compilingItem.boardList) {
                itemInfo.compileConfig = ""
                itemInfo.compileNum = 0
                itemInfo.isCompiled = false
            }
        }
    }

    fun getTitle() {
        // The face is shown in the title only when double-faced checking is enabled.
        if (BaseApplication.instance.isDoubleFacedCheck) {
            titleLiveData.value = "安装编码匹配(新)" + "(" + (if (isBackFace) "反面" else "正面") + ")"
        } else {
            titleLiveData.value = "安装编码匹配(新)"
        }
    }

    fun changeDoubleFace() {
        // The title is refreshed, the button text names the opposite face, and the list is
        // reloaded.
        isBackFace = !isBackFace
        getTitle()
        if (isBackFace) {
            backFaceLiveData.value = "切至正面"
        } else {
            backFaceLiveData.value = "切至反面"
        }
        getDeskListData()
    }

}
