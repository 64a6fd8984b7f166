package com.brirafen.admin.fragment

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.brirafen.admin.R
import com.brirafen.admin.databinding.AdminActivityDeviceTypeSelectBinding
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindFragment

/**
 * @desc  : 选择设备硬件类型（sdk_type 0-17），再进入系统设置
 **/
class DeviceTypeSelectFragment : BaseDataBindFragment<AdminActivityDeviceTypeSelectBinding>() {

    override fun getLayoutResId(): Int = R.layout.admin_activity_device_type_select

    override fun getTitleTxt(): String = "选择设备类型"

    override fun initView() {
        // The spinner rows are the types in sdk_type order, so a row position is the type.
        val sdkType = BaseApplication.instance.sdk_type
        if (sdkType in 0 until mViewBinding.spDeviceType.count) {
            mViewBinding.spDeviceType.setSelection(sdkType)
        }
        mViewBinding.btnNext.setOnClickListener {
            val bundle = Bundle().apply {
                putInt("sdkType", mViewBinding.spDeviceType.selectedItemPosition)
                putBoolean("skipSelect", mViewBinding.cbSkipSelect.isChecked)
            }
            // Only from this destination, so a second tap during the transition is ignored.
            if (findNavController().currentDestination?.id == R.id.nav_admin_device_type_select_fragment) {
                findNavController().navigate(R.id.action_to_nav_admin_system_set_fragment, bundle)
            }
        }
    }
}
