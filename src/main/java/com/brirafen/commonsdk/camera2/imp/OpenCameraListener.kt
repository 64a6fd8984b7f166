package com.brirafen.commonsdk.camera2.imp

import android.hardware.camera2.CameraDevice

/**
 * Camera2 打开结果回调
 */
interface OpenCameraListener {

    /**
     * @param result 是否打开成功
     * @param cameraDevice 打开的设备，失败时为 null
     */
    fun openResult(result: Boolean, cameraDevice: CameraDevice?)
}
