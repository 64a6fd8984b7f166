/*
 * Shows the last step of sending a parcel. The user either confirms the drop-in, which the view
 * model posts with the mail code, pay order number and cell serial, or asks to reselect a cell,
 * which goes through a confirm dialog and a pay-cancel request. Arguments read in initView fill
 * the order fields that every later request and log line uses. The isBackHome flag is set when
 * mailPutInInfo emits, and it switches both the confirm button and the exit path from confirming
 * to going home. A coroutine loads the service phone and hands it to a Handler, and onDestroyView
 * cancels that job and closes any open dialog.
 */
package com.brirafen.mail.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.navigation.fragment.findNavController

import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.mail.R
import com.brirafen.mail.databinding.MailActivityCompleteBinding
import com.brirafen.mail.viewmodel.MailCompleteViewModel
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.SystemSetController

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class MailCompleteFragment : BaseDataBindVMFragment<MailCompleteViewModel, MailActivityCompleteBinding>() {

    private var mOrderId: String = ""
    private var mPayOrderNo: String = ""
    private var mailCode: String = ""
    private var mBoxType: Int = 0
    private var mCellSn: String = ""

    /**
     * 是否已寄件成功，成功就返回首页
     */
    private var isBackHome: Boolean = false

    /**
     * 取消确认的dialog
     */
    private var cancelConfirmDialog: TipsDialog? = null

    /**
     * Kept so onDestroyView can cancel it and the handler can drop a result that arrives after
     * cancellation.
     */
    private var phoneJob: Job? = null

    /**
     * Bound to the looper of the thread that builds the fragment, so the phone text from the
     * coroutine is applied on that thread.
     */
    private val handler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Stops a message queued before onDestroyView from writing to the destroyed view.
            if (phoneJob?.isCancelled == true) return
            mViewBinding.tvPhone.text = msg.obj.toString()
        }
    }

    override fun getTitleTxt(): String {
        return "寄件完成"
    }

    override fun getTimeOut(): Int {
        return 30
    }

    override fun getLayoutResId(): Int {
        return R.layout.mail_activity_complete
    }

    /**
     * Before the base exit runs, this goes home if the drop-in already succeeded. Otherwise it
     * posts a FunctionEvent whose payload is the three values joined by commas, for example
     * "M1,P2,A03", and logs the automatic confirmation.
     */
    override fun doThingsBeforeExit(): Int {
        if (isBackHome) {
            navigate(R.id.action_complete_to_nav_mail_home)
        } else {
            EventBus.getDefault()
                .post(FunctionEvent(1104, "$mailCode,$mPayOrderNo,$mCellSn"))
            LogController.createOperateLog(mContext, "操作日志", "用户寄件", "超时自动确认,单号:$mOrderId,格口:$mCellSn")
        }
        return super.doThingsBeforeExit()
    }

    override fun initView() {
        setBackInvisible()
        mOrderId = arguments?.getString("OrderId") ?: ""
        mPayOrderNo = arguments?.getString("PayOrderNo") ?: ""
        mailCode = arguments?.getString("MailCode") ?: ""
        // BoxType falls back to 1 both when the key is missing and when there are no arguments.
        mBoxType = arguments?.getInt("BoxType", 1) ?: 1
        mCellSn = arguments?.getString("CellSn") ?: ""
        // The string key is resolved here and captured by the coroutine.
        val phoneKey = resources.getString(R.string.local_phone)
        phoneJob = GlobalScope.launch {
            val serverPhone =
                SystemSetController.getSysInfo(mContext, phoneKey)
            // An empty setting leaves the layout's own phone text unchanged.
            if (serverPhone.isNotEmpty()) {
                val msg = handler.obtainMessage()
                msg.obj = "客服电话：$serverPhone"
                handler.sendMessage(msg)
            }
        }

        // The same button confirms before success and goes home after it, following isBackHome.
        mViewBinding.btnConfirm.setOnClickListener {
            if (isBackHome) {
                //已经寄件成功了，点击首页
                navigate(R.id.action_complete_to_nav_mail_home)
            } else {
                //确认投件
                mViewModel.postConfirmPutIn(mailCode, mPayOrderNo, mCellSn)
            }
        }

        mViewBinding.btnReselectBox.setOnClickListener {
            show2ConfirmCancelDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancelConfirmDialog?.dismiss()
        // The job is cancelled after the view is torn down, and the handler checks this state
        // before touching the binding.
        phoneJob?.cancel()
    }

    override fun initData() {
        super.initData()
        // Any emission counts as success, because the payload is never inspected. From here on,
        // both the button and the timeout exit go home.
        mViewModel.mailPutInInfo
            .observe(this) {
                LogController.createOperateLog(mContext, "操作日志", "用户寄件", "寄件成功,单号:$mOrderId,格口:$mCellSn")
                showTipsDialog(0, "寄件成功")
                isBackHome = true
                mViewBinding.btnReselectBox.visibility = View.GONE
                mViewBinding.btnConfirm.text = "返回首页"
            }
        mViewModel.mailPayCancelInfo
            .observe(this) {
                // A failed cancel shows the server message and stays on this page. Only success
                // leads to reselection.
                if (!it.excuteResult) return@observe showTipsDialog(0, it.excuteMsg)
                LogController.createOperateLog(
                    mContext,
                    "操作日志",
                    "用户寄件",
                    "单号:$mOrderId,格口:$mCellSn,重选格口操作成功"
                )
                jumpToReselectBoxActivity()
            }
    }

    /**
     * 显示再次确认取消
     */
    private fun show2ConfirmCancelDialog() {
        // Closes an earlier dialog so repeated taps leave one on screen, and the field always
        // holds the one onDestroyView must close.
        cancelConfirmDialog?.dismiss()
        val tipsDialog = TipsDialog(mContext)
        tipsDialog.setCountDownEnable(false)
        tipsDialog.setTipText("请确认是否重选格口寄件，更换格口后，已支付的费用将在3个工作日内以原支付方式退回。")
        tipsDialog.setConfirmBtnText("确认")
        tipsDialog.setCancelBtnText("取消")
        tipsDialog.setConfirmBtnOnClickListener {
            //确认
            LogController.createOperateLog(mContext, "操作日志", "用户寄件", "用户申请重选格口,单号:$mOrderId,格口:$mCellSn")
            // Reselection waits for mailPayCancelInfo to emit, so the dialog itself never
            // navigates.
            mViewModel.postCancelPay(mPayOrderNo, mailCode)
        }
        tipsDialog.show()
        cancelConfirmDialog = tipsDialog
    }

    /**
     * 跳转到重新寄件的页面
     */
    private fun jumpToReselectBoxActivity() {
        val actionId = R.id.action_complete_to_nav_mail_select_grid_fragment
        val bundle = Bundle()
        bundle.putString("MailCode", mailCode)
        // Account is passed empty here, while the list page forwards the user's account.
        bundle.putString("Account", "")
        navigate(actionId, bundle)
    }

    /**
     * Navigates only while this fragment is the current destination. A second tap or a late
     * observer or timeout then cannot fire an action that the next destination does not define,
     * which NavController would reject with an exception.
     */
    private fun navigate(actionId: Int, bundle: Bundle? = null) {
        findNavController().currentDestination?.let {
            //保证在这个fragment，才control
            if (it.id == R.id.nav_mail_complete_fragment) {
                findNavController().navigate(actionId, bundle)
            }
        }
    }

}
