/*
 * Confirms or cancels the express-in order named by businessOrderId. Both methods build the same
 * kind of request: they start from HttpParamUtil.createBaseParams with the device serial and add
 * the account ID and the order ID. They then pass the finished map and the device token to
 * DiyiSignUtils.addSignMD5, wrap the result with CreateRequest, and await HttpApiHelper. Account
 * and device values are read from the BaseApplication singleton at call time, and no state is kept
 * between calls.
 */
package com.brirafen.main.courier.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.CancelExpressIn
import com.brirafen.network.bean.ConfirmExpressIn
import okhttp3.RequestBody

class CourierStorageBoxStateRepository {
    suspend fun confirmExpressIn(businessOrderId: String,smsType:String): ConfirmExpressIn {
        val params = HttpParamUtil
            .createBaseParams(BaseApplication.getInstance().deviceSn)
        params["AccountId"] = BaseApplication.getInstance().accountID
        params["BusinessOrderId"] = businessOrderId
        params["SmsType"] = smsType

        val request = CreateRequest.createRequestBody(
            CreateRequest.createRequest(
                DiyiSignUtils.addSignMD5(
                    params,
                    BaseApplication.getInstance().deviceToken
                )
            )
        )

        // The !! turns a response whose data is null into a NullPointerException, which reaches
        // the suspending caller; no fallback value is returned.
        return HttpApiHelper.confirmExpressIn(request).data!!
    }
    suspend fun cancelExpressIn(businessOrderId: String,isSetCellFault:Int): CancelExpressIn {
        val params: MutableMap<String, Any?> = HttpParamUtil
            .createBaseParams(BaseApplication.getInstance().deviceSn)
        params["AccountId"] = BaseApplication.getInstance().accountID
        // The cancel request sends the ID under the key OrderId, while confirmExpressIn sends it
        // under BusinessOrderId.
        params["OrderId"] = businessOrderId
        // isSetCellFault goes out as the Int given, with no range check here.
        params["IsSetCellFault"] = isSetCellFault
        val request: RequestBody = CreateRequest.createRequestBody(
            CreateRequest.createRequest(
                DiyiSignUtils.addSignMD5(
                    params,
                    BaseApplication.getInstance().deviceToken
                )
            )
        )
        return HttpApiHelper.cancelApplyExpressIn(request).data!!
    }


}
