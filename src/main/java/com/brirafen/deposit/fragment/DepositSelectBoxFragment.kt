/*
 * Lets a user pick a locker cell size and a storage time, enter a pickup phone number and submit a
 * deposit order. The view model publishes cell counts, order replies, cancellations and fault
 * results as LiveData, which initData observes to fill the size tiles and the order fields. A free
 * order opens its cell at once by posting a board-drive event on EventBus and waiting for a
 * matching MainFlowCmdEvent, while a paid order moves to the payment screen. Failed opens allow
 * retries, then mark the cell faulty and cancel the order, which clears the stored order fields.
 * EventBus registration in initView is paired with unregistration in onDestroyView.
 */
package com.brirafen.deposit.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import com.brirafen.basiclib.view.keyboardview.listener.EditTextOnClickListener
import com.brirafen.deposit.R
import com.brirafen.deposit.databinding.DepositFragmentSelectBoxBinding
import com.brirafen.deposit.viewmodel.DepositSelectBoxViewModel
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.network.bean.CellCountEntity
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DepositSelectBoxFragment : BaseDataBindVMFragment<DepositSelectBoxViewModel, DepositFragmentSelectBoxBinding>() {
    /**
     * Tag put on outgoing board commands and matched against each reply's cmdFrom, so onEvent
     * ignores replies meant for other screens.
     */
    private val cmdFrom = "DepositSelectBoxFragment"
    /**
     * Retries left for a failed open. It is reset to 2 on a successful open or a cancelled order,
     * and decremented after each failure dialog is shown.
     */
    private var openBoxFail = 2
    private lateinit var listener: EditTextOnClickListener
    private lateinit var fullKeyboardView: KeyboardView
    private var curTipsDialog: TipsDialog? = null
    private var cancelConfirmDialog: TipsDialog? = null
    private var mAlertDialog: AlertDialog? = null
    var box: BoxVo? = null
    /**
     * Order fields copied from applyOrderInfo. They are used for logging, the failure dialog text,
     * marking a cell faulty and cancelling the order, and payCancelInfo clears them.
     */
    private var mCellSn = "0"
    private var subsidiaryCode = ""
    private var subsidiaryBoxCode = ""
    private var PreDepositOrderId: Long = 0;
    /**
     * Time of the last accepted submit tap, used by the debounce in the submit handler.
     */
    private var preClickTime: Long = 0

    override fun getLayoutResId(): Int {
        return R.layout.deposit_fragment_select_box
    }

    override fun initView() {
        // Must come before any command is sent so open-box replies reach onEvent; onDestroyView
        // unregisters.
        EventBus.getDefault().register(this)
        // Input goes through the custom KeyboardView popup that the click listener opens, not
        // through the system soft keyboard.
        disableShowSoftInput(mViewBinding.etPickupMobile)
        fullKeyboardView = KeyboardView(requireActivity())
        listener = EditTextOnClickListener(fullKeyboardView)
        mViewBinding.etPickupMobile.setOnClickListener(listener)
        mViewBinding.tvSelectTime.setOnClickListener {
            mAlertDialog = AlertDialog.Builder(requireActivity())
                .setTitle("请选择存放时间")
                .setItems(mViewModel.timeList) { dialog, which ->
                    mViewModel.depositTime = which + 1
                    mViewBinding.tvSelectTime.text = mViewModel.timeList[which]
                    buildBoxPrice()
                }
                .create()
            mAlertDialog?.window?.setGravity(Gravity.CENTER)
            val dm = requireContext().resources.displayMetrics
            val width = dm.widthPixels
            val height = dm.heightPixels
            // Only on screens exactly 1080 px wide and at least 1800 px tall is the dialog offset
            // by y = 360 and sized 800 by 900 px. The attributes are set before show() and the
            // size after it; other screens use the default placement and size.
            if (width == 1080 && height >= 1800) {
                val params = mAlertDialog?.window?.attributes
                params?.y = 360
                mAlertDialog?.window?.attributes = params
                mAlertDialog?.show()
                mAlertDialog?.window?.setLayout(800, 900)
            } else {
                mAlertDialog?.show()
            }
        }
        mViewBinding.tvSubmitOrder.setOnClickListener {
            // ignore repeated taps within 500 ms
            if (System.currentTimeMillis() - preClickTime < 500) return@setOnClickListener
            preClickTime = System.currentTimeMillis()
            // mBoxType stays 0 until a size tile is tapped, so this blocks an order with no cell
            // type chosen.
            if (mViewModel.mBoxType == 0) {
                showTipsDialog(0, "请选择格口类型")
            } else {
                mViewModel.submitOrder(mViewBinding.etPickupMobile.text.toString())
            }
        }
        mViewBinding.rlSmallBox.setOnClickListener {
            selectBoxShow(1, mViewBinding.rlSmallBox)
        }
        mViewBinding.rlMiddleBox.setOnClickListener {
            selectBoxShow(2, mViewBinding.rlMiddleBox)
        }
        mViewBinding.rlBigBox.setOnClickListener {
            selectBoxShow(3, mViewBinding.rlBigBox)
        }
        mViewBinding.rlLargeBox.setOnClickListener {
            selectBoxShow(4, mViewBinding.rlLargeBox)
        }
        // Prefills the phone number from the app-wide value, or an empty field when it is null.
        mViewBinding.etPickupMobile.setText(BaseApplication.getInstance().depositMobile ?: "")
        mViewBinding.tvDepositProtocol.setOnClickListener { navigate(R.id.deposit_nav_select_box_to_deposit_nav_protocol) }
        // Requests counts; the result reaches loadBoxInfo through the boxListInfo observer
        // registered in initData.
        mViewModel.getBoxCount()
    }

    private fun navigate(destId: Int, args: Bundle? = null) {
        // Navigates only while this screen is the current destination. A second trigger that
        // arrives after leaving, such as a repeated reply, is dropped rather than run from another
        // destination.
        if (findNavController().currentDestination?.id == R.id.deposit_nav_select_box) {
            findNavController().navigate(destId, args)
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.boxListInfo.observe(this) {
            loadBoxInfo(it)
        }
        mViewModel.applyOrderInfo.observe(this) {
            Log.e("Tag", "applyOrderInfo")
            subsidiaryCode = it.subsidiaryCode
            subsidiaryBoxCode = it.subsidiaryBoxCode
            mCellSn = it.cellSn
            PreDepositOrderId = it.preDepositOrderId
            // A free order skips payment: the local cell is looked up by its number and opened
            // directly. toInt throws if cellSn is not a decimal integer.
            if (it.isFree == 1) {
                runBlocking {
                    box = BoxController.queryBoxInfoByBoxNo(
                        BaseApplication.getInstance(),
                        it.cellSn.toInt()
                    )
                    if (box != null) {
                        Log.e("Tag", "sendOpenBox")
                        sendOpenBox(box!!)
                    } else {
                        showTipsDialog(0, "未查询到本地格口")
                    }
                }
            } else {
                // A paid order passes the whole reply and the typed phone number to the payment
                // screen, which takes over from here.
                val bundle = Bundle().apply {
                    putSerializable("applyOrderInfo", it)
                    putString("pickupMobile", mViewBinding.etPickupMobile.text.toString())
                }
                navigate(R.id.deposit_nav_select_box_to_deposit_pay, bundle)
            }
        }
        // After a cancel, every order field goes back to its initial value and the retry count
        // returns to 2, so the next order starts fresh.
        mViewModel.payCancelInfo.observe(this) {
            LogController.createOperateLog(
                BaseApplication.getInstance(),
                "操作日志",
                "存物",
                "手机号:${mViewBinding.etPickupMobile.text},格口:${mCellSn},取消成功"
            )
            subsidiaryCode = ""
            subsidiaryBoxCode = ""
            mCellSn = ""
            PreDepositOrderId = 0
            box = null
            openBoxFail = 2
        }
        // Reloads the counts after a cell is marked faulty so the tiles show its new availability.
        mViewModel.setCellFaultResult.observe(this) {
            mViewModel.getBoxCount()
        }
    }

    /**
     * Resets all four tiles to the gray background and then highlights only the tapped one, so
     * exactly one tile looks selected. It also enables submit and recomputes the price.
     */
    private fun selectBoxShow(boxType: Int, boxLayout: RelativeLayout) {
        mViewModel.mBoxType = boxType
        mViewBinding.rlSmallBox.setBackgroundResource(R.drawable.shape_radius_4_box_gray_bg)
        mViewBinding.rlMiddleBox.setBackgroundResource(R.drawable.shape_radius_4_box_gray_bg)
        mViewBinding.rlBigBox.setBackgroundResource(R.drawable.shape_radius_4_box_gray_bg)
        mViewBinding.rlLargeBox.setBackgroundResource(R.drawable.shape_radius_4_box_gray_bg)
        boxLayout.setBackgroundResource(R.drawable.shape_radius_4_box_gray_bg_blue)
        mViewBinding.tvSubmitOrder.isEnabled = true
        buildBoxPrice()
    }

    private fun buildBoxPrice() {
        // Per-hour price of the chosen type times depositTime. For example, a price of 2.0 with
        // the third time item (depositTime 3) gives 6.0.
        val price = mViewModel.getPriceByBoxType(mViewModel.mBoxType) * mViewModel.depositTime
        val cost = "存物费用：\u00A5${price}元"
        mViewBinding.tvTotalCost.text = mViewModel.buildPrice(price, cost)
    }

    @SuppressLint("SetTextI18n")
    private fun loadBoxInfo(cellCountList: List<CellCountEntity>) {
        for (cellCount in cellCountList) {
            when (cellCount.cellType) {
                1 -> {
                    if (cellCount.cellAvailableCount > 0) {
                        mViewBinding.rlSmallBox.isEnabled = true
                        mViewBinding.imgSmall.setImageResource(R.drawable.icon_small)
                        mViewBinding.flSmall.visibility = View.GONE
                    } else {
                        mViewBinding.rlSmallBox.isEnabled = false
                        mViewBinding.imgSmall.setImageResource(R.drawable.icon_small_un)
                        mViewBinding.flSmall.visibility = View.VISIBLE
                    }
                    mViewBinding.tvSmallPrice.text =
                        if (cellCount.cellDepositPrice == 0.0) "免费" else (cellCount.cellDepositPrice.toString() + "元/小时")
                }

                2 -> {
                    if (cellCount.cellAvailableCount > 0) {
                        mViewBinding.rlMiddleBox.isEnabled = true
                        mViewBinding.imgMiddle.setImageResource(R.drawable.icon_middle)
                        mViewBinding.flMiddle.visibility = View.GONE
                    } else {
                        mViewBinding.rlMiddleBox.isEnabled = false
                        mViewBinding.imgMiddle.setImageResource(R.drawable.icon_middle_un)
                        mViewBinding.flMiddle.visibility = View.VISIBLE
                    }
                    mViewBinding.tvMiddlePrice.text =
                        if (cellCount.cellDepositPrice == 0.0) "免费" else (cellCount.cellDepositPrice.toString() + "元/小时")
                }

                3 -> {
                    if (cellCount.cellAvailableCount > 0) {
                        mViewBinding.rlBigBox.isEnabled = true
                        mViewBinding.imgBig.setImageResource(R.drawable.icon_big)
                        mViewBinding.flBig.visibility = View.GONE
                    } else {
                        mViewBinding.rlBigBox.isEnabled = false
                        mViewBinding.imgBig.setImageResource(R.drawable.icon_big_un)
                        mViewBinding.flBig.visibility = View.VISIBLE
                    }
                    mViewBinding.tvBigPrice.text =
                        if (cellCount.cellDepositPrice == 0.0) "免费" else (cellCount.cellDepositPrice.toString() + "元/小时")
                }

                4 -> {
                    // Unlike the other three sizes, the largest tile is hidden entirely when the
                    // locker has no such cells, and continue skips its enable and price updates.
                    if (cellCount.cellCount > 0) {
                        mViewBinding.rlLargeBox.visibility = View.VISIBLE
                    } else {
                        mViewBinding.rlLargeBox.visibility = View.GONE
                        continue
                    }
                    if (cellCount.cellAvailableCount > 0) {
                        mViewBinding.rlLargeBox.isEnabled = true
                        mViewBinding.imgLarge.setImageResource(R.drawable.icon_large)
                        mViewBinding.flLarge.visibility = View.GONE
                    } else {
                        mViewBinding.rlLargeBox.isEnabled = false
                        mViewBinding.imgLarge.setImageResource(R.drawable.icon_large_un)
                        mViewBinding.flLarge.visibility = View.VISIBLE
                    }
                    mViewBinding.tvLargePrice.text =
                        if (cellCount.cellDepositPrice == 0.0) "免费" else (cellCount.cellDepositPrice.toString() + "元/小时")
                }
            }
        }
    }

    /**
     * Asks the board driver to open the cell at this box's desk address and box number. The
     * outcome arrives later through onEvent, tagged with cmdFrom.
     */
    fun sendOpenBox(box: BoxVo) {
        EventBus.getDefault().post(
            BoardDriveEvent(
                1000,
                cmdFrom,
                0,
                box.deskAddressNo,
                box.deskAddressBoxNo
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) {
        if (event != null && cmdFrom == event.cmdFrom) {
            val result = event.result
            when (event.cmdType) {
                0 -> {
                    if ("0" == result) {
                        LogController.createOperateLog(
                            BaseApplication.getInstance(),
                            "操作日志",
                            "存物",
                            "开箱成功,手机号:${mViewBinding.etPickupMobile.text},格口:${box?.boxNo}"
                        )
                        openBoxFail = 2
                        goOpenBox()
                    } else {
                        // The dialog is built before the decrement, so its button shows the count
                        // from before this failure. On the first failure it shows (2) and the
                        // count drops to 1, and a tap resends. On the second it shows (1) and the
                        // count drops to 0, and a tap marks the cell faulty.
                        showOpenBoxFailDialog()
                        openBoxFail--
                    }
                }
            }
        }
    }

    /**
     * Hands the order id, the local box and the phone number to the confirm-put screen. This runs
     * both after a confirmed open and after a manual "opened" confirmation.
     */
    private fun goOpenBox() {
        val bundle = Bundle().apply {
            putLong("preDepositOrderId", PreDepositOrderId)
            putSerializable("box", box)
            putString("pickupMobile", mViewBinding.etPickupMobile.text.toString())
        }
        navigate(
            R.id.deposit_nav_select_box_to_deposit_confirm_put,
            bundle
        )
    }

    private fun showOpenBoxFailDialog() {
        // Dismisses any earlier failure dialog so repeated failures never stack dialogs.
        curTipsDialog?.dismiss()
        curTipsDialog = TipsDialog(requireActivity(), false)
        curTipsDialog?.apply {
            setCountDownEnable(false)
            setTipText("系统检测箱门开启异常，您的包裹在 ${subsidiaryCode} 号副柜 ${subsidiaryBoxCode} 号格口，请确认格口是否正常打开？ ")
            setConfirmBtnText("已打开")
            setCancelBtnText("重新开箱($openBoxFail)")
            setCancelBtnOnClickListener {
                // The count is read at tap time, after onEvent has already decremented it, so this
                // branch is reached once two failures have been recorded.
                if (openBoxFail < 1) {
                    LogController.createOperateLog(
                        BaseApplication.getInstance(),
                        "操作日志",
                        "存物",
                        "支付开箱异常手动确认故障,手机号:${mViewBinding.etPickupMobile.text},格口:${mCellSn}"
                    )
                    // Reports the cell as faulty; setCellFaultResult then reloads the counts, and
                    // the user is told to choose another cell.
                    mViewModel.setCellFault(mCellSn)
                    showOpenBoxFailCancelDialog()
                } else {
                    if (box != null) {
                        sendOpenBox(box!!)
                    }
                }
            }
            setConfirmBtnOnClickListener {
                LogController.createOperateLog(
                    BaseApplication.getInstance(),
                    "操作日志",
                    "存物",
                    "支付开箱异常手动确认打开,手机号:${mViewBinding.etPickupMobile.text},格口:${mCellSn}"
                )
                goOpenBox()
            }
            show()
        }
    }

    private fun showOpenBoxFailCancelDialog() {
        cancelConfirmDialog?.dismiss()
        cancelConfirmDialog = TipsDialog(requireActivity(), false)
        cancelConfirmDialog?.apply {
            setCountDownEnable(false)
            setTipText("开箱失败,请重新下单更换格口！")
            setConfirmBtnText("重选格口")
            setConfirmBtnOnClickListener {
                LogController.createOperateLog(
                    BaseApplication.getInstance(),
                    "操作日志",
                    "存物",
                    "开箱异常重选格口,手机号:${mViewBinding.etPickupMobile.text},格口:${mCellSn}"
                )
                // Cancelling the order fires payCancelInfo, which clears this screen's order state
                // so the user can pick a new cell.
                mViewModel.cancelOrder(PreDepositOrderId, 0)
            }
            show()
        }
    }

    override fun onDestroyView() {
        // Hides the keyboard popup, stops event delivery and dismisses every dialog, so none
        // outlive the view or get events for a destroyed binding.
        super.onDestroyView()
        fullKeyboardView.dismissPopupWindow()
        EventBus.getDefault().unregister(this)
        curTipsDialog?.dismiss()
        cancelConfirmDialog?.dismiss()
        mAlertDialog?.dismiss()
        Log.e("Tag", "onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("Tag", "onDestroy")
    }

    override fun getTitleTxt(): String {
        return "选择格口"
    }
}
