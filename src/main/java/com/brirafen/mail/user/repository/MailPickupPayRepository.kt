/*
 * Sends two signed requests tied to pickup payment: one queries the status of a payment order that
 * timed out, and the other marks a cell as faulty. Both follow the same chain. Base params are
 * built from the device serial, one field is added, the map is signed with the device token and
 * wrapped into a request body, then the HttpApiHelper call is made.
 */
package com.brirafen.mail.user.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.QueryPayOverTimeStatus
import com.brirafen.network.bean.SetCellFault

class MailPickupPayRepository  {

    /**
     * 查询支付超时订单状态
     */
    suspend fun queryPayOverTimeStatus(payOrderNo: String): QueryPayOverTimeStatus {
        val requestBasHashMap =
            HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        requestBasHashMap["PayOrderNo"] = payOrderNo
        val signRequest =
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(
                    DiyiSignUtils.addSignMD5(
                        requestBasHashMap,
                        BaseApplication.getInstance().deviceToken
                    )
                )
            )
        // data!! throws NullPointerException when the response has no data, so callers get either
        // a QueryPayOverTimeStatus or an exception, never null.
        return HttpApiHelper.queryPayOverTimeStatus(signRequest).data!!
    }


    /**
     * 设置格口故障
     */
    suspend fun setCellFault(cellSn: String): SetCellFault {

        val requestBasHashMap =
            HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        requestBasHashMap["CellSn"] = cellSn
        val signRequest =
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(
                    DiyiSignUtils.addSignMD5(
                        requestBasHashMap,
                        BaseApplication.getInstance().deviceToken
                    )
                )
            )
        // Same non-null rule as above: a response without data ends in NullPointerException rather
        // than a null SetCellFault.
        return HttpApiHelper.setCellFault(signRequest).data!!
    }
}
