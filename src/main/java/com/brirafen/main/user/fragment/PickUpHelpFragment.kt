/*
 * Presents the pickup help screen, whose two buttons lead to other pickup pages through one shared
 * click listener that maps the view id to a navigation action.
 */
package com.brirafen.main.user.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.brirafen.basiclib.base.fragment.BaseDataBindFragment
import com.brirafen.main.R
import com.brirafen.main.databinding.MainFragmentPickUpHelpBinding

class PickUpHelpFragment : BaseDataBindFragment<MainFragmentPickUpHelpBinding>(), View.OnClickListener {

    override fun getLayoutResId(): Int {
        return R.layout.main_fragment_pick_up_help
    }

    override fun getTitleTxt(): String {
        return getString(R.string.pickUp_question_title)
    }

    override fun initView() {
        mViewBinding.btnFollow.setOnClickListener(this)
        mViewBinding.reOpenBoxBtn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view yields a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.reOpenBoxBtn -> {
                navigate(R.id.main_action_nav_fragment_pick_pay_to_nav_fragment_pick_again)
            }

            R.id.btn_follow -> {
                navigate(R.id.main_action_nav_fragment_pick_to_nav_fragment_pick_follow_wechat)
            }
        }
    }

    /**
     * 导航到目标页面
     * @param destinationId 目标页面id
     * @param bundle 传递参数
     */
    private fun navigate(destinationId: Int, bundle: Bundle? = null) {
        val currentDestination = findNavController().currentDestination
        // Acting only while on the pick-problem destination drops a second quick tap, since the
        // first tap has already moved the controller elsewhere.
        if (currentDestination?.id == R.id.nav_fragment_pick_problem) {
            findNavController().navigate(destinationId, bundle)
        }
    }
}
