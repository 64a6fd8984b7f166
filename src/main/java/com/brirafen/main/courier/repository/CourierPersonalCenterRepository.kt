/*
 * Fetches account information by adding the stored account id to base params keyed by the device
 * serial, signing them with the device token, wrapping them into a body and sending it to
 * accountInformation.
 */
package com.brirafen.main.courier.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.AccountInformation

/**快递员个人中心仓库类*/
class CourierPersonalCenterRepository {

    //获取账户信息
    suspend fun updateAccountInformation(): AccountInformation {
        // 请求参数
        val requestID = CreateRequest.createRequest(
                DiyiSignUtils.addSignMD5(HttpParamUtil.createBaseParams(BaseApplication.instance.deviceSn)
                        .apply {
                            // The id is read from BaseApplication at call time, which is why the
                            // method takes no arguments.
                            put("AccountId", BaseApplication.instance.accountID)
                        }, BaseApplication.instance.deviceToken)
        )
        // 将字符串转为请求体
        val requestBody = CreateRequest.createRequestBody(requestID)
        // 返回结果
        val result = HttpApiHelper.accountInformation(requestBody)
        // The non-null assertion turns a missing data field into a NullPointerException.
        return result.data!!
    }
}
