/*
 * Lets a user pick a locker cell size for a mail order, and if needed change the express company,
 * before going on to payment. Each onResume asks the view model for cell counts and for the order
 * detail of the mail code passed in the arguments. The two observers registered in initData then
 * fill the price rows and enable, disable or hide the four cell options. mBoxType holds the
 * current choice: taps set it, and it is cleared when its cell runs out. Confirm only navigates
 * once that choice is non-zero. The company dialog stores the chosen name in mUpdateExpCompany and
 * asks the view model to update the order, so the next order load shows that name.
 */
package com.brirafen.mail.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.util.StringUtil
import com.brirafen.mail.R
import com.brirafen.mail.adapter.MailSwitchCompanyPriceAdapter
import com.brirafen.mail.databinding.MailActivitySelectBoxBinding
import com.brirafen.mail.viewmodel.MailSelectGridViewModel
import com.brirafen.network.bean.CellCountEntity
import com.brirafen.network.bean.ExpressCompaniesBean
import com.brirafen.network.bean.PostOrderDetailEntity
import com.brirafen.sqlitelib.controller.LogController

class MailSelectGridFragment : BaseDataBindVMFragment<MailSelectGridViewModel, MailActivitySelectBoxBinding>(),
    View.OnClickListener {
    /**
     * Read from the "MailCode" argument; when it is empty, onResume shows a tip instead of loading
     * the order.
     */
    private var mailCode = ""
    /**
     * Selected cell type: 0 means none, and 1 to 4 match the small, middle, big and large rows and
     * the cellType values in the loaded data.
     */
    private var mBoxType = 0
    private var mOrderId = ""//订单id
    /**
     * Read from the "Account" argument; when it is empty, leaving through the back button also
     * writes an operate log.
     */
    private var mAccount = ""
    private var mSenderMobile = ""//发件人手机号
    /**
     * Kept across reloads so the label does not fall back to the server's company name after the
     * user has picked another one.
     */
    private var mUpdateExpCompany = "" //修改的快递公司名称
    /**
     * Replaced on every showCompanyDialog call; it is lateinit, so the isInitialized check guards
     * the first use.
     */
    private lateinit var mAlertDialog: AlertDialog
    private val mExpressCompanyList = mutableListOf<ExpressCompaniesBean>()
    /**
     * Lazy and built over mExpressCompanyList itself, so loadOrderInfo refreshes the dialog rows
     * by changing that list in place rather than replacing it.
     */
    private val adapter: MailSwitchCompanyPriceAdapter by lazy {
        MailSwitchCompanyPriceAdapter(mContext, mExpressCompanyList)
    }

    override fun getTitleTxt(): String =
        "选择格口"

    override fun getLayoutResId(): Int =
        R.layout.mail_activity_select_box

    override fun initView() {
        setBackButtonListener(this)
        mailCode = arguments?.getString("MailCode") ?: ""
        mAccount = arguments?.getString("Account") ?: ""
        // Each row's tap makes it the only selected type; rows disabled in loadBoxInfo do not
        // deliver clicks.
        mViewBinding.rlSmallBox.setOnClickListener { selectBoxShow(1, mViewBinding.rlSmallBox) }
        mViewBinding.rlMiddleBox.setOnClickListener { selectBoxShow(2, mViewBinding.rlMiddleBox) }
        mViewBinding.rlBigBox.setOnClickListener { selectBoxShow(3, mViewBinding.rlBigBox) }
        mViewBinding.rlLargeBox.setOnClickListener { selectBoxShow(4, mViewBinding.rlLargeBox) }
        // Confirm is blocked with a tip until a cell type is chosen; the order id passed on comes
        // from the last order load.
        mViewBinding.btnConfirmOrder.setOnClickListener {
            if (mBoxType == 0) {
                showTipsDialog(0, "请选择格口类型")
            } else {
                jumpToPayFeesOpenBox()
            }
        }
        mViewBinding.tvExpCompany.setOnClickListener {
            showCompanyDialog(true)
        }
    }

    /**
     * Reloads both cell counts and order detail on every resume, so returning from another screen
     * shows fresh availability and prices.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getCellCount()
        if (StringUtil.isNotNull(mailCode)) {
            mViewModel.getDetailByCode(mailCode)
        } else {
            showTipsDialog(0, "寄件码不存在，请重新输入")
        }
    }

    override fun initData() {
        super.initData()
        // Lifecycle-bound observers that run on each new value produced by the fetches in
        // onResume.
        mViewModel.mailOrderInfo.observe(this, ::loadOrderInfo)
        mViewModel.boxListInfo.observe(this, ::loadBoxInfo)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_back -> {
                // Both branches pop the back stack; only the branch with no account logs the exit
                // with the mail code and order id.
                if (mAccount.isEmpty()) {
                    LogController.createOperateLog(mContext, "操作日志", "用户寄件", "退出寄件," + "寄件码:" + mailCode + ",单号:" + mOrderId)
                    findNavController().popBackStack()
                } else {
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * 跳转支付页面
     */
    private fun jumpToPayFeesOpenBox() {
        val bundle = Bundle().apply {
            putString("MailCode", mailCode)
            putString("OrderId", mOrderId)
            putInt("BoxType", mBoxType)
        }
        navigate(R.id.action_select_grid_to_nav_mail_pay_fees_fragment, bundle)
    }

    /**
     * 跳转到对应的页面
     */
    private fun navigate(desId: Int, bundle: Bundle? = null) {
        // Navigates only while this fragment is still the current destination, so a repeated
        // confirm tap after navigation has started does not fire the action from another
        // destination, which Navigation rejects with an exception.
        val currentDestination = findNavController().currentDestination
        if (currentDestination != null && currentDestination.id == R.id.nav_mail_select_grid_fragment) {
            findNavController().navigate(desId, bundle)
        }
    }

    /**
     * Resets all four rows to the grey background and then highlights only the tapped one, keeping
     * a single selection.
     */
    private fun selectBoxShow(boxType: Int, boxLayout: RelativeLayout) {
        mBoxType = boxType
        mViewBinding.rlSmallBox.setBackgroundResource(R.drawable.shape_radius_4_box_gray_bg)
        mViewBinding.rlMiddleBox.setBackgroundResource(R.drawable.shape_radius_4_box_gray_bg)
        mViewBinding.rlBigBox.setBackgroundResource(R.drawable.shape_radius_4_box_gray_bg)
        mViewBinding.rlLargeBox.setBackgroundResource(R.drawable.shape_radius_4_box_gray_bg)
        boxLayout.setBackgroundResource(R.drawable.shape_radius_4_box_gray_bg_blue)
    }

    /**
     * Drops the selection only when the row going unavailable is the selected one. For example,
     * with mBoxType 2, clearBoxType(1, ...) changes nothing, while clearBoxType(2, ...) sets it
     * back to 0 so confirm asks for a choice again.
     */
    private fun clearBoxType(boxType: Int, boxLayout: RelativeLayout) {
        if (mBoxType == boxType) {
            mBoxType = 0
            boxLayout.setBackgroundResource(R.drawable.shape_radius_4_box_gray_bg)
        }
    }


    /**
     * When isBack is true the user opened the dialog and cancel just closes it. When it is false,
     * loadOrderInfo forced the dialog because the order's company is unsupported, and cancel
     * closes it and also calls finish().
     */
    @SuppressLint("SetTextI18n")
    private fun showCompanyDialog(isBack: Boolean) {
        // Falls back to 0 when the fragment has no activity, which would size the dialog to 0 by
        // 0.
        val mWidth = activity?.windowManager?.defaultDisplay?.width ?: 0
        val mHeight = activity?.windowManager?.defaultDisplay?.height ?: 0
        var view = LayoutInflater.from(mContext).inflate(R.layout.mail_dialog_switch_company_price, null)
        var mTvTitle: TextView = view!!.findViewById(R.id.tv_title)
        var rclCompany: RecyclerView = view.findViewById(R.id.rcl_company)
        var btnCancel: Button = view.findViewById(R.id.btn_cancel)
        var btnConfirm: Button = view.findViewById(R.id.btn_confirm)
        mTvTitle.text = if (isBack) "请选择快递公司进行寄件" else "寄件订单所选快递公司暂不支持寄件，请选择快递公司进行寄件"
        btnCancel.text = if (isBack) "取消" else "退出寄件"

        rclCompany.adapter = adapter
        // Row taps only redraw the list; the chosen row is read from the adapter when confirm is
        // pressed.
        adapter.setOnBtnClickListener(object : MailSwitchCompanyPriceAdapter.OnBtnClickListener {
            override fun onClick(position: Int, name: String?, id: Int) {
                adapter.notifyDataSetChanged()
            }
        })
        btnCancel.setOnClickListener {
            if (isBack) {
                mAlertDialog.dismiss()
            } else {
                mAlertDialog.dismiss()
                finish()
            }
        }
        btnConfirm.setOnClickListener {
            // -1 means no row is chosen, so the dialog stays open; any other value is used as an
            // index into mExpressCompanyList.
            val selectedId = adapter.getSelectedId()
            if (selectedId != -1) {
                mAlertDialog.dismiss()
                // The name is saved before the update call so the following order load keeps
                // showing the new company on the label.
                mUpdateExpCompany = mExpressCompanyList[selectedId].expressName
                if (StringUtil.isNotNull(mailCode)) {
                    mViewModel.updateMailExpCompanyInfo(mailCode, mExpressCompanyList[selectedId].expressId)
                } else {
                    showTipsDialog(0, "寄件码不存在，请重新输入")
                }
            }
        }
        // Dismisses an earlier dialog that is still showing before the reference is replaced, so
        // it is not left on screen under the new one.
        if (::mAlertDialog.isInitialized && mAlertDialog.isShowing) {
            mAlertDialog.dismiss()
        }
        mAlertDialog = AlertDialog.Builder(mContext).create()
        // Neither back nor an outside touch closes the dialog; only its two buttons do.
        mAlertDialog.setCancelable(false)
        mAlertDialog.setCanceledOnTouchOutside(false)
        // setContentView comes after show() because showing installs the AlertDialog's own layout,
        // which would otherwise replace this view.
        mAlertDialog.show()
        mAlertDialog.window?.setContentView(view)
        // A screen 1080 wide and at least 1800 tall gets a shorter dialog moved by y = 350; for
        // example, 1080 by 1920 gives 900 by 768. A 720 by 1280 screen takes the else branch and
        // gets 600 by 1024.
        if (mWidth == 1080 && mHeight >= 1800) {
            mAlertDialog.window?.setLayout(mWidth * 5 / 6, mHeight * 2 / 5)
            val params = mAlertDialog.window?.attributes
            params?.y = 350
            mAlertDialog.window?.attributes = params
        } else {
            mAlertDialog.window?.setLayout(mWidth * 5 / 6, mHeight * 4 / 5)
        }
    }


    /**
     * 加载订单信息
     */
    @SuppressLint("SetTextI18n")
    private fun loadOrderInfo(orderInfo: PostOrderDetailEntity) {
        LogController.createOperateLog(mContext, "操作日志", "用户寄件", "寄件码:" + mailCode + ",单号:" + orderInfo.postOrderId)
        // Replaces the contents of the list shared with the adapter.
        mExpressCompanyList.clear()
        mExpressCompanyList.addAll(orderInfo.expressCompanies)
        mOrderId = orderInfo.postOrderId
        mSenderMobile = orderInfo.senderMobile
        mViewBinding.tvSendCity.text = orderInfo.senderCity
        mViewBinding.tvReceiveCity.text = orderInfo.receiverCity
        mViewBinding.tvUserInfo.text = orderInfo.receiverName + " " + orderInfo.receiverMobile
        mViewBinding.tvExpCompany.text = orderInfo.expressCompanyName
        // A company picked in the dialog overrides the server's name for this label.
        mViewBinding.tvExpCompany.text = if (mUpdateExpCompany.isEmpty()) orderInfo.expressCompanyName else mUpdateExpCompany
        mViewBinding.tvAddressInfo.text = "收件地址: ${orderInfo.receiverCity}" + orderInfo.receiverFullAddress
        // Each fee entry fills the row of its cellType with maxWeight divided by 1000 and the fee
        // prefixed with a currency sign; other cellType values and a null list are skipped.
        orderInfo.detailBySmartboxFee?.forEach {
            when (it.cellType) {
                1 -> {
                    mViewBinding.tvSmallAllRemain.text = (it.maxWeight / 1000).toString()
                    mViewBinding.tvSmallPrice.text = "￥"+it.postFee
                }

                2 -> {
                    mViewBinding.tvMiddleAllRemain.text = (it.maxWeight / 1000).toString()
                    mViewBinding.tvMiddlePrice.text ="￥"+ it.postFee
                }

                3 -> {
                    mViewBinding.tvBigAllRemain.text = (it.maxWeight / 1000).toString()
                    mViewBinding.tvBigPrice.text = "￥"+it.postFee
                }

                4 -> {
                    mViewBinding.tvLargeAllRemain.text = (it.maxWeight / 1000).toString()
                    mViewBinding.tvLargePrice.text = "￥"+it.postFee
                }
            }
        }

        // An isSupport value of 2 forces the dialog in its unsupported-company form; because
        // onResume reloads the order, the dialog appears again on each load while the order stays
        // unsupported.
        if (orderInfo.isSupport == 2) {
            showCompanyDialog(false)
        }
    }
    /**
     * 加载格口信息
     */
    private fun loadBoxInfo(cellCountList: List<CellCountEntity>) {
        // Types 1 to 3 stay visible and switch between enabled with the normal icon, or disabled
        // with the grey icon and overlay shown; types missing from the list keep their previous
        // state.
        cellCountList.forEach {
            when (it.cellType) {
                1 -> {
                    if (it.cellAvailableCount > 0) {
                        mViewBinding.rlSmallBox.isEnabled = true
                        mViewBinding.imgSmall.setImageResource(R.drawable.icon_small)
                        mViewBinding.flSmall.visibility = View.GONE
                    } else {
                        mViewBinding.rlSmallBox.isEnabled = false
                        // Clears a choice made before this cell ran out, so confirm cannot go
                        // ahead with it.
                        clearBoxType(1, mViewBinding.rlSmallBox)
                        mViewBinding.imgSmall.setImageResource(R.drawable.icon_small_un)
                        mViewBinding.flSmall.visibility = View.VISIBLE
                    }
                }

                2 -> {
                    if (it.cellAvailableCount > 0) {
                        mViewBinding.rlMiddleBox.isEnabled = true
                        mViewBinding.imgMiddle.setImageResource(R.drawable.icon_middle)
                        mViewBinding.flMiddle.visibility = View.GONE
                    } else {
                        mViewBinding.rlMiddleBox.isEnabled = false
                        clearBoxType(2, mViewBinding.rlMiddleBox)
                        mViewBinding.imgMiddle.setImageResource(R.drawable.icon_middle_un)
                        mViewBinding.flMiddle.visibility = View.VISIBLE
                    }
                }

                3 -> {
                    if (it.cellAvailableCount > 0) {
                        mViewBinding.rlBigBox.isEnabled = true
                        mViewBinding.imgBig.setImageResource(R.drawable.icon_big)
                        mViewBinding.flBig.visibility = View.GONE
                    } else {
                        mViewBinding.rlBigBox.isEnabled = false
                        clearBoxType(3, mViewBinding.rlBigBox)
                        mViewBinding.imgBig.setImageResource(R.drawable.icon_big_un)
                        mViewBinding.flBig.visibility = View.VISIBLE
                    }
                }

                4 -> {
                    // The large row is hidden outright when there are no large cells at all, and
                    // only otherwise gets the same enabled or disabled handling as the other rows.
                    if (it.cellCount <= 0) {
                        mViewBinding.rlLargeBox.visibility = View.GONE
                        clearBoxType(4, mViewBinding.rlLargeBox)
                    } else {
                        mViewBinding.rlLargeBox.visibility = View.VISIBLE
                        if (it.cellAvailableCount > 0) {
                            mViewBinding.rlLargeBox.isEnabled = true
                            mViewBinding.imgLarge.setImageResource(R.drawable.icon_large)
                            mViewBinding.flLarge.visibility = View.GONE
                        } else {
                            mViewBinding.rlLargeBox.isEnabled = false
                            clearBoxType(4, mViewBinding.rlLargeBox)
                            mViewBinding.imgLarge.setImageResource(R.drawable.icon_large_un)
                            mViewBinding.flLarge.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}
