/*
 * Shows the user which cell to put a parcel into and moves to the mail-complete screen once that
 * cell is reported closed or the user confirms by hand. initView reads the order arguments, draws
 * the cell picture and sends a type-1 box command for the cell. Results come back through onEvent
 * on EventBus and are tagged with cmdFrom. The event, the button and the dialog all lead to
 * jumpToMailCompleteActivity, where the navigate guard stops a second jump. EventBus registration
 * in initView is paired with unregistration in onDestroyView.
 */
package com.brirafen.mail.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.mail.R
import com.brirafen.mail.databinding.MailActivityPutinOpenboxBinding
import com.brirafen.mail.viewmodel.MainPutInBoxViewModel
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainPutInBoxFragment : BaseDataBindVMFragment<MainPutInBoxViewModel, MailActivityPutinOpenboxBinding>() {

    /**
     * Used both when sending the command and to filter incoming events, so results from other
     * flows are ignored.
     */
    private val cmdFrom = "user_mail_putin"
    private var mOrderId: String = ""
    private var mPayOrderNo: String = ""
    private var mailCode: String = ""
    private var mBoxType: Int = 1
    /**
     * Kept as a string but converted with toInt in initView and showDeskImg, so a missing or
     * non-numeric CellSn argument throws NumberFormatException.
     */
    private var mCellSn = ""

    override fun getLayoutResId() = R.layout.mail_activity_putin_openbox

    /**
     * 格口是否已关闭
     */
    private var isBoxClose = false

    /**
     * 取消投件确认弹窗。
     */
    private var cancelConfirmDialog: TipsDialog? = null


    override fun initView() {
        setBackInvisible()
        EventBus.getDefault().register(this)
        mOrderId = arguments?.getString("OrderId") ?: ""
        mPayOrderNo = arguments?.getString("PayOrderNo") ?: ""
        mailCode = arguments?.getString("MailCode") ?: ""
        mBoxType = arguments?.getInt("BoxType", 1) ?: 1
        mCellSn = arguments?.getString("CellSn") ?: ""
        showDeskImg(mCellSn)

        mViewModel.isStopCheck.value = false
        mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, 1, mCellSn.toInt())
        // Once a close event has been seen, the button goes straight on; otherwise the user must
        // confirm in a dialog.
        mViewBinding.btnConfirm.setOnClickListener {
            if (isBoxClose) jumpToMailCompleteActivity()
            else show2ConfirmCancelDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        cancelConfirmDialog?.dismiss()
        mViewModel.onDestroy()
    }

    /**
     * 格口检测，格口关闭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) { if (event == null) return
        val result = event.result
        val cmdType = event.cmdType
        val from = event.cmdFrom
        // Only events carrying this page's tag and command type 1 are handled.
        if (cmdFrom == from && cmdType == 1) {
            when (result) {
                "1" -> if (!isBoxClose) {//格口关闭
                    isBoxClose = true
                    jumpToMailCompleteActivity()
                    mViewModel.onDestroy()
                }
                else -> isBoxClose = false//格口未关闭
            }
        }
    }

    /**
     * 格口未关闭时弹出手动确认投递弹窗
     */
    private fun show2ConfirmCancelDialog() {
        // Dismisses any earlier dialog so repeated taps do not stack dialogs.
        cancelConfirmDialog?.dismiss()
        cancelConfirmDialog = TipsDialog(mContext).apply {
            setCountDownEnable(false)
            setTipText("系统检测格口状态未关闭，请确认包裹是否已投递，如您已投递，请点击确认")
            setConfirmBtnText("确认")
            setCancelBtnText("取消")
            setConfirmBtnOnClickListener {
                // A manual confirmation has no close event behind it, so the order and cell are
                // written to the operation log before leaving.
                LogController.createOperateLog(
                    mContext,
                    "操作日志",
                    "用户寄件",
                    "格口状态确认?手动确认寄件,单号:$mOrderId,格口:$mCellSn"
                )
                jumpToMailCompleteActivity()
            }
            show()
        }
    }

    /**
     * 跳转寄件完成页面。
     */
    private fun jumpToMailCompleteActivity() =
        navigate(
            R.id.action_put_box_to_nav_mail_complete_fragment, Bundle().apply {
                // Passes on the same five values that initView read from the arguments.
                putInt("BoxType", mBoxType)
                putString("MailCode", mailCode)
                putString("OrderId", mOrderId)
                putString("PayOrderNo", mPayOrderNo)
                putString("CellSn", mCellSn)
            }
        )

    /**
     * 仅当当前页面仍为放入包裹页时才跳转，避免重复导航。
     */
    private fun navigate(destinationId: Int, bundle: Bundle? = null) {
        // After a first navigation the current destination has changed, so later calls from the
        // event, button or dialog do nothing.
        if (findNavController().currentDestination?.id == R.id.nav_mail_put_in_box_fragment) {
            findNavController().navigate(destinationId, bundle)
        }
    }

    private fun showDeskImg(cell: String) {
        Glide.with(this).asGif().skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .load(R.drawable.gif_empty_open).into(mViewBinding.imgBoxState)
        // runBlocking holds the calling thread until the lookup returns. If vo is null, the text
        // shows "null" for both numbers and neither arrow is hidden.
        val vo = runBlocking { BoxController.queryBoxInfoByBoxNo(BaseApplication.instance, cell.toInt()) }
        mViewBinding.tvBoxInfo.text = "${vo?.deskNo}副柜-${vo?.deskBoxNum}号格口"
        // A value of 0 hides the right image, 1 hides the left image and 2 hides both. Any other
        // value, or null, leaves both images visible.
        when (vo?.deskAB) {
            0 -> mViewBinding.imgRight.visibility = View.GONE
            1 -> mViewBinding.imgLeft.visibility = View.GONE
            2 -> {
                mViewBinding.imgRight.visibility = View.GONE
                mViewBinding.imgLeft.visibility = View.GONE
            }
        }
    }

    override fun getTitleTxt(): String {
        return "放入包裹"
    }

}
