/*
 * Shows courier registration help. initView requests the registration link and reads the service
 * phone setting on a background coroutine tied to the view lifecycle. initData observes the
 * registration info and QR bitmap that the request produces, filling the code label and image when
 * each arrives.
 */
package com.brirafen.main.courier.fragment

import androidx.lifecycle.lifecycleScope
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.main.R
import com.brirafen.main.courier.viewmodel.CourierRegViewModel
import com.brirafen.main.databinding.MainActivityCourierRegTipsBinding
import com.brirafen.sqlitelib.controller.SystemSetController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CourierRegisterFragment : BaseDataBindVMFragment<CourierRegViewModel, MainActivityCourierRegTipsBinding>() {

    override fun getLayoutResId(): Int = R.layout.main_activity_courier_reg_tips

    override fun getTitleTxt(): String = "如何注册快递员"

    override fun initView() {
        // This returns nothing here; its results come through the regInfo and qrcode observers set
        // up in initData.
        mViewModel.getCourierRegisterLink()
        val context = requireContext()
        val phoneKey = getString(R.string.service_phone)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            var tel =
                SystemSetController.getSysInfo(context, phoneKey)
            // If the setting is missing, the phone label keeps its layout text.
            if (tel != null) {
                // View changes must run on the main thread, not on the Default dispatcher.
                withContext(Dispatchers.Main) {
                    mViewBinding.tvPhone.text = "客服电话：$tel"
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.regInfo.observe(this) {
            val result = it.excuteResult;
            // The text after "registerCode=" is shown, e.g. "a?registerCode=X1" gives "X1". A link
            // without it shows no code.
            var parts = result.split(Regex("registerCode="))
            mViewBinding.tvRegCode.text = "注册码:" + parts.getOrElse(1) { "" }
            mViewBinding.tvRegTitle.text = "扫码下载"
        }
        // The bitmap replaces whatever image is currently shown.
        mViewModel.qrcode.observe(this) {
            mViewBinding.imgQrReg.setImageBitmap(it)
        }
    }

}
