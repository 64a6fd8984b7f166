package com.brirafen.mail.collection.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.BaseEntity
import com.brirafen.network.bean.PostOrderEntity
import com.brirafen.network.bean.SetCellFault

/*****
 * Courier collection: the list of mail orders waiting to be collected, accepting one, and
 * reporting a faulty cell.
 */
class CollectionListRepository {

    /**
     * Mail orders in this locker waiting for the logged-in courier. No data from the server counts
     * as an empty list.
     */
    suspend fun getOrderBoxList(): MutableList<PostOrderEntity> {
        val map = HttpParamUtil.createBaseParams(
            BaseApplication.instance.deviceSn
        )
        map["AccountId"] = BaseApplication.instance.accountID
        return HttpApiHelper.getWaitAcceptList(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(
                    DiyiSignUtils.addSignMD5(
                        map,
                        BaseApplication.instance.deviceToken
                    )
                )
            )
        ).data?.toMutableList() ?: mutableListOf()
    }

    /**
     * Accepts (collects) one order.
     */
    suspend fun postAccepting(orderId: String): BaseEntity {
        val map = HttpParamUtil.createBaseParams(
            BaseApplication.instance.deviceSn
        )
        map["AccountId"] = BaseApplication.instance.accountID
        map["OrderId"] = orderId
        return HttpApiHelper.postAccepting(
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
