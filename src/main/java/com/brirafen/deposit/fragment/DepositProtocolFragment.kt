/*
 * Shows a protocol text with its title, both loaded by the view model, and the customer service
 * phone number when one is stored. The content is rendered from HTML and the page title is
 * replaced by the protocol's own title.
 */
package com.brirafen.deposit.fragment

import android.text.Html
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.deposit.R
import com.brirafen.deposit.databinding.DepositFragmentProtocolBinding
import com.brirafen.deposit.viewmodel.DepositProtocolViewModel
import com.brirafen.sqlitelib.controller.SystemSetController
import kotlinx.coroutines.runBlocking

class DepositProtocolFragment : BaseDataBindVMFragment<DepositProtocolViewModel, DepositFragmentProtocolBinding>() {
    override fun getLayoutResId(): Int {
        return R.layout.deposit_fragment_protocol
    }

    override fun initView() {
        val phone = runBlocking { SystemSetController.getSysInfo(mContext, getString(com.brirafen.deposit.R.string.local_phone)) }
        if (phone?.isNotEmpty() == true) {
            mViewBinding.tvPhone.text = "客服电话：${phone}"
        }
    }

    override fun initData() {
        super.initData()
        // The request starts before the observer is attached; LiveData still hands its latest
        // value to an observer that attaches later.
        mViewModel.getProtocol()

        mViewModel.businessProtocol.observe(this) {
            mViewBinding.tvContent.text = Html.fromHtml(it.content)
            setTitleText(it.title)
        }
    }

}
