/*
 * Stand-in for the Newland scanner SDK's USB HID transport (com.elmeno.nlsdk, native in the SDK):
 * a simulated scanner on the USB bus. scan() sends a code the way the scanner does, as 64-byte
 * input reports (report id 2, payload length, payload) to every open stream.
 */
package com.elmeno.nlsdk;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class NLUSBStream {

    private static final List<NLUSBStream> OPEN = new CopyOnWriteArrayList<>();
    private UsbNativListener nativListener;

    /** The scanner reads a code: its bytes go out as input reports to every open stream. */
    public static void scan(byte[] code) {
        for (NLUSBStream stream : OPEN) {
            UsbNativListener listener = stream.nativListener;
            if (listener == null) {
                continue;
            }
            for (int off = 0; off < code.length; off += 62) {
                int n = Math.min(62, code.length - off);
                byte[] packet = new byte[64];
                packet[0] = 2;
                packet[1] = (byte) n;
                System.arraycopy(code, off, packet, 2, n);
                listener.actionUsbRecv(ByteBuffer.wrap(packet));
            }
        }
    }

    /** Opens the scanner's interface; init holds the device's interface selector. */
    public boolean openCtx(Context ctx, byte[] init) {
        if (!OPEN.contains(this)) {
            OPEN.add(this);
        }
        return true;
    }

    public void close(Context ctx) {
        OPEN.remove(this);
    }

    public abstract boolean open(Context ctx);

    public abstract boolean open(String path, int flags);

    /** Writes one output report; returns the bytes written. */
    public int write(byte[] buf, int length, int timeoutMs) {
        return OPEN.contains(this) ? length : -1;
    }

    /** Reads one input report; the simulated scanner sends through the listener only, so 0. */
    public int read(byte[] buf, int length, int timeoutMs) {
        return OPEN.contains(this) ? 0 : -1;
    }

    public void setNativListener(UsbNativListener listener) {
        nativListener = listener;
    }

    public abstract boolean writePacket(byte[] buf, int offset, int length);

    public abstract int readPacket(byte[] buf, int offset, int length, int timeoutms);

    public abstract void setUsbListener(NLDeviceStream.NLUsbListener handler);
}
