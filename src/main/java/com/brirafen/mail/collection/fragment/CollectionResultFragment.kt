/*
 * Shows the final screen after a package is collected or refused, with the title, image and text
 * chosen by the isCollect argument. When that argument is missing, the collect outcome is used.
 * From here the user can go to the personal center or back to the collection list.
 */
package com.brirafen.mail.collection.fragment

import androidx.navigation.fragment.findNavController
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.mail.R
import com.brirafen.mail.collection.viewmodel.CollectionResultViewModel
import com.brirafen.mail.databinding.MailActivityCollectionResultBinding

class CollectionResultFragment : BaseDataBindVMFragment<CollectionResultViewModel, MailActivityCollectionResultBinding>() {

    override fun getLayoutResId(): Int = R.layout.mail_activity_collection_result

    override fun initView() {
        setBackInvisible()

        // Missing arguments or a missing key both count as true; CollectionRefuseFragment passes
        // false to select the refusal texts.
        if (arguments?.getBoolean("isCollect", true) ?: true) {
            setTitleText("揽收成功")
            mViewBinding.iv.setImageResource(R.drawable.collection_success)
            mViewBinding.tvAlert.text = "寄件订单信息，可登录“递管家/快递员”APP进行查看"
        } else {
            setTitleText("拒收成功")
            mViewBinding.iv.setImageResource(R.drawable.collection_refuse_success)
            mViewBinding.tvAlert.text = "拒收成功"
        }
        //个人中心
        mViewBinding.btnPersonalCenter.setOnClickListener {
            // Passes 101 to the host's listener; if mObserverListener is null, the button does
            // nothing.
            mObserverListener?.exchangeFragment(101)
        }
        mViewBinding.btnCollect.setOnClickListener {
            findNavController().navigate(R.id.action_mail_result_to_mail_nav_collection_list_fragment)
        }
    }

    override fun getTitleTxt(): String = "揽收成功"


}
