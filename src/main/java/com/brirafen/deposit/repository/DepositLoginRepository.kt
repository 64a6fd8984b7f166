/*
 * Drives the sign-in flow for a depositor. It fetches the address to encode as the start QR code,
 * sends an SMS verification code to a phone, and checks that code to log in or register. Every
 * request follows the same steps: device base parameters, extra fields, an MD5 signature keyed by
 * the device token, then a request body. Each call returns the response data and throws if that
 * data is null.
 */
package com.brirafen.deposit.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.CheckVerificationCodeEntity
import com.brirafen.network.bean.DepositPageUrlEntity
import com.brirafen.network.bean.SendVerificationCodeEntity

/**
 * 寄件用户登录
 */
class DepositLoginRepository {
    /**
     * 获取开始寄件二维码的连接 。通过url获取二维码
     */
    suspend fun getQrcodeLoginUrl(): DepositPageUrlEntity {
        // The QR address request carries only the base parameters, with no extra fields.
        var baseParams = HttpParamUtil.createBaseParams(BaseApplication.instance.deviceSn)
        var request = CreateRequest.createRequest(DiyiSignUtils.addSignMD5(baseParams, BaseApplication.instance.getDeviceToken()))
        var requestBody = CreateRequest.createRequestBody(request)

        return HttpApiHelper.depositPageUrl(requestBody).data!!
    }

    /**
     * 获取验证码
     */
    suspend fun getVerificationCode(phone: String): SendVerificationCodeEntity {
        var baseParams = HttpParamUtil.createBaseParams(BaseApplication.instance.deviceSn)
                .apply {
                    put("Mobile", phone)
                    // Type is sent as the string "4", and userLogin sends the same string, so both
                    // steps of the code flow use one type.
                    put("Type", "4")
                }
        var request = CreateRequest.createRequest(DiyiSignUtils.addSignMD5(baseParams, BaseApplication.instance.getDeviceToken()))
        var requestBody = CreateRequest.createRequestBody(request)

        return HttpApiHelper.sendVerificationCode(requestBody).data!!
    }

    /**
     * 登录注册
     */
    suspend fun userLogin(phone: String, verCode: String): CheckVerificationCodeEntity {
        var baseParams = HttpParamUtil.createBaseParams(BaseApplication.instance.deviceSn)
            .apply {
                put("Mobile", phone)
                // verCode is sent unchanged as Code, alongside the same Mobile and Type used when
                // the code was requested.
                put("Code", verCode)
                put("Type", "4")
            }
        var request = CreateRequest.createRequest(DiyiSignUtils.addSignMD5(baseParams, BaseApplication.instance.getDeviceToken()))
        var requestBody = CreateRequest.createRequestBody(request)

        // The !! throws when the check response has no data.
        return HttpApiHelper.checkVerificationCode(requestBody).data!!
    }
}
