/*
 * Reads desks and boxes from the local store and turns each box into a BoxStatusInfo snapshot. It
 * fetches the desk's box states from the server and overwrites the snapshot's lock, failure and
 * occupy fields with the remote values. Callers run getBoxListData and getDeviceBoxStatusList
 * first, then pass both lists to updateLocalBoxWithRemote, which changes the local objects in
 * place and returns nothing.
 */
package com.brirafen.admin.repository

import com.brirafen.admin.model.BoxStatusInfo
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.BoxStatusEntity
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.bean.DeskConfigVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.DeskConfigController

class BoxStatusRepository {


    suspend fun getDeskListData(): List<DeskConfigVo> {
        return DeskConfigController.queryAllInfo(BaseApplication.instance)
    }

    suspend fun getBoxListData(deskNo: Int): MutableList<BoxStatusInfo> {
        val localBoxList = BoxController.queryBoxList4DeskNo(
            BaseApplication.instance, deskNo
        )
        val boxStatusInfoList = mutableListOf<BoxStatusInfo>()
        localBoxList.forEach { box ->
            val boxStatusInfo = BoxStatusInfo()
            boxStatusInfo.boxNo = box.boxNo
            boxStatusInfo.deskBoxNo = box.deskBoxNum
            boxStatusInfo.deskAddressNo = box.deskAddressNo
            boxStatusInfo.deskAddressBoxNo = box.deskAddressBoxNo
            boxStatusInfo.occupy = box.occupy
            boxStatusInfo.locked = box.locked
            boxStatusInfo.failure = box.failure
            boxStatusInfo.boxType = box.boxType
            // Every snapshot starts closed, and the remote merge never touches isOpen.
            boxStatusInfo.isOpen = false
            boxStatusInfo.deskNo = box.deskNo
            boxStatusInfoList.add(boxStatusInfo)
        }
        return boxStatusInfoList
    }

    suspend fun getBoxList(deskNo: Int): List<BoxVo> {
        return BoxController.queryBoxList4DeskNo(BaseApplication.instance, deskNo)
    }

    /**
     * 获取所有的Box的状态
     * 注释：这个接口是调用远程接口，获取Desk下的所有箱子的状态
     */
    suspend fun getDeviceBoxStatusList(
        deviceNo: String,
        deskNo: Int
    ): List<BoxStatusEntity> {
        val baseParam = HttpParamUtil.createBaseParams(deviceNo)
        baseParam["SubsidiaryCode"] = deskNo.toString()

        val addSignMD5 = DiyiSignUtils.addSignMD5(baseParam, BaseApplication.instance.deviceToken)
        val request = CreateRequest.createRequest(addSignMD5)
        val requestBody = CreateRequest.createRequestBody(request)
        // A response without data makes the !! throw NullPointerException instead of returning an
        // empty list.
        return HttpApiHelper.getDeviceBoxStatusList(requestBody).data!!
    }

    fun updateLocalBoxWithRemote(
        localList: List<BoxStatusInfo>,
        remoteList: List<BoxStatusEntity>
    ) {
        // Local boxes with no remote match keep the values copied from the local store.
        for (box in localList) {
            for (remoteBox in remoteList) {
                // Matching uses only boxNo against cellSN parsed as Int, so boxNo 7 matches "7" or
                // "07". A non-numeric cellSN throws NumberFormatException, and break keeps the
                // first remote match.
                if (box.boxNo == remoteBox.cellSN.toInt()) {
                    box.locked = remoteBox.lockStatus
                    box.failure = remoteBox.badStatus
                    box.occupy = remoteBox.takeOverStatus
                    break
                }
            }
        }
    }
}
