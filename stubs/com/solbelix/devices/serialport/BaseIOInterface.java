/*
 * Stand-in for the vendor serial-port SDK's byte transport interface (com.solbelix.devices);
 * only the members the project calls.
 */
package com.solbelix.devices.serialport;

public interface BaseIOInterface {

    /** Drops any received bytes not read yet. */
    void clearBuffer();

    /** Writes len bytes of data; returns the number written. */
    int sendData(byte[] data, int len);

    /** Copies the bytes received so far into buf from offset; returns how many (0 = none). */
    int recvData(byte[] buf, int offset);
}
