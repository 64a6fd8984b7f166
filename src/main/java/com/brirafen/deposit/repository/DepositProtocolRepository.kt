/*
 * Fetches a business agreement from the server. The device's base parameters and a fixed
 * AgreementType are signed with the device token and posted through
 * HttpApiHelper.getBusinessProtocol.
 */
package com.brirafen.deposit.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.DepositAgreementEntity

class DepositProtocolRepository {
    suspend fun getBusinessProtocol(): DepositAgreementEntity {
        val params = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        // The type is hard-coded, so every call requests the same agreement and callers cannot
        // choose another. A null data field throws NullPointerException.
        params["AgreementType"] = 3
        return HttpApiHelper.getBusinessProtocol(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(
                    DiyiSignUtils.addSignMD5(
                        params,
                        BaseApplication.getInstance().deviceToken
                    )
                )
            )
        ).data!!
    }
}
