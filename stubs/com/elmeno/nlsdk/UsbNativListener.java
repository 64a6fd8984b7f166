/*
 * Stand-in for the Newland scanner SDK's low-level USB callback (com.elmeno.nlsdk).
 */
package com.elmeno.nlsdk;

import java.nio.ByteBuffer;

public interface UsbNativListener {
    void actionUsbPlug(int event);

    void actionUsbRecv(ByteBuffer buf);
}
