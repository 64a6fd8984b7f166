package com.brirafen.mail.collection.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.BaseEntity

/*****
 * Courier collection: binds the collection barcode to the mail order.
 */
class CollectionBindingCodeRepository {

    /**
     * @param orderId the mail order id
     * @param code the barcode, scanned or typed
     */
    suspend fun bindReceiveCode(orderId: String, code: String): BaseEntity {
        val map = HttpParamUtil.createBaseParams(
            BaseApplication.instance.deviceSn
        )
        map["AccountId"] = BaseApplication.instance.accountID
        map["OrderId"] = orderId
        map["ReceiveCode"] = code
        return HttpApiHelper.bindReceiveCode(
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
