/*
 * Sends one box's lock and fault status to the server. updateBoxStatus puts the device number,
 * desk number, box number and both states into the base params, signs them with the application's
 * device token, posts them and returns the response data.
 */
package com.brirafen.admin.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.BaseEntity

class BoxStatusEditRepository {

    /**
     * deviceNo：设备号
     * deskNo：Desk编号
     * deskBoxNo：Desk的格口编号
     * isLock:锁的状态
     * isBad 故障的状态
     */
    suspend fun updateBoxStatus(
        deviceNo : String,
        deskNo: Int,
        deskBoxNo: Int,
        isLock: Int,
        isBad: Int
    ): BaseEntity {
        val baseParam = HttpParamUtil.createBaseParams(deviceNo)
        baseParam["SubsidiaryCode"] = deskNo
        baseParam["SubsidiaryBoxCode"] = deskBoxNo
        baseParam["LockStatus"] = isLock
        baseParam["BadStatus"] = isBad
        val addSignMD5 = DiyiSignUtils.addSignMD5(baseParam, BaseApplication.instance.deviceToken)
        val request = CreateRequest.createRequest(addSignMD5)
        val requestBody = CreateRequest.createRequestBody(request)
        // A response without data makes the !! throw NullPointerException.
        return HttpApiHelper.updateBoxStatus(requestBody).data!!
    }
}
