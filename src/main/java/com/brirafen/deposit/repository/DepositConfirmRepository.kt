/*
 * Sends the server the user's answer to a pending deposit order: reject it or confirm it. Both
 * methods start from the device's base parameters and add the order id. They sign the map with MD5
 * using the device token, wrap it in a request body and return the response's data.
 */
package com.brirafen.deposit.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.DepositCancelApplyExpressInEntity
import com.brirafen.network.bean.DepositConfirmPickupInfo

/**
 * 查看已寄件订单页面
 */
class DepositConfirmRepository {
    /**
     * 拒绝操作
     */
    suspend fun cancelDepositOrder(preOrderId: Long, setFault: Int): DepositCancelApplyExpressInEntity {
        // setFault is passed straight through as IsSetCellFault, alongside the order id.
        var baseParams = HttpParamUtil.createBaseParams(BaseApplication.instance.deviceSn)
            .apply {
                put("PreDepositOrderId", preOrderId)
                put("IsSetCellFault", setFault)
            }
        // All fields are added before this line because addSignMD5 receives the finished map.
        var request = CreateRequest.createRequest(DiyiSignUtils.addSignMD5(baseParams, BaseApplication.instance.getDeviceToken()))
        var requestBody = CreateRequest.createRequestBody(request)

        // The !! throws NullPointerException when the response carries no data, so callers see a
        // failure as an exception, not a null.
        return HttpApiHelper.depositCancelApplyExpressIn(requestBody).data!!
    }

    /**
     * 确定操作（获取取件码）
     */
    suspend fun confirmDepositOrder(preOrderId: Long): DepositConfirmPickupInfo {
        var baseParams = HttpParamUtil.createBaseParams(BaseApplication.instance.deviceSn)
            .apply {
                put("PreDepositOrderId", preOrderId)
            }
        var request = CreateRequest.createRequest(DiyiSignUtils.addSignMD5(baseParams, BaseApplication.instance.getDeviceToken()))
        var requestBody = CreateRequest.createRequestBody(request)

        // As in the reject path, a response with no data throws here instead of returning null.
        return HttpApiHelper.depositConfirmExpressIn(requestBody).data!!
    }
}
