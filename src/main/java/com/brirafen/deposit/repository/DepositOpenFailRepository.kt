/*
 * Handles a cell door that failed to open. It marks the cell as faulty on the server and rejects
 * the pending deposit order from the exception view. Both methods sign the device's base
 * parameters plus their own fields with MD5, using the device token, and return the response data.
 */
package com.brirafen.deposit.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.DepositCancelApplyExpressInEntity
import com.brirafen.network.bean.SetCellFault

/**
 * 柜门异常（查询订单，只查看，不做确定操作）
 */
class DepositOpenFailRepository {
    /**
     * 设置柜门故障
     */
    suspend fun setCellFault(cellSn: String): SetCellFault {
        var baseParams = HttpParamUtil.createBaseParams(BaseApplication.instance.deviceSn)
            .apply {
                // cellSn is sent exactly as given; nothing here checks for an empty value.
                put("CellSn", cellSn)
            }
        var request = CreateRequest.createRequest(DiyiSignUtils.addSignMD5(baseParams, BaseApplication.instance.getDeviceToken()))
        var requestBody = CreateRequest.createRequestBody(request)

        // The !! throws when the response carries no data.
        return HttpApiHelper.setCellFault(requestBody).data!!
    }

    /**
     * 拒收（异常查看订单中使用）
     */
    suspend fun cancelDepositOrder(preOrderId: Long, setFault: Int): DepositCancelApplyExpressInEntity {
        // This request matches DepositConfirmRepository.cancelDepositOrder field for field,
        // including IsSetCellFault taken from setFault.
        var baseParams = HttpParamUtil.createBaseParams(BaseApplication.instance.deviceSn)
            .apply {
                put("PreDepositOrderId", preOrderId)
                put("IsSetCellFault", setFault)
            }
        var request = CreateRequest.createRequest(DiyiSignUtils.addSignMD5(baseParams, BaseApplication.instance.getDeviceToken()))
        var requestBody = CreateRequest.createRequestBody(request)

        // As with setCellFault, a response with no data throws instead of returning null.
        return HttpApiHelper.depositCancelApplyExpressIn(requestBody).data!!
    }
}
