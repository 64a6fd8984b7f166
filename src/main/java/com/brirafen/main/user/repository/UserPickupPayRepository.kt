/*
 * Issues the signed requests for the pickup payment step, one per payment order or cell. Each
 * request is built the same way: base parameters from the device serial plus one key, MD5-signed
 * with the device token, then sent through HttpApiHelper.
 */
package com.brirafen.main.user.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.QueryPayOverTimeStatus
import com.brirafen.network.bean.SetCellFault

class UserPickupPayRepository {

    /**
     * 查询订单是否支付
     */
    suspend fun queryPayOverTimeStatus(payOrderNo: String): QueryPayOverTimeStatus {
        val baseParams = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        baseParams["PayOrderNo"] = payOrderNo
        val data = HttpApiHelper.queryPayOverTimeStatus(CreateRequest.createRequestBody(CreateRequest.createRequest(DiyiSignUtils.addSignMD5(baseParams, BaseApplication.getInstance().deviceToken))))
        // The !! turns a response without data into a NullPointerException instead of a null
        // result.
        return data.data!!
    }

    /**
     * 设置格口为故障
     */
    suspend fun setCellFault(cellSn: String): SetCellFault {
        val baseParams = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        // CellSn uses the same key name as in checkOrderInBoxCell.
        baseParams["CellSn"] = cellSn
        val data = HttpApiHelper.setCellFault(CreateRequest.createRequestBody(CreateRequest.createRequest(DiyiSignUtils.addSignMD5(baseParams, BaseApplication.getInstance().deviceToken))))
        // As with the payment query, a missing data field throws here instead of returning null.
        return data.data!!
    }
}
