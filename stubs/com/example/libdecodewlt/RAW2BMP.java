/*
 * Stand-in for the native WLT photo decoder (com.example.libdecodewlt). The WLT codec of ID-card
 * photos is not available, so HS_RAW2BMP is a simulated decoder: it spreads the WLT bytes over a
 * 102x126 grey BGR image. BGR2BMP writes real 24-bit BMP files (rows bottom-up, padded to 4).
 */
package com.example.libdecodewlt;

import java.io.FileOutputStream;

public class RAW2BMP {

    public static final int WIDTH = 102;
    public static final int HEIGHT = 126;
    public static final int BGR_SIZE = WIDTH * HEIGHT * 3;

    /** 1 on success, -1 when there is no WLT data or the buffer is too small. */
    public static int HS_RAW2BMP(byte[] wlt, byte[] bgr, int height) {
        if (wlt == null || wlt.length == 0 || bgr == null || bgr.length < BGR_SIZE) {
            return -1;
        }
        for (int i = 0; i < WIDTH * HEIGHT; i++) {
            byte grey = wlt[i % wlt.length];
            bgr[i * 3] = grey;
            bgr[i * 3 + 1] = grey;
            bgr[i * 3 + 2] = grey;
        }
        return 1;
    }

    /** Builds the BMP of the BGR image into bmp and, when path is given, writes it there. */
    public static void BGR2BMP(byte[] bgr, byte[] bmp, String path) {
        int rowSize = (WIDTH * 3 + 3) & ~3;
        int size = 54 + rowSize * HEIGHT;
        byte[] out = new byte[size];
        out[0] = 'B';
        out[1] = 'M';
        putInt(out, 2, size);
        putInt(out, 10, 54);
        putInt(out, 14, 40);
        putInt(out, 18, WIDTH);
        putInt(out, 22, HEIGHT);
        out[26] = 1;
        out[28] = 24;
        putInt(out, 34, rowSize * HEIGHT);
        for (int y = 0; y < HEIGHT; y++) {
            System.arraycopy(bgr, y * WIDTH * 3, out, 54 + (HEIGHT - 1 - y) * rowSize, WIDTH * 3);
        }
        if (bmp != null) {
            System.arraycopy(out, 0, bmp, 0, Math.min(bmp.length, size));
        }
        if (path != null) {
            try (FileOutputStream fos = new FileOutputStream(path)) {
                fos.write(out);
            } catch (Exception e) {
                // the caller only looks at HS_RAW2BMP's result
            }
        }
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }
}
