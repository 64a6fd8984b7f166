/*
 * Lets the user pick a reason for refusing a package, confirm it is back in its box, and then file
 * the refusal. initView reads boxNo and orderId from the arguments and loads the box record. The
 * checkboxes keep one selected reason in reason. The confirm dialog either calls startRefusedOrder
 * or asks the view model to reopen the box. Box-open results come back as EventBus events, which
 * are only received between the register in onCreate and the unregister in onDestroy. A true
 * refuseResult logs the refusal and navigates to the result screen with isCollect false.
 */
package com.brirafen.mail.collection.fragment

import android.os.Bundle
import android.util.Log
import android.widget.CompoundButton
import androidx.navigation.fragment.findNavController
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.mail.R
import com.brirafen.mail.collection.viewmodel.CollectionRefuseViewModel
import com.brirafen.mail.databinding.MailActivityCollectionRefuseBinding
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectionRefuseFragment : BaseDataBindVMFragment<CollectionRefuseViewModel, MailActivityCollectionRefuseBinding>(),
    CompoundButton.OnCheckedChangeListener {
    /**
     * Holds the one dialog currently shown, so a new dialog can dismiss the old one and
     * onDestroyView can close whatever is still open.
     */
    private var curTipsDialog: TipsDialog? = null
    /**
     * Index of the selected checkbox, from 0 (ch_weigth) to 4 (ch_unprint), matching the checks in
     * refreshRadioButtonState.
     */
    private var currentCheck = 0
    private var isDoorClose: Boolean = false

    /**
     * Tags outgoing box commands and is compared with event.cmdFrom, so onEvent ignores results
     * meant for other screens.
     */
    private val cmdFrom = "collection_refuse"
    private var boxNo: Int = 1
    private var orderId: String = ""
    /**
     * Default reason used when no checkbox is ever checked; onCheckedChanged replaces it with the
     * checked box's label.
     */
    private var reason = "违禁品"
    /**
     * Reopen attempts left, also shown in the reopen button label. From 2, the first failure shows
     * the dialog and leaves 1, and the second shows it and leaves 0. The third failure resets the
     * counter and marks the cell faulty.
     */
    private var openBoxFail: Int = 2

    private var box: BoxVo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)
    }

    override fun getLayoutResId(): Int = R.layout.mail_activity_collection_refuse

    override fun initView() {
        setBackInvisible()

        // With no arguments, boxNo falls back to 1, and a missing orderId becomes the text "null"
        // through toString on null.
        arguments.let {
            boxNo = it?.getInt("boxNo", 1) ?: 1
            orderId = it?.getString("orderId").toString()
        }

        // runBlocking holds the calling thread until the query finishes; box may still be null, so
        // every later use goes through safe calls.
        box = runBlocking {
            BoxController.queryBoxInfoByBoxNo(BaseApplication.instance, boxNo)
        }

        mViewBinding.btnCancelRefuse.setOnClickListener {
            findNavController().popBackStack()
        }

        mViewBinding.btnConfirmRefuse.setOnClickListener {
            showConfirmDialog()
        }

        mViewBinding.chWeigth.setOnCheckedChangeListener(this)
        mViewBinding.chContraband.setOnCheckedChangeListener(this)
        mViewBinding.chCanceled.setOnCheckedChangeListener(this)
        mViewBinding.chAdressError.setOnCheckedChangeListener(this)
        mViewBinding.chUnprint.setOnCheckedChangeListener(this)
    }

    override fun initData() {
        super.initData()
        mViewModel.refuseResult.observe(this) {
            // Only a true result leads anywhere; a false one leaves the user on this screen.
            if (it) {
                LogController.createOperateLog(
                    mContext,
                    "接口日志", "拒收结果",
                    BaseApplication.instance.userTypeValue + ":" + BaseApplication.instance.loginUser +
                            "拒收成功," + reason + ",单号:" + orderId + ",格口:" + boxNo
                )
                val bundle = Bundle()
                bundle.putBoolean("isCollect", false)
                findNavController().navigate(
                    R.id.action_refuse_to_mail_nav_collection_result_fragment,
                    bundle
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        curTipsDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Ignoring unchecks matters because refreshRadioButtonState sets other boxes to false,
        // which calls back here; without this early return, each of those calls would overwrite
        // reason.
        if (!isChecked) return
        when {
            buttonView?.id == R.id.ch_weigth -> currentCheck = 0
            buttonView?.id == R.id.ch_contraband -> currentCheck = 1
            buttonView?.id == R.id.ch_canceled -> currentCheck = 2
            buttonView?.id == R.id.ch_adress_error -> currentCheck = 3
            buttonView?.id == R.id.ch_unprint -> currentCheck = 4
        }
        // If the id matches none of the five boxes, currentCheck keeps its old value, but reason
        // still takes this button's text.
        reason = buttonView?.text.toString()
        refreshRadioButtonState(currentCheck)
    }

    /**
     * Unchecks every box except the selected one, so the checkboxes act like one radio group.
     */
    private fun refreshRadioButtonState(currentCheck: Int) {
        if (currentCheck != 0) mViewBinding.chWeigth.isChecked = false
        if (currentCheck != 1) mViewBinding.chContraband.isChecked = false
        if (currentCheck != 2) mViewBinding.chCanceled.isChecked = false
        if (currentCheck != 3) mViewBinding.chAdressError.isChecked = false
        if (currentCheck != 4) mViewBinding.chUnprint.isChecked = false
    }

    private fun showOpenBoxFailDialog(){
        curTipsDialog?.dismiss()
        val dialog = TipsDialog(mContext)
        dialog.setCountDownEnable(false)
        dialog.setTipText("系统检测箱门开启异常，" + box?.deskNo + " 号副柜 " +  box?.deskBoxNum  + " 号格口，请确认格口是否正常打开？ ")
        dialog.setConfirmBtnText("已打开")
        dialog.setCancelBtnText("重新开箱(" + openBoxFail + ")")
        // Sends an open command (type 0) again; its result comes back through onEvent, which shows
        // this dialog or a success tip.
        dialog.setCancelBtnOnClickListener {
            mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, 0, boxNo)
        }
        // Confirming only writes a log entry; it sends no command and does not change openBoxFail.
        dialog.setConfirmBtnOnClickListener {
            LogController.createOperateLog(
                mContext,
                "寄件日志", "拒收放回开箱",
                BaseApplication.instance.userTypeValue + ":" + BaseApplication.instance.loginUser +
                        "开箱异常手动确认故障,单号:" + orderId + ",格口:" + boxNo
            )
        }
        dialog.show()
        curTipsDialog = dialog
    }

    private fun showConfirmDialog() {
        curTipsDialog?.dismiss()
        val dialog = TipsDialog(mContext)
        dialog.setCountDownEnable(false)
        dialog.setTipText("请确认包裹是否放回原格口")
        dialog.setConfirmBtnText("包裹已放回")
        dialog.setCancelBtnText("包裹未放回")
        // Saying the package is not back asks for the box to be reopened, and the outcome arrives
        // in onEvent.
        dialog.setCancelBtnOnClickListener {
            mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, 0, boxNo)
        }
        dialog.setConfirmBtnOnClickListener {
            // The refusal result comes back later through refuseResult, which initData observes.
            mViewModel.startRefusedOrder(boxNo, reason, orderId)
            LogController.createOperateLog(
                mContext,
                "寄件日志", "拒收结果",
                BaseApplication.instance.userTypeValue + ":" + BaseApplication.instance.loginUser +
                        "包裹已放回," + reason + ",格口:" + boxNo + ",单号:" + orderId
            )
        }
        dialog.show()
        curTipsDialog = dialog
    }

    //监听 收验状态,接收MQTT反馈
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) {
        if (event == null) {
            return
        }

        Log.e(
            "MQTT",
            "event.cmdFrom:" + event.cmdFrom + " ,event.cmdType:" + event.cmdType + " ,event.result:" + event.result
        )
        val state = event.result
        val cmdType = event.cmdType

        // EventBus delivers these events on the main thread, so dialogs can be shown here
        // directly.
        if (cmdFrom == event.cmdFrom) {
            when (cmdType) {
                0 -> {  // 开箱结果
                    // The result "0" means the box opened, so the retry counter goes back to 2 and
                    // the user is told to put the package in.
                    if ("0" == state) {
                        isDoorClose = false
                        openBoxFail = 2
                        LogController.createOperateLog(
                            mContext,
                            "寄件日志", "拒收放回开箱",
                            BaseApplication.instance.userTypeValue + ":" + BaseApplication.instance.loginUser +
                                    "开箱成功,单号:" + orderId +",格口:" + boxNo
                        )
                        showTipsDialog(
                            0,
                            "${box?.deskNo} 副柜 ${box?.deskBoxNum} 号格口已经打开，请将包裹放入，并关好箱门"
                        )
                    } else {
                        // Trace from 2: fail → dialog, 1; fail → dialog, 0; fail → 0 < 1, so log
                        // and setCellFault.
                        if (openBoxFail < 1) {
                            openBoxFail = 2
                            LogController.createOperateLog(
                                mContext,
                                "寄件日志", "拒收放回开箱",
                                BaseApplication.instance.userTypeValue + ":" + BaseApplication.instance.loginUser +
                                        "开箱异常手动确认故障,单号:" + orderId + ",格口:" + boxNo
                            )
                            // 重试次数用尽，标记格口故障
                            mViewModel.setCellFault(boxNo)
                        } else {
                            showOpenBoxFailDialog()
                        }
                        openBoxFail--
                    }
                }

                1 -> {  // 箱门状态
                    // A state of "1" marks the door as closed; any other value marks it as open.
                    isDoorClose = "1" == state
                }
            }
        }
    }

    override fun getTitleTxt(): String = "拒收理由"

}
