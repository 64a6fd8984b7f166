/*
 * Chooses which ad to show and which file to play for the ad screen. Positions index the ZiYuanVo
 * list, with -1 meaning a video from the local adv video folder and -3 meaning nothing is
 * playable; checkAdvType maps both codes to a media type. getNextPlayAdvPosition finds the next
 * entry that has a valid time window and a comma-separated localPath naming at least one existing
 * file, and falls back to the folder when none qualifies. getCurrentVedioAdv then picks an mp4
 * path, skipping the path last passed to setLastErrorAdv, and getMediaPlayer builds the player.
 */
package com.brirafen.minibox.fragment

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import com.brirafen.resource.Constant
import com.brirafen.sqlitelib.bean.ZiYuanVo
import com.brirafen.sqlitelib.util.DateUtils
import java.io.File
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.util.Locale

class AdvRepository {


    /**
     *  判断广告类型：0 视频，1 图片
     */
    fun checkAdvType(positon: Int, vos: List<ZiYuanVo>): Int {
        // For example, -1 gives 0 (video), -3 gives 1 (picture), and an index whose
        // advertisingFileType is 1 gives 1; any other in-range index gives 0.
        if (positon == -1) {
            // 播放本地视频
            return 0
        }
        // 位置无效、列表为空或广告为图片时播放图片
        return if (positon < -1 || vos.isEmpty() || vos.size <= positon || vos[positon].advertisingFileType == 1) {
            1
        } else {
            0
        }
    }

    /**
     *  返回下一条可播放广告的位置， -1 :本地视频  -3 :无可用广告
     */
    fun getNextPlayAdvPosition(positon: Int, vos: List<ZiYuanVo>): Int {
        if (vos.isEmpty()) {
            return checkLocalVideo()
        }
        // The scan starts after positon and wraps around: with 5 entries, positon 4 and positon -3
        // both start at 0. If nothing qualifies from there to the end, a second scan from 0 covers
        // the earlier entries before the local folder is tried.
        var newIndex = positon + 1
        if (newIndex < 0 || newIndex >= vos.size) {
            newIndex = 0
        }
        val newPosition = getAvaliableAdvPosition(newIndex, vos)
        if (newPosition >= 0) {
            return newPosition
        } else {
            return getAvaliableAdvPosition(0,vos).takeIf { it >= 0 } ?: checkLocalVideo()
        }
    }

    // 从start开始取第一个可用广告位 -3：（无可用广告）
    private fun getAvaliableAdvPosition(start: Int, vos: List<ZiYuanVo>): Int {
        if (start < vos.size) {
            var indexPosition = start
            while (indexPosition < vos.size) {
                val currentAdv = vos[indexPosition].localPath
                // Precedence groups this as validTimeType 2, or validTimeType 1 with
                // DateUtils.isTimeUnOut(startTime, endTime) true; any other type is skipped. The
                // entry qualifies as soon as any one of its paths exists.
                if (currentAdv.isNotEmpty() && (vos[indexPosition].validTimeType == 2
                                || vos[indexPosition].validTimeType == 1
                                && DateUtils.isTimeUnOut(vos[indexPosition].startTime, vos[indexPosition].endTime))
                ) {
                    val advLocalPathList = currentAdv.split(",")
                    advLocalPathList.forEach {
                        if (it != "" && File(it).exists()) {
                            return indexPosition
                        }
                    }
                }
                indexPosition++
            }
        }
        //广告文件丢失或广告不在有效期
        return -3
    }

    /**
     *  检测本地视频目录中是否有mp4广告文件
     */
    private fun checkLocalVideo(): Int {
        val videoList = checkVideoList(Constant.SYSTEM_NEW_RESOURCE_PATH + "/videos/adv")
        return if (videoList.isNotEmpty()) {
            -1
        } else {
            -3
        }
    }


    /**
     *  检测本地所有可用的视频资料
     */
    private fun checkVideoList(path: String): MutableList<String> {
        val videoList = mutableListOf<String>()
        val file = File(path)
        // 如果文件夹不存在，则创建新的文件夹
        if (!file.exists()) {
            file.mkdirs()
            return videoList
        }
        file.listFiles()?.forEach {
            if (it.isFile) {
                // Matching ignores case and any leading or trailing characters up to the space, so
                // " AD.MP4 " matches. The returned path still uses the unmodified file name.
                val name = it.name.lowercase(Locale.getDefault()).trim { c -> c <= ' ' }
                if (name.endsWith(".mp4")) {
                    videoList.add("$path/${it.name}")
                }
            }
        }
        return videoList
    }


    /**
     *  取可展示的图片广告
     */
    fun getAllPicAdvPath(vo: ZiYuanVo): MutableList<String> {
        val allPicPath = mutableListOf<String>()
        val advLocalPathList = vo.localPath.split(",")
        if (advLocalPathList.isEmpty()) {
            return allPicPath
        }
        advLocalPathList.forEach {
            if (it != "" && File(it).exists()) {
                allPicPath.add("file://$it")
            }
        }
        return allPicPath
    }

    /**
     *  取当前可播放的mp4视频
     */
    fun getCurrentVedioAdv(position: Int, vos: List<ZiYuanVo>): String {
        if (position < 0 || position >= vos.size) {
            // 位置不在广告列表内，取本地视频
            var newAdvPath = ""
            // Each match overwrites newAdvPath, so the last listed folder file other than
            // lastErrorAdv wins. If the folder holds only that file, the result is empty.
            for (videoPath in checkVideoList(Constant.SYSTEM_NEW_RESOURCE_PATH + "/videos/adv")) {
                if (videoPath != lastErrorAdv) {
                    // 找一条错误的广告之外的视频
                    newAdvPath = videoPath
                }
            }
            return newAdvPath
        }
        var newAdvPath = ""
        val localPath = vos[position].localPath
        val previewUrlArr = localPath.split(",")
        previewUrlArr.forEach {
            val advUrl: String = it.lowercase(Locale.getDefault())
            // The .mp4 check uses the lowercased copy, while the existence check and the result
            // use the original string; as above, the last qualifying entry wins.
            if (advUrl.isNotEmpty() && advUrl.endsWith(".mp4") && File(it).exists() && it != lastErrorAdv) {
                // 跳过上次出错的视频
                newAdvPath = it
            }
        }
        if (newAdvPath.isEmpty()) {
            // 当前广告资源中无可用视频，去本地视频目录中找
            for (videoPath in checkVideoList(Constant.SYSTEM_NEW_RESOURCE_PATH + "/videos/adv")) {
                if (videoPath != lastErrorAdv) {
                    // 找一条错误的广告之外的视频
                    newAdvPath = videoPath
                }
            }
        }
        return newAdvPath
    }


    /**
     *  记录最后一条错误视频广告路径
     */
    private var lastErrorAdv = ""
    /**
     * lastErrorAdv holds only the most recent failed path, so only that one path is skipped.
     */
    fun setLastErrorAdv(errorPath: String) {
        lastErrorAdv = errorPath
    }


    /**
     *  创建MediaPlayer并通过反射设置字幕控制器
     */
    fun getMediaPlayer(context: Context): MediaPlayer {
        val mediaPlayer = MediaPlayer()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return mediaPlayer
        }
        try {
            val cMediaTimeProvider = Class.forName("android.media.MediaTimeProvider")
            val cSubtitleController = Class.forName("android.media.SubtitleController")
            val iSubtitleControllerAnchor = Class.forName("android.media.SubtitleController\$Anchor")
            val iSubtitleControllerListener = Class.forName("android.media.SubtitleController\$Listener")
            val constructor: Constructor<*> = cSubtitleController.getConstructor(
                Context::class.java,
                cMediaTimeProvider,
                iSubtitleControllerListener
            )
            // The hidden SubtitleController is built with a null time provider and a null
            // listener. Its private mHandler is then set to a new Handler, which binds to the
            // calling thread's Looper.
            val subtitleInstance: Any = constructor.newInstance(context, null, null)
            val f = cSubtitleController.getDeclaredField("mHandler")
            f.isAccessible = true
            try {
                f[subtitleInstance] = Handler()
            } catch (e: IllegalAccessException) {
                return mediaPlayer
            } finally {
                f.isAccessible = false
            }
            // setSubtitleAnchor attaches that controller with a null anchor. Any reflection
            // failure, including a missing class or method, is caught below, and the player is
            // returned without it.
            val setSubtitleAnchor: Method = mediaPlayer.javaClass.getMethod("setSubtitleAnchor", cSubtitleController, iSubtitleControllerAnchor)
            setSubtitleAnchor.invoke(mediaPlayer, subtitleInstance, null)
        } catch (e: Exception) {
        }
        return mediaPlayer
    }




}
