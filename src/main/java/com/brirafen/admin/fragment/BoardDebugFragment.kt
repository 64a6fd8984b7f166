/*
 * Shows the boxes of one desk at a time and lets an operator open, check, match and edit them,
 * handing every button tap and box tap to BoardDebugViewModel. initView registers the fragment on
 * EventBus and starts DeviceControlService. Board events of type MainFlowCmdEvent are passed to
 * the view model, whose LiveData then redraws the desk view, the paging buttons, the check button
 * text and the title. onStart reloads the desk list each time the fragment starts, and onStop
 * resets box status. Which debug buttons are visible depends on sdk_type from BaseApplication.
 */
package com.brirafen.admin.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.findNavController
import com.brirafen.admin.R
import com.brirafen.admin.databinding.AdminFragmentBoardDebugBinding
import com.brirafen.admin.viewmodel.BoardDebugViewModel
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.service.device.DeviceControlService
import com.brirafen.devlib.bean.MainFlowCmdEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * As the View.OnClickListener for all eight buttons, the fragment's single onClick tells them
 * apart by view id.
 */
class BoardDebugFragment : BaseDataBindVMFragment<BoardDebugViewModel, AdminFragmentBoardDebugBinding>(), View.OnClickListener {
    override fun getTitleTxt(): String = "格口状态"

    override fun getLayoutResId(): Int = R.layout.admin_fragment_board_debug

    override fun initView() {
        // Unregistered in onDestroyView, so onEvent receives events only between these two calls.
        EventBus.getDefault().register(this)
        mViewBinding.btnBoxCheck.setOnClickListener(this)
        mViewBinding.btnBoxMatch.setOnClickListener(this)
        mViewBinding.btnBoxOpen.setOnClickListener(this)
        mViewBinding.btnLightTest.setOnClickListener(this)
        mViewBinding.btnPre.setOnClickListener(this)
        mViewBinding.btnNext.setOnClickListener(this)
        mViewBinding.btnDoubleFace.setOnClickListener(this)
        mViewBinding.btnBoxManualMatch.setOnClickListener(this)
        // A first argument of 0 opens box boxNo. Any other value opens the editor for box boxNo.
        mViewBinding.deskShow.addItemClickListener { tapType, boxNo ->
            if (tapType == 0){
                mViewModel.onclickOpenSingleBox(boxNo)
            } else {
                val bundle = Bundle()
                // The edit screen gets the box's data as a Serializable under the key
                // "boxStatusInfo".
                bundle.putSerializable("boxStatusInfo", mViewModel.getEditBox(boxNo))
                goNavigate(R.id.action_to_nav_admin_box_status_edit_fragment, bundle)
            }
            true
        }

        // The Intent is built with the activity, but the service is started through mContext.
        mContext.startService(Intent(activity, DeviceControlService::class.java))
    }

    override fun initData() {
        super.initData()
        mViewModel.currentDeskConfig.observe(this) {
            // For example, deskNo 3 gives the label "3号副柜", and a boxConfig of "x;y;z" reaches the
            // view as three entries; an empty boxConfig still gives one empty entry.
            mViewBinding.deskShow.refreshDesk("${it.deskNo}号副柜", it.boxConfig.split(";"))
        }
        mViewModel.currentBoxStatusList.observe(this){
            mViewBinding.deskShow.refreshBoxListState(it)
        }

        mViewModel.boxCheckSwitch.observe(this) {
            // Comparing with true makes a null value show the "打开检测" text, the same as false.
            if (it == true) {
                mViewBinding.btnBoxCheck.text = "关闭检测"
            } else {
                mViewBinding.btnBoxCheck.text = "打开检测"
            }
        }

        // 0 hides both paging buttons, 1 shows only next, 2 shows only previous, and any other
        // value, including null, shows both.
        mViewModel.changeBtnStatus.observe(this) {
            when(it){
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
        mViewModel.titleLiveData.observe(this) {
            setTitleText(it)
        }
        mViewModel.backFaceLiveData.observe(this) {
            mViewBinding.btnDoubleFace.text = it
        }
        // Returning false removes the idle handler after its first run, so the double-face check
        // happens once, after the main queue has handled its pending messages.
        Looper.myQueue().addIdleHandler {
            if (BaseApplication.getInstance().isDoubleFacedCheck) {
                mViewBinding.btnDoubleFace.visibility = View.VISIBLE
                mViewModel.getTitle()
            }
            return@addIdleHandler false
        }
        // Type 11 also falls in the last group below, which hides match, light test and check, so
        // manual match is its only matching button.
        if (BaseApplication.getInstance().sdk_type == 11) {
            mViewBinding.btnBoxManualMatch.visibility = View.VISIBLE
        } else {
            mViewBinding.btnBoxManualMatch.visibility = View.GONE
        }

        // Hide the debug buttons the current board type does not support
        when (BaseApplication.getInstance().sdk_type) {
            // This when has no else branch, so a type not listed keeps every button at its layout
            // visibility.
            1,
            2,
            3,
            8,
            -> {
                mViewBinding.btnBoxMatch.visibility = View.GONE
            }

            4,
            5,
            6,
            9,
            10,
            13,
            17 -> {
                mViewBinding.btnBoxMatch.visibility = View.GONE
                mViewBinding.btnLightTest.visibility = View.GONE
            }
            7,
            11,
            14,
            15,
            16 -> {
                mViewBinding.btnBoxMatch.visibility = View.GONE
                mViewBinding.btnLightTest.visibility = View.GONE
                mViewBinding.btnBoxCheck.visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Because this runs on every start, returning from the edit or match screens reloads the
        // desks.
        mViewModel.loadDeskList()
    }

    /**
     * MAIN delivery lets the view model update LiveData and views from this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent) {
        mViewModel.onBoardEvent(event)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onStop() {
        super.onStop()
        // The call the check button makes runs here only when boxCheckSwitch is true, so leaving
        // the screen with checking off does not call it.
        if (mViewModel.boxCheckSwitch.value == true) mViewModel.onclickStartOrCloseBoxCheck()
        mViewModel.resetBoxStatus()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_box_open -> {
                // Setting the value directly does not call onclickStartOrCloseBoxCheck, but the
                // observer still changes the check button text to "打开检测".
                mViewModel.boxCheckSwitch.value = false
                mViewModel.onclickPatchOpenBoxList()
            }

            R.id.btn_box_check -> {
                mViewModel.onclickStartOrCloseBoxCheck()
            }

            R.id.btn_box_match -> {
                val bundle = Bundle()
                // The match screen receives the desk now on display under the key "deskNo".
                bundle.putInt("deskNo", mViewModel.getCurrentDeskNo())
                goNavigate(R.id.action_to_box_match, bundle)
            }

            R.id.btn_light_test -> {
                goNavigate(R.id.action_to_nav_admin_light_debug_fragment)
            }

            R.id.btn_pre -> {
                mViewModel.onclickGoShowPreDesk()
            }

            R.id.btn_next -> {
                mViewModel.onclickGoShowNextDesk()
            }

            R.id.btn_double_face -> {
                mViewModel.changeDoubleFace()
            }

            R.id.btn_box_manual_match -> {
                val bundle = Bundle()
                bundle.putInt("deskNo", mViewModel.getCurrentDeskNo())
                goNavigate(R.id.action_to_box_manual_match, bundle)
            }

            else -> {
            }
        }
    }

    /**
     * After the first navigate the current destination changes, so a quick second tap fails the
     * check and is skipped instead of navigating twice.
     */
    private fun goNavigate(actionId: Int, bundle: Bundle? = null) {
        // Navigate only while this fragment is still the current destination
        if (findNavController().currentDestination?.id == R.id.nav_admin_board_debug_fragment) {
            findNavController().navigate(actionId, bundle)
        }
    }
}
