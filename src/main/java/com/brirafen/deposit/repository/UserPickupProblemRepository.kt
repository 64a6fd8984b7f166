/*
 * Requests a WeChat QR code, returned as a LogoCodeEntity, by signing base parameters and posting
 * them through HttpApiHelper.getLogoCode.
 */
package com.brirafen.deposit.repository

import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.LogoCodeEntity

class UserPickupProblemRepository {
  /**
   * The device number and token come from the caller rather than from BaseApplication, so the
   * signature uses whatever token is given.
   */
  suspend  fun getWeChatQrCode(deviceNo: String,mToken:String): LogoCodeEntity {
        return HttpApiHelper.getLogoCode(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(
                    DiyiSignUtils.addSignMD5(
                        HttpParamUtil.createBaseParams(deviceNo),
                        mToken
                    )
                )
            )
        ).data!!
    }

}
