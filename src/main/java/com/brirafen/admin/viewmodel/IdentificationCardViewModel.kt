/*
 * Reads the ID-card serial port name from system settings, then asks the box API's ID-card reader
 * to open it. The outcome goes to idCardComIsOpen, and any failure also posts an ErrorState on
 * mStateLiveData.
 */
package com.brirafen.admin.viewmodel

import androidx.lifecycle.MutableLiveData

import com.brirafen.admin.R
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.util.StringUtil
import com.brirafen.commonsdk.DyBoxApi
import com.brirafen.sqlitelib.controller.SystemSetController

class IdentificationCardViewModel: BaseViewModel() {

    val idCardComIsOpen = MutableLiveData<Boolean>()

    fun open() {
        launch({
            // A null setting becomes an empty string, so the single isNull check below also
            // catches a missing entry.
            val openCom = SystemSetController.getSysInfo(BaseApplication.instance, BaseApplication.instance.getString(
                R.string.com_idcard)) ?: ""
            if (StringUtil.isNull(openCom)) {
                idCardComIsOpen.value = false
                mStateLiveData.value = ErrorState("身份证串口为空")
                // Stops here so no open is attempted without a port name.
                return@launch
            }
            val openIdCardDevice =
                DyBoxApi.getInstance().mIdCard?.openIdCardDevice(openCom)
            // Only a return code of 0 counts as opened. A missing reader object (null) and any
            // nonzero code both count as failure.
            if (openIdCardDevice == null || openIdCardDevice != 0) {
                idCardComIsOpen.value = false
                mStateLiveData.value = ErrorState("身份证串口开启失败，请检查串口")
            } else {
                idCardComIsOpen.value = true
            }
        }, isShowDialog = false)
    }

}
