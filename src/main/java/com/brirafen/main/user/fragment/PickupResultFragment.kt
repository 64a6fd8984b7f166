/*
 * Shows the screen for a parcel pickup by password after the cell has been opened. The order
 * passed in the arguments labels the cabinet and cell, and the cell's side decides which arrows
 * are hidden. The order also builds a queue of voice clips and triggers the view model's pickup
 * confirmation, whose result is logged through the observer set in initData. Tapping the unopened
 * row sends another open command, and its result comes back as an EventBus event filtered by
 * cmdFrom. The single MediaPlayer is reused across the clip chain and released when the queue
 * empties or the view is destroyed.
 */
package com.brirafen.main.user.fragment

import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.util.UMEventUtil
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.main.R
import com.brirafen.main.databinding.MainActivityUserPickupOpenboxBinding
import com.brirafen.main.user.viewmodel.UserPickupOpenSuccessViewModel
import com.brirafen.network.bean.ApplyExpressOutByPassword
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException

class PickupResultFragment : BaseDataBindVMFragment<UserPickupOpenSuccessViewModel, MainActivityUserPickupOpenboxBinding>() {

    /**
     * Set in initView before any use; the back button, the observer and onReOpenBox all read it.
     */
    private lateinit var applyExpressOutInfo: ApplyExpressOutByPassword
    private var player: MediaPlayer? = null
    /**
     * Asset file names played in order; the head is the clip now playing and is removed when it
     * finishes.
     */
    private val infos = ArrayList<String>()
    private var password = ""
    /**
     * Sent with open commands and matched in onEvent, so command events from other flows are
     * ignored.
     */
    private val cmdFrom = "user_pickup_rebox"
    /**
     * Never below 1; it is replaced only by a larger order count, e.g. 0 or 1 keeps 1 and 3 gives
     * 3.
     */
    private var orderCount = 1

    override fun getLayoutResId(): Int = com.brirafen.main.R.layout.main_activity_user_pickup_openbox

    override fun initView() {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)

        password = arguments?.getString("PassWord") ?: ""
        applyExpressOutInfo = arguments?.getSerializable("ApplyExpressOutInfo") as ApplyExpressOutByPassword
        if (applyExpressOutInfo.orderCount > 1) {
            orderCount = applyExpressOutInfo.orderCount
        }

        // If the order list marks this as its last order the whole flow closes; otherwise the
        // order id is stored on PwdTakeOrderListFragment before going back.
        setBackButtonListener {
            if (PwdTakeOrderListFragment.IS_ORDER_LIST_LAST_ONE) {
                finishAll()
            } else {
                PwdTakeOrderListFragment.PRESENDORDERID = applyExpressOutInfo.preSendOrderId.toString()
                finish()
            }
        }
        mViewBinding.llBoxUnopen.setOnClickListener { v -> onReOpenBox(v) }
        mViewBinding.tvBoxInfo.text = "${applyExpressOutInfo.subsidiaryCode}副柜-${applyExpressOutInfo.subsidiaryBoxCode}号格口"

        Glide.with(this).asGif().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(R.drawable.gif_occupy_open)
                .into(mViewBinding.imgBoxState)
        // runBlocking holds the calling thread until the box lookup by cellSn returns.
        val boxInfo = runBlocking {
            BoxController.queryBoxInfoByBoxNo(
                    BaseApplication.getInstance(),
                    applyExpressOutInfo.cellSn.toInt()
            )
        }

        //按格口所在侧隐藏另一侧箭头，deskAB 为 2 时两侧箭头都隐藏
        when (boxInfo?.deskAB) {
            0 -> this.view?.findViewById<ImageView>(R.id.imgRight)!!.visibility = View.GONE
            1 -> this.view?.findViewById<ImageView>(R.id.imgLeft)!!.visibility = View.GONE
            2 -> {
                this.view?.findViewById<ImageView>(R.id.imgRight)!!.visibility = View.GONE
                this.view?.findViewById<ImageView>(R.id.imgLeft)!!.visibility = View.GONE
            }
        }

        mViewBinding.orderCount.text = orderCount.toString()
        // Starts the voice guide right away, before confirmation is requested.
        getPlayInfos(boxInfo?.deskAB!!, applyExpressOutInfo.subsidiaryCode.toInt(), applyExpressOutInfo.subsidiaryBoxCode.toInt())
        mViewModel.confirmExpressOutByPassword(password, applyExpressOutInfo.preSendOrderId.toString(), applyExpressOutInfo.expressNo.toString())

    }

    override fun initData() {
        super.initData()

        // Each value emitted writes one operate-log entry with the order number, cabinet, cell,
        // receiver mobile and password.
        mViewModel.confirmExpressOutInfo.observe(this, Observer {
            LogController.createOperateLog(requireContext(), "派件日志", "用户取件,开箱成功", "在线取件，确认订单成功,单号:${applyExpressOutInfo.expressNo},副柜：${applyExpressOutInfo.subsidiaryCode},格口:${applyExpressOutInfo.subsidiaryBoxCode},收件人:${applyExpressOutInfo.receiverMobile},取件码:${password}")
        })

    }

    override fun getTimeOut(): Int {
        return 60
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        player?.stop()
        player?.reset()
        player?.release()
        player = null
    }

    private fun onReOpenBox(view: View) {
        mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, applyExpressOutInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) {
        // Null events and events tagged for another flow are dropped.
        if (event == null || cmdFrom != event.cmdFrom) return
        val result = event.result
        when (event.cmdType) {
            //开箱结果
            0 -> {
                // A result of "0" hides the unopened row; every result, success or not, is still
                // reported.
                if ("0" == result) {
                    this.view?.findViewById<LinearLayout>(R.id.ll_box_unopen)!!.visibility = View.GONE
                }
                uploadUmEventForOpenBox(result)
            }
        }
    }

    private fun uploadUmEventForOpenBox(result: String) {
        val map = mutableMapOf<String, String>()
        // Any result outside the four known codes is reported under the fallback label.
        map["pickupOpenResult"] = when (result) {
            "0" -> "开箱成功"
            "1" -> "开箱失败"
            "-2" -> "开箱异常"
            "-3" -> "开箱无响应"
            else -> "未知"
        }
        UMEventUtil.onEvent("pickupOpenBox", map)
    }

    private fun getPlayInfos(deskAB: Int, deskNo: Int, deskBoxNo: Int) {
        infos.clear()

        // A deskAB of 2 or any other value queues no side clip.
        when (deskAB) {
            0 -> infos.add("left.wav")
            1 -> infos.add("right.wav")
        }

        // A desk above 99 or a box above 32 adds no clip. For example, deskAB 0, desk 5, box 40
        // and count 2 queue left, desk5, close1, num2 and end.
        if (deskNo <= 99) infos.add("desk$deskNo.wav")
        if (deskBoxNo <= 32) infos.add("box$deskBoxNo.wav")
        infos.add("close1.wav")

        // Counts 1 to 11 get their own clip; 12 or more share nummore.
        if (orderCount <= 11) infos.add("num$orderCount.wav")
        else infos.add("nummore.wav")

        infos.add("end.wav")
        startPlayVoiceGuide()
    }

    /**
     * Plays the head of the queue, then the completion listener drops it and calls this again, so
     * the clips play back to back. An IOException skips that clip.
     */
    private fun startPlayVoiceGuide() {
        if (infos.size > 0) {
            try {
                val afd = BaseApplication.getInstance().applicationContext.assets.openFd("hintbox/" + infos[0])
                if (player == null) player = MediaPlayer()
                // Returns a reused player to the idle state, since setDataSource is accepted only
                // from idle.
                player?.reset()
                player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                player?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                // The descriptor is closed once it has been handed to the player.
                afd.close()
                // Synchronous prepare, so start can follow immediately.
                player?.prepare()
                player?.start()
                player?.setOnCompletionListener { mediaPlayer: MediaPlayer? ->
                    if (infos.size > 0) infos.removeAt(0)
                    startPlayVoiceGuide()
                }
            } catch (e: IOException) {
                Log.e("PickupResultFragment", "voice clip failed: " + infos[0], e)
                infos.removeAt(0)
                startPlayVoiceGuide()
            }
        } else {
            // An empty queue ends the chain and frees the player.
            player?.reset()
            player?.release()
            player = null
        }
    }


}
