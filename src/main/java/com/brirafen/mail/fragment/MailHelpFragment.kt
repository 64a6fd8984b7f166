/*
 * Shows the parcel help page with a back button that pops the navigation stack, plus the service
 * phone number when the system setting is not empty.
 */
package com.brirafen.mail.fragment

import android.view.View
import androidx.navigation.fragment.findNavController

import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.mail.R
import com.brirafen.mail.databinding.MailActivityHelpBinding
import com.brirafen.sqlitelib.controller.SystemSetController

import kotlinx.coroutines.runBlocking

class MailHelpFragment : BaseDataBindVMFragment<BaseViewModel, MailActivityHelpBinding>(),
    View.OnClickListener {

    override fun getTitleTxt(): String {
        return "如何寄快递"
    }

    override fun getLayoutResId(): Int {
        return R.layout.mail_activity_help
    }

    override fun initView() {
        setBackButtonListener(this)
        // runBlocking waits for the stored setting before initView returns, so the text can be set
        // directly without a handler or a job to cancel.
        val serverPhone = runBlocking {
            SystemSetController.getSysInfo(mContext, resources.getString(R.string.local_phone)) ?: ""
        }
        if (serverPhone.isNotEmpty()) {
            mViewBinding.tvPhone.text = "客服电话：$serverPhone"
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
