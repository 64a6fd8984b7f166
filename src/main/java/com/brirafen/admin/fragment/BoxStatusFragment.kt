/*
 * Shows the boxes of one cabinet at a time and lets the operator open boxes, edit a box's status,
 * step between cabinets or pick one from a dialog. The view model holds the box list, current
 * cabinet, paging flags and cabinet count as LiveData, and initData mirrors them into the adapter,
 * title, button visibility and deskCount. Board events arrive over EventBus between registration
 * in initView and unregistration in onDestroyView and are forwarded to the view model. onResume
 * reloads the current cabinet, which also refreshes the list after returning from the editor.
 */
package com.brirafen.admin.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.brirafen.admin.BR
import com.brirafen.admin.R
import com.brirafen.admin.adapter.BoxStatusAdapter
import com.brirafen.admin.databinding.AdminActivityBoxStatusBinding
import com.brirafen.admin.model.BoxStatusInfo
import com.brirafen.admin.viewmodel.BoxStatusViewModel
import com.brirafen.basiclib.adapter.databinding.OnItemClickListener
import com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.devlib.bean.MainFlowCmdEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BoxStatusFragment :
    BaseDataBindVMFragment<BoxStatusViewModel, AdminActivityBoxStatusBinding>(),
    OnItemClickListener<BoxStatusInfo>, OnItemLongClickListener<BoxStatusInfo> {
    private lateinit var boxStatusAdapter: BoxStatusAdapter
    /**
     * Cached from the view model's deskCount; it stays 0 until that LiveData emits and sizes the
     * selection dialog.
     */
    private var deskCount = 0
    /**
     * Built on first use and reused afterwards; it is dismissed when the view is destroyed.
     */
    private var selectDialog: AlertDialog? = null

    override fun getLayoutResId(): Int = R.layout.admin_activity_box_status

    override fun getTitleTxt(): String = ""

    override fun initView() {
        setCustomTitleRightImg(R.mipmap.icon_down)
        EventBus.getDefault().register(this)
        boxStatusAdapter = BoxStatusAdapter()
        mViewBinding.recyclerView.adapter = boxStatusAdapter
        boxStatusAdapter.setOnItemClickListener(BR.itemClick, this)
        boxStatusAdapter.setOnItemLongClickListener(BR.itemLongClick, this)
        mViewBinding.btnBatchOpen.setOnClickListener {
            mViewModel.batchOpenBox()
        }
        mViewBinding.btnPreDesk.setOnClickListener {
            mViewModel.getPreDeskBox()
        }
        mViewBinding.btnNextDesk.setOnClickListener {
            mViewModel.getNextDeskBox()
        }
        mViewBinding.btnCheckDeskStatus.setOnClickListener {
            mViewModel.checkDeskStatus()
        }
        setCustomTitleOnClickListener {
            showDeskNoSelectDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and hands the view model its own stored position.
        mViewModel.getNextDeskBox(mViewModel.curDeskPosition)
    }

    override fun initData() {
        super.initData()
        mViewModel.boxList.observe(this) {
            boxStatusAdapter.setListData(it)
        }
        mViewModel.curDeskNo.observe(this) {
            setCustomTitleText("${it}号柜")
        }
        mViewModel.preEnable.observe(this) {
            // INVISIBLE keeps the button's space, so the other controls don't shift when paging is
            // unavailable.
            mViewBinding.btnPreDesk.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
        mViewModel.nextEnable.observe(this) {
            mViewBinding.btnNextDesk.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
        mViewModel.deskCount.observe(this) {
            deskCount = it
        }
    }

    /**
     * MAIN delivery keeps view model and view updates on the UI thread whatever thread posts the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent) {
        mViewModel.onBoardEvent(event)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        selectDialog?.dismiss()
    }

    /**
     * Opens the clicked box.
     */
    override fun onItemClick(view: View?, bean: BoxStatusInfo) {
        // indexOf matches by equals, so equal items resolve to the first one, and a bean missing
        // from the list gives -1.
        mViewModel.openBox(boxStatusAdapter.itemData.indexOf(bean))
    }

    /**
     * Opens the status editor for the long-pressed box.
     */
    override fun onItemLongClick(view: View?, bean: BoxStatusInfo): Boolean {
        // Navigating only from this destination avoids firing the action twice, for example on a
        // second long press while the editor is already shown, where the action would not be
        // found.
        if (findNavController().currentDestination?.id == R.id.nav_admin_box_status_fragment) {
            findNavController().navigate(
                R.id.action_to_nav_admin_box_status_edit_fragment, Bundle().apply {
                    putSerializable("boxStatusInfo", bean)
                }
            )
        }
        return true
    }

    /**
     * Shows a dialog to pick one of the sub cabinets.
     */
    private fun showDeskNoSelectDialog() {
        // Items are fixed when the dialog is first built: with deskCount 3 they are "1", "2" and
        // "3", and later count changes are not reflected. If the count is still 0, the list is
        // empty.
        if (selectDialog == null) {
            val items = Array(deskCount) { (it + 1).toString() }
            selectDialog = AlertDialog.Builder(mContext)
                .setTitle("请选择副柜")
                .setItems(items) { _, which ->
                    setCustomTitleText("${which + 1}号副柜")
                    // which is zero-based, so picking "2" sends 1 here while the title shows 2.
                    mViewModel.getPreDeskBox(which)
                }
                .create()
        }

        val dm = requireContext().resources.displayMetrics
        val screenWidth = dm.widthPixels
        val screenHeight = dm.heightPixels
        // Fixed position and size on 1080-wide tall screens
        if (screenWidth == 1080 && screenHeight >= 1800) {
            val params = selectDialog?.window?.attributes
            params?.y = 360
            selectDialog?.window?.attributes = params
            selectDialog?.show()
            selectDialog?.window?.setLayout(800, 900)
        } else {
            selectDialog?.show()
        }
    }
}
