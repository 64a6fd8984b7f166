/*
 * Tests the locks of a single sub-cabinet and shows each box's state on a desk view. The start
 * button begins matching, a single tap opens one box, and a double tap on a faulty lock offers to
 * accept it as matched. Confirm submits the result, and previous/next move between desks. Board
 * events arrive through EventBus and are passed to the ViewModel on the main thread, and LiveData
 * from the ViewModel redraws the desk view and the navigation buttons. The subscription is
 * registered in initView and removed in onDestroyView, and the desk is reloaded in every onStart.
 */
package com.brirafen.admin.fragment

import android.os.Bundle
import android.view.View
import com.brirafen.admin.R
import com.brirafen.admin.databinding.AdminFragmentBoxMatchBinding
import com.brirafen.admin.viewmodel.BoxMatchViewModel
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.devlib.bean.MainFlowCmdEvent
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 只处理一个副柜的排查
 */
class BoxMatchFragment:
    BaseDataBindVMFragment<BoxMatchViewModel, AdminFragmentBoxMatchBinding>(), View.OnClickListener {

    /**
     * Read from the "deskNo" argument in onCreate; the 1 fallback applies only when there are no
     * arguments at all.
     */
    private var choiceDeskNo = 1
    /**
     * Created on the first double tap and reused for later ones.
     */
    private var dialogTipsDialog: TipsDialog?= null

    override fun getLayoutResId(): Int {
      return R.layout.admin_fragment_box_match
    }

    override fun getTitleTxt(): String = "副柜锁排查"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        choiceDeskNo = arguments?.getInt("deskNo") ?: 1
        when(BaseApplication.instance.isDoubleFacedCheck && choiceDeskNo > 100){
            true->{
                setTitleText("副柜锁排查(反面)")
            }
            else -> {}
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.currentDeskConfig.observe(this) {
            // Only the title comes from the desk config; the layout is always the same fixed list
            // of four identical row strings.
            mViewBinding.deskShow.refreshDesk("${it.deskNo}号副柜锁", listOf("111111111111", "111111111111", "111111111111", "111111111111"))
        }

        mViewModel.currentBoxStatusList.observe(this){
            // Pushes the latest per-box states onto the desk view drawn above.
            mViewBinding.deskShow.refreshBoxListState(it)
        }

        // Code 0 hides both buttons, 1 shows only next, 2 shows only previous, and any other value
        // shows both.
        mViewModel.changeBtnStatus.observe(this){
            when(it) {
                0 -> {
                    mViewBinding.btnPre.visibility = View.GONE
                    mViewBinding.btnNext.visibility = View.GONE
                }
                1 -> {
                    mViewBinding.btnPre.visibility = View.GONE
                    mViewBinding.btnNext.visibility = View.VISIBLE
                }
                2 -> {
                    mViewBinding.btnPre.visibility = View.VISIBLE
                    mViewBinding.btnNext.visibility = View.GONE
                }
                else -> {
                    mViewBinding.btnPre.visibility = View.VISIBLE
                    mViewBinding.btnNext.visibility = View.VISIBLE
                }
            }
        }
    }



    override fun initView() {


        // Paired with unregister in onDestroyView, so events reach this fragment only while its
        // view exists.
        EventBus.getDefault().register(this)

        mViewBinding.btnStart.setOnClickListener(this)
        mViewBinding.btnConfirm.setOnClickListener(this)
        mViewBinding.btnPre.setOnClickListener(this)
        mViewBinding.btnNext.setOnClickListener(this)
        // tapType 0 opens the tapped box, and tapType 1 asks whether to accept a faulty lock.
        // Both cases return true.
        mViewBinding.deskShow.addItemClickListener { tapType, boxNo ->
            when(tapType){
                0->{
                    mViewModel.onclickOpenSingleBox(boxNo)
                }
                1->{
                    //问题锁双击
                    doubleClickDialog(boxNo)
                }
            }
            true
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so returning to this screen reloads the desk's box states.
        mViewModel.loadDeskList(choiceDeskNo)
    }

    /**
     * MAIN mode delivers each board event on the main thread before it is handed to the ViewModel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent) = mViewModel.onBoardEvent(event)




    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Closes the faulty-lock dialog if it is still showing when the view is destroyed.
        dialogTipsDialog?.dismiss()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_start->{
                //点击开始盘锁
                mViewModel.startBoxMatch(null)
            }
            R.id.btn_confirm->{
                //点击确认
                mViewModel.confirmBoxMatch()
            }
            R.id.btn_pre->{
                //上一个柜
                mViewModel.onclickGoShowPreDesk()
            }
            R.id.btn_next->{
                //下一个柜
                mViewModel.onclickGoShowNextDesk()
            }
        }
    }

    //问题锁双击弹框处理
    private fun doubleClickDialog(boxNo:Int){
        // The listener and text are set again on each call, so a reused dialog always acts on the
        // most recently tapped box.
        if(dialogTipsDialog == null) {
            val t = TipsDialog(requireContext(), false)
            dialogTipsDialog = WeakReference(t).get()
        }
        dialogTipsDialog?.let {
            val text = String.format("%d号锁异常,是否默认当前锁为开箱匹配成功（问题锁请到【格口状态】设为故障）", boxNo)
            it.setTipText(text)
            it.setConfirmBtnText("确认")
            it.setCancelBtnText("取消")
            it.setConfirmBtnOnClickListener {
                // Accepting passes the tapped box number as a string, whereas the start button
                // passes null.
                mViewModel.startBoxMatch(boxNo.toString())
            }
            it.show()
        }
    }

}
