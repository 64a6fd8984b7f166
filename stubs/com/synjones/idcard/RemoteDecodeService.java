/*
 * Stand-in for the ID-card photo decoder service (com.synjones.idcard): decodes WLT photos to BMP
 * bytes with the simulated decoder of RAW2BMP.
 */
package com.synjones.idcard;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.example.libdecodewlt.RAW2BMP;

public class RemoteDecodeService extends Service {

    private final DecodeAIDLService.Stub binder = new DecodeAIDLService.Stub() {
        @Override
        public byte[] decode(byte[] wlt) {
            byte[] bgr = new byte[RAW2BMP.BGR_SIZE];
            if (RAW2BMP.HS_RAW2BMP(wlt, bgr, 602) != 1) {
                return null;
            }
            byte[] bmp = new byte[54 + ((RAW2BMP.WIDTH * 3 + 3) & ~3) * RAW2BMP.HEIGHT];
            RAW2BMP.BGR2BMP(bgr, bmp, null);
            return bmp;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
