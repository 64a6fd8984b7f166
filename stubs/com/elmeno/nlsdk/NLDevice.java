/*
 * Stand-in for the Newland scanner SDK's device (com.elmeno.nlsdk): the composite scanner is
 * reached through the project's NLUsbPos over the simulated NLUSBStream.
 */
package com.elmeno.nlsdk;

import android.content.Context;

public class NLDevice implements NLDeviceStream {

    private final NLUSBStream stream;
    private Context context;

    public NLDevice(DevClass devClass) {
        stream = new NLUsbPos();
    }

    @Override
    public boolean open(Context context, NLUsbListener listener) {
        this.context = context;
        if (!stream.open(context)) {
            return false;
        }
        stream.setUsbListener(listener);
        return true;
    }

    @Override
    public void close() {
        stream.close(context);
    }
}
