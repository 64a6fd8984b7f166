/*
 * Submits a deposit order for a chosen box size and duration. The signed parameters are sent
 * through HttpApiHelper.depositApplyExpressIn, and the server's response data is returned.
 */
package com.brirafen.deposit.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.DepositApplyExpressInEntity

class DepositSelectBoxRepository {
    /**
     * boxType, pickupMobile and time are sent as CellType, Mobile and Duration. All fields are
     * added before signing, so the signature covers them. A null data field in the response makes
     * the !! throw NullPointerException.
     */
    suspend fun submitOrder(pickupMobile: String, optionMobile: String,boxType: Int,time:Int): DepositApplyExpressInEntity {
        val params = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        params["CellType"] = boxType
        params["ExcludeCellSn"] = ""
        params["Mobile"] = pickupMobile
        params["Duration"] = time
        return HttpApiHelper.depositApplyExpressIn(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(
                    DiyiSignUtils.addSignMD5(
                        params,BaseApplication.getInstance().deviceToken
                    )
                )
            )
        ).data!!
    }
}
