/*
 * Validates and stores device setup through signed or unsigned HTTP calls, and rebuilds the local
 * cabinet and box tables from a server-supplied layout list. Each network method builds a
 * parameter map, wraps it with CreateRequest into a RequestBody, calls HttpApiHelper and returns
 * the response data with a non-null assertion. createDeskConfigAndBoxInfo first checks every
 * layout and builds DeskConfigVo objects in memory. Existing desk and box rows are deleted only
 * after all checks pass, so any ApiException from a check leaves stored data as it was.
 * getDeskCount and getBoxCount read totals back from the same controllers.
 */
package com.brirafen.admin.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.util.StringUtil
import com.brirafen.basiclib.util.SystemUtils
import com.brirafen.dynetlib.http.execption.ApiException
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.BaseEntity
import com.brirafen.network.bean.DeskConfigInfo
import com.brirafen.network.bean.DeviceInfoEntity
import com.brirafen.network.bean.PreInitEntity
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.bean.DeskConfigVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.DeskConfigController
import okhttp3.RequestBody
import java.util.Locale

class SystemSetRepository {


    /**
     * Unlike the other requests, these parameters are not passed through DiyiSignUtils.addSignMD5.
     * A null data field throws NullPointerException from the !! assertion.
     */
    suspend fun preInitDeviceNo(deviceNo: String, pwd: String): PreInitEntity {
        val hashMap = HashMap<String, Any>()
        hashMap["SmartBoxSn"] = deviceNo
        hashMap["DevicePassword"] = pwd
        hashMap["SystemType"] = "1"
        hashMap["Uid"] = SystemUtils.getMacAddressFromIp(BaseApplication.getInstance())
        val body: RequestBody = CreateRequest.createRequestBody(CreateRequest.createRequest(hashMap))
        return HttpApiHelper.preInitDeviceNo(body).data!!
    }

    /**
     * The base parameters are signed with the device number before the body is built.
     */
    suspend fun getDeviceInfo(deviceNo: String): DeviceInfoEntity {
        val params = HttpParamUtil.createBaseNetSupplyParams(deviceNo)
        val requestParams = CreateRequest.createRequest(DiyiSignUtils.addSignMD5(params, deviceNo))
        val body: RequestBody = CreateRequest.createRequestBody(requestParams)
        return HttpApiHelper.getDeviceInfo(body).data!!
    }

    suspend fun setConfigStatus(deviceNo: String, status: Boolean): BaseEntity {
        val hashMap = HttpParamUtil.createBaseNetSupplyParams(deviceNo)
        // The flag maps to a string code: true sends "1" and false sends "2".
        hashMap["Status"] = if (status) "1" else "2"
        val requestParams = CreateRequest.createRequest(DiyiSignUtils.addSignMD5(hashMap, deviceNo))
        val body: RequestBody = CreateRequest.createRequestBody(requestParams)
        return HttpApiHelper.setConfigStatus(body).data!!
    }

    //柜子配置
    private val mainDeskConfig = "abcdefghijklmnopqrstuvwxyz"
    /**
     * An empty list wipes both tables and returns true. Otherwise the method returns true or
     * throws ApiException. mainDeskConfig holds the lowercase alphabet, and each letter's position
     * gives the type code.
     */
    suspend fun createDeskConfigAndBoxInfo(
        dataList: List<DeskConfigInfo>,
        sdkType: Int
    ): Boolean {
        val context = BaseApplication.getInstance()
        if (dataList.isEmpty()) {
            //清空柜子和格口
            DeskConfigController.deleteAllDeskConfigInfo(context)
            BoxController.deleteAllBox(context)
            return true
        }
        // Counts how many items use each desk number. Numbers outside 1..size throw, and the later
        // check rejects zero or repeated counts, so the accepted numbers are exactly 1..n once
        // each. For example, desk numbers 1,2,2 give counts [1,2,0] and are rejected.
        val deskNoArray = IntArray(dataList.size)

        var mainDeskCount = 0
        var index = 0
        val deskList = ArrayList<DeskConfigVo>()
        val stringBuilder = StringBuilder()
        for (item in dataList) {
            if (item.deskNo in 1..dataList.size) {
                deskNoArray[item.deskNo - 1]++
            } else {
                throw ApiException(400, "配置失败，副柜号异常")
            }

            //主柜不需要验证个数
            if (item.deskAB != 2) {
                // For desks where deskAB is not 2, the total character count of the three config
                // strings, letters included, must equal boxTotallNum.
                var size = 0;
                if (StringUtil.isNotNull(item.leftBoxConfig)) {
                    size += item.leftBoxConfig.length;
                }
                if (StringUtil.isNotNull(item.rightBoxConfig)) {
                    size += item.rightBoxConfig.length;
                }
                if (StringUtil.isNotNull(item.thirdBoxConfig)) {
                    size += item.thirdBoxConfig.length;
                }
                if (item.boxTotallNum != size) {
                    throw ApiException(400, "配置失败，格口数不匹配")
                }
            } else {
                mainDeskCount += 1
            }
            // Present config strings are joined, with ";" placed between adjacent ones.
            val tempStringBuilder = StringBuilder()
            if (StringUtil.isNotNull(item.leftBoxConfig)) {
                tempStringBuilder.append(item.leftBoxConfig)
            }
            if (StringUtil.isNotNull(item.leftBoxConfig) && StringUtil.isNotNull(item.rightBoxConfig)) {
                tempStringBuilder.append(";")
            }
            if (StringUtil.isNotNull(item.rightBoxConfig)) {
                tempStringBuilder.append(item.rightBoxConfig)
            }
            if (StringUtil.isNotNull(item.rightBoxConfig) && StringUtil.isNotNull(item.thirdBoxConfig)) {
                tempStringBuilder.append(";")
            }
            if (StringUtil.isNotNull(item.thirdBoxConfig)) {
                tempStringBuilder.append(item.thirdBoxConfig)
            }

            val boxConfig = tempStringBuilder.toString()
            val length = boxConfig.length
            var diYi = 0
            var tempIndex = 0
            var columnNumber = 0
            if (length > 0) {
                var i = 0
                // Digits and separators are copied into stringBuilder, which is cleared after each
                // item. A letter sets diYi to its 1-based alphabet position and sets columnNumber
                // to its index with separators skipped. For example, in "12;a34" the letter a at
                // i=3 with one separator gives diYi 1 and columnNumber 2. If there are several
                // letters, the last one wins.
                while (i < length) {
                    val current = boxConfig.substring(i, i + 1)
                    if (StringUtil.isNumeric(current)) {
                        stringBuilder.append(current)
                    } else if (";" == current) {
                        tempIndex++
                        stringBuilder.append(current)
                    } else {
                        diYi = mainDeskConfig.indexOf(current.lowercase(Locale.getDefault()))
                        if (diYi < 0) {
                            throw ApiException(400, "配置失败，主柜类型未知")
                        }
                        diYi += 1
                        columnNumber = i - tempIndex
                    }
                    i++
                }
            }

            val name = if (item.deskAB == 2) {
                "${item.boxTotallNum}格主柜"
            } else {
                "${item.boxTotallNum}格副柜"
            }

            // With sdkType 3, the type comes from the box count in 12-wide bands, so 20 boxes give
            // 2 and 40 boxes give 4. Other SDK types always use 1.
            val deskType = if (sdkType == 3) {
                when (item.boxTotallNum) {
                    0 -> 0
                    in 1..12 -> 1
                    in 13..24 -> 2
                    in 25..36 -> 3
                    else -> 4
                }
            } else {
                1
            }
            deskList.add(
                DeskConfigVo(
                    0, -1, name,
                    item.boxTotallNum, item.deskAB, item.deskNo, boxConfig, boxConfig, columnNumber, diYi, deskType, "", "", 0
                )

            )
            index++
            stringBuilder.delete(0, stringBuilder.length)
        }
        if (mainDeskCount != 1) {
            throw ApiException(400, "配置失败，未配置唯一主柜")
        }
        deskNoArray.forEach {
            if (it == 0 || it >= 2) {
                throw ApiException(400, "配置失败，副柜数和柜号不匹配")
            }
        }
        // Deletion happens only after every check above has passed.
        DeskConfigController.deleteAllDeskConfigInfo(context)
        BoxController.deleteAllBox(context)
        // boxIndex is not reset per desk, so box numbers run from 1 across all desks in list
        // order.
        var boxIndex = 0
        deskList.forEach {
            var columnNum = 0
            var tempColumnIndex = 0
            // split("") adds empty strings at both ends, which the "" test skips. Letters are also
            // skipped, so only digits become BoxVo rows. tempColumnIndex numbers the boxes within
            // a desk, and columnNum counts the separators seen so far.
            val boxNoArray: MutableList<String> = it.boxConfig.split("").toMutableList()
            val length = boxNoArray.size - 1
            for (i in 0..length) {
                val box = boxNoArray[i]
                if (box != "" && (StringUtil.isNumeric(box) || box == ";")) {
                    if (box != ";") {
                        boxIndex++
                        tempColumnIndex++
                        val boxVo = BoxVo(
                            0, boxIndex.toString(), boxIndex, it.deskNo,
                            tempColumnIndex, it.deskNo, tempColumnIndex, it.deskAB, boxNoArray[i].toInt(),
                            0, 0, 0, 0, "", 0, columnNum, boxNoArray[i].toInt(),
                            it.deskType, 0, it.screenBehind, "", ""
                        )
                        BoxController.insertNewBoxVo(context, boxVo)
                    } else {
                        columnNum++
                    }
                }
            }
            // Each desk row is stored after its boxes.
            DeskConfigController.addDeskConfig(context, it)
        }
        return true
    }


    /**
     * Both counts query the stored tables, so after a successful rebuild they reflect the layout
     * just written.
     */
    suspend fun getDeskCount() = DeskConfigController.queryAllSize(BaseApplication.getInstance())

    suspend fun getBoxCount() = BoxController.queryAllSize(BaseApplication.getInstance())
}
