/*
 * Runs the Camera2 pipeline behind this TextureView on one background HandlerThread. startCamera
 * picks a camera and sizes and then opens it; startPreview builds a capture session once both the
 * device and the view's surface exist; takePicture sends one still request into that session's
 * ImageReader. Calls must come in that order, because each step returns or reports failure while
 * the state from the step before is still null. closeCamera releases everything, and a later
 * startCamera begins again on a fresh thread.
 */
package com.brirafen.commonsdk.camera2.view

import android.app.Activity
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.util.Size
import android.view.Surface
import android.view.TextureView
import com.brirafen.commonsdk.api.ICamera2TakePictureListener
import com.brirafen.commonsdk.camera2.imp.OpenCameraListener
import java.io.File
import java.io.FileOutputStream

/**
 * Camera2 预览控件：打开摄像头（优先后置）、在本控件上预览、拍 JPEG 照片
 */
class Camera2View @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AutoFitTextureView(context, attrs, defStyle) {

    /**
     * Set in onOpened and cleared on disconnect, error or close; null means no camera is open.
     */
    private var cameraDevice: CameraDevice? = null
    /**
     * Non-null only after the session has been configured; takePicture and unlockFocus need it.
     */
    private var captureSession: CameraCaptureSession? = null
    private var previewBuilder: CaptureRequest.Builder? = null
    private var imageReader: ImageReader? = null
    private var previewSize: Size? = null
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    private var previewCallback: CameraCaptureSession.CaptureCallback? = null

    /**
     * Opens the camera; listener gets the result once, on the camera thread.
     */
    fun startCamera(activity: Activity, listener: OpenCameraListener) {
        startBackgroundThread()
        try {
            val manager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val ids = manager.cameraIdList
            if (ids.isEmpty()) {
                listener.openResult(false, null)
                return
            }
            // Prefers the first back-facing lens and falls back to the first listed id; for
            // example, ids "1" (front) and "0" (back) choose "0".
            val cameraId = ids.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
            } ?: ids[0]
            val map = manager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            // Chooses the JPEG size with the largest area, computed in Long: 4000x3000
            // (12,000,000) beats 1920x1080 (2,073,600). Without a stream configuration map it
            // falls back to 640x480.
            val jpegSize = map?.getOutputSizes(ImageFormat.JPEG)?.maxByOrNull { it.width.toLong() * it.height } ?: Size(640, 480)
            // Preview uses the largest SurfaceTexture output size, or the JPEG size when none is
            // listed.
            val preview = map?.getOutputSizes(SurfaceTexture::class.java)?.maxByOrNull { it.width.toLong() * it.height } ?: jpegSize
            previewSize = preview
            setAspectRatio(preview.width, preview.height)
            // The reader holds at most two JPEG images, and takePicture closes each one after
            // saving so the reader does not run out.
            imageReader = ImageReader.newInstance(jpegSize.width, jpegSize.height, ImageFormat.JPEG, 2)
            manager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                // Lets onDisconnected report failure only when the camera never opened, so a
                // disconnect after success does not send a second result.
                private var opened = false

                override fun onOpened(camera: CameraDevice) {
                    opened = true
                    cameraDevice = camera
                    listener.openResult(true, camera)
                }

                override fun onDisconnected(camera: CameraDevice) {
                    camera.close()
                    cameraDevice = null
                    if (!opened) listener.openResult(false, null)
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    camera.close()
                    cameraDevice = null
                    listener.openResult(false, null)
                }
            }, backgroundHandler)
        } catch (e: Exception) {
            e.printStackTrace()
            // Failures raised here, such as a SecurityException when the camera permission is
            // missing, reach the listener on the calling thread rather than on the background one.
            listener.openResult(false, null)
        }
    }

    /**
     * Starts the preview on this view, at once or when its surface becomes available; callback,
     * when given, follows every preview frame.
     */
    fun startPreview(callback: CameraCaptureSession.CaptureCallback?) {
        previewCallback = callback
        // isAvailable is true once the view's SurfaceTexture exists; otherwise the session waits
        // until the surface appears. Setting surfaceTextureListener replaces any listener set
        // earlier.
        if (isAvailable) {
            createPreviewSession()
        } else {
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    createPreviewSession()
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            }
        }
    }

    private fun createPreviewSession() {
        // Returns quietly when the camera is not open, the surface is missing or the reader has
        // been released.
        val camera = cameraDevice ?: return
        val texture = surfaceTexture ?: return
        val reader = imageReader ?: return
        try {
            // The buffer size has to be set before the texture is wrapped in a Surface, so that
            // the camera delivers frames at previewSize.
            previewSize?.let { texture.setDefaultBufferSize(it.width, it.height) }
            val surface = Surface(texture)
            val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            builder.addTarget(surface)
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            previewBuilder = builder
            @Suppress("DEPRECATION")
            camera.createCaptureSession(listOf(surface, reader.surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    captureSession = session
                    repeatPreview()
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    // Leaving the session null makes takePicture report "camera not open" and
                    // makes unlockFocus do nothing.
                    captureSession = null
                }
            }, backgroundHandler)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun repeatPreview() {
        val session = captureSession ?: return
        val builder = previewBuilder ?: return
        try {
            // Repeats preview frames until another repeating request or the closing of the session
            // replaces it; previewCallback may be null.
            session.setRepeatingRequest(builder.build(), previewCallback, backgroundHandler)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels a focus lock and goes back to the running preview.
     */
    fun unlockFocus() {
        val session = captureSession ?: return
        val builder = previewBuilder ?: return
        try {
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL)
            session.capture(builder.build(), null, backgroundHandler)
            // The trigger must go back to IDLE before preview repeats, because the builder is
            // shared and a CANCEL left in it would be resent with every preview frame.
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE)
            repeatPreview()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Takes one JPEG into path (a full file path); listener gets (true, path) or (false, reason).
     */
    fun takePicture(path: String, listener: ICamera2TakePictureListener) {
        val camera = cameraDevice
        val session = captureSession
        val reader = imageReader
        if (camera == null || session == null || reader == null) {
            listener.onPicture(false, "camera not open")
            return
        }
        try {
            // Registered before the capture is sent so the image cannot arrive unobserved; each
            // call replaces the listener set by the previous one.
            reader.setOnImageAvailableListener({ r ->
                val image = r.acquireLatestImage()
                // acquireLatestImage discards any older queued image and returns null when none is
                // ready.
                if (image == null) {
                    listener.onPicture(false, "no image")
                    return@setOnImageAvailableListener
                }
                try {
                    // A JPEG image carries the whole compressed file in its single plane.
                    val buffer = image.planes[0].buffer
                    val bytes = ByteArray(buffer.remaining())
                    buffer.get(bytes)
                    val file = File(path)
                    file.parentFile?.mkdirs()
                    FileOutputStream(file).use { it.write(bytes) }
                    listener.onPicture(true, path)
                } catch (e: Exception) {
                    listener.onPicture(false, e.message ?: "save failed")
                } finally {
                    // Closing in finally frees the reader slot even when saving fails.
                    image.close()
                }
            }, backgroundHandler)
            val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            // Targets only the reader, so the repeating preview request keeps running alongside
            // the still capture.
            builder.addTarget(reader.surface)
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            session.capture(builder.build(), null, backgroundHandler)
        } catch (e: Exception) {
            listener.onPicture(false, e.message ?: "capture failed")
        }
    }

    fun closeCamera() {
        // The session is closed before the device, and quitSafely lets camera messages that are
        // already due finish before the thread ends.
        captureSession?.close()
        captureSession = null
        cameraDevice?.close()
        cameraDevice = null
        imageReader?.close()
        imageReader = null
        backgroundThread?.quitSafely()
        backgroundThread = null
        backgroundHandler = null
    }

    private fun startBackgroundThread() {
        if (backgroundThread != null) return
        val thread = HandlerThread("Camera2View")
        thread.start()
        backgroundThread = thread
        backgroundHandler = Handler(thread.looper)
    }
}
