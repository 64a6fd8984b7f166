/*
 * Lists the parcels waiting in boxes for pickup, pages through them with pull-to-refresh and
 * load-more, and lets the operator take one out. Tapping an item calls applyExpressOut on the view
 * model. A successful reply sends a box-open command tagged with cmdFrom and posts a CameraEvent.
 * The open result comes back as a MainFlowCmdEvent on EventBus: success confirms the pickup, and
 * that confirmation reloads page one, while failure shows a retry dialog. The list requests and
 * the list observer share isRefresh, mPage and lastPageSize, so each request sets them before it
 * is made.
 */
package com.brirafen.main.courier.fragment

import android.view.View
import android.widget.EditText
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.event.CameraEvent
import com.brirafen.basiclib.util.ScreenModelUtils
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import com.brirafen.basiclib.view.keyboardview.listener.EditTextFocusChangeOnClickListener
import com.brirafen.basiclib.view.keyboardview.listener.EditTextOnClickListener
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.main.R
import com.brirafen.main.adapter.DispatchListAdapter
import com.brirafen.main.courier.viewmodel.CourierDispatchListViewModel
import com.brirafen.main.databinding.MainActivityCourierDispatchListBinding
import com.brirafen.network.bean.ApplyExpressOut
import com.brirafen.network.bean.OrderInBoxList
import com.brirafen.sqlitelib.controller.LogController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourierDispatchListFragment : BaseDataBindVMFragment<CourierDispatchListViewModel, MainActivityCourierDispatchListBinding>(),
    View.OnClickListener {
    /**
     * Tag sent with every box-open command; onEvent only handles results carrying this same tag,
     * so results for other screens are ignored.
     */
    private val cmdFrom = "dispatch_list"
    private var mType = 2
    private val orderList = mutableListOf<OrderInBoxList>()
    /**
     * Read by the list observer when a reply arrives: true clears the list before adding rows,
     * false appends them as a further page.
     */
    private var isRefresh = true
    /**
     * Page to request next; only the list observer increments it, after a full page arrives.
     */
    private var mPage = 1
    private var mPageSize = 10
    private val adapter: DispatchListAdapter by lazy {
        DispatchListAdapter(requireContext(), orderList)
    }
    private lateinit var applyExpressOut: ApplyExpressOut
    private var returnOrderInfo: OrderInBoxList? = null
    /**
     * Remaining retry count shown on the failure dialog; it starts at 2 and is reset to 2 after a
     * successful open.
     */
    private var openBoxFail = 2
    private var curTipsDialog: TipsDialog? = null

    private lateinit var listener: EditTextOnClickListener
    private lateinit var focusListener: EditTextFocusChangeOnClickListener
    private lateinit var fullKeyboardView: KeyboardView

    /**
     * Row count of the last reply; load-more asks for another page only when it equals 10.
     */
    private var lastPageSize = 0

    override fun getLayoutResId(): Int {
        return R.layout.main_activity_courier_dispatch_list
    }

    private fun initRefresh() {
        isRefresh = true
        mPage = 1
    }

    override fun getTitleTxt(): String {
        // Starts at zero; the list observer replaces the title with the real count after each
        // load.
        return "待取件(" + 0 + ")"
    }

    override fun initView() {
        // 键盘适配
        val editTextArray = arrayOf<EditText>(mViewBinding.etKeyword)
        disableShowSoftInput(*editTextArray)

        EventBus.getDefault().register(this)

        mViewBinding.btnSearch.setOnClickListener(this)
        mViewBinding.refreshLayout.setOnRefreshListener {
            initRefresh()
            mViewModel.getOrderInBoxList(
                mType,
                mViewBinding.etKeyword.text.toString(),
                mPage
            )
        }

        // Load-more does not change mPage, because the observer already advanced it. Example: the
        // first reply has 10 rows, so mPage becomes 2 and load-more asks for page 2; a reply of 4
        // rows leaves mPage at 2, and the next load-more ends with no more data.
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            isRefresh = false
            if (lastPageSize == 10) {
                mViewModel.getOrderInBoxList(
                    mType,
                    mViewBinding.etKeyword.text.toString(),
                    mPage
                )
            } else {
                mViewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        initRefresh()
        mViewModel.getOrderInBoxList(
            mType,
            mViewBinding.etKeyword.text.toString(),
            mPage
        )
        mViewBinding.recycler.adapter = adapter
        adapter.setOnBtnClickListener(object : DispatchListAdapter.OnBtnClickListener {
            override fun onClick(position: Int) {
                // Ignores a click whose position is past the current list, which can happen after
                // the list shrinks.
                if (position >= orderList.size) {
                    return
                }
                // Stored because the apply observer, onEvent and the failure dialog read this
                // order later with !!.
                returnOrderInfo = orderList[position]
                val loginInfo = BaseApplication.getInstance().loginInfo
                val userType = loginInfo?.userType
                // The third argument depends on the logged-in user type: 20 or 21 give 310,
                // anything else, including no login info, gives 312. The same choice is repeated
                // in both confirm calls.
                mViewModel.applyExpressOut(
                    returnOrderInfo!!.expressNo,
                    returnOrderInfo!!.sendOrderId,
                    if (userType == 20 || userType == 21) 310 else 312,
                    returnOrderInfo!!.cellSn
                )
            }
        })
        // One KeyboardView is shared by the click and focus listeners of the keyword field.
        val fullKeyboardView = KeyboardView(this.requireActivity())
        listener = EditTextOnClickListener(fullKeyboardView)
        focusListener = EditTextFocusChangeOnClickListener(fullKeyboardView)
        mViewBinding.etKeyword.setOnClickListener(listener)
        mViewBinding.etKeyword.onFocusChangeListener = focusListener
        this.fullKeyboardView = fullKeyboardView
        //设置键盘确认按钮监听
        this.fullKeyboardView.setOnConfirmClickListener(object : KeyboardView.OnConfirmClickListener {
            override fun onConfirmClick() {
                // Routes the keyboard confirm key through the search button, so the same length
                // check applies.
                mViewBinding.btnSearch.performClick()
            }
        })
    }

    override fun initData() {
        super.initData()
        mViewModel.orderInBoxList.observe(this) { orderInBoxListOut ->
            lastPageSize = orderInBoxListOut.orderList.size
            // A refresh replaces the rows and a load-more appends them; each path also ends its
            // own spinner.
            if (isRefresh) {
                orderList.clear()
                mViewBinding.refreshLayout.finishRefresh()
            } else {
                mViewBinding.refreshLayout.finishLoadMore()
            }
            orderList.addAll(orderInBoxListOut.orderList)
            if (lastPageSize == mPageSize) {
                mPage++
            }
            // When the list is empty, an empty keyword shows the no-data state and a non-empty
            // keyword shows the no-search-result state. Pull-to-refresh is disabled while the list
            // is empty.
            if (orderList.isNullOrEmpty()) {
                if (mViewBinding.etKeyword.text.toString() == "") {
                    mViewBinding.ivNoData.setImageResource(R.drawable.icon_not_data)
                    mViewBinding.tvNoData.text = "暂无待取件"
                } else {
                    mViewBinding.ivNoData.setImageResource(R.drawable.icon_search_not_data)
                    mViewBinding.tvNoData.text = "暂无搜索结果"
                }
                mViewBinding.refreshLayout.setEnableRefresh(false)
                mViewBinding.llNoData.visibility = View.VISIBLE
            } else {
                mViewBinding.refreshLayout.setEnableRefresh(true)
                mViewBinding.llNoData.visibility = View.GONE
            }
            adapter.notifyDataSetChanged()
            setTitleText("待取件(" + orderList.size + ")")
        }

        mViewModel.applyExpressOut.observe(this) { applyExpressOut ->
            if (applyExpressOut.isApplySuccess) {
                // Kept for onEvent and the failure dialog, which need its preSendOrderId and box
                // codes.
                this.applyExpressOut = applyExpressOut;
                mViewModel.sendBoxOpenCmd(cmdFrom, applyExpressOut.cellSn.toInt())
                // The first argument is 1003 or 1002, chosen by ScreenModelUtils' diYiModel check.
                val cameraEvent = CameraEvent(
                    if (ScreenModelUtils.getInstance().diYiModel())
                        1003
                    else
                        1002,
                    "操作员退柜",
                    applyExpressOut.cellSn,
                    "",
                    applyExpressOut.preSendOrderId.toString(),
                    returnOrderInfo!!.expressNo,
                    returnOrderInfo!!.expressCompanyId
                )
                EventBus.getDefault().post(cameraEvent)
            }
        }
        // After any confirm reply, reloads from page one with the current keyword.
        mViewModel.confirmExpressOut.observe(this) {
            initRefresh()
            mViewModel.getOrderInBoxList(
                mType,
                mViewBinding.etKeyword.text.toString(),
                mPage
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_search -> {
                val text = mViewBinding.etKeyword.text.toString()
                // Requires at least 9 characters. An 8-character keyword shows the tip dialog
                // instead of searching.
                if (text.length > 8) {
                    initRefresh()
                    mViewModel.getOrderInBoxList(
                        mType,
                        text,
                        mPage
                    )
                } else {
                    showTipsDialog(0, "搜索内容必须大于8位")
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(openBoxEvent: MainFlowCmdEvent?) {
        openBoxEvent ?: return
        val openboxResult = openBoxEvent.result
        val cmdType = openBoxEvent.cmdType
        // Only open commands (cmdType 0) sent from this screen are handled.
        if (cmdFrom == openBoxEvent.cmdFrom && cmdType == 0) {
            if ("0" == openboxResult) {
                openBoxFail = 2
                val loginInfo = BaseApplication.getInstance().loginInfo
                val userType = loginInfo?.userType
                mViewModel.confirmExpressOut(
                    returnOrderInfo!!.expressNo,
                    applyExpressOut.preSendOrderId,
                    if (userType == 20 || userType == 21) 310 else 312,
                    returnOrderInfo!!.cellSn
                )
            } else {
                // The dialog is shown only while the counter is at least 1. Example: the first
                // failure shows a count of 2, the second shows 1, and a third failure shows no
                // dialog and leaves the counter at -1.
                if (openBoxFail >= 1) {
                    curTipsDialog?.setCancelBtnText("重新开箱(" + openBoxFail + ")")
                    showOpenBoxFailDialog()
                }
                openBoxFail--
            }
            // Logs every open result, success or failure.
            uploadOpenBoxLog(openboxResult, "开箱")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here matches the register call in initView, so no events arrive after the
        // view is gone.
        fullKeyboardView.dismissPopupWindow()
        EventBus.getDefault().unregister(this)
    }

    private fun showOpenBoxFailDialog() {
        // Closes any earlier failure dialog so only one is on screen; the new dialog replaces it
        // in the field.
        curTipsDialog?.dismiss()
        val curTipsDialog = TipsDialog(requireContext())
        curTipsDialog.setCountDownEnable(false)
        curTipsDialog.setTipText(
            "系统检测箱门开启异常，您的包裹在 " + applyExpressOut.subsidiaryCode + " 号副柜 "
                    + applyExpressOut.subsidiaryBoxCode + " 号格口，请确认格口是否正常打开？ "
        )
        curTipsDialog.setConfirmBtnText("已打开")
        curTipsDialog.setCancelBtnText("重新开箱(" + openBoxFail + ")")
        // Re-sends the open command, and its result comes back through onEvent again.
        curTipsDialog.setCancelBtnOnClickListener {
            mViewModel.sendBoxOpenCmd(cmdFrom, applyExpressOut.cellSn.toInt())
        }

        // The operator states the door is open, so this runs the same confirm call as a successful
        // open.
        curTipsDialog.setConfirmBtnOnClickListener {
            val loginInfo = BaseApplication.getInstance().loginInfo
            val userType = loginInfo?.userType
            mViewModel.confirmExpressOut(
                returnOrderInfo!!.expressNo,
                applyExpressOut.preSendOrderId,
                if (userType == 20 || userType == 21) 310 else 312,
                returnOrderInfo!!.cellSn
            )
        }
        curTipsDialog.show()
        this.curTipsDialog = curTipsDialog
    }

    private fun uploadOpenBoxLog(openOpenBoxResult: String, cmdName: String) {
        // Maps the result code to a log label; any code not listed is logged as unknown.
        val resultString =
            when (openOpenBoxResult) {
                "0" -> "开箱成功"
                "1" -> "开箱失败"
                "-2" -> "开箱异常"
                "-3" -> "开箱无响应"
                else -> "未知"
            }
        LogController.createOperateLog(
            requireContext(),
            "快递员派件列表取件,开箱指令",
            "快递员派件列表取件${cmdName},返回开箱结果",
            "开箱结果：$resultString"
        )
    }
}
