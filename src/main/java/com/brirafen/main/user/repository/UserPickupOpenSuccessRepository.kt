/*
 * Sends two signed pickup requests for this device. Each one builds the base parameter map from
 * the device serial and adds one field. It then signs the map with the device token, wraps it as a
 * request body and returns the response's data.
 */
package com.brirafen.main.user.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.HttpShortApiHelper
import com.brirafen.network.bean.BaseEntity
import com.brirafen.network.bean.ConfirmExpressOutByPassword

class UserPickupOpenSuccessRepository {

    suspend fun confirmExpressOutByPassword(password: String, preSendOrderId: String): ConfirmExpressOutByPassword {
        val baseParams = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        baseParams["Password"] = password
        baseParams["PreSendOrderId"] = preSendOrderId
        // This call goes through HttpShortApiHelper, while checkOrderInBoxCell uses HttpApiHelper.
        val data = HttpShortApiHelper.confirmExpressOutByPassword(CreateRequest.createRequestBody(CreateRequest.createRequest(DiyiSignUtils.addSignMD5(baseParams, BaseApplication.getInstance().deviceToken))))
        // The !! throws a NullPointerException when the response has no data, so a caller gets
        // either a result or an exception.
        return data.data!!
    }


    suspend fun checkOrderInBoxCell(cellSn: String): BaseEntity?{
        val baseParams = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        baseParams["CellSn"] = cellSn
        val data = HttpApiHelper.checkOrderInBoxCell(
            CreateRequest.createRequestBody(CreateRequest.createRequest(DiyiSignUtils.addSignMD5(baseParams, BaseApplication.getInstance().deviceToken)))
        )
        // Unlike the password confirmation, this returns a missing data field as null rather than
        // throwing.
        return data.data
    }

}
