package com.brirafen.commonsdk.camera2.imp

import android.app.Activity
import com.brirafen.commonsdk.api.ICamera2TakePictureListener
import com.brirafen.commonsdk.api.IDevOpenListener
import com.brirafen.commonsdk.camera2.view.Camera2View

/**
 * Camera2 摄像头接口
 */
interface IDyCamera2 {

    /**
     * 在 camera2View 上打开摄像头并开始预览
     */
    fun startCamera(activity: Activity, camera2View: Camera2View, mListener: IDevOpenListener)

    /**
     * 拍照保存到 path（完整文件路径），不显示预览
     */
    fun takePicWithOutPreview(camera2View: Camera2View, path: String, listener: ICamera2TakePictureListener)
}
