/*
 * Part of the serial-port stand-in: a simulated default (DY protocol) lock board, as it answers
 * on the RS485/serial line at 19200 baud. It keeps its own box state (doors, desk lights) for a
 * number of desks and answers each request frame
 *   40 80 96 L  cmd desk-1 box-1 [...]  CRC-16/MODBUS (high byte first)
 * from that state: open (01 -> AA), box status (03 -> CC), desk status (02 -> BB, version 6,
 * 1 = closed or no box), old desk coding (05 -> EE, pulsing the locks of the boxes present, so
 * they stand open), desk coding with match (0B -> E0, 1 = box present), box coding (04 -> DD), lights (09/0A, broadcast EE/DD unanswered), watchdog (0D) and
 * UID (0C). Opened doors stay open until closeDoor() shuts them, as a user would.
 */
package com.solbelix.devices.serialport;

public class SimulatedDyLockBoard implements SimulatedPorts.Device {

    private final int boxes;
    private final boolean[][] open;
    private final boolean[] light;

    public SimulatedDyLockBoard(int desks, int boxesPerDesk) {
        this.boxes = Math.min(boxesPerDesk, 32);
        this.open = new boolean[desks][this.boxes];
        this.light = new boolean[desks];
    }

    @Override
    public int baudRate() {
        return 19200;
    }

    /** deskNo and boxNo count from 1. */
    public synchronized boolean isOpen(int deskNo, int boxNo) {
        return open[deskNo - 1][boxNo - 1];
    }

    /** Someone shuts the door of the box. */
    public synchronized void closeDoor(int deskNo, int boxNo) {
        open[deskNo - 1][boxNo - 1] = false;
    }

    public synchronized boolean isLightOn(int deskNo) {
        return light[deskNo - 1];
    }

    @Override
    public synchronized byte[] onWrite(byte[] f) {
        if (f.length < 7 || (f[0] & 0xFF) != 0x40 || (f[1] & 0xFF) != 0x80 || (f[2] & 0xFF) != 0x96) {
            return null;
        }
        int len = f[3] & 0xFF;
        if (f.length != len + 6 || len < 3) {
            return null;
        }
        int crc = crc16(f, f.length - 2);
        if ((f[f.length - 2] & 0xFF) != (crc >> 8) || (f[f.length - 1] & 0xFF) != (crc & 0xFF)) {
            return null;
        }
        int cmd = f[4] & 0xFF;
        int a = f[5] & 0xFF;
        int b = f[6] & 0xFF;
        switch (cmd) {
            case 0x01: // open a box
                if (!hasDesk(a)) return null;
                if (b >= boxes) return reply(0xAA, a, b, 0x00);
                open[a][b] = true;
                return reply(0xAA, a, b, 0xFF);
            case 0x03: // one box's door
                if (!hasDesk(a) || b >= boxes) return null;
                return reply(0xCC, a, b, open[a][b] ? 0x00 : 0x02);
            case 0x02: { // all doors of a desk
                if (!hasDesk(a)) return null;
                int[] s = new int[4];
                for (int i = 0; i < 32; i++) {
                    if (i >= boxes || !open[a][i]) s[i / 8] |= 0x80 >> (i % 8);
                }
                return reply(0xBB, 0x06, 0x01, a, s[0], s[1], s[2], s[3]);
            }
            case 0x05: // desk coding (old)
                if (!hasDesk(a)) return null;
                java.util.Arrays.fill(open[a], 0, boxes, true);
                return reply(0xEE, a, 0x00, boxes - 1);
            case 0x0B: { // desk coding with box match
                if (!hasDesk(a)) return null;
                int[] s = new int[4];
                for (int i = 0; i < boxes; i++) s[i / 8] |= 0x80 >> (i % 8);
                return reply(0xE0, a, 0x00, 0x00, s[0], s[1], s[2], s[3]);
            }
            case 0x04: // box coding
                if (b >= boxes) return null;
                return reply(0xDD, 0x00, b, 0xFF);
            case 0x09: // desk light on
            case 0x0A: // desk light off
                boolean on = cmd == 0x09;
                if (a == 0xEE || a == 0xDD) {
                    java.util.Arrays.fill(light, on);
                    return null;
                }
                if (!hasDesk(a)) return null;
                light[a] = on;
                return reply(cmd, a, b);
            case 0x0D: // watchdog
                if (len != 5) return null;
                return reply(0x0D, a, b, f[7] & 0xFF, f[8] & 0xFF);
            case 0x0C: { // board UID
                if (!hasDesk(a) && a != 0xF1) return null;
                int[] body = new int[14];
                body[0] = 0x0C;
                body[1] = a;
                for (int i = 0; i < 12; i++) body[2 + i] = (0x31 + a + i) & 0xFF;
                return reply(body);
            }
            default: // init codings (06/07), fans, heating: no answer
                return null;
        }
    }

    private boolean hasDesk(int address) {
        return address < open.length;
    }

    private static byte[] reply(int... body) {
        byte[] r = new byte[body.length + 6];
        r[0] = 0x40;
        r[1] = (byte) 0x80;
        r[2] = (byte) 0x96;
        r[3] = (byte) body.length;
        for (int i = 0; i < body.length; i++) r[4 + i] = (byte) body[i];
        int crc = crc16(r, r.length - 2);
        r[r.length - 2] = (byte) (crc >> 8);
        r[r.length - 1] = (byte) crc;
        return r;
    }

    /** CRC-16/MODBUS over the first n bytes. */
    private static int crc16(byte[] data, int n) {
        int crc = 0xFFFF;
        for (int i = 0; i < n; i++) {
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc & 0xFFFF;
    }
}
