/*
 * Lists the orders waiting to be dropped in for the account passed in the arguments. initView asks
 * the view model for the list. The observer in initData then refills mailList, which the adapter
 * holds by reference, and notifies the adapter. Tapping a row's button sends that row's post code
 * and the account to the cell-selection destination.
 */
package com.brirafen.mail.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController

import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.mail.R
import com.brirafen.mail.adapter.MailListAdapter
import com.brirafen.mail.databinding.MailActivitySendlistBinding
import com.brirafen.mail.viewmodel.MailListViewModel
import com.brirafen.network.bean.PostOrderEntity
import com.brirafen.sqlitelib.controller.LogController

/**
 * 待寄件的列表信息
 */
class MailListFragment :
    BaseDataBindVMFragment<MailListViewModel, MailActivitySendlistBinding>(),
    View.OnClickListener {

    /**
     * This is the same instance given to the adapter, so it is cleared and refilled in place and
     * never replaced.
     */
    private val mailList: ArrayList<PostOrderEntity> = ArrayList()

    private var mAccount: String = ""

    /**
     * Lazy, so the adapter wrapping mailList is built on its first use in initView.
     */
    private val adapter: MailListAdapter by lazy {
        MailListAdapter(mContext, mailList)
    }


    override fun getTitleTxt(): String {
        return "待寄件列表"
    }

    override fun getLayoutResId(): Int {
        return R.layout.mail_activity_sendlist
    }

    override fun initView() {
        setBackButtonListener(this)
        mAccount = arguments?.getString("Account") ?: ""
        mViewModel.getWaitPutInList(mAccount)
        LogController.createOperateLog(mContext, "操作日志", "用户寄件", "用户$mAccount,进入待寄件列表")
        mViewBinding.recycler.adapter = adapter
        adapter.setOnBtnClickListener(object : MailListAdapter.OnBtnClickListener {
            override fun onClick(position: Int) {
                // Ignores a position beyond the current list, for example a tap arriving after the
                // list was refilled shorter.
                if (position >= mailList.size) {
                    return
                }
                val mailCode: String = mailList[position].postCode
                // A row with an empty post code shows an error instead of navigating.
                if (mailCode.isNotEmpty()) {
                    jumpToSelectBoxPutIN(mailCode)
                } else {
                    showTipsDialog(0, "订单信息错误,寄件码不存在")
                }
            }

        })
    }

    override fun initData() {
        super.initData()
        mViewModel.mailListInfo
            .observe(this) {
                mailList.apply {
                    clear()
                    addAll(it)
                }
                // Notifies for the whole list, since clear and addAll may have changed every row.
                adapter.notifyDataSetChanged()
            }
    }


    /**
     * 跳转到投件的窗口
     */
    private fun jumpToSelectBoxPutIN(mailCode: String) {
        val actionId = R.id.action_mail_list_to_nav_mail_select_grid_fragment
        val bundle = Bundle()
        bundle.putString("MailCode", mailCode)
        bundle.putString("Account", mAccount)
        navigate(actionId, bundle)
    }

    /**
     * Navigates only while the list is still the current destination, so a repeated tap cannot
     * fire this action from the next page.
     */
    private fun navigate(actionId: Int, bundle: Bundle? = null) {
        findNavController().currentDestination?.let {
            //保证在这个fragment，才control
            if (it.id == R.id.nav_mail_list_fragment) {
                findNavController().navigate(actionId, bundle)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_back -> {
                findNavController().navigateUp()
            }
        }
    }

}
