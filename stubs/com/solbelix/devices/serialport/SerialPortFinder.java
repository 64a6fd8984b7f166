/*
 * Stand-in for the vendor serial-port finder (com.solbelix.devices): lists the port paths that
 * have a simulated device in SimulatedPorts instead of scanning /dev.
 */
package com.solbelix.devices.serialport;

public class SerialPortFinder {

    public String[] getAllDevicesPath() {
        return SimulatedPorts.paths();
    }
}
