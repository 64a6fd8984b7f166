/*
 * Stand-in for the Newland scanner SDK's device stream contract (com.elmeno.nlsdk); only the
 * members the project calls.
 */
package com.elmeno.nlsdk;

import android.content.Context;

public interface NLDeviceStream {

    enum DevClass {
        DEV_COMPOSITE
    }

    interface NLUsbListener {
        void actionUsbRecv(byte[] buf, int length);

        void actionUsbPlug(int event);
    }

    boolean open(Context context, NLUsbListener listener);

    void close();
}
