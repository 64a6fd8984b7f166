/*
 * Stand-in for the vendor UVC camera (com.solbelix.devices, native in the SDK): a simulated
 * 640x480 camera, always plugged in. openCamera() opens it, each
 * processCamera() grabs a frame, and pixeltobmp() paints the last frame: a moving test pattern
 * with noise, so its JPEG is of realistic size.
 */
package com.solbelix.devices.camera;

import android.graphics.Bitmap;

import java.util.Random;

public class CameraPeripheral {

    private boolean opened;
    private int frame;
    private final Random random = new Random();

    /** 0: the camera opened. */
    public int openCamera() {
        opened = true;
        return 0;
    }

    public void stopCamera() {
        opened = false;
    }

    /** 0: a camera is at the index. */
    public int checkDeviceIsExist(int index) {
        return 0;
    }

    /** Grabs one frame; a negative value when the camera is not open. */
    public int processCamera(int index) {
        if (!opened) {
            return -1;
        }
        frame++;
        return 0;
    }

    /** Paints the last grabbed frame into bitmap. */
    public void pixeltobmp(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int v = ((x + frame) ^ y) & 0xFF;
                int n = random.nextInt(64);
                pixels[y * w + x] = 0xFF000000 | ((v + n) & 0xFF) << 16 | ((255 - v) & 0xFF) << 8 | (n * 3 & 0xFF);
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
