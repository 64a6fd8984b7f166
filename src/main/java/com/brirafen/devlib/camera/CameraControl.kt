/*
 * Implements ICamera by sending open, close and capture either to NativeCameraWindow or to the
 * CameraManager singleton, chosen on each call by DyControlCenter's useNativeCamera flag. Preview
 * goes through a SurfaceViewHelper that the instance keeps together with the view it wraps.
 */
package com.brirafen.devlib.camera

import android.graphics.Bitmap
import android.view.SurfaceView

import com.brirafen.devlib.api.ICamera
import com.brirafen.devlib.entrance.DyControlCenter
import com.solbelix.devices.camera.CameraManager
import com.solbelix.devices.camera.wincamera.NativeCameraWindow
import com.solbelix.devices.inter.DeviceOpenListener
import com.solbelix.devices.inter.TakePictureListener

/**
 * 摄像头控制 （底层）
 */
class CameraControl : ICamera {
    /**
     * Stays null until the first startPreview call, so a stopPreview before then does nothing.
     */
    private var mSurfaceViewHelper: SurfaceViewHelper? = null
    private var mSurfaceView: SurfaceView? = null

    /**
     * 打开摄像头设备
     */
    override fun startCamera(mListener: DeviceOpenListener) {
        // The flag is read again on every call, so open, capture and close can take different
        // paths if it changes between them.
        if (DyControlCenter.getInstance().useNativeCamera()) {
            // If the context is null, nothing is opened and the listener is never called back.
            DyControlCenter.getInstance().context?.let { mListener.onResult(NativeCameraWindow.getInstance(it).showWindow()) }
        } else {
            CameraManager.get().startOpenCamera(mListener)
        }
    }

    /**
     * 关闭摄像头设备
     */
    override fun closeAndReleaseCamera() {
        if (DyControlCenter.getInstance().useNativeCamera()) {
            DyControlCenter.getInstance().context?.let { NativeCameraWindow.getInstance(it).dismissWindow() }
        } else {
            CameraManager.get().closeCameraDevice()
        }
    }

    /**
     * 拍照，不显示预览画面
     */
    override fun takePicWihtoutPreview(fileName: String, listener: TakePictureListener) {
        if (DyControlCenter.getInstance().useNativeCamera()) {
            DyControlCenter.getInstance().context?.let { NativeCameraWindow.getInstance(it).takePicture(fileName, listener) }
        } else {
            CameraManager.get().startTakePhoto(fileName, listener)
        }
    }

    override fun startPreview(surfaceView: SurfaceView): Int {
        // The first call for a view only wraps it and waits for surface events; later calls with
        // the same view restart preview on it.
        if (mSurfaceViewHelper == null || mSurfaceView !== surfaceView) {
            mSurfaceViewHelper = SurfaceViewHelper(surfaceView)
            mSurfaceView = surfaceView
        } else {
            mSurfaceViewHelper?.startPreview()
        }
        // Returns 0 in every case; a failed preview is not reported through this value.
        return 0
    }

    /**
     * No frame is captured here; callers always get null.
     */
    override fun getActualPreview(): Bitmap? {
        return null
    }

    override fun stopPreview(): Int {
        mSurfaceViewHelper?.stopPreview()
        return 0
    }

    /**
     * Always 0, whatever the device state.
     */
    override fun getDeviceStatus(): Int {
        return 0
    }
}
