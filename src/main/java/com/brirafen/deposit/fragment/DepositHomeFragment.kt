/*
 * Builds the deposit home screen: it tints the main panel, wires the save and pickup buttons,
 * forwards any incoming pickup code to the pickup screen and shows a stored phone number. Every
 * navigation goes through navigate, which acts only while the home destination is current.
 * initData binds the view model's model to the layout and asks it for the box count.
 */
package com.brirafen.deposit.fragment

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.fragment.findNavController
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.deposit.R
import com.brirafen.deposit.databinding.DepositHomeFragmentBinding
import com.brirafen.deposit.viewmodel.DepositHomeViewModel
import com.brirafen.sqlitelib.controller.SystemSetController
import kotlinx.coroutines.runBlocking

class DepositHomeFragment : BaseDataBindVMFragment<DepositHomeViewModel, DepositHomeFragmentBinding>() {

    override fun getLayoutResId(): Int {
        return R.layout.deposit_home_fragment
    }

    override fun initView() {
        // Only when sdk_type is 11 does mainColorType pick the background, and a value outside
        // 0..2 leaves it unchanged.
        if (BaseApplication.getInstance().sdk_type == 11) {
            when (BaseApplication.getInstance().mainColorType) {
                0 -> mViewBinding.mainColor.setBackgroundResource(R.drawable.bg_white_radius_4)
                1 -> mViewBinding.mainColor.setBackgroundResource(R.drawable.bg_f08000_radius_4)
                2 -> mViewBinding.mainColor.setBackgroundResource(R.drawable.bg_ffaa33_radius_4)
            }
        } else {
            mViewBinding.mainColor.setBackgroundResource(R.drawable.bg_white_radius_4)
        }
        mViewBinding.clSave.setOnClickListener {
            // Navigation to login happens only when checkIntercept returns false.
            if (!mViewModel.checkIntercept()) {
                navigate(R.id.deposit_nav_fragment_deposit_home_to_deposit_login)
            }
        }
        mViewBinding.clPickup.setOnClickListener {
            navigate(R.id.deposit_nav_fragment_deposit_home_to_deposit_pickup)
        }
        if (null != arguments) {
            val pickupCode = arguments?.getString("pickupCode")
            // A non-empty code forwards the whole bundle to pickup. Any non-null code, even an
            // empty one, then clears the arguments so a later initView finds nothing to forward.
            if (pickupCode != null) {
                if (pickupCode.isNotEmpty()) {
                    navigate(R.id.deposit_nav_fragment_deposit_home_to_deposit_pickup, arguments)
                }
                arguments = null
            }
        }
        // runBlocking holds the calling thread until the lookup returns, and a null result becomes
        // empty.
        val localPhone = runBlocking { SystemSetController.getSysInfo(BaseApplication.getInstance(), getString(R.string.local_phone)) ?: "" }

        if (localPhone.isNotEmpty()) {
            mViewBinding.tvPhone.text = "客服电话：${localPhone}"
        }
    }

    private fun navigate(@IdRes id: Int, args: Bundle? = null) {
        // A second tap, after the first navigation has left home, is dropped here instead of
        // reaching navigate.
        if (findNavController().currentDestination?.id == R.id.deposit_nav_home) {
            findNavController().navigate(id, args)
        }
    }

    override fun initData() {
        super.initData()
        mViewBinding.viewModel = mViewModel.mDepositHomeModel
        mViewModel.getBoxCount()
    }
}
