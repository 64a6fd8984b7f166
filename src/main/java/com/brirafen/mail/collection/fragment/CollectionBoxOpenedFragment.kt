/*
 * Inspection screen for a pickup box. It looks up the box by its number, shows the desk and slot,
 * and hides the left and/or right image according to deskAB. From here the user goes on to the
 * barcode binding screen or the refuse screen, and both receive the same boxNo and orderId.
 * initData starts the view model's check using the box's desk address. MainFlowCmdEvent events are
 * handed to the view model while the view exists, until onDestroyView unregisters and calls
 * closeMySelf.
 */
package com.brirafen.mail.collection.fragment

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.util.SoundPoolUtil
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.mail.R
import com.brirafen.mail.collection.viewmodel.CollectionBoxOpenedViewModel
import com.brirafen.mail.databinding.MailActivityBoxOpenedBinding
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController

import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 揽收包裹FRAGMENT
 */
class CollectionBoxOpenedFragment : BaseDataBindVMFragment<CollectionBoxOpenedViewModel, MailActivityBoxOpenedBinding>() {

    private var boxNo = 1
    private var orderId = ""
    private var box: BoxVo? = null

    override fun getLayoutResId(): Int  = R.layout.mail_activity_box_opened

    override fun getTitleTxt(): String {
        return "包裹验视"
    }
    override fun initView() {
        // The back button is hidden here; the collect and refuse buttons below navigate onward.
        setBackInvisible()
        EventBus.getDefault().register(this)
        boxNo = arguments?.getInt("boxNo", 1) ?: 1
        orderId = arguments?.getString("orderId") ?: ""
        // runBlocking waits for the database lookup on the calling thread, so box is set before
        // the label below is built.
        box = runBlocking {
            BoxController.queryBoxInfoByBoxNo(BaseApplication.instance,boxNo)
        }
        mViewBinding.tvBoxInfo.text = "${box?.deskNo}副柜-${box?.deskBoxNum}号格口"
        // deskAB 0 hides the right image, 1 hides the left, and 2 hides both. Any other value, or
        // a null box, leaves both images visible.
        when (box?.deskAB) {
            0 -> mViewBinding.imgRight.visibility = View.GONE
            1 -> mViewBinding.imgLeft.visibility = View.GONE
            2 -> {
                mViewBinding.imgRight.visibility = View.GONE
                mViewBinding.imgLeft.visibility = View.GONE
            }
        }
        mViewBinding.btnCollect.setOnClickListener {
            findNavController().navigate(R.id.action_mail_box_opened_to_mail_nav_collection_binding_code_fragment,
                Bundle().apply {
                    putInt("boxNo",boxNo)
                    putString("orderId",orderId)
                })
        }
        mViewBinding.btnRefuse.setOnClickListener {
            findNavController().navigate(R.id.action_mail_box_opened_to_mail_nav_collection_refuse_fragment,
                Bundle().apply {
                    putInt("boxNo",boxNo)
                    putString("orderId",orderId)
                })
        }
        // Plays the inspection prompt each time the view is set up.
        SoundPoolUtil.getInstance().startPlayWithAsset("hintbox/collection_inspection.wav")

    }

    override fun initData() {
        super.initData()
        // Requires the lookup in initView to have found a box; with a null box the !! throws.
        mViewModel.startCheck(box!!.deskAddressNo, box!!.deskAddressBoxNo)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Pairs with the registration in initView and the check started in initData: stops event
        // delivery and asks the view model to close.
        mViewModel.closeMySelf()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(flowCmdEvent: MainFlowCmdEvent?) {
        // All handling of flow commands, including null events, is left to the view model.
        mViewModel.onEventImpl(flowCmdEvent)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
