/*
 * Builds and sends two signed requests for a courier at a locker: refusing a mail order with a
 * reason, and reporting a cell as faulty. Each method starts from base parameters keyed by the
 * device serial and adds its own fields. It then passes the finished map with the device token to
 * DiyiSignUtils.addSignMD5, wraps the result with CreateRequest and posts it through
 * HttpApiHelper. Both return the response data and throw NullPointerException through !! when that
 * data is null.
 */
package com.brirafen.mail.collection.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.BaseEntity
import com.brirafen.network.bean.SetCellFault

/*****
 * Courier collection: refusing an order, and reporting a faulty cell.
 */
class CollectionRefuseRepository {

    /**
     * Refuses the order.
     * @param reason the refusal reason (text of the checked box)
     * @param orderId the mail order id
     */
    suspend fun startRefusedOrder(reason: String, orderId: String): BaseEntity {
        val map = HttpParamUtil.createBaseParams(
            BaseApplication.instance.deviceSn
        )
        // Unlike setCellFault, the refusal carries the logged-in account id along with the order.
        map["AccountId"] = BaseApplication.instance.accountID
        map["OrderId"] = orderId
        map["RefuseReason"] = reason
        return HttpApiHelper.postRefuseAccept(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(
                    DiyiSignUtils.addSignMD5(
                        map,
                        BaseApplication.instance.deviceToken
                    )
                )
            )
        ).data!!
    }

    /**
     * Reports the cell as faulty.
     */
    suspend fun setCellFault(cellSn: String): SetCellFault {
        val map = HttpParamUtil.createBaseParams(
            BaseApplication.instance.deviceSn
        )
        map["CellSn"] = cellSn
        return HttpApiHelper.setCellFault(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(
                    DiyiSignUtils.addSignMD5(
                        map,
                        BaseApplication.instance.deviceToken
                    )
                )
            )
        ).data!!
    }
}
