/*
 * Builds per-desk install items from the stored desk configuration and writes board address
 * assignments back to the box records. getDeskListData gives each desk item one result entry per
 * control board. Board ids are numbered across all desks together. updateBoxAddressInfo later
 * walks one item's boards, parses each board's comma-separated address list, and assigns box
 * numbers within the desk in sequence.
 */
package com.brirafen.admin.repository

import com.brirafen.admin.model.CompileStatus
import com.brirafen.admin.model.DeskInstallCompileResult
import com.brirafen.admin.model.DeskInstallItemInfo
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.DeskConfigController

class CompileInstallRepository {

    /***
     * 获取机柜列表数据
     */
    suspend fun getDeskListData(): List<DeskInstallItemInfo> {
        val deskList = DeskConfigController.queryAllInfo(BaseApplication.instance)
        val mInfoList: MutableList<DeskInstallItemInfo> = java.util.ArrayList()
        // Board ids are not reset per desk: with desks of 2 and 3 boards, the ids are 1, 2, then
        // 3, 4, 5.
        var boardId = 0

        for (deskInfo in deskList) {
            val itemInfo = DeskInstallItemInfo()
            itemInfo.boxCount = deskInfo.boxNum
            itemInfo.deskNo = deskInfo.deskNo
            itemInfo.compileStatus = CompileStatus.COMPILE_READY
            itemInfo.boardNum = deskInfo.boardNum
            val boardNum = deskInfo.boardNum
            // The do-while adds exactly boardNum entries, and this guard stops it adding one entry
            // when boardNum is 0.
            if (boardNum > 0) {
                var index = 0
                //控制板 系统使用的位置从1开始的 需要+1(去除零位置)
                do {
                    val board = DeskInstallCompileResult(++boardId)
                    ++index
                    itemInfo.boardList.add(board)
                } while (index < boardNum)
            }
            mInfoList.add(itemInfo)
        }
        return mInfoList
    }

    /***
     * 更新格口信息至数据库
     */
    suspend fun updateBoxAddressInfo(itemInfo: DeskInstallItemInfo) {
        // The running box offset carries over between boards, so if the first board's compileNum
        // is 3 its boxes are 1 to 3 and the next board starts at 4.
        var lastAddressTemp = 0
        itemInfo.boardList.forEach { model ->
            var boxEnableAddressArray: Array<String>
            var boxDeskAddress = 0
            // Boards with a null compileConfig are skipped entirely and do not advance the box
            // offset.
            model.compileConfig?.let { addressString ->
                // The view models end each address with a comma, so the empty tail is dropped.
                boxEnableAddressArray = addressString.split(",").filter { it.isNotEmpty() }.toTypedArray()
                boxDeskAddress = model.deskAddressNo
                for (j in boxEnableAddressArray.indices) {
                    // Each address is parsed with toInt, so a non-numeric entry throws
                    // NumberFormatException. The offset then advances by compileNum, not by the
                    // number of parsed addresses.
                    BoxController.updateBoxAddressInfo(
                        BaseApplication.instance, itemInfo.deskNo, lastAddressTemp + j + 1,
                        boxDeskAddress, boxEnableAddressArray[j].toInt()
                    )
                }
                //预先获取下一控制板
                lastAddressTemp += model.compileNum
            }
        }
    }
}
