/*
 * Stand-in for the native library libuart_lock.so behind lock.LOCK_JNI (its read/setflag/write
 * natives): a simulated RS485 bus with NewPoint lock boards at addresses 1..16, 128 doors each.
 * write() hands a request to the board at its address; the board's reply frame (cmd[1] error
 * code, cmd[3] address, cmd[4] frame type, cmd[10] sub-command, cmd[11..] data) comes back
 * through the callback that read() runs while setflag() has set its flag to 1. Door control
 * (0x30/0x03) opens or shuts the selected doors, LED control (0x30/0x04) has no LEDs to light, door
 * status (0x20/0x03) reports 16 bytes, bit j of byte i = door i*8+j+1, 1 = open. Other 0x30
 * writes are acknowledged; other frames get no reply.
 */
package lock;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class UartLock {

    private static final int BOARDS = 16;
    private static final boolean[][] DOOR_OPEN = new boolean[BOARDS + 1][128];
    private static final BlockingQueue<char[]> REPLIES = new LinkedBlockingQueue<>();
    private static volatile int flag;

    private UartLock() {
    }

    /** Brings up the simulated bus: every door shut. */
    public static synchronized void load() {
        for (int a = 0; a <= BOARDS; a++) {
            java.util.Arrays.fill(DOOR_OPEN[a], false);
        }
        REPLIES.clear();
    }

    /** Someone shuts door (1..128) at the board with the given address. */
    public static synchronized void closeDoor(int address, int door) {
        DOOR_OPEN[address][door - 1] = false;
    }

    static void setflag(int value) {
        flag = value;
    }

    /**
     * The reader loop: passes each reply frame to back while the flag is 1; with the flag at 0 the
     * bus is not read (replies wait) until it is set to 1 again.
     */
    static void read(Consumer<char[]> back) {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                char[] reply = flag == 1 ? REPLIES.poll(50, TimeUnit.MILLISECONDS) : null;
                if (reply != null) {
                    back.accept(reply);
                } else if (flag != 1) {
                    Thread.sleep(50);
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static synchronized void write(int address, int frameType, int[] data) {
        if (address < 1 || address > BOARDS || data.length == 0) {
            return;
        }
        int sub = data[0];
        if (frameType == 0x20 && sub == 0x03) {
            char[] reply = frame(address, 0x20, sub, 46);
            for (int door = 0; door < 128; door++) {
                if (DOOR_OPEN[address][door]) {
                    reply[11 + door / 8] |= (char) (1 << (door % 8));
                }
            }
            REPLIES.add(reply);
        } else if (frameType == 0x30) {
            if (sub == 0x03 && data.length >= 33) {
                apply(DOOR_OPEN[address], data, 1);
            }
            REPLIES.add(frame(address, 0x30, sub, 11));
        }
    }

    /** Bytes at from..from+15 select the doors, the 16 bytes after them give the new state. */
    private static void apply(boolean[] state, int[] data, int from) {
        for (int door = 0; door < 128; door++) {
            int bit = 1 << (door % 8);
            if ((data[from + door / 8] & bit) != 0) {
                state[door] = (data[from + 16 + door / 8] & bit) != 0;
            }
        }
    }

    private static char[] frame(int address, int frameType, int sub, int length) {
        char[] reply = new char[length];
        reply[1] = 0;
        reply[3] = (char) address;
        reply[4] = (char) frameType;
        reply[10] = (char) sub;
        return reply;
    }
}
