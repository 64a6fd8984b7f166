/*
 * Stand-in for the vendor overlay-window camera (com.solbelix.devices): shows no window; takes
 * its pictures through the simulated CameraPeripheral.
 */
package com.solbelix.devices.camera.wincamera;

import android.content.Context;
import android.graphics.Bitmap;

import com.solbelix.devices.camera.CameraPeripheral;
import com.solbelix.devices.inter.TakePictureListener;

import java.io.File;
import java.io.FileOutputStream;

public class NativeCameraWindow {

    private static NativeCameraWindow instance;
    private final CameraPeripheral camera = new CameraPeripheral();
    private boolean showing;

    private NativeCameraWindow(Context context) {
    }

    public static synchronized NativeCameraWindow getInstance(Context context) {
        if (instance == null) {
            instance = new NativeCameraWindow(context);
        }
        return instance;
    }

    public boolean showWindow() {
        showing = camera.openCamera() == 0;
        return showing;
    }

    public void dismissWindow() {
        camera.stopCamera();
        showing = false;
    }

    /** Saves one frame as JPEG to fileName (a full path). */
    public void takePicture(String fileName, TakePictureListener listener) {
        boolean ok = false;
        if ((showing || showWindow()) && camera.processCamera(0) >= 0) {
            Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            camera.pixeltobmp(bitmap);
            File file = new File(fileName);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (Exception e) {
                ok = false;
            }
            bitmap.recycle();
        }
        if (listener != null) {
            listener.onPicture(ok);
        }
    }
}
