package com.brirafen.basiclib.util

import android.media.AudioAttributes
import android.media.SoundPool
import com.brirafen.basiclib.base.BaseApplication

/**
 * Plays short sounds from the app's assets (key clicks, prompts). A sound is loaded on its first
 * use and played as soon as it is ready; later plays reuse it.
 */
class SoundPoolUtil private constructor() {
    private val soundIds = HashMap<String, Int>()
    private val pendingPlays = HashSet<Int>()
    private val soundPool: SoundPool = SoundPool.Builder()
        .setMaxStreams(4)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
        .build()

    init {
        soundPool.setOnLoadCompleteListener { pool, sampleId, status ->
            if (status == 0 && pendingPlays.remove(sampleId)) {
                pool.play(sampleId, 1f, 1f, 1, 0, 1f)
            }
        }
    }

    fun startPlayWithAsset(path: String) {
        val loaded = soundIds[path]
        if (loaded != null) {
            soundPool.play(loaded, 1f, 1f, 1, 0, 1f)
            return
        }
        try {
            BaseApplication.instance.assets.openFd(path).use { fd ->
                val id = soundPool.load(fd, 1)
                soundIds[path] = id
                pendingPlays.add(id)
            }
        } catch (e: Exception) {
            LogUtil.e("sound $path: ${e.message}")
        }
    }

    companion object {
        private val soundPoolUtil: SoundPoolUtil by lazy { SoundPoolUtil() }

        @JvmStatic
        fun getInstance(): SoundPoolUtil = soundPoolUtil
    }
}
