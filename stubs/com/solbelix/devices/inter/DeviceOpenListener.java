/*
 * Stand-in for the vendor device SDK's open callback (com.solbelix.devices).
 */
package com.solbelix.devices.inter;

public interface DeviceOpenListener {
    void onResult(boolean result);
}
