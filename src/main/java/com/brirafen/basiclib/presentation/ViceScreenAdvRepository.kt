/*
 * Scans two fixed folders under the shared resource path for image and video files, and builds a
 * MediaPlayer. checkAdvType asks getPicAdvFileName first and calls getVideoAdvFileName only when
 * no image is found, so images win when both folders hold files. Both scans create their folder if
 * it is missing, so later calls find an existing, possibly empty, directory. getMediaPlayer does
 * not use the scans. On API 19 and above it tries, through reflection, to attach a subtitle
 * controller to the player before returning it.
 */
package com.brirafen.basiclib.presentation

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import com.brirafen.resource.Constant
import java.io.File
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method

class ViceScreenAdvRepository {

    /**
     * mkdirs below also creates any missing parent folders of these paths.
     */
    private val picAdv = Constant.SYSTEM_NEW_RESOURCE_PATH + "/viceScreen/picAdv"
    private val videosAdv = Constant.SYSTEM_NEW_RESOURCE_PATH + "/viceScreen/videosAdv"

    /**
     * 检查广告状态，先查询是否有图片广告，如果没有直接查询是否有视频广告，如果没有，返回当前状态
     * @return -1：无广告，0：图片广告，1：视频广告
     */
    fun checkAdvType(): Int {
        val picAdvFileName = getPicAdvFileName()
        // A null result (listing failed) and an empty list both mean no image, so the video folder
        // is checked next.
        if (picAdvFileName != null && picAdvFileName.isNotEmpty()) {
            return 0
        } else {
            val videoAdvFileName = getVideoAdvFileName()
            // Example: a video folder with one .mp4 file and no .jpg or .png images gives 1, and
            // neither kind of file gives -1.
            return if (videoAdvFileName != null && videoAdvFileName.isNotEmpty()) {
                1
            } else {
                -1
            }
        }
    }

    /**
     * 获取图片保存路径
     * @return
     */
    fun getPicAdvFileName(): List<String>? {
        val fileDir = File(picAdv)
        if (!fileDir.exists()) {
            // The result of mkdirs is ignored; if the folder still cannot be listed, listFiles
            // yields null and the method returns null.
            fileDir.mkdirs()
        }
        // 无法列出文件时返回null
        val files: Array<File>? = fileDir.listFiles() ?: return null
        val list: MutableList<String> = ArrayList()
        // 将所有文件存入list中
        for (file in files!!) {
            // The suffix match is case-sensitive, so a file ending in .JPG is skipped, and isFile
            // drops directories whose names end like images.
            if (file.name.endsWith(".jpg") || file.name.endsWith(".png")) {
                if (file.isFile) {
                    list.add(file.path)
                }
            }
        }
        // Paths come in listFiles order, which is not sorted.
        return list
    }

    /**
     * 获取视频路径
     * @return
     */
    fun getVideoAdvFileName(): List<String>? {
        val fileDir = File(videosAdv)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        // 无法列出文件时返回null
        val files: Array<File>? = fileDir.listFiles() ?: return null
        val list: MutableList<String> = ArrayList()
        // 将所有文件存入list中
        for (file in files!!) {
            // Only a lowercase .mp4 suffix matches, with the same isFile filter as the image scan.
            if (file.name.endsWith(".mp4")) {
                if (file.isFile) {
                    list.add(file.path)
                }
            }
        }
        return list
    }

    /**
     * 为mediaPlayer设置额外的代理属性以兼容不同版本
     * @param context
     * @return
     */
    fun getMediaPlayer(context: Context): MediaPlayer {
        val mediaPlayer = MediaPlayer()
        // Below API 19 the player is returned with no reflective setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // 19以下不处理，正常走下去初始化
            return mediaPlayer
        }
        try {
            var timeProviderClass: Class<*>? = null
            try {
                // 反射获取android.media.MediaTimeProvider
                timeProviderClass = Class.forName("android.media.MediaTimeProvider")
            } catch (e: ClassNotFoundException) {
                // A missing hidden class ends the attempt and returns the plain player.
                return mediaPlayer
            }
            // 反射获取android.media.SubtitleController
            var subtitleControllerClass: Class<*>? = null
            try {
                subtitleControllerClass = Class.forName("android.media.SubtitleController")
            } catch (e: ClassNotFoundException) {
                return mediaPlayer
            }
            // 反射获取android.media.SubtitleController$Anchor
            var anchorClass: Class<*>? = null
            try {
                anchorClass = Class.forName("android.media.SubtitleController\$Anchor")
            } catch (e: ClassNotFoundException) {
                return mediaPlayer
            }
            // 反射获取android.media.SubtitleController$Listener
            var listenerClass: Class<*>? = null
            try {
                listenerClass = Class.forName("android.media.SubtitleController\$Listener")
            } catch (e: ClassNotFoundException) {
                return mediaPlayer
            }
            // 获取构造函数
            val constructor: Constructor<*> = subtitleControllerClass!!.getConstructor(
                Context::class.java, timeProviderClass,
                listenerClass
            )
            // The controller is built with a null time provider and a null listener; only the
            // context is real.
            val subtitleController = constructor.newInstance(context, null, null)
            // 获取subtitleControllerMHandler属性
            val subtitleControllerMHandler: Field = subtitleControllerClass.getDeclaredField("mHandler")

            // 设置访问权限（私有属性）
            subtitleControllerMHandler.setAccessible(true)
            // Handler() binds to the calling thread's Looper, so on a thread without one it
            // throws, skips this inner catch, and falls through to the outer catch.
            try {
                // 设置subtitleControllerMHandler的值
                subtitleControllerMHandler.set(subtitleController, Handler())
            } catch (e: IllegalAccessException) {
                return mediaPlayer
            } finally {
                // Runs whether or not the set succeeded, turning field access off again.
                subtitleControllerMHandler.setAccessible(false)
            }
            // 获取方法
            val declaredMethod: Method = mediaPlayer.javaClass.getMethod(
                "setSubtitleAnchor",
                subtitleControllerClass, anchorClass
            )
            // 调用方法
            declaredMethod.invoke(mediaPlayer, subtitleController, null)
        } catch (ignore: Exception) {
        }
        // Reached on success and whenever a reflective step throws, since the outer catch swallows
        // every Exception, so callers get a player either way.
        return mediaPlayer
    }


}
