/*
 * Wraps the suspend network calls for choosing a cell for mail: cell counts, order details by post
 * code, updating the order's express company and getting a payment QR code. Each method follows
 * one pipeline. It builds base parameters from the device serial, adds its own fields, MD5-signs
 * them with the device token, and sends the wrapped body through HttpApiHelper. Each result is the
 * response data, and the !! throws NullPointerException when it is null.
 */
package com.brirafen.mail.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.CellCountEntity
import com.brirafen.network.bean.PayQrCodeEntity
import com.brirafen.network.bean.PostOrderDetailEntity

class MailSelectGridRepository {
    suspend fun getCellCount(): List<CellCountEntity> {
        val params = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        // AccountId is always 1 here, so no argument changes what this call asks for.
        params["AccountId"] = 1
        val signNewParams = DiyiSignUtils.addSignMD5(params, BaseApplication.getInstance().deviceToken)
        val request = CreateRequest.createRequest(signNewParams)
        val body = CreateRequest.createRequestBody(request)
        return HttpApiHelper.getCellCount(body).data!!
    }

    suspend fun getDetailByCode(postCode: String): PostOrderDetailEntity {
        val params = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        params["PostCode"] = postCode
        val signNewParams = DiyiSignUtils.addSignMD5(params, BaseApplication.getInstance().deviceToken)
        val request = CreateRequest.createRequest(signNewParams)
        val body = CreateRequest.createRequestBody(request)
        return HttpApiHelper.getDetailByCode(body).data!!
    }

    /**
     * The result has the same PostOrderDetailEntity type that getDetailByCode returns, so callers
     * can handle both responses the same way.
     */
    suspend fun updateMailExpCompanyInfo(postCode: String, expressId: Int): PostOrderDetailEntity {
        val params = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        params["PostCode"] = postCode
        params["ExpressId"] = expressId
        val signNewParams = DiyiSignUtils.addSignMD5(params, BaseApplication.getInstance().deviceToken)
        val request = CreateRequest.createRequest(signNewParams)
        val body = CreateRequest.createRequestBody(request)
        return HttpApiHelper.updateMailExpCompanyInfo(body).data!!
    }

    /**
     * This builds the same OrderId, CellType and PostCode request as
     * MailPayFeesRepository.getPayQrCodeUrl, so identical input yields an identical signed body.
     */
    suspend fun getPayQrCodeUrl(postOrderId: String, cellType: Int, postCode: String): PayQrCodeEntity {
        val params = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        params["OrderId"] = postOrderId
        params["CellType"] = cellType
        params["PostCode"] = postCode
        val signNewParams = DiyiSignUtils.addSignMD5(params, BaseApplication.getInstance().deviceToken)
        val request = CreateRequest.createRequest(signNewParams)
        val body = CreateRequest.createRequestBody(request)
        return HttpApiHelper.getPayQrCodeUrl(body).data!!
    }

}
