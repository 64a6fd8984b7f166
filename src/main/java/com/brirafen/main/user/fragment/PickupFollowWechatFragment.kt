/*
 * Shows a customer service phone and a WeChat QR image. The phone is read from stored system
 * settings. The QR address comes from two view-model sources, the fetch started in initView and
 * the problem info, and both draw into the same image, so the latest one wins.
 */
package com.brirafen.main.user.fragment

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.main.R
import com.brirafen.main.databinding.MainActivityUserPickupProblemBinding
import com.brirafen.main.user.viewmodel.UserPickupProblemViewModel
import com.brirafen.sqlitelib.controller.SystemSetController
import kotlinx.coroutines.runBlocking

class PickupFollowWechatFragment :
    BaseDataBindVMFragment<UserPickupProblemViewModel, MainActivityUserPickupProblemBinding>() {

    override fun getLayoutResId(): Int {
        return R.layout.main_activity_user_pickup_problem
    }

    override fun initView() {
        val localPhone =
            runBlocking {
                SystemSetController.getSysInfo(
                    requireContext(),
                    getString(com.brirafen.basiclib.R.string.local_phone)
                ) ?: ""
            }
        (view?.findViewById<TextView>(R.id.tvCustomerService) as TextView).text =
            "3、如有疑问，请联系客服电话$localPhone"
        mViewModel.getWechatQrUrl()
    }

    override fun initData() {
        super.initData()
        mViewModel.wechatPickUpQrUrl.observe(this) {
            showWeChatQrCode(it)
        }
        mViewModel.problemInfo.observe(this) {
            // An empty code is skipped so it cannot replace an image already shown.
            if (it.deviceLogoCode.isNotEmpty()) {
                showWeChatQrCode(it.deviceLogoCode)
            }
        }
    }

    private fun showWeChatQrCode(imgQrUri: String) {
        // Bypassing the memory cache makes each load come from the disk cache or network instead
        // of a bitmap held in memory.
        Glide.with(this)
            .asBitmap()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(imgQrUri)
            .into(view?.findViewById<ImageView>(R.id.imgQr) as ImageView)
    }
}
