/*
 * Sends the requests made while a parcel's storage details are entered: a lookup by express
 * number, an application for a cell of a given type, and a cancellation of the order. Each method
 * fills a map from HttpParamUtil.createBaseParams with the device serial and adds its own fields.
 * It then hands the completed map and the device token to DiyiSignUtils.addSignMD5, wraps the
 * result through CreateRequest, and awaits the matching HttpApiHelper call. Account and device
 * values come from the BaseApplication singleton when each call runs, and nothing is cached
 * between calls.
 */
package com.brirafen.main.courier.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.ApplyExpressIn
import com.brirafen.network.bean.CancelExpressIn
import com.brirafen.network.bean.QueryExpressCompanyAndMobileByExpressNo
import okhttp3.RequestBody

class CourierStorageInfoEntryRepository {
    /**
     * boxType is sent as CellType and smsType as SmsType, together with the express number, the
     * receiver mobile, the company ID and the account ID, to the applyExpressIn call.
     */
    suspend fun confirmStorageInfo(boxType:Int,expressNumber:String,receiptMobile:String,
                                   expressCompanyId:Int,smsType:String): ApplyExpressIn {
        val params = HttpParamUtil
            .createBaseParams(BaseApplication.getInstance().deviceSn)
        params["CellType"] = boxType
        params["AccountId"] = BaseApplication.getInstance().accountID
        params["ExcludeCellSn"] = ""
        params["ExpressNo"] = expressNumber
        params["ReceiverMobile"] = receiptMobile
        params["ExpressCompanyId"] = expressCompanyId
        params["SmsType"] = smsType
        val request: RequestBody = CreateRequest.createRequestBody(
            CreateRequest.createRequest(
                DiyiSignUtils.addSignMD5(
                    params,
                    BaseApplication.getInstance().deviceToken
                )
            )
        )
        // A response with null data throws NullPointerException here instead of returning.
        return HttpApiHelper.applyExpressIn(request).data!!
    }

    /**
     * This method identifies the courier by the logged-in userAccount and expressCompanyId rather
     * than by accountID. Both !! on loginInfo throw NullPointerException when no login info is
     * stored.
     */
    suspend fun queryExpressCompanyAndMobileByExpressNo(expressNumber:String): QueryExpressCompanyAndMobileByExpressNo {
        val params: MutableMap<String, Any?> = HttpParamUtil
            .createBaseParams(BaseApplication.getInstance().deviceSn)
        params["AccountName"] = BaseApplication.getInstance().loginInfo!!.userAccount
        params["ExpressNo"] = expressNumber
        params["ExpressCompanyId"] = BaseApplication.getInstance().loginInfo!!.expressCompanyId
        // IsSendSms is always true for this lookup, and callers have no parameter to change it.
        params["IsSendSms"] = true

        val request: RequestBody = CreateRequest.createRequestBody(
            CreateRequest.createRequest(
                DiyiSignUtils.addSignMD5(
                    params,
                    BaseApplication.getInstance().deviceToken
                )
            )
        )
        return HttpApiHelper.queryExpressCompanyAndMobileByExpressNoV2(request).data!!
    }
    /**
     * This request matches CourierStorageBoxStateRepository.cancelExpressIn: the order ID goes out
     * under OrderId, and the response data is force-unwrapped.
     */
    suspend fun cancelExpressIn(businessOrderId: String,isSetCellFault:Int): CancelExpressIn {
        val params: MutableMap<String, Any?> = HttpParamUtil
            .createBaseParams(BaseApplication.getInstance().deviceSn)
        params["AccountId"] = BaseApplication.getInstance().accountID
        params["OrderId"] = businessOrderId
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
