/*
 * Shows the pickup screen for one box. It loads the box record by number, hides the side images
 * according to its deskAB value, labels the desk and box, and plays a queued chain of voice clips
 * from assets. The user can ask for the box to be opened again: the request goes out as a
 * BoardDriveEvent on EventBus, tagged with cmdFrom. A MainFlowCmdEvent carrying the same tag,
 * cmdType 0 and result "0" hides the not-opened prompt. initView registers with EventBus, and
 * onDestroyView unregisters and frees the player.
 */
package com.brirafen.deposit.fragment

import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.deposit.R
import com.brirafen.deposit.databinding.DepositFragmentPickupOpenBoxBinding
import com.brirafen.deposit.viewmodel.DepositPickupOpenBoxViewModel
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException

class DepositPickupOpenBoxFragment : BaseDataBindVMFragment<DepositPickupOpenBoxViewModel, DepositFragmentPickupOpenBoxBinding>() {
    override fun getLayoutResId(): Int {
        return R.layout.deposit_fragment_pickup_open_box
    }

    /**
     * Read from the arguments in initView, 0 when absent, and reused by onReOpenBox for its fresh
     * lookup.
     */
    private var boxNo = 0//格口号
    /**
     * Sent as the origin of outgoing commands and compared in onEvent, so only replies to this
     * fragment's own commands are acted on.
     */
    private val cmdFrom: String = "DepositPickupOpenBoxFragment"
    /**
     * Queue of asset file names under hintbox/; the head is the clip currently playing and is
     * removed when it finishes or fails.
     */
    private val infos = ArrayList<String>()
    private var player: MediaPlayer? = null

    override fun initView() {
        EventBus.getDefault().register(this)
        mViewBinding.llBoxUnopen.setOnClickListener {
            onReOpenBox()
        }
        boxNo = arguments?.getInt("boxNo") ?: 0

        // runBlocking holds the calling thread until the database query returns.
        val vo: BoxVo? = runBlocking {
            BoxController.queryBoxInfoByBoxNo(BaseApplication.getInstance(), boxNo)
        }
        // A missing record or any other deskAB value leaves both images visible.
        when (vo?.deskAB) {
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
            else -> {}
        }

        vo?.let {
            getPlayInfos(vo.deskNo, vo.deskBoxNum)

            mViewBinding.tvBoxInfo.text = vo.deskNo.toString() + "副柜-" + vo.deskBoxNum + "号格口"
        }

        Glide.with(this)
                .asGif()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(R.drawable.gif_occupy_open)
                .into(mViewBinding.imgBoxState)
    }

    /**
     * 获取语音信息
     *
     * @param deskNo   副柜号
     * @param deskBoxNo 副柜上格口号
     */
    fun getPlayInfos(deskNo: Int, deskBoxNo: Int) {
        infos.clear()
        // Desk numbers above 99 and box numbers above 32 get no clip, so desk 3 with box 40 plays
        // desk3.wav then pickup_success.wav.
        if (deskNo <= 99) {
            infos.add("desk$deskNo.wav")
        }
        if (deskBoxNo <= 32) {
            infos.add("box$deskBoxNo.wav")
        }
        infos.add("pickup_success.wav")
        startPlayVoiceGuide()
    }

    /**
     * 开始播放语音
     */
    private fun startPlayVoiceGuide() {
        // Plays only the head of the queue; the completion listener removes it and calls back in,
        // so the clips play one after another, and an empty queue releases the player.
        if (infos.size > 0) {
            // A missing or unreadable asset is logged and skipped, and the next clip is played.
            try {
                val assetManager = BaseApplication.getInstance().applicationContext.assets
                val afd = assetManager.openFd("hintbox/" + infos[0])
                if (player == null) {
                    player = MediaPlayer()
                }
                // Reset returns a reused player to the idle state so setDataSource is accepted
                // again.
                player?.reset()
                player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                // use closes the asset descriptor once the player has taken its data source.
                afd.use {
                    player?.setDataSource(it.fileDescriptor, it.startOffset, it.length)
                }
                player?.prepare()
                player?.start()
                player?.setOnCompletionListener {
                    if (infos.size > 0) {
                        infos.removeAt(0)
                    }
                    startPlayVoiceGuide()
                }
            } catch (e: IOException) {
                Log.e("DepositPickupOpenBoxFragment", "voice clip failed: " + infos[0], e)
                infos.removeAt(0)
                startPlayVoiceGuide()
            }
        } else {
            if (player != null) {
                player!!.reset()
                player!!.release()
            }
            player = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) {
        if (event != null && cmdFrom == event.cmdFrom) {
            val result = event.result
            // cmdType 0 matches the command type that onReOpenBox posts.
            if (event.cmdType == 0 && result == "0") {
                mViewBinding.llBoxUnopen.visibility = View.GONE
            }
        }
    }

    fun onReOpenBox() {
        // The box is looked up again on every tap, and nothing is posted when no record exists.
        val boxInfoVo = runBlocking { BoxController.queryBoxInfoByBoxNo(BaseApplication.getInstance(), boxNo) }
        if (boxInfoVo != null) {
            EventBus.getDefault()
                    .post(
                            BoardDriveEvent(
                                    1000,
                                    cmdFrom,
                                    0,
                                    boxInfoVo.deskAddressNo,
                                    boxInfoVo.deskAddressBoxNo
                            )
                    )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Setting the field to null means a later startPlayVoiceGuide creates a new player instead
        // of touching the released one.
        if (player != null) {
            player!!.stop()
            player!!.reset()
            player!!.release()
            player = null
        }
    }

    override fun getTimeOut(): Int {
        return 60
    }

    override fun getTitleTxt(): String = "取出包裹"

}
