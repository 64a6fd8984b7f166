/*
 * Fetches a logo code entity for a given device number. It signs with the token the caller passes,
 * not the one stored in BaseApplication.
 */
package com.brirafen.main.user.repository

import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.LogoCodeEntity

/**
 *用户取件页面
 *
 */

class UserPickupProblemRepository {
    /**
     * 获取微信二维码
     * @param deviceNo String
     * @param mToken String
     * @return LogoCodeEntity?
     */
    suspend fun getWeChatQrCode(deviceNo: String, mToken: String): LogoCodeEntity? {
        val baseParams = HttpParamUtil.createBaseParams(deviceNo)
        val data = HttpApiHelper.getLogoCode(CreateRequest.createRequestBody(CreateRequest.createRequest(DiyiSignUtils.addSignMD5(baseParams, mToken))))
        // Although the return type is nullable, this never returns null, because the !! throws
        // when data is missing.
        return data.data!!
    }
}
