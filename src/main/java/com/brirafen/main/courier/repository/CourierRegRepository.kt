/*
 * Requests the courier registration link using only the base device parameters, signed with the
 * device token and sent through getCourierRegisterLink.
 */
package com.brirafen.main.courier.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.CourierRegisterLink

/**快递员注册仓库类*/
class CourierRegRepository {
    //获取注册链接
    suspend fun getCourierRegisterLink(): CourierRegisterLink {
        // No extra fields are added, so the signature covers only the base params built from the
        // device serial.
        val requestID = CreateRequest.createRequest(
            DiyiSignUtils.addSignMD5(
                HttpParamUtil.createBaseParams(BaseApplication.instance.deviceSn)
                , BaseApplication.instance.deviceToken
            )
        )
        val requestBody = CreateRequest.createRequestBody(requestID)
        val result = HttpApiHelper.getCourierRegisterLink(requestBody)
        // A null data field throws NullPointerException.
        return result.data!!
    }


}
