/*
 * Shows the pickup help screen. It builds a customer-service line from a locally stored phone
 * setting and loads a QR image whose address the view model fetches. That address arrives through
 * the problemInfo observer, which initData registers.
 */
package com.brirafen.deposit.fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.deposit.R
import com.brirafen.deposit.databinding.DepositFragmentUserPickupProblemBinding
import com.brirafen.deposit.viewmodel.UserPickupProblemViewModel
import com.brirafen.sqlitelib.controller.SystemSetController
import kotlinx.coroutines.runBlocking

/***
 * 代收 取件中心-帮助
 */
class PickupProblemFragment : BaseDataBindVMFragment<UserPickupProblemViewModel, DepositFragmentUserPickupProblemBinding>() {
    override fun getLayoutResId(): Int = R.layout.deposit_fragment_user_pickup_problem

    override fun initView() {
        // runBlocking holds the calling thread until the stored setting is read. A missing value
        // becomes an empty string, so the line then ends without a number instead of showing
        // "null".
        var stationPhone = runBlocking {
            SystemSetController.getSysInfo(requireContext(), getString(com.brirafen.basiclib.R.string.local_phone)) ?: ""
        }
        // The !! throws if the fragment's view has not been created yet, so initView must run
        // after the layout is inflated.
        view?.findViewById<TextView>(R.id.tvCustomerService)!!.text = "3、如有疑问，请联系客服电话$stationPhone"
        // This only starts the request; the result reaches the screen through the problemInfo
        // observer registered in initData.
        mViewModel.getWeChatQrCode()
    }

    override fun initData() {
        super.initData()
        mViewModel.problemInfo.observe(this, Observer {
            // An empty code skips the load and leaves the image view as the layout defines it.
            if (it.deviceLogoCode.isNotEmpty()) {
                showWeChatQrCode(it.deviceLogoCode)
            }
        })
    }

    private fun showWeChatQrCode(imgQrUri: String) {
        // Memory and disk caching are both turned off, so every call downloads the image again
        // rather than reusing an earlier one.
        Glide.with(this)
            .asBitmap()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .load(imgQrUri)
            .into(requireView().findViewById<ImageView>(R.id.imgQr))
    }
}
