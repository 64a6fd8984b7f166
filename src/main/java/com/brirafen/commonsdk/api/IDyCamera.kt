package com.brirafen.commonsdk.api

import android.graphics.Bitmap
import android.view.SurfaceView

/**
 * 摄像头接口
 */
interface IDyCamera {

    /**
     * 打开通信
     */
    fun startCamera(mListener: IDevOpenListener)

    /**
     * 获取摄像头设备状态
     * @return 返回0表示打开，-2通信错误，-3设备未打开初始化
     */
    fun getDeviceStatus(): Int

    /**
     * 开始预览
     * @return int 1成功 0失败 -1设备未初始化
     */
    fun startPreview(surfaceView: SurfaceView): Int

    /**
     * 关闭预览
     * @return int 1成功 0失败
     */
    fun stopPreview(): Int

    /**
     * 获取摄像预览图
     */
    fun getActualPreview(): Bitmap?

    /**
     * 关闭并释放摄像头资源
     */
    fun closeAndReleaseCamera()

    /**
     * 拍照，无需预览
     */
    fun takePicWihtoutPreview(filePath: String, fileName: String,listener: ITakePictureListener)
}
