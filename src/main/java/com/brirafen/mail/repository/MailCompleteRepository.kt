/*
 * Sends the delivery-confirmation and cancel requests for a parcel order from this locker device.
 * Both methods take the same path. They build a base parameter map from the device serial number
 * and add the operation's fields. The map is then passed with the device token to
 * DiyiSignUtils.addSignMD5, wrapped by CreateRequest into a request body and posted through
 * HttpApiHelper. The response's data is returned with !!, so a null data field ends in a
 * NullPointerException instead of a result.
 */
package com.brirafen.mail.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.BaseEntity

/***
 * 快递物流投递完成
 */
class MailCompleteRepository {


    /**
     * 快递柜投递确认
     * @param postCode String  快递单号
     * @param payOrderNo String 收费订单号
     * @param cellSn String  格口编号
     */
    suspend fun postConfirmPutIn(postCode: String, payOrderNo: String, cellSn: String): BaseEntity {
        // This method takes postCode before payOrderNo, while postCancelPay takes payOrderNo
        // first. Both are Strings, so swapping them at a call site still compiles.
        val map = HttpParamUtil.createBaseParams(
            BaseApplication.instance.deviceSn
        )
        // The fields are added before the map reaches addSignMD5, so they are part of what that
        // call receives.
        map["PayOrderNo"] = payOrderNo
        map["PostCode"] = postCode
        map["CellSn"] = cellSn

        return HttpApiHelper.postConfirmPutIn(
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
     * 快递柜取消操作
     * @param payOrderNo String
     * @param postCode String
     */
    suspend fun postCancelPay(payOrderNo: String, postCode: String): BaseEntity {
        val map = HttpParamUtil.createBaseParams(
            BaseApplication.instance.deviceSn
        )
        map["PayOrderNo"] = payOrderNo
        map["PostCode"] = postCode

        return HttpApiHelper.postCancelPay(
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
