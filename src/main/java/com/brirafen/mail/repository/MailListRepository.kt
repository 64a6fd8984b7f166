/*
 * Fetches the post orders waiting to be put into the locker for one account. It follows the shared
 * signed-request path: a device-serial base map plus AccountId, MD5 signing with the device token,
 * then HttpApiHelper.getWaitPutInList.
 */
package com.brirafen.mail.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.PostOrderEntity

/*****
 * 获取等待寄件的列表
 */
class MailListRepository {


    suspend fun getWaitPutInList(accountId: String): List<PostOrderEntity> {

        val map = HttpParamUtil.createBaseParams(
            BaseApplication.instance.deviceSn
        )
        map["AccountId"] = accountId
        // A null data field throws through !! rather than producing an empty list.
        return HttpApiHelper.getWaitPutInList(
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
