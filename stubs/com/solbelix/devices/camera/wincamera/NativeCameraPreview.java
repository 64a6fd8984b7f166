/*
 * Stand-in for the vendor camera preview (com.solbelix.devices): draws frames of the simulated
 * CameraPeripheral onto the SurfaceHolder it is given.
 */
package com.solbelix.devices.camera.wincamera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.solbelix.devices.camera.CameraPeripheral;

public class NativeCameraPreview {

    private final CameraPeripheral camera = new CameraPeripheral();
    private SurfaceHolder holder;

    public void onSurfaceHolderAvailable(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        startPreview();
    }

    /** Draws one frame; a real preview keeps drawing until stopped. */
    public void startPreview() {
        if (holder == null || camera.openCamera() != 0) {
            return;
        }
        if (camera.processCamera(0) >= 0) {
            Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            camera.pixeltobmp(bitmap);
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawBitmap(bitmap, 0, 0, null);
                holder.unlockCanvasAndPost(canvas);
            }
            bitmap.recycle();
        }
    }

    /** One frame was drawn: nothing keeps drawing. */
    public void stopPeview() {
    }

    public void releaseCamera() {
        camera.stopCamera();
    }
}
