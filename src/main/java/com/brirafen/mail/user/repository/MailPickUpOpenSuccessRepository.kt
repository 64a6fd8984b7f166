/*
 * Builds signed requests for two pickup calls and returns the server's BaseEntity: one confirms a
 * retrieval by order id, and the other checks whether a cell still holds an item. Each method uses
 * the same chain. It creates base params from the device serial and adds its single field. It then
 * passes the map with the device token to addSignMD5, wraps the result into a request body and
 * calls the matching HttpApiHelper method.
 */
package com.brirafen.mail.user.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.BaseEntity

class MailPickUpOpenSuccessRepository  {

    /**
     * 确认取件
     */
    suspend fun postConfirmRetrieve(mOrderId: String): BaseEntity {
        val requestBasHashMap =
            HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        requestBasHashMap["OrderId"] = mOrderId
        val signRequest =
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(
                    DiyiSignUtils.addSignMD5(
                        requestBasHashMap,
                        BaseApplication.getInstance().deviceToken
                    )
                )
            )

        // The !! makes a response without data throw NullPointerException instead of returning
        // null, unlike checkOrderInBoxCell below.
        return HttpApiHelper.postConfirmRetrieve(signRequest).data!!
    }

    /**
     * 检查格口中是否有件
     */
    suspend fun checkOrderInBoxCell(cellSn: String): BaseEntity? {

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

        // Data is returned as-is, so a null body reaches the caller, which must treat it as an
        // error case.
        return HttpApiHelper.checkOrderInBoxCell(signRequest).data
    }
}
