/*
 * Stand-in for the vendor UVC camera (com.solbelix.devices, native in the SDK): a simulated
 * 640x480 camera. openCamera() succeeds while a camera is "plugged" (setPresent), each
 * processCamera() grabs a frame, and pixeltobmp() paints the last frame: a moving test pattern
 * with noise, so its JPEG is of realistic size.
 */
package com.solbelix.devices.camera;

import android.graphics.Bitmap;

import java.util.Random;

public class CameraPeripheral {

    private static volatile boolean present = true;
    private boolean opened;
    private int frame;
    private final Random random = new Random();

    /** Plugs or unplugs the simulated camera. */
    public static void setPresent(boolean plugged) {
        present = plugged;
    }

    /** 0 when the camera opened, -1 when there is none. */
    public int openCamera() {
        opened = present;
        return opened ? 0 : -1;
    }

    public void stopCamera() {
        opened = false;
    }

    /** A negative value when no camera is at the index. */
    public int checkDeviceIsExist(int index) {
        return present ? 0 : -1;
    }

    /** Grabs one frame; a negative value when the camera is not open or gone. */
    public int processCamera(int index) {
        if (!opened || !present) {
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
