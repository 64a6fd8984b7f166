package com.brirafen.devlib.api

import android.graphics.Bitmap
import android.view.SurfaceView
import com.solbelix.devices.inter.DeviceOpenListener
import com.solbelix.devices.inter.TakePictureListener

/**
 * 摄像头接口（底层）
 */
interface ICamera {

    /**
     * 打开摄像头设备，结果由 mListener 回调
     */
    fun startCamera(mListener: DeviceOpenListener)

    /**
     * 关闭并释放摄像头
     */
    fun closeAndReleaseCamera()

    /**
     * 拍照，不显示预览画面；fileName 为照片的完整路径
     */
    fun takePicWihtoutPreview(fileName: String, listener: TakePictureListener)

    /**
     * 开始预览
     */
    fun startPreview(surfaceView: SurfaceView): Int

    /**
     * 获取预览图
     */
    fun getActualPreview(): Bitmap?

    /**
     * 停止预览
     */
    fun stopPreview(): Int

    /**
     * 摄像头设备状态，0 为正常
     */
    fun getDeviceStatus(): Int
}
