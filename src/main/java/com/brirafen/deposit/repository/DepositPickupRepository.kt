/*
 * Wraps three pickup server calls that follow one pattern. Each builds base parameters keyed by
 * the device serial, adds its own fields, signs them with the device token, posts a request body
 * through HttpApiHelper and returns the response data. applyPickupOrder and confirmPickupOrder
 * both send the password. The confirm call also carries a pre-deposit order id, which the caller
 * supplies.
 */
package com.brirafen.deposit.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.DepositApplyPickupInfo
import com.brirafen.network.bean.DepositConfirmPickupInfo
import com.brirafen.network.bean.DepositPageUrlEntity

class DepositPickupRepository {

    /**
     * Sends only the base parameters. A response without data makes the !! throw
     * NullPointerException.
     */
    suspend fun getQrcodeLoginUrl(): DepositPageUrlEntity {
        val params = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        return HttpApiHelper.depositPageUrl(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(DiyiSignUtils.addSignMD5(params,BaseApplication.getInstance().deviceToken))
            )
        ).data!!
    }

    /**
     * isCheckOverdue is forwarded unchanged as IsCheckOverdue, alongside the password.
     */
    suspend fun applyPickupOrder(password: String,isCheckOverdue:Int): DepositApplyPickupInfo {
        val params = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        params["Password"] = password
        params["IsCheckOverdue"] = isCheckOverdue
        params["RemoteAccountId"] = ""
        return HttpApiHelper.depositApplyExpressOutByPassword(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(
                    DiyiSignUtils.addSignMD5(params,BaseApplication.getInstance().deviceToken)
                )
            )
        ).data!!
    }

    /**
     * Both arguments go straight into the signed parameters without any check here, so the
     * signature covers them.
     */
    suspend fun confirmPickupOrder(password: String,preOrderId:Long): DepositConfirmPickupInfo {
        val params = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        params["Password"] = password
        params["PreDepositOrderId"] = preOrderId
        return HttpApiHelper.depositConfirmExpressOutByPassword(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(
                    DiyiSignUtils.addSignMD5(params,BaseApplication.getInstance().deviceToken)
                )
            )
        ).data!!
    }

}
