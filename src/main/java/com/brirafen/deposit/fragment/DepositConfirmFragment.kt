/*
 * Runs the screen where a user puts a parcel into an opened locker cell for a pre-created deposit
 * order. It reads the order id, box and phone from the arguments, queues voice clips from assets,
 * and asks the view model to send box commands. Results of those commands arrive as
 * MainFlowCmdEvent through EventBus, and onEvent sets isCloseBox, which gates the continue and
 * home buttons. Those buttons either confirm the order, with the confirmType observer deciding the
 * navigation, or, after a cancel, leave directly. Cancelling goes from the dialog to cancelOrder,
 * and the cancelInfo observer then reopens the cell and sets isCancel.
 */
package com.brirafen.deposit.fragment

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.deposit.R
import com.brirafen.deposit.databinding.DepositFragmentConfirmPutBinding
import com.brirafen.deposit.viewmodel.DepositConfirmViewModel
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.SystemSetController
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DepositConfirmFragment : BaseDataBindVMFragment<DepositConfirmViewModel, DepositFragmentConfirmPutBinding>() {
    /**
     * Read from the arguments, defaulting to 0, and passed to both confirmOrder and cancelOrder.
     */
    private var preDepositOrderId: Long = 0
    private var cancelConfirmDialog: TipsDialog? = null
    private var curTipsDialog: TipsDialog? = null
    private var box: BoxVo? = null
    /**
     * Set only by the cancelInfo observer, after which the buttons leave the screen without
     * confirming the order.
     */
    private var isCancel = false
    private var pickupMobile: String = ""
    /**
     * One debounce timestamp shared by all three buttons, so a tap within 500 ms of any accepted
     * tap is dropped; taps at 1000 and 1300 keep only the first.
     */
    private var preClickTime = 0L

    override fun getLayoutResId() = R.layout.deposit_fragment_confirm_put

    override fun initView() {
        // Paired with unregister in onDestroyView; without this registration onEvent receives no
        // command results.
        EventBus.getDefault().register(this)
        setBackInvisible()
        mViewBinding.btnContinuePut.setOnClickListener {
            if (System.currentTimeMillis() - preClickTime < 500) return@setOnClickListener
            preClickTime = System.currentTimeMillis()
            // Continue and home stay blocked until onEvent has seen a close result.
            if (!isCloseBox) {
                showTipsDialog(0, "格口未关闭")
                return@setOnClickListener
            }
            if (isCancel) {
                navigate(R.id.action_deposit_nav_confirm_put_to_deposit_nav_select_box)
            } else {
                // Type 1 is the value the confirmType observer turns into navigation back to box
                // selection; the home button's 2 makes it finish all.
                mViewModel.confirmOrder(preDepositOrderId, 1)
            }
        }
        mViewBinding.btnGoHome.setOnClickListener {
            if (System.currentTimeMillis() - preClickTime < 500) return@setOnClickListener
            preClickTime = System.currentTimeMillis()
            if (!isCloseBox) {
                showTipsDialog(0, "格口未关闭")
                return@setOnClickListener
            }
            if (isCancel) {
                finishAll()
            } else {
                mViewModel.confirmOrder(preDepositOrderId, 2)
            }
        }
        mViewBinding.btnCancelPut.setOnClickListener {
            if (System.currentTimeMillis() - preClickTime < 500) return@setOnClickListener
            preClickTime = System.currentTimeMillis()
            show2ConfirmCancelDialog()
        }
        pickupMobile = arguments?.getString("pickupMobile") ?: ""
        mViewBinding.llBoxUnopen.setOnClickListener {
            // Manual reopen sends command 0 for the stored box and hides this prompt; onEvent
            // refreshes the display when the result comes back.
            box?.let { it1 -> mViewModel.sendBoxOpenOrCheckCmd(0, it1) }
            mViewBinding.llBoxUnopen.visibility = View.GONE
        }
        preDepositOrderId = arguments?.getLong("preDepositOrderId") ?: 0
        // The local copy gives the rest of initView a non-null box; the field copy serves the
        // listeners, initData and onEvent later.
        val box = arguments?.getSerializable("box") as BoxVo
        this.box = box

        // Each deskAB value hides a different set of side images; a value other than 0, 1 or 2
        // leaves both visible.
        when(box.deskAB){
            0 -> {
                mViewBinding.imgRight.visibility = View.GONE
            }
            1 -> {
                mViewBinding.imgLeft.visibility = View.GONE
            }
            2 -> {
                mViewBinding.imgRight.visibility = View.GONE
                mViewBinding.imgLeft.visibility = View.GONE
            }
        }
        getPlayInfos(box.deskNo, box.deskBoxNum)
        mViewBinding.tvBoxInfo.text = "${box.deskNo}副柜-${box.deskBoxNum}号格口"
        Glide.with(this).asGif().skipMemoryCache(true).
        diskCacheStrategy(DiskCacheStrategy.NONE)
            .load(R.drawable.gif_occupy_open)
            .into(mViewBinding.imgBoxState)
        // The phone setting is read synchronously so the label is set before initView returns; a
        // null or empty value leaves the label unchanged.
        val localPhone = runBlocking {
            SystemSetController.getSysInfo(BaseApplication.getInstance().applicationContext, getString(R.string.local_phone))
        }
        if (!localPhone.isNullOrEmpty()) mViewBinding.tvPhone.text = "客服电话："+ localPhone
    }

    private fun navigate(destinationId: Int, bundle: Bundle? = null) {
        val currDestination = findNavController().currentDestination
        // Navigation goes ahead only while this fragment is the current destination, so a late
        // second trigger is ignored rather than resolved from another screen.
        if (currDestination?.id != R.id.deposit_nav_confirm_put) return
        findNavController().navigate(destinationId, bundle)
    }

    override fun getTitleTxt(): String = "放入包裹"

    override fun initData() {
        super.initData()
        mViewModel.cancelInfo.observe(this) {
            setTitleText("取消存物")
            // The cancelled state shows the reopen prompt, hint and phone, and hides the cancel
            // button and pickup tip.
            mViewBinding.llBoxUnopen.visibility = View.VISIBLE
            mViewBinding.tvHint.visibility = View.VISIBLE
            mViewBinding.btnCancelPut.visibility = View.GONE
            // Reopens the cell so the parcel can be taken out; isCancel then turns continue and
            // home into plain exits.
            box?.let { it1 -> mViewModel.sendBoxOpenOrCheckCmd(0, it1) }
            isCancel = true
            mViewBinding.tvPhone.visibility = View.VISIBLE
            mViewBinding.rlPickupTip.visibility = View.GONE
        }
        mViewModel.confirmInfo.observe(this) {
            // Marks the order confirmed so doThingsBeforeExit does not send type 3.
            isConfirm = true
        }

        mViewModel.confirmType.observe(this){
            if (it == 1) navigate(R.id.action_deposit_nav_confirm_put_to_deposit_nav_select_box)
            else finishAll()
        }

        // Sends command 1 once the observers are attached; nothing is sent if box is still null.
        box?.let { mViewModel.sendBoxOpenOrCheckCmd(1, it) }

    }

    /**
     * Becomes true on the first close result and is never reset here, so the buttons stay open
     * after a later reopen.
     */
    private var isCloseBox = false

    private fun show2ConfirmCancelDialog() {
        // Any earlier dialog is dismissed before it is replaced, so only one cancel dialog is
        // shown.
        if (cancelConfirmDialog != null) cancelConfirmDialog!!.dismiss()
        cancelConfirmDialog = TipsDialog(requireActivity(), false)
        cancelConfirmDialog!!.setCountDownEnable(false)
        cancelConfirmDialog!!.setTipText("请确认是否取消支付，确认后已支付的费用将在3个工作日内以原支付方式退回。")
        cancelConfirmDialog!!.setConfirmBtnText("确认")
        cancelConfirmDialog!!.setCancelBtnText("取消")
        // Confirm writes an operation log with phone and box number, then cancels the order; the
        // outcome returns through cancelInfo.
        cancelConfirmDialog!!.setConfirmBtnOnClickListener {
            box?.let { it1 ->
                LogController.createOperateLog(
                    BaseApplication.getInstance(),
                    "操作日志", "存物", "是否取消支付?用户手动取消,手机号:" + pickupMobile + ",格口:" + it1.boxNo
                )
            }
            mViewModel.cancelOrder(preDepositOrderId)
        }
        cancelConfirmDialog!!.show()
    }

    private var player: MediaPlayer? = null
    private val infos = ArrayList<String>()

    /**
     * Builds the clip queue: a desk clip only for desk 99 or below, a box clip only for box 32 or
     * below, then a fixed closing clip. Desk 3, box 40 gives desk3.wav then pickup_success.wav.
     */
    fun getPlayInfos(deskNo: Int, deskBoxNo: Int){
        infos.clear()
        if (deskNo <= 99) infos.add("desk${deskNo}.wav")
        if (deskBoxNo <= 32) infos.add("box${deskBoxNo}.wav")
        infos.add("pickup_success.wav")
        startPlayVoiceGuide()
    }

    /**
     * 开启取件语音导航
     */
    private fun startPlayVoiceGuide() {
        // Plays the head of infos; the completion listener removes it and calls this method again,
        // so clips play in order until the list is empty and the player is released.
        if (infos.size > 0) {
            try {
                run {
                    val assetManager = BaseApplication.getInstance().getApplicationContext().assets
                    val descriptor = assetManager.openFd("hintbox/" + infos[0])
                    // One player is reused across clips; reset returns it to idle before the next
                    // data source is set.
                    if (player == null) {
                        player = MediaPlayer()
                    }
                    player?.reset()
                    player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    try {
                        player?.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
                    } finally {
                        // The asset descriptor is closed once handed to the player, even if
                        // setDataSource throws.
                        descriptor.close()
                    }
                    player?.prepare()
                    player?.start()

                    player?.setOnCompletionListener {
                        if (infos.size > 0) infos.removeAt(0)
                        startPlayVoiceGuide()
                    }
                }
            } catch (e: Exception) {
            }
        } else {
            releasePlayer()
        }
    }

    /**
     * 释放语音播放
     */
    private fun releasePlayer() {
        // Does nothing when there is no player; clearing the field makes the next start create a
        // fresh one.
        if (player != null) {
            if (player!!.isPlaying) {
                player!!.stop()
            }
            player!!.reset()
            player!!.release()
            player = null
        }
    }

    private var isConfirm = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) {
        if (event == null) {
            return
        }
        val result = event.result
        val cmdType = event.cmdType

        // Results meant for another sender are ignored by matching cmdFrom with the view model's.
        if (mViewModel.cmdFrom != event.cmdFrom) return
        when (cmdType) {
            // For command 0 only result "0" counts: it shows the open animation and label and logs
            // the reopen.
            0 -> {
                //打开格口
                if ("0" == result) {
                    Glide.with(this).asGif().skipMemoryCache(true).
                    diskCacheStrategy(DiskCacheStrategy.NONE).
                        load(R.drawable.gif_occupy_open)
                        .into(mViewBinding.imgBoxState)
                    mViewBinding.tvOpen.setText("格口已打开")
                    box?.let {
                        LogController.createOperateLog(
                            BaseApplication.getInstance(),
                            "操作日志", "存物", "取消订单开箱成功,手机号:" + pickupMobile + ",格口:" + it.boxNo
                        )
                    }
                }
            }
            1 -> {
                //关闭格口
                if ("1" == result) {
                    // Repeated close results are ignored after the first; the first one unblocks
                    // the buttons, stops the view model's executor and shows the closed animation.
                    if (isCloseBox) return
                    isCloseBox = true
                    mViewBinding.tvOpen.text = "格口已关闭"
                    mViewModel.cancelExecutor()
                    Glide.with(this).asGif().skipMemoryCache(true).
                    diskCacheStrategy(DiskCacheStrategy.NONE).
                        load(R.drawable.gif_occupy_close)
                        .into(mViewBinding.imgBoxState)
                }
            }
            else -> {}
        }
    }

    override fun doThingsBeforeExit(): Int {
        // Leaving before cancel or confirm sends type 3, whose confirmType result is not 1 and so
        // ends in finishAll; otherwise the screen finishes at once.
        if (!isCancel && !isConfirm) mViewModel.confirmOrder(preDepositOrderId, 3)
        else finishAll()
        return -1
    }



    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        cancelConfirmDialog?.dismiss()
        curTipsDialog?.dismiss()
        // Stops the executor even when no close result has arrived, and releases the player
        // mid-clip.
        mViewModel.cancelExecutor()
        releasePlayer()
    }

    override fun getTimeOut(): Int {
        return 60
    }
}
