/*
 * Signs in a courier: the password is encoded together with the phone number, then account,
 * encoded password and an empty device type are added to the base params, signed with the device
 * token and posted through loginInfoLine.
 */
package com.brirafen.main.courier.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.CourierInfo

/**快递员登录仓库类*/
class CourierLoginRepository {

    //登录请求
    suspend fun login(phoneNumber: String, password: String): CourierInfo {
        //密码编码
        val passwordEncode: String = DiyiSignUtils.encodePassword(phoneNumber, password)
        //创建请求参数
        val requestID = CreateRequest.createRequest(
            DiyiSignUtils.addSignMD5(
                HttpParamUtil.createBaseParams(BaseApplication.instance.deviceSn).apply {
                    put("CourierAccount", phoneNumber)
                    // Only the encoded value is put here; the raw password is passed to
                    // encodePassword and nowhere else.
                    put("CourierPassword", passwordEncode)
                    put("DeviceType", "")
                }, BaseApplication.instance.deviceToken
            )
        )
        //将字符串转为请求体
        val requestBody = CreateRequest.createRequestBody(requestID)
        //登录结果
        val result = HttpApiHelper.loginInfoLine(requestBody)
        // A reply without data throws NullPointerException to the caller.
        return result.data!!
    }

}
