/*
 * Merges the local box table for one desk with lock, occupy and fault states fetched from the
 * remote box status endpoint. getBoxStatus reads the device serial, then signs and sends the
 * request. It then looks up each local box in the remote result, so the output's order and size
 * follow the local list.
 */
package com.brirafen.admin.repository

import com.brirafen.admin.R
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.bean.DeskConfigVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.DeskConfigController
import com.brirafen.sqlitelib.controller.SystemSetController
import com.brirafen.view.desk.BoxState

class BoardDebugRepository {

    private val mainDeskConfig: String = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"


    /**
     * 获取所有的的Desk
     */
    suspend fun getDeskConfigList(): List<DeskConfigVo> =
        DeskConfigController.queryAllInfo(BaseApplication.instance)


    /**
     * 获取Desk下的所有Box
     */
    suspend fun getBoxList(deskNo: Int): List<BoxVo> {
        return BoxController.queryBoxList4DeskNo(BaseApplication.instance, deskNo)
    }

    /**
     * 获取所有的Box的状态
     * 注释：这个接口是调用远程接口，获取Desk下的所有箱子的状态，
     * 再按Desk编号和格口编号与本地Box匹配，未匹配到的状态为0
     */
    suspend fun getBoxStatus(deskNo: Int): MutableList<BoxState> {
        // The serial comes from the application first. Only when that is null or empty is it read
        // from system settings, keyed by the device_sn string resource; a null there becomes an
        // empty string.
        val curDeviceNo = BaseApplication.instance.deviceSn ?: ""
        val deviceSn = curDeviceNo.ifEmpty {
            SystemSetController.getSysInfo(
                BaseApplication.instance,
                BaseApplication.instance.getString(R.string.device_sn)
            )
        }
        val baseParam = HttpParamUtil.createBaseParams(deviceSn ?: "")
        baseParam["SubsidiaryCode"] = deskNo.toString()

        // The params map is signed with the application's device token before being wrapped into
        // the request body.
        val addSignMD5 = DiyiSignUtils.addSignMD5(baseParam, BaseApplication.instance.deviceToken)
        val request = CreateRequest.createRequest(addSignMD5)
        val requestBody = CreateRequest.createRequestBody(request)
        // If the response has no data, the !! throws NullPointerException instead of yielding an
        // empty list.
        val remoteBoxStatusList = HttpApiHelper.getDeviceBoxStatusList(requestBody).data!!

        val boxList = getBoxList(deskNo)
        val boxStatusList = mutableListOf<BoxState>()
        boxList.forEach { box ->
            val remoteBox = remoteBoxStatusList.firstOrNull {
                // The match compares strings, so local desk 3, box 12 matches only the remote
                // codes "3" and "12", not "03". When there are duplicates, firstOrNull keeps the
                // first entry.
                it.subsidiaryCode == box.deskNo.toString() && it.subsidiaryBoxCode == box.deskBoxNum.toString()
            }
            // Boxes with no remote match get 0 for lock, occupy and fault, and every box starts
            // closed (opened 1).
            val boxState = BoxState(
                deskNo = box.deskNo,
                deskBoxNo = box.deskBoxNum,
                deskAdress = box.deskAddressNo,
                deskBoxAdress = box.deskAddressBoxNo,
                opened = 1,
                locked = remoteBox?.lockStatus ?: 0,
                occupy = remoteBox?.takeOverStatus ?: 0,
                failed = remoteBox?.badStatus ?: 0
            )

            boxStatusList.add(boxState)
        }
        return boxStatusList
    }
}
