/*
 * Wraps the payment steps for a mail order as suspend network calls: fetching a payment QR code,
 * checking pay status, cancelling a payment and marking a cell as faulty. Every method uses the
 * same pipeline. It builds base parameters from the device serial, adds its own fields, signs the
 * map with MD5 using the device token, then wraps it into a request body for HttpApiHelper. Each
 * returns the response's data, and the !! throws NullPointerException when that data is null, so
 * callers run these in a coroutine and handle the exception.
 */
package com.brirafen.mail.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.BaseEntity
import com.brirafen.network.bean.CheckOrderPayStatusEntity
import com.brirafen.network.bean.PayQrCodeEntity
import com.brirafen.network.bean.SetCellFault

class MailPayFeesRepository {
    suspend fun getPayQrCodeUrl(postOrderId: String, cellType: Int, postCode: String): PayQrCodeEntity {
        val params = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        params["OrderId"] = postOrderId
        params["CellType"] = cellType
        params["PostCode"] = postCode
        // Fields have to be put into params before this step, because only the map passed here
        // reaches the signer; a field set afterwards would not be part of what addSignMD5
        // received.
        val signNewParams = DiyiSignUtils.addSignMD5(params, BaseApplication.getInstance().deviceToken)
        val request = CreateRequest.createRequest(signNewParams)
        val body = CreateRequest.createRequestBody(request)
        return HttpApiHelper.getPayQrCodeUrl(body).data!!
    }

    /**
     * Sends only PayOrderNo on top of the base parameters. Every call builds fresh parameters and
     * a fresh signature, so repeating it to poll needs no extra state.
     */
    suspend fun getCheckOrderPayStatus(payOrderNo: String): CheckOrderPayStatusEntity {
        val params = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        params["PayOrderNo"] = payOrderNo
        val signNewParams = DiyiSignUtils.addSignMD5(params, BaseApplication.getInstance().deviceToken)
        val request = CreateRequest.createRequest(signNewParams)
        val body = CreateRequest.createRequestBody(request)
        return HttpApiHelper.getCheckOrderPayStatus(body).data!!
    }

    suspend fun postCancelPay(payOrderNo: String, postCode: String): BaseEntity {
        val params = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        params["PayOrderNo"] = payOrderNo
        params["PostCode"] = postCode
        val signNewParams = DiyiSignUtils.addSignMD5(params, BaseApplication.getInstance().deviceToken)
        val request = CreateRequest.createRequest(signNewParams)
        val body = CreateRequest.createRequestBody(request)
        return HttpApiHelper.postCancelPay(body).data!!
    }

    suspend fun setCellFault(cellSn: String): SetCellFault {
        val params = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        params["CellSn"] = cellSn
        val signNewParams = DiyiSignUtils.addSignMD5(params, BaseApplication.getInstance().deviceToken)
        val request = CreateRequest.createRequest(signNewParams)
        val body = CreateRequest.createRequestBody(request)
        return HttpApiHelper.setCellFault(body).data!!
    }
}
