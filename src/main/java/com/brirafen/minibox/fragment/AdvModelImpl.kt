/*
 * Drives an ad screen that switches between picture ads and video ads from a ZiYuanVo list, with
 * AdvRepository choosing positions and files. loadAdvList fills advList, sets playPosition and
 * publishes the type on advTypeLiveData (1 picture, 0 video); playPosition may also hold the
 * repository codes -1 and -3. In picture mode getAdvPicList must run before onPageSelected,
 * because it sets the page count that marks the last page. In video mode vedioPalyLiveData
 * requests playback through playVedioAdv, whose single MediaPlayer advances on completion and
 * falls back to pictures after repeated errors.
 */
package com.brirafen.minibox.fragment

import android.content.Context
import android.media.MediaPlayer
import android.view.SurfaceHolder
import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.minibox.R
import com.brirafen.sqlitelib.bean.ZiYuanVo
import com.brirafen.sqlitelib.controller.ZiYuanController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdvModelImpl : BaseViewModel() {

    private val mRepository by lazy { AdvRepository() }
    var advList = mutableListOf<ZiYuanVo>()
    private var mPlayer: MediaPlayer? = null
    /**
     * Starts at -1 so that the first getNextPlayAdvPosition call scans from index 0.
     */
    var playPosition = -1
    private var picAdvPageSize = 0

    private var lastErrorPosition = -3

    /**
     *  记录视频错误的广告路径
     */
    private var lastErrorAdvPath = ""

    val advTypeLiveData by lazy {
        MutableLiveData<Int>()
    }

    val vedioPalyLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    fun loadAdvList(mContext: Context) {
        // The list is read on the IO thread, then advList is refilled and the type is published on Main.
        GlobalScope.launch(Dispatchers.IO) {
            val loadedList = ZiYuanController.getMainLocalZiYuanList(mContext)
            withContext(Dispatchers.Main) {
                advList.clear()
                advList.addAll(loadedList)
                playPosition = mRepository.getNextPlayAdvPosition(playPosition, advList)
                // 主线程更新UI ---
                val advType = mRepository.checkAdvType(playPosition, advList)
                if (advType == 1) {
                    advTypeLiveData.value = 1 // 图片广告
                } else {
                    advTypeLiveData.value = 0 // 视频广告
                }
            }
        }
    }


    /**
     * The delay is never below 3000: byTime 1500 gives 3000, byTime 5000 gives 5000, and a
     * position outside the list, such as -3, gives 3000.
     */
    fun getPicPlayDelayTime(): Int {
        if (playPosition >= 0 && playPosition < advList.size) {
            val byTime = advList[playPosition].byTime
            return if (byTime >= 3000) {
                byTime
            } else {
                3000
            }
        }
        return 3000
    }

    fun getAdvPicList(): List<*> {
        if (playPosition >= 0 && playPosition < advList.size) {
            val resList: MutableList<String> = mRepository.getAllPicAdvPath(advList[playPosition])
            if (!resList.isEmpty()) {
                picAdvPageSize = resList.size
                return resList
            } else {
                picAdvPageSize = 2
                val list: MutableList<Int> = mutableListOf()
                list.add(R.drawable.bg_default1)
                list.add(R.drawable.bg_default2)
                return list
            }
        } else {
            picAdvPageSize = 2
            val list: MutableList<Int> = mutableListOf()
            list.add(R.drawable.bg_default1)
            list.add(R.drawable.bg_default2)
            return list
        }
    }

    fun surfaceCreated() {
        vedioPalyLiveData.value = true
    }


    /**
     * Nulling the player makes the next playVedioAdv build a fresh one and attach its listeners
     * again.
     */
    fun surfaceDestroyed() {
        mPlayer?.stop()
        mPlayer?.reset()
        mPlayer?.release()
        mPlayer = null
    }


    fun onPageSelected(position: Int) {
        // With 3 pages, position 2 advances. Before getAdvPicList has run, picAdvPageSize is 0, so
        // any page advances.
        if (position >= picAdvPageSize - 1 && playPosition >= 0) {
            if (advList.isEmpty()) {
                return
            }
            if (advList.size == 1) {
                // 广告列表只有一个广告时，不切换
                return
            }
            excuteNextAdvPosition()
        }
    }

    /**
     *  寻找下一个可播放的广告
     */
    private fun excuteNextAdvPosition() {
        // An unchanged position means only one ad is playable. A single video falls through and is
        // replayed through vedioPalyLiveData, because the type is already 0.
        val nextPostion = mRepository.getNextPlayAdvPosition(playPosition, advList)
        if (nextPostion == playPosition) {
            //只有一个广告 ---
            if (advTypeLiveData.value != 0) {
                // 图片广告只有一个时：直接返回；单个视频时继续往下，重新播放
                return
            }
        }
        val newAdvType = mRepository.checkAdvType(nextPostion, advList)
        playPosition = nextPostion

        if (newAdvType == 0) {
            if (advTypeLiveData.value == null || advTypeLiveData.value != newAdvType) {
                // 当前类型不是视频时，切换类型
                advTypeLiveData.value = newAdvType
            } else {
                // 正在播放中下一个广告vo仍时视频，直接通知播放
                vedioPalyLiveData.value = true
            }
        } else {
            advTypeLiveData.value = newAdvType
        }
    }


    /**
     * Listeners are attached only when the player is created, so they serve every later ad until
     * surfaceDestroyed releases the player.
     */
    fun playVedioAdv(mContext: Context, holder: SurfaceHolder) {
        val advType = mRepository.checkAdvType(playPosition, advList)
        if (advType != 0) {
            advTypeLiveData.value = 1
            return
        }
        val advVedioPath: String = mRepository.getCurrentVedioAdv(playPosition, advList)
        if (advVedioPath.isEmpty()) {
            advError()
            return
        }
        if (mPlayer == null) {
            mPlayer = mRepository.getMediaPlayer(mContext)
            mPlayer?.setOnCompletionListener {
                // 本条视频播放完成，重置MediaPlayer,播放下一条视频
                mPlayer?.reset()
                excuteNextAdvPosition()
            }
            mPlayer?.setOnErrorListener { mp, what, extra ->
                mRepository.setLastErrorAdv(lastErrorAdvPath)
                advError()
                // Returning true keeps MediaPlayer from also calling the completion listener.
                true
            }
        }
        // surface 绑定
        mPlayer?.setDisplay(holder)
        // 设置数据源
        try {
            // reset returns the player to the idle state that setDataSource requires, whether the
            // player was new, playing or completed.
            mPlayer?.reset()
            lastErrorAdvPath = advVedioPath
            mPlayer?.setDataSource(advVedioPath)
            mPlayer?.setOnPreparedListener { player -> // 装载完毕回调
                player.seekTo(0)
                player.setVolume(0.2f, 0.2f)
                //开始播放视频
                player.start()
            }
            //设置为异步准备模式
            mPlayer?.prepareAsync()
        } catch (e: Exception) {
            mRepository.setLastErrorAdv(lastErrorAdvPath)
            advError()
        }
    }

    /**
     * Example with one video at index 0: the first error sets lastErrorPosition to 0 and the video
     * is replayed. A second error there sets playPosition to -3, so getAdvPicList serves the
     * default images.
     */
    private fun advError() {
        // 播放出错：同一位置再次出错时切换到图片，否则播放下一条
        if (playPosition == lastErrorPosition) {
            playPosition = -3
            advTypeLiveData.value = 1
            return
        }
        lastErrorPosition = playPosition
        excuteNextAdvPosition()
    }
}
