/*
 * Stand-in for the vendor camera preview (com.solbelix.devices): draws frames of the simulated
 * CameraPeripheral onto the SurfaceHolder it is given, about ten a second, until stopped.
 */
package com.solbelix.devices.camera.wincamera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.solbelix.devices.camera.CameraPeripheral;

public class NativeCameraPreview {

    private final CameraPeripheral camera = new CameraPeripheral();
    private SurfaceHolder holder;
    private Thread drawing;

    public void onSurfaceHolderAvailable(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        startPreview();
    }

    /** Starts drawing frames onto the holder; no holder yet, or already drawing: nothing. */
    public synchronized void startPreview() {
        if (holder == null || drawing != null || camera.openCamera() != 0) {
            return;
        }
        SurfaceHolder target = holder;
        drawing = new Thread(() -> {
            Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            while (!Thread.currentThread().isInterrupted() && camera.processCamera(0) >= 0) {
                camera.pixeltobmp(bitmap);
                Canvas canvas = target.lockCanvas();
                if (canvas != null) {
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    target.unlockCanvasAndPost(canvas);
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
            bitmap.recycle();
        }, "camera-preview");
        drawing.setDaemon(true);
        drawing.start();
    }

    public synchronized void stopPeview() {
        if (drawing != null) {
            drawing.interrupt();
            drawing = null;
        }
    }

    public void releaseCamera() {
        stopPeview();
        camera.stopCamera();
    }
}
