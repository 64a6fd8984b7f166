/*
 * Drives a 640x480 camera through CameraPeripheral for single photos and a live mirrored preview,
 * using one instance reached through CameraManager.get(). Callers open the camera either directly
 * or on a background thread with a listener. The photo methods also open it on demand and, after a
 * failed capture, reopen it and retry once. startRefreshView runs ReadImage on its own thread,
 * which keeps replacing targetBitmap for the bitmap property and saveCurrentPhoto until
 * isPreviewImg is cleared. Callers and that thread share isCameraOpen and isPreviewImg, and
 * closeCameraDevice stops the preview before it recycles the bitmaps and stops the camera.
 */
package com.solbelix.devices.camera

import android.graphics.Bitmap
import android.graphics.Matrix
import com.solbelix.devices.inter.DeviceOpenListener
import com.solbelix.devices.inter.TakePictureListener
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread

class CameraManager private constructor() {
    var camera: CameraPeripheral = CameraPeripheral()
    /**
     * Set from openCamera's result, and cleared by close or by the preview thread after repeated
     * frame failures. Photo methods check it to decide whether to open first.
     */
    var isCameraOpen //摄像头打开标志
            = false
    /**
     * Volatile because the preview thread reads it on every loop pass while other threads clear it
     * to end that loop. It also stops a second preview thread from starting.
     */
    @Volatile
    var isPreviewImg //截获图片标志
            = false
    private var cmareaThread: Thread? = null
    /**
     * Allocated once at 640x480 and reused as the raw frame buffer for every preview frame.
     */
    private var bmp: Bitmap? = null //等待转换的图像（Pixel转换 ）
    /**
     * Replaced by a new mirrored copy on each preview frame; the previous copy is left to the
     * garbage collector.
     */
    private var targetBitmap //图像（Matrix 镜像反转）
            : Bitmap? = null

    fun closeCameraDevice() {
        // Clearing the flag makes a running preview loop exit at its next check, and
        // stopRefreshView waits for that thread before the bitmaps are released.
        isPreviewImg = false
        stopRefreshView()
        // The join in stopRefreshView runs first, so when a preview thread existed it has finished
        // writing into bmp before it is recycled.
        if (bmp != null) {
            bmp!!.recycle()
        }
        bmp = null
        if (targetBitmap != null) {
            targetBitmap!!.recycle()
        }
        targetBitmap = null
        // stopCamera runs only while the open flag is set, so a second close skips it.
        if (isCameraOpen) {
            camera.stopCamera()
            isCameraOpen = false
        }
    }

    /**
     * -1 when checkDeviceIsExist(0) is negative, 0 otherwise. It does not open the camera.
     */
    val deviceStatus: Int
        get() = if (camera.checkDeviceIsExist(0) < 0) {
            -1
        } else 0

    /**
     * With no listener, the open runs on the caller's thread and its 0 or -1 is returned. With a
     * listener, it runs on a new thread, 0 is returned at once, and the listener later gets true
     * on success.
     */
    fun startOpenCamera(listener: DeviceOpenListener?): Int {
        return if (listener == null) {
            openCamera()
        } else {
            thread {
                val ret: Int = openCamera()
                listener.onResult(ret != -1)
            }
            0
        }
    }

    /**
     * Each call runs takePhoto on a new thread. With a null listener the photo is still saved, but
     * the result is dropped.
     */
    fun startTakePhoto(fileName: String, listener: TakePictureListener?) {
        thread {
            listener?.onPicture(takePhoto(fileName))
        }
    }

    /**
     * Any non-zero result from the peripheral maps to -1 and clears the open flag.
     */
    fun openCamera(): Int {
        return if (camera.openCamera() == 0) {
            isCameraOpen = true
            0
        } else {
            isCameraOpen = false
            -1
        }
    }

    /**
     * Same open-then-retry pattern as takePhoto, but it returns the frame instead of saving it.
     * Null means the camera could not be opened or both attempts failed.
     */
    private fun takePicture(): Bitmap? {
        if (!isCameraOpen &&
            openCamera() < 0
        ) {
            return null
        }
        isCameraOpen = true
        var bitmap: Bitmap?
        bitmap = getPictureBitmap()
        if (bitmap != null) {
            return bitmap
        }
        if (openCamera() < 0) {
            isCameraOpen = false
            return null
        }
        return getPictureBitmap()
    }

    private fun getPictureBitmap(): Bitmap? {
        var bitmap: Bitmap? = null
        var index = 0
        var countIndex = 0
        try {
            // Calls processCamera with index 0 to 4 and sums the results. The frame is rejected
            // only when the sum is -5 or lower. For example, results -1, -1, -1, -1, 0 sum to -4,
            // so pixeltobmp still fills a 640x480 bitmap.
            do {
                countIndex += camera.processCamera(index)
                index += 1
                if (index > 4) { // 拍摄次数
                    return if (countIndex <= -5) {
                        null
                    } else {
                        bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
                        camera.pixeltobmp(bitmap)
                        bitmap
                    }
                }
            } while (true)
        } catch (e: OutOfMemoryError) {
            // On OutOfMemoryError the collector is prompted and null is returned, which leads
            // takePicture to reopen the camera and try once more.
            if (bitmap == null) {
                System.gc() // 立即调用垃圾回收
                System.runFinalization() // 运行终结器
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }

    /**
     * Returns true only when a JPEG larger than 7000 bytes was written. After a first failed save,
     * the camera is reopened once and the save is tried again. If that reopen fails, the open flag
     * is cleared.
     */
    fun takePhoto(fileName: String): Boolean {
        if (!isCameraOpen && openCamera() < 0) {
            return false
        }
        isCameraOpen = true

        // 存档一张照片
        if (savePicture(fileName)) {
            return true
        }
        return if (openCamera() < 0) {
            isCameraOpen = false
            false
        } else savePicture(fileName)
    }

    private fun savePicture(fileName: String): Boolean {
        var outStream: FileOutputStream? = null
        val photoFile: File
        var result = false
        var photoMap: Bitmap? = null
        var index = 0
        var countIndex = 0
        try {
            do {
                countIndex += camera.processCamera(index)
                index += 1
                if (index > 4) { // 拍摄次数
                    break
                }
            } while (true)
            // Uses the same five-call sum rule as getPictureBitmap before any file is touched.
            if (countIndex <= -5) {
                return false
            }
            photoMap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
            camera.pixeltobmp(photoMap)
            photoFile = File(fileName)
            if (!File(photoFile.parent).exists()) {
                File(photoFile.parent).mkdirs()
            }
            outStream = FileOutputStream(photoFile)
            photoMap.compress(Bitmap.CompressFormat.JPEG, 80, outStream)
            outStream.flush()
            outStream.close()
            // A file of 7000 bytes or less counts as a failed capture but stays on disk.
            if (photoFile.length() > 7000) {
                result = true
            }
        } catch (e: OutOfMemoryError) {
            if (photoMap == null) {
                System.gc() // 立即调用垃圾回收
                System.runFinalization() // 运行终结器
            }
        } catch (e: Exception) {
        } finally {
            try {
                outStream?.close()
            } catch (e: Exception) {
            }
            // The capture bitmap is recycled on every path, so nothing from a save is kept in
            // memory.
            if (photoMap != null) {
                // 释放位图
                photoMap.recycle()
            }
        }
        return result
    }

    /**
     * Returns early if the camera is closed or a preview is already running. The flag is set
     * before the thread starts, so a repeated call also returns early.
     */
    fun startRefreshView() {
        if (!isCameraOpen) {
            return
        }
        if (isPreviewImg) {
            return  // 有图像生成线程存在
        }
        isPreviewImg = true // 截图线程开启标志
        if (bmp == null) {
            bmp = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
        }

        // 创建图像刷新线程
        cmareaThread = Thread(ReadImage())
        cmareaThread!!.start()
    }

    fun stopRefreshView() {
        if (cmareaThread == null) {
            return
        }
        isPreviewImg = false
        // The interrupt cuts short the thread's 20 or 100 ms sleep. join then waits until run has
        // returned before the handle is dropped.
        cmareaThread!!.interrupt()
        try {
            cmareaThread!!.join()
        } catch (e: InterruptedException) {
        }
        cmareaThread = null
    }


    // 视频图像
    inner class ReadImage : Runnable {
        /**
         * Each pass grabs a frame with processCamera(1), copies it into bmp, builds a horizontally
         * mirrored targetBitmap, and sleeps 20 ms. A failed frame sleeps 100 ms instead. Five
         * failures in a row end the loop and mark the camera closed, so the next photo call
         * reopens it.
         */
        override fun run() {
            var errorTimes = 0
            try {
                val matrix = Matrix()
                matrix.postScale(-1f, 1f) // 镜像水平翻转
                while (isPreviewImg) {
                    if (camera.processCamera(1) >= 0) {
                        camera.pixeltobmp(bmp)
                        if (bmp != null) {
                            targetBitmap = Bitmap.createBitmap(
                                bmp!!, 0, 0,
                                bmp?.width ?: 0, bmp?.height ?: 0, matrix, true
                            )
                        }
                        // A good frame resets the count, so only consecutive failures stop the
                        // preview.
                        errorTimes = 0
                        try {
                            Thread.sleep(20)
                        } catch (e: InterruptedException) {
                        }
                    } else {
                        errorTimes++
                        // 如果连续5次拍摄失败就停止预览，待下次重新打开
                        if (errorTimes >= 5) {
                            isPreviewImg = false
                            isCameraOpen = false
                            break
                        }
                        try {
                            Thread.sleep(100)
                        } catch (e: InterruptedException) {
                        }
                    }
                }
            } catch (e: Exception) {
                isPreviewImg = false
            }
            // However the loop ends, the flag is left false, so startRefreshView can start a new
            // thread.
            isPreviewImg = false
        }
    }

    /**
     * The latest mirrored preview frame, or null before the first frame and after close.
     */
    val bitmap: Bitmap?
        get() = targetBitmap

    /**
     * Saves the latest preview frame as a JPEG at quality 90. It returns false when there is no
     * frame, but the stream is opened before that check, so the file is still created.
     */
    fun saveCurrentPhoto(filePath: String): Boolean {
        var photoFile: File? = null
        var outStream: FileOutputStream? = null
        var result = false
        try {
            photoFile = File(filePath)
            if (!File(photoFile.parent).exists()) {
                File(photoFile.parent).mkdirs()
            }
            outStream = FileOutputStream(photoFile)
            if (targetBitmap != null) {
                targetBitmap!!.compress(Bitmap.CompressFormat.JPEG, 90, outStream)
                outStream.flush()
                outStream.close()
                result = true
            }
        } catch (e: Exception) {
        } finally {
            try {
                outStream?.close()
            } catch (e: Exception) {
            }
        }
        return result
    }

    companion object {
        /**
         * Created on first access and reused by every later get().
         */
        private var instance: CameraManager? = null
        private val singleInstance: CameraManager
            get() {
                if (instance == null) {
                    instance = CameraManager()
                }
                return instance!!
            }

        fun get(): CameraManager {
            return singleInstance
        }
    }
}
