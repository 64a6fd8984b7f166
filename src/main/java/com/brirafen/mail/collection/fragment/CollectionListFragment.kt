/*
 * Lists the parcels waiting for pickup, opens the chosen parcel's box, and reacts to the box-open
 * result. Tapping a row's button asks the view model to accept the order, and the view model
 * answers through its position value. The position observer stores the chosen order and sends an
 * open command tagged with cmdFrom. The result comes back as a MainFlowCmdEvent: success, or a
 * confirmed manual open, navigates to the opened-box screen. Repeated failures retry the open
 * until the cell is marked faulty.
 */
package com.brirafen.mail.collection.fragment

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.mail.R
import com.brirafen.mail.collection.adapter.MailCollectionListAdapter
import com.brirafen.mail.collection.viewmodel.CollectionListViewModel
import com.brirafen.mail.databinding.MailActivityCollectionListBinding
import com.brirafen.network.bean.PostOrderEntity
import com.brirafen.sqlitelib.controller.LogController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectionListFragment :
        BaseDataBindVMFragment<CollectionListViewModel, MailActivityCollectionListBinding>() {

    /**
     * Set when an open command is sent and cleared by the next MainFlowCmdEvent; while set, a new
     * position shows a tip instead of sending a second command.
     */
    private var isOpenIng = false
    /**
     * Tag passed with every open and reopen command, so onEvent handles only results that carry
     * the same tag.
     */
    private val cmdFrom = "collection_list"
    /**
     * Order whose box is being opened; the log lines and navigation read it after the position
     * observer has set it.
     */
    private var postOrderEntity: PostOrderEntity? = null
    private var orderList: MutableList<PostOrderEntity> = mutableListOf()
    private val adapter by lazy { MailCollectionListAdapter(mContext, orderList) }
    /**
     * Retries left before a failure marks the cell faulty; it is reset to 2 on success and on
     * fault.
     */
    private var openBoxFail = 2

    private var curTipsDialog: TipsDialog? = null

    override fun getLayoutResId() = R.layout.mail_activity_collection_list

    override fun initView() {
        // Registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        mViewModel.getOrderInBoxList()
        setBackButtonListener { mObserverListener?.exchangeFragment(101) }

        mViewBinding.recycler.adapter = adapter
        mViewBinding.recycler.layoutManager = LinearLayoutManager(mContext)
        adapter.setOnBtnClickListener(object : MailCollectionListAdapter.BtnItemClickListener {
            override fun btnItemClick(position: Int) {
                // The position comes from the adapter over the same orderList, so it indexes the
                // row that was tapped.
                val postOrderEntity = orderList[position]
                mViewModel.postAccepting(
                        position,
                        postOrderEntity.postOrderId,
                        postOrderEntity.cellSn
                )
            }
        })
        adapter.notifyDataSetChanged()
    }

    override fun getTitleTxt(): String = "待揽件列表"

    override fun initData() {
        super.initData()
        mViewModel.postOrderList.observe(this, Observer {
            orderList.clear()
            // The list is cleared first so it always matches the latest result; an empty result
            // leaves it empty and shows rlNoData.
            if (it.isNotEmpty()) orderList.addAll(it)
            adapter.notifyDataSetChanged()
            if (orderList.size > 0) {
                mViewBinding.rlNoData.visibility = View.INVISIBLE
            } else {
                mViewBinding.rlNoData.visibility = View.VISIBLE
            }
        })

        mViewModel.position.observe(this, Observer { pos ->
            if (isOpenIng || pos >= orderList.size) {
                showTipsDialog(0, "本地未查询到包裹信息")
            } else {
                postOrderEntity = orderList[pos]
                isOpenIng = true
                mViewModel.sendBoxOpenCmd(
                        cmdFrom, postOrderEntity!!.cellSn, postOrderEntity!!.postOrderId
                )
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) {
        if (event == null) return
        // The flag is cleared before the cmdFrom check, so an event from any source ends the
        // in-progress state.
        isOpenIng = false
        val result = event.result
        val cmdType = event.cmdType
        if (cmdFrom != event.cmdFrom) return
        // Only cmdType 0 is handled; other types are ignored.
        if (cmdType == 0) {
            if ("0" == result) { //开箱成功
                openBoxFail = 2
                LogController.createOperateLog(
                        mContext, "寄件日志", "揽件开箱", BaseApplication.getInstance().userTypeValue + ":" +
                        BaseApplication.getInstance().loginUser
                                + "开箱成功,单号" + postOrderEntity!!.postOrderId + ",格口:" + postOrderEntity!!.cellSn
                )
                goBoxOpened()
            } else { //开箱失败
                // Starting from 2: the first failure shows the dialog with 2 and leaves 1, the
                // second shows 1 and leaves 0, and the third calls setCellFault.
                if (openBoxFail < 1) {
                    openBoxFail = 2
                    LogController.createOperateLog(
                            mContext,
                            "寄件日志",
                            "揽件开箱",
                            BaseApplication.getInstance().userTypeValue + ":" + BaseApplication.getInstance().loginUser
                                    + "开箱异常手动确认故障,单号" + postOrderEntity!!.postOrderId + ",格口:" + postOrderEntity!!.cellSn
                    )
                    mViewModel.setCellFault()
                } else {
                    // Relabels the dialog already on screen; showOpenBoxFailDialog then dismisses
                    // it and builds a new one with the same count.
                    if (null != curTipsDialog) {
                        curTipsDialog!!.setCancelBtnText("重新开箱($openBoxFail)")
                    }
                    showOpenBoxFailDialog()
                }
                openBoxFail--
            }
        }
    }

    private fun goBoxOpened() {
        findNavController().navigate(
                R.id.action_mail_list_to_mail_nav_collection_box_opened_fragment,
                bundleOf(
                        "orderId" to postOrderEntity?.postOrderId,
                        "boxNo" to (postOrderEntity?.cellSn ?: 0)
                )
        )
    }

    /**
     * 弹出开箱异常的对话框
     */
    private fun showOpenBoxFailDialog() {
        // The desk and box numbers in the message come from the view model, not from
        // postOrderEntity.
        val boxVo = mViewModel.getBoxVo()
        // Dismissing the old dialog keeps only one failure dialog on screen.
        if (null != curTipsDialog) {
            curTipsDialog!!.dismiss()
        }
        val message = ("系统检测箱门开启异常，" + boxVo.deskNo + " 号副柜 "
                + boxVo.deskBoxNum
                + " 号格口，请确认格口是否正常打开？ ")
        curTipsDialog = TipsDialog(mContext)
        curTipsDialog?.apply {
            setCountDownEnable(false)
            setTipText(message)
            setConfirmBtnText("已打开")
            val cancelBtnText = "重新开箱($openBoxFail)"
            setCancelBtnText(cancelBtnText)
            // Reopening uses the same tag, so its result returns to onEvent and runs through the
            // same retry count.
            setCancelBtnOnClickListener { mViewModel.reopenBox(cmdFrom) }
            // Lets the user confirm a door that opened despite the failure result, so the flow can
            // continue to the opened-box screen.
            setConfirmBtnOnClickListener {
                // 开箱异常时手动确认已打开的记录
                LogController.createOperateLog(
                        mContext,
                        "寄件日志",
                        "揽件开箱",
                        BaseApplication.getInstance().userTypeValue + ":" + BaseApplication.getInstance().loginUser
                                + "开箱异常手动确认已打开,单号" + postOrderEntity!!.postOrderId + ",格口:" + postOrderEntity!!.cellSn
                )
                goBoxOpened()
            }
            show()
        }
    }
}
