/*
 * Stand-in for the vendor serial port (com.solbelix.devices): instead of opening a tty it attaches
 * to the simulated device that SimulatedPorts maps to the port path. Only the members the project
 * calls.
 */
package com.solbelix.devices.serialport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class IOReadSeriaPort implements BaseIOInterface {

    private final String path;
    private final SimulatedPorts.Device device;
    private final int baudrate;
    private byte[] rx = new byte[0];
    private boolean closed;

    /**
     * Opens the port; throws when no device is at the path, as opening a missing tty does.
     * flags, dataBits, stopBits and parity are accepted as given (always 0, 8, 1, 'N').
     */
    public IOReadSeriaPort(File device, int baudrate, int flags, int dataBits, int stopBits, int parity)
            throws IOException {
        this.path = device.getPath();
        this.baudrate = baudrate;
        this.device = SimulatedPorts.find(path);
        if (this.device == null) {
            throw new IOException("no serial device at " + path);
        }
        SimulatedPorts.attach(path, this);
    }

    public synchronized void clearBuffer() {
        rx = new byte[0];
    }

    /**
     * Hands the frame to the device; what the device answers becomes readable at once. Bytes
     * sent at another baud rate than the device's are lost, as on a real line.
     */
    public int sendData(byte[] data, int len) {
        if (closed) {
            return -1;
        }
        byte[] frame = new byte[len];
        System.arraycopy(data, 0, frame, 0, len);
        if (device.baudRate() == 0 || device.baudRate() == baudrate) {
            deliver(device.onWrite(frame));
        }
        return len;
    }

    public synchronized int recvData(byte[] buf, int offset) {
        int n = Math.min(rx.length, buf.length - offset);
        if (n <= 0) {
            return 0;
        }
        System.arraycopy(rx, 0, buf, offset, n);
        byte[] rest = new byte[rx.length - n];
        System.arraycopy(rx, n, rest, 0, rest.length);
        rx = rest;
        return n;
    }

    /** The received bytes as a stream (available() does not block). */
    public InputStream getInputStream() {
        return new InputStream() {
            @Override
            public int available() {
                synchronized (IOReadSeriaPort.this) {
                    return rx.length;
                }
            }

            @Override
            public int read() {
                byte[] one = new byte[1];
                return read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
            }

            @Override
            public int read(byte[] b, int off, int len) {
                synchronized (IOReadSeriaPort.this) {
                    int n = Math.min(len, rx.length);
                    byte[] tmp = new byte[n];
                    int got = recvData(tmp, 0);
                    System.arraycopy(tmp, 0, b, off, got);
                    return got;
                }
            }
        };
    }

    public void closeDevice() {
        closed = true;
        SimulatedPorts.detach(path, this);
    }

    /** Bytes arriving from the device. */
    synchronized void deliver(byte[] bytes) {
        if (bytes == null || bytes.length == 0 || closed) {
            return;
        }
        byte[] all = new byte[rx.length + bytes.length];
        System.arraycopy(rx, 0, all, 0, rx.length);
        System.arraycopy(bytes, 0, all, rx.length, bytes.length);
        rx = all;
    }
}
