/*
 * Wraps the network calls for desk setup: fetching the selectable desk hardware types and
 * uploading a desk's cell layout with signed request parameters.
 */
package com.brirafen.admin.repository

import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.BaseEntity
import com.brirafen.network.bean.DeskType
import com.brirafen.network.bean.UploadDeskDTO

class DeskConfigRepository {


    /**
     * 获取机柜类型接口
     */
    suspend fun getDeskTypes(): ArrayList<DeskType> {
        // The !! throws if the response has no data. Hardware names containing either excluded
        // text, case-insensitive, are dropped from the list.
        return HttpApiHelper.getWinBoxHardwareModel().data!!.filterNot {
            it.hardwareName.contains("Windows", true) || it.hardwareName.contains(
                "测试使用格口",
                true
            )
        } as ArrayList<DeskType>
    }

    /**
     * 上传机柜
     */
    suspend fun uploadCellOfBoxSetting(deskConfigDTO: UploadDeskDTO): BaseEntity {
        // The base parameters are built from the device group sn, and then the upload fields are
        // added.
        val mParams: MutableMap<String, Any?> =
            HttpParamUtil.createBaseNetSupplyParams(deskConfigDTO.deviceGroupSn)
        mParams["DeviceGroupSn"] = deskConfigDTO.deviceGroupSn
        mParams["AppName"] = deskConfigDTO.appName
        mParams["BoxCellInfoList"] = deskConfigDTO.boxCellInfoList

        // Signing happens after every field is set, so the signature covers the full parameter
        // map.
        val signedParams = DiyiSignUtils.addSignMD5(mParams, deskConfigDTO.deviceGroupSn)
        return HttpApiHelper.uploadCellOfBoxSetting(signedParams).data!!
    }
}
