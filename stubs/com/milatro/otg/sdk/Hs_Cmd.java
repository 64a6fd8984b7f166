/*
 * Stand-in for the USB ID-card reader SDK's command table (com.milatro.otg.sdk): the request
 * frames of the ID-card reader protocol (AA AA AA 96 69, length 00 03, command, parameter, XOR).
 */
package com.milatro.otg.sdk;

public class Hs_Cmd {
    public static byte[] cmd_find = frame(0x20, 0x01);
    public static byte[] cmd_selt = frame(0x20, 0x02);
    public static byte[] cmd_read = frame(0x30, 0x01);
    public static byte[] cmd_read_ftp = frame(0x30, 0x10);
    public static byte[] cmd_SAM = frame(0x12, 0xFF);

    private static byte[] frame(int cmd, int para) {
        return new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0x96, 0x69, 0x00, 0x03,
                (byte) cmd, (byte) para, (byte) (0x03 ^ cmd ^ para)};
    }
}
