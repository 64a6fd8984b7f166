/*
 * Plays a queue of audio clips from the app's assets one after another through one shared
 * MediaPlayer, reached through a lazily created singleton. getPlayInfos turns a side, desk and box
 * number into clip names and passes them to startPlayVoiceGuide. That method plays the head of the
 * list, and its completion callback drops that clip and calls the method again until the list is
 * empty, when the player is freed.
 */
package com.brirafen.basiclib.util

import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.media.AudioManager
import android.media.MediaPlayer
import com.brirafen.basiclib.base.BaseApplication
import java.io.IOException

/**
 * Description: 播放声音
 */
class PlayVoiceManager {

    /**
     * Created on first use and set back to null once a queue finishes or release is called, which
     * is why each use goes through ?.
     */
    private var player: MediaPlayer? = null


    fun startPlayVoiceGuide(infos: ArrayList<String>) {

        if (infos.size > 0) {
            try {
                val assetManager: AssetManager =
                    BaseApplication.getInstance().applicationContext.assets //获取assets资源管理器
                val fd: AssetFileDescriptor = assetManager.openFd("hintbox/" + infos[0])

                if (player == null) { // 第一次初始化时要创建MediaPlayer对象
                    player = MediaPlayer()
                }
                // reset returns a reused player to its idle state, which MediaPlayer requires
                // before a new data source can be set.
                player?.reset()
                player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                fd.use { player?.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
                player?.prepare()

                player?.start()

                player?.setOnCompletionListener {
                    if (infos.size > 0) {
                        // The caller's list is changed in place, and each finished clip is removed
                        // before the next recursive call.
                        infos.removeAt(0)
                    }

                    startPlayVoiceGuide(infos)
                }

            } catch (e: IOException) {
                // An unreadable asset is skipped, and the next entry is played.
                e.printStackTrace()
                infos.removeAt(0)
                startPlayVoiceGuide(infos)
            }
        } else {
            if (player != null) {
                player?.reset()
                player?.release()
                player = null
            }
        }
    }


    fun getPlayInfos(deskAB: Int, deskNo: Int, deskBoxNo: Int) {
        val playInfos = ArrayList<String>()
        when (deskAB) {
            0 -> {
                playInfos.add("left.wav")
            }
            1 -> {
                playInfos.add("right.wav")
            }
            else -> {}
        }
        // For deskAB 1, deskNo 5 and deskBoxNo 12 the queue is right.wav, desk5.wav, box12.wav,
        // close.wav.
        if (deskNo <= 99) {
            playInfos.add("desk${deskNo}.wav")
        }
        if (deskBoxNo <= 32) {
            playInfos.add("box${deskBoxNo}.wav")
        }
        playInfos.add("close.wav")
        startPlayVoiceGuide(playInfos)
    }

    fun release() {
        player?.stop()
        player?.reset()
        player?.release()
        player = null
    }

    /**
     * 伴生对象，使用该属性单例
     */
    companion object {
        /**
         * The instance property's getter already compiles to getInstance, so JvmName renames this
         * function for Java callers.
         */
        @JvmName("obtainInstance") fun getInstance(): PlayVoiceManager = instance
        val instance: PlayVoiceManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PlayVoiceManager()
        }
    }

}
