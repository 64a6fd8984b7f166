/*
 * Connects a SurfaceView's surface lifecycle to a NativeCameraPreview. It registers itself as the
 * holder callback at construction, hands the holder to the preview when the surface is created and
 * stops preview when it is destroyed. startPreview and stopPreview let the owner restart or halt
 * preview by hand.
 */
package com.brirafen.devlib.camera

import android.view.SurfaceHolder
import android.view.SurfaceView

import com.solbelix.devices.camera.wincamera.NativeCameraPreview

class SurfaceViewHelper(msurfaceView: SurfaceView) : SurfaceHolder.Callback {
    var msurfaceView: SurfaceView = msurfaceView
    var nativeCameraPreview: NativeCameraPreview? = null

    init {
        nativeCameraPreview = NativeCameraPreview()
        // Only surface events after this registration arrive here, so an already existing surface
        // is not reported to the preview.
        this.msurfaceView.holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        nativeCameraPreview?.onSurfaceHolderAvailable(holder)
    }

    /**
     * Size and format changes are ignored, and preview is not restarted for them.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        nativeCameraPreview?.stopPeview()
    }

    fun startPreview() {
        nativeCameraPreview?.startPreview()
    }

    fun stopPreview() {
        nativeCameraPreview?.stopPeview()
    }

    fun releaseCamera(){
        nativeCameraPreview?.releaseCamera()
    }
}
