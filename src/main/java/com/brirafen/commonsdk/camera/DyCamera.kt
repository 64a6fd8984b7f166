/*
 * Adapts the IDyCamera interface onto the camera that DyControlCenter currently holds, looking it
 * up again on every call instead of caching it, so a camera installed or removed later is seen by
 * the next call. Listener arguments are wrapped in the device library's DeviceOpenListener and
 * TakePictureListener, and their results are forwarded unchanged.
 */
package com.brirafen.commonsdk.camera

import android.graphics.Bitmap
import android.view.SurfaceView
import com.brirafen.commonsdk.api.IDevOpenListener
import com.brirafen.commonsdk.api.IDyCamera
import com.brirafen.commonsdk.api.ITakePictureListener
import com.brirafen.devlib.entrance.DyControlCenter
import com.solbelix.devices.inter.DeviceOpenListener
import com.solbelix.devices.inter.TakePictureListener

/**
 * 摄像头：转到 DyControlCenter 的底层摄像头。无底层摄像头时返回 -3，回调不会被调用。
 */
class DyCamera(private var sdkType: Int) : IDyCamera {

    override fun startCamera(mListener: IDevOpenListener) {
        DyControlCenter.getInstance().mCamera?.startCamera(object : DeviceOpenListener {
            override fun onResult(result: Boolean) {
                mListener.onResult(result)
            }
        })
    }

    override fun getDeviceStatus(): Int {
        return DyControlCenter.getInstance().mCamera?.getDeviceStatus() ?: -3
    }

    override fun startPreview(surfaceView: SurfaceView): Int {
        return DyControlCenter.getInstance().mCamera?.startPreview(surfaceView) ?: -3
    }

    override fun stopPreview(): Int {
        return DyControlCenter.getInstance().mCamera?.stopPreview() ?: -3
    }

    override fun getActualPreview(): Bitmap? {
        // Returns null both when no camera is held and when the camera itself returns null, so
        // callers cannot tell the two cases apart.
        return DyControlCenter.getInstance().mCamera?.getActualPreview()
    }

    override fun closeAndReleaseCamera() {
        DyControlCenter.getInstance().mCamera?.closeAndReleaseCamera()
    }

    /**
     * The photo is saved as filePath/fileName.
     */
    override fun takePicWihtoutPreview(filePath: String, fileName: String, listener: ITakePictureListener) {
        // Joins the two parts with one slash: "/sdcard/pics" and "a.jpg" give
        // "/sdcard/pics/a.jpg", and a filePath that already ends in a slash yields a double slash.
        DyControlCenter.getInstance().mCamera?.takePicWihtoutPreview("$filePath/$fileName", object : TakePictureListener {
            override fun onPicture(result: Boolean) {
                listener.onPicture(result)
            }
        })
    }
}
