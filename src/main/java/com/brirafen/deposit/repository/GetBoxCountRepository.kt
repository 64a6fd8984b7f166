/*
 * Loads the list of cell counts from the server. The device's base parameters and an AccountId are
 * signed with the device token and posted through HttpApiHelper.getCellCount.
 */
package com.brirafen.deposit.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.CellCountEntity

class GetBoxCountRepository {

    suspend fun getCellCount(): List<CellCountEntity> {
        val params = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        // AccountId is fixed, so the result depends on no argument. An absent data field throws
        // NullPointerException.
        params["AccountId"] = 1
        return HttpApiHelper.getCellCount(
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
