/*
 * Shows the screen after a parcel compartment opens for pickup. It reads the order entity from the
 * fragment arguments, labels the cabinet and compartment, and hides the side images according to
 * the box record's deskAB value. It then queues voice clips, confirms the retrieval through the
 * view model, and lets the user resend a box command. The fragment is registered with EventBus
 * between initView and onDestroyView. While registered, a MainFlowCmdEvent carrying this screen's
 * cmdFrom, cmdType 0 and result "0" hides the unopened-box button. Clips play in order from the
 * shared infos list.
 */
package com.brirafen.mail.fragment

import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.mail.R
import com.brirafen.mail.databinding.MailActivityPickupOpenboxBinding
import com.brirafen.mail.user.viewmodel.MailPickUpOpenSuccessViewModel
import com.brirafen.network.bean.ApplyExpressOutByPasswordEntity
import com.brirafen.sqlitelib.controller.BoxController
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException

class MailPickUpOpenSuccessFragment : BaseDataBindVMFragment<MailPickUpOpenSuccessViewModel,
        MailActivityPickupOpenboxBinding>() {

    private var password = ""
    private lateinit var mailApplyExpressOutInfo: ApplyExpressOutByPasswordEntity
    private var player: MediaPlayer? = null
    private val infos = ArrayList<String>()
    /**
     * Tag sent with box commands and checked in onEvent, so command results from other senders are
     * ignored.
     */
    private val cmdFrom = "mail_pickup_rebox"

    override fun getLayoutResId() = R.layout.mail_activity_pickup_openbox

    override fun getTimeOut() = 60

    override fun initView() {
        EventBus.getDefault().register(this)
        password = arguments?.getString("PassWord") ?: ""
        // The arguments must hold this entity: a missing value makes the non-null cast throw.
        mailApplyExpressOutInfo = arguments?.getSerializable("MailApplyExpressOutInfo")
                as ApplyExpressOutByPasswordEntity

        mViewBinding.tvBoxInfo.text = "${mailApplyExpressOutInfo.subsidiaryCode}副柜-${mailApplyExpressOutInfo.subsidiaryBoxCode}号格口"
        Glide.with(this).asGif().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(R.drawable.gif_occupy_open).into(mViewBinding.imgBoxState)
        // runBlocking blocks the calling thread until the database lookup returns, so the arrows
        // are set before initView continues.
        val boxVo = runBlocking {
            BoxController.queryBoxInfoByBoxNo(BaseApplication.instance, mailApplyExpressOutInfo.cellSn.toInt())
        }
        // 0 hides the right image, 1 the left, 2 both; null or any other value leaves both
        // visible.
        when (boxVo?.deskAB) {
            0 -> mViewBinding.imgRight.visibility = View.GONE
            1 -> mViewBinding.imgLeft.visibility = View.GONE
            2 -> {
                mViewBinding.imgRight.visibility = View.GONE
                mViewBinding.imgLeft.visibility = View.GONE
            }
        }

        getPlayInfos(mailApplyExpressOutInfo.subsidiaryCode.toInt(),
                mailApplyExpressOutInfo.subsidiaryBoxCode.toInt())
        mViewModel.postConfirmRetrieve(mailApplyExpressOutInfo.orderId)
        mViewBinding.llBoxUnopen.setOnClickListener {
            mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, mailApplyExpressOutInfo)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) {
        if (event == null || cmdFrom != event.cmdFrom) return
        val result = event.result
        when (event.cmdType) {
            0 -> if (result == "0") {
                mViewBinding.llBoxUnopen.visibility = View.GONE
            }
        }
    }

    private fun getPlayInfos(deskNo: Int, deskBoxNo: Int) {
        infos.clear()
        // For desk 3, box 12 the queue is desk3.wav, box12.wav, pickup_success.wav; a desk above
        // 99 or a box above 32 drops only its own clip.
        if (deskNo <= 99) {
            infos.add("desk$deskNo.wav")
        }
        if (deskBoxNo <= 32) {
            infos.add("box$deskBoxNo.wav")
        }
        infos.add("pickup_success.wav")
        startPlayVoiceGuide()
    }

    /** Plays the queued hint files one after another, releasing the player once the queue is empty. */
    fun startPlayVoiceGuide() {
        if (infos.size > 0) {
            try {
                val assetManager = BaseApplication.instance.applicationContext.assets
                val afd = assetManager.openFd("hintbox/${infos[0]}")
                // One player is reused for every clip; reset returns it to the idle state so a new
                // data source can be set.
                if (player == null) player = MediaPlayer()
                player?.reset()
                player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                try {
                    player?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                } finally {
                    // MediaPlayer permits closing the descriptor once setDataSource returns.
                    afd.close()
                }
                player?.prepare()
                player?.start()
                // Each completion drops the clip just played and calls this method again, which
                // plays the next head of the queue.
                player?.setOnCompletionListener {
                    if (infos.size > 0)
                        infos.removeAt(0)
                    startPlayVoiceGuide()
                }
            } catch (e: IOException) {
                // A clip that fails to open or prepare is logged and skipped, so the remaining
                // clips still play.
                Log.e("MailPickUpOpenSuccessFragment", "voice clip failed: " + infos[0], e)
                infos.removeAt(0)
                startPlayVoiceGuide()
            }
        } else {
            // With the queue empty the player is released and cleared, so a later call builds a
            // fresh one.
            player?.reset()
            player?.release()
            player = null
        }
    }

}
