/*
 * Part of the serial-port stand-in: the registry of simulated devices per port path that
 * IOReadSeriaPort opens instead of a tty. The fixed paths the app knows come mapped: the main lock
 * board ports (/dev/ttyS3, /dev/ttymxc1, /dev/ttyXRUSB1) and the second board ports (/dev/ttyS4,
 * /dev/ttymxc2, /dev/ttyXRUSB2) to simulated DY lock boards, the scanner ports (/dev/ttyS0,
 * /dev/ttymxc3, /dev/ttyXRUSB3) to a scanner that takes commands and sends what push() gives it.
 */
package com.solbelix.devices.serialport;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SimulatedPorts {

    /** A device on the other end of a serial line. */
    public interface Device {
        /** Called with each frame the host writes; returns the bytes the device answers, or null. */
        byte[] onWrite(byte[] frame);

        /** The baud rate the device talks at; 0 accepts any. */
        default int baudRate() {
            return 0;
        }
    }

    private static final Map<String, Device> DEVICES = new TreeMap<>();
    private static final Map<String, List<IOReadSeriaPort>> OPEN = new TreeMap<>();

    static {
        reset();
    }

    private SimulatedPorts() {
    }

    /** Puts back the default map: fresh DY boards and scanners on the fixed paths. */
    public static synchronized void reset() {
        DEVICES.clear();
        for (String path : new String[]{"/dev/ttyS3", "/dev/ttymxc1", "/dev/ttyXRUSB1",
                "/dev/ttyS4", "/dev/ttymxc2", "/dev/ttyXRUSB2"}) {
            DEVICES.put(path, new SimulatedDyLockBoard(4, 32));
        }
        for (String path : new String[]{"/dev/ttyS0", "/dev/ttymxc3", "/dev/ttyXRUSB3"}) {
            DEVICES.put(path, frame -> null);
        }
    }

    /** Puts a device on a port path, replacing the one there. */
    public static synchronized void register(String path, Device device) {
        DEVICES.put(path, device);
    }

    public static synchronized Device find(String path) {
        return DEVICES.get(path);
    }

    public static synchronized String[] paths() {
        return DEVICES.keySet().toArray(new String[0]);
    }

    /** Bytes the device at path sends by itself (a scan, an event) to every port open on it. */
    public static void push(String path, byte[] bytes) {
        List<IOReadSeriaPort> ports;
        synchronized (SimulatedPorts.class) {
            ports = OPEN.get(path);
        }
        if (ports != null) {
            for (IOReadSeriaPort port : ports) {
                port.deliver(bytes);
            }
        }
    }

    static synchronized void attach(String path, IOReadSeriaPort port) {
        OPEN.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(port);
    }

    static synchronized void detach(String path, IOReadSeriaPort port) {
        List<IOReadSeriaPort> ports = OPEN.get(path);
        if (ports != null) {
            ports.remove(port);
        }
    }
}
