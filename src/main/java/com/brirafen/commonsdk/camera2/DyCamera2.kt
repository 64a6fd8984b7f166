/*
 * Drives a Camera2View for callers. Opening chains straight into preview, and taking a picture is
 * handed to the view, which must already have been opened through startCamera.
 */
package com.brirafen.commonsdk.camera2

import android.app.Activity
import android.hardware.camera2.CameraDevice
import com.brirafen.commonsdk.api.ICamera2TakePictureListener
import com.brirafen.commonsdk.api.IDevOpenListener
import com.brirafen.commonsdk.camera2.imp.IDyCamera2
import com.brirafen.commonsdk.camera2.imp.OpenCameraListener
import com.brirafen.commonsdk.camera2.view.Camera2View

/**
 * Camera2 摄像头：打开、预览与拍照都在给定的 Camera2View 上进行
 */
class DyCamera2 : IDyCamera2 {

    override fun startCamera(activity: Activity, camera2View: Camera2View, mListener: IDevOpenListener) {
        camera2View.startCamera(activity, object : OpenCameraListener {
            override fun openResult(result: Boolean, cameraDevice: CameraDevice?) {
                // Preview starts only after a successful open, with no per-frame callback. The
                // session is configured asynchronously, so onResult(true) can arrive before any
                // frames show.
                if (result) {
                    camera2View.startPreview(null)
                }
                mListener.onResult(result)
            }
        })
    }

    /**
     * On a view that was never opened, or whose session failed to configure, the listener gets
     * false with "camera not open".
     */
    override fun takePicWithOutPreview(camera2View: Camera2View, path: String, listener: ICamera2TakePictureListener) {
        camera2View.takePicture(path, listener)
    }
}
