/*
 * Each suspend method makes one pickup-related request in the same four steps. It builds the base
 * parameter map from the device serial number and adds its own fields. It signs the map with
 * DiyiSignUtils.addSignMD5 using the device token, then wraps it in an OkHttp RequestBody and
 * posts it through HttpApiHelper, or through HttpShortApiHelper for the 1500ms variant. The class
 * keeps no state, and it reads the serial, token and sdk_type from the BaseApplication singleton
 * on every call. Fields are put into the map before addSignMD5 is called, so they are included in
 * what gets signed. Most methods unwrap the response with data!!, so a response without data
 * throws a NullPointerException to the caller.
 */
package com.brirafen.main.user.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.HttpShortApiHelper
import com.brirafen.network.bean.ApplyExpressOutByPassword
import com.brirafen.network.bean.BaseBindEntity
import com.brirafen.network.bean.CellInfoEntity
import com.brirafen.network.bean.SetCellFault
import okhttp3.RequestBody

class UserPickupRepository {
    // 用户输入取件码取件
    suspend fun applyExpressOutByPassword(pickupCode: String, isCheckOverdue: String, remoteAccountId: String): ApplyExpressOutByPassword {
        val createBaseParams = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        createBaseParams["Password"] = pickupCode
        createBaseParams["IsCheckOverdue"] = isCheckOverdue
        createBaseParams["RemoteAccountId"] = remoteAccountId
        // IsNeedCompensate is sent as Boolean true only when sdk_type is 0 or 8. For any other
        // value, such as 3, the key is left out entirely rather than sent as false.
        if(BaseApplication.getInstance().sdk_type == 0 || BaseApplication.getInstance().sdk_type == 8){
            createBaseParams["IsNeedCompensate"] = true
        }
        val requestBody: RequestBody = CreateRequest.createRequestBody(
            CreateRequest.createRequest(
                DiyiSignUtils.addSignMD5(createBaseParams, BaseApplication.getInstance().deviceToken)))
        return HttpApiHelper.applyExpressOutByPassword(requestBody).data!!
    }

    // 用户输入取件码取件
    suspend fun applyExpressOutByPassword1500ms(pickupCode: String, isCheckOverdue: String, remoteAccountId: String): ApplyExpressOutByPassword {
        val createBaseParams = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        createBaseParams["Password"] = pickupCode
        createBaseParams["IsCheckOverdue"] = isCheckOverdue
        createBaseParams["RemoteAccountId"] = remoteAccountId
        if(BaseApplication.getInstance().sdk_type == 0 || BaseApplication.getInstance().sdk_type == 8){
            createBaseParams["IsNeedCompensate"] = true
        }
        val requestBody: RequestBody = CreateRequest.createRequestBody(
            CreateRequest.createRequest(
                DiyiSignUtils.addSignMD5(createBaseParams, BaseApplication.getInstance().deviceToken)))
        return HttpShortApiHelper.applyExpressOutByPassword(requestBody).data!!
    }

    //格口重开
    suspend fun applyExpressOutByPasswordAgain(pickupCode: String): ApplyExpressOutByPassword {
        val createBaseParams = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        createBaseParams["Password"] = pickupCode
        val requestBody: RequestBody = CreateRequest.createRequestBody(
            CreateRequest.createRequest(
                DiyiSignUtils.addSignMD5(createBaseParams, BaseApplication.getInstance().deviceToken)))
        return HttpApiHelper.applyExpressOutByPasswordAgain(requestBody).data!!
    }

    /**
     * Identifies the order by PreSendOrderId and applies the same sdk_type 0-or-8 rule for
     * IsNeedCompensate as the pickup calls.
     */
    suspend fun applyPay(preSendOrderId: String): ApplyExpressOutByPassword {
        val createBaseParams = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        createBaseParams["PreSendOrderId"] = preSendOrderId
        if(BaseApplication.getInstance().sdk_type == 0 || BaseApplication.getInstance().sdk_type == 8){
            createBaseParams["IsNeedCompensate"] = true
        }
        val requestBody: RequestBody = CreateRequest.createRequestBody(
            CreateRequest.createRequest(
                DiyiSignUtils.addSignMD5(createBaseParams, BaseApplication.getInstance().deviceToken)))
        return HttpApiHelper.applyPay(requestBody).data!!
    }

    /**
     * The response is discarded, so the caller learns of a failure only if
     * HttpApiHelper.cancelCompensate throws.
     */
    suspend fun cancelCompensate(preSendOrderId: String) {
        val createBaseParams = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        createBaseParams["PreSendOrderId"] = preSendOrderId
        val requestBody: RequestBody = CreateRequest.createRequestBody(
            CreateRequest.createRequest(
                DiyiSignUtils.addSignMD5(createBaseParams, BaseApplication.getInstance().deviceToken)))
        HttpApiHelper.cancelCompensate(requestBody)
    }
    suspend fun getQrCodeUrl(): BaseBindEntity {
        val createBaseParams = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        // UrlType is always the fixed value QrCodePickUp, since the method takes no input.
        createBaseParams["UrlType"] = "QrCodePickUp"
        val requestBody: RequestBody = CreateRequest.createRequestBody(
            CreateRequest.createRequest(
                DiyiSignUtils.addSignMD5(createBaseParams, BaseApplication.getInstance().deviceToken)))
        return HttpApiHelper.getQrCodeUrl(requestBody).data!!
    }
    /**
     * Sends only CellSn on top of the base parameters.
     */
    suspend fun setCellFault(cellSn: String) : SetCellFault?{
        val createBaseParams = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        createBaseParams["CellSn"] = cellSn
        val requestBody: RequestBody = CreateRequest.createRequestBody(
            CreateRequest.createRequest(
                DiyiSignUtils.addSignMD5(createBaseParams, BaseApplication.getInstance().deviceToken)))
        return HttpApiHelper.setCellFault(requestBody).data!!
    }

    suspend fun requestAllCell(deskNo: String): List<CellInfoEntity>? {
        val params = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        // The desk number goes under the SubsidiaryCode key, and the string template yields the
        // same text as deskNo.
        params["SubsidiaryCode"] = "$deskNo"
        val requestBody = CreateRequest.createRequestBody(CreateRequest.createRequest(
            DiyiSignUtils.addSignMD5(params, BaseApplication.getInstance().deviceToken)))
        // data throws ApiException when the call fails or carries no data.
        return HttpApiHelper.allCell(requestBody)?.data
    }
}
