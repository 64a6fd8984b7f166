/*
 * Asks the server whether a deposit order has been paid. It signs the device's base parameters and
 * the order id with the device token, then posts them through HttpApiHelper.depositApplyPaid.
 */
package com.brirafen.deposit.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.DepositApplyPaidEntity

class DepositPayRepository {

    /**
     * Returns the response's data field; if it is null, the !! throws NullPointerException.
     */
    suspend fun getCheckOrderPayStatus(orderId: Long): DepositApplyPaidEntity {
        val params = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        params["PreDepositOrderId"] = orderId
        return HttpApiHelper.depositApplyPaid(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(DiyiSignUtils.addSignMD5(params, BaseApplication.getInstance().deviceToken))
            )
        ).data!!
    }

}
