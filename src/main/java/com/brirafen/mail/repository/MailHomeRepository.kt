/*
 * Builds the requests behind the home screen for sending, collecting and leaving items: fetching a
 * QR code URL, looking up an order by post code, opening a parcel by pickup password and marking a
 * cell as faulty. Each method follows the same sequence: a device-serial base map, its own fields,
 * MD5 signing with the device token, a CreateRequest body and an HttpApiHelper call. Each returns
 * the response data with !!, so it throws when data is null.
 */
package com.brirafen.mail.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.ApplyExpressOutByPasswordEntity
import com.brirafen.network.bean.BaseBindEntity
import com.brirafen.network.bean.PostOrderDetailEntity
import com.brirafen.network.bean.SetCellFault

/*****
 * 快递寄件、取件、留物的首页
 */
class MailHomeRepository {

    /***
     * 获取二维码
     */
    suspend fun getQrCodeUrl(): BaseBindEntity {
        val map = HttpParamUtil.createBaseParams(
            BaseApplication.instance.deviceSn
        )
        // The URL type is a fixed literal, so every call asks for the same kind of code, and only
        // the device serial in the base map differs between devices.
        map["UrlType"] = "QrCodePost"
        return HttpApiHelper.getQrCodeUrl(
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
     * Looks up order details by post code. The map gets only PostCode beyond the base fields, and
     * the detail entity is returned as received.
     */
    suspend fun checkPostCode(postCode: String): PostOrderDetailEntity {
        val map = HttpParamUtil.createBaseParams(
            BaseApplication.instance.deviceSn
        )
        map["PostCode"] = postCode
        return HttpApiHelper.getDetailByCode(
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
     * 密码取件
     * @param pickUpCode String
     * @param isPayment String
     * @param remoteAccountId String
     */
    suspend fun postApplyExpressOutByPassword(
        pickUpCode: String,
        isPayment: String,
        remoteAccountId: String
    ): ApplyExpressOutByPasswordEntity {
        val map = HttpParamUtil.createBaseParams(
            BaseApplication.instance.deviceSn
        )
        // The pickup code goes out under the key Password.
        map["Password"] = pickUpCode
        // The argument named isPayment is sent under the key IsCheckOverdue, and the string is
        // passed through unchanged.
        map["IsCheckOverdue"] = isPayment

        map["RemoteAccountId"] = remoteAccountId

        return HttpApiHelper.postApplyExpressOutByPassword(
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
     * 设置故障
     */
    suspend fun setCellFault(cellSn: String): SetCellFault {
        val map = HttpParamUtil.createBaseParams(
            BaseApplication.instance.deviceSn
        )
        // Only the cell serial is added. The device itself is identified by the serial in the base
        // map.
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
