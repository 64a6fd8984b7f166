/*
 * Reads desks and boxes from the local store and writes edited box address pairs back. It also
 * builds a fixed 32-box default status list for a desk without any remote call.
 */
package com.brirafen.admin.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.bean.DeskConfigVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.DeskConfigController
import com.brirafen.view.desk.BoxState

class BoxMatchRepository {

    private val mainDeskConfig: String = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"


    /**
     * 获取所有的的Desk
     */
    suspend fun getDeskConfigList(): List<DeskConfigVo> {
        return DeskConfigController.queryAllInfo(BaseApplication.instance)
    }

    suspend fun getBoxList(deskNo: Int): List<BoxVo> {
        return BoxController.queryBoxList4DeskNo(BaseApplication.instance, deskNo)
    }

    suspend fun updateBoxAdress(boxList: List<BoxVo>) {
        // Each box is written by its own call, in list order. An empty list writes nothing, and a
        // failure partway leaves the earlier calls already run.
        boxList.forEach {
            BoxController.updateBoxAddressInfo(
                BaseApplication.instance, it.deskNo, it.deskBoxNum, it.deskAddressNo,
                it.deskAddressBoxNo
            )
        }
    }

    //生成Desk下32个格口的默认状态
    fun getBoxStatus(deskNo: Int): MutableList<BoxState> {
        val boxStatusList = mutableListOf<BoxState>()
        // For deskNo 2 this yields 32 entries numbered 1 to 32. Each passes the desk and box
        // number twice, then 1 and three zeros.
        for (i in 1..32) {
            val boxState = BoxState(
                deskNo,
                i,
                deskNo,
                i,
                1,
                0,
                0,
                0
            )
            boxStatusList.add(boxState)
        }
        return boxStatusList
    }
}
