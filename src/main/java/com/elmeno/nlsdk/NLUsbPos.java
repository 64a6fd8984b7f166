/*
 * Talks to a USB point-of-sale device opened through an Android Context. Outgoing data is split
 * into 64-byte reports, and incoming reports are unpacked one at a time. Once a listener is set,
 * pushed reports are queued, and 50 ms after each arrival every queued payload is merged into one
 * block for that listener. Closing cancels the timer, and packets that arrive after that are
 * dropped.
 */
package com.elmeno.nlsdk;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

class NLUsbPos extends NLUSBStream {


    @Override
    public boolean open(Context ctx) {
        return super.openCtx(ctx,new byte[]{
                (byte) 0x10,
        });
    }



    @Override
    public void close(Context ctx) {
        // The timer is cancelled before the stream closes so that no pending merge runs
        // afterwards, and the null value makes actionUsbRecv drop late packets.
        if (this.readTimer != null) {
            this.readTimer.cancel();
            this.readTimer = null;
            this.timerTask = null;
        }
        super.close(ctx);
    }


    @Override
    public boolean open(String path, int flags) {
        // Opening by path is not supported, so this always fails.
        return false;
    }


    // Each 64-byte packet: [0] = report id, [1] = payload length, [2..] = payload
    @Override
    public boolean writePacket(byte[] buf, int offset, int length) {
        int packetLen = 64;
        byte[] bytes = new byte[packetLen];
        // Each report holds at most 62 payload bytes. For example, 100 bytes go out as a 62-byte
        // report and then a 38-byte report, which means two writes.
        byte bodyLen = (byte) (packetLen-2);
        while (length>0){
            bytes[0] = 0x4;
            if (length >= bodyLen) {
                bytes[1] = bodyLen;
                System.arraycopy(buf, offset, bytes, 2, bodyLen);
                offset += bodyLen;
                length -= bodyLen;
            }else{
                bytes[1] = (byte)length;
                System.arraycopy(buf, offset, bytes, 2, length);
                // The same array is reused for every report, so the tail is zeroed to keep bytes
                // from the previous chunk from being sent again.
                Arrays.fill(bytes,2+length,packetLen,(byte)0);
                offset += length;
                length -= length;
            }
            // A short write returns false right away, but reports already written stay sent.
            int n = write(bytes,packetLen,3000);
            if (n != packetLen){
                return false;
            }
        }
        return true;
    }


    @Override
    public int readPacket(byte[] buf, int offset, int length, int timeoutms) {
        int packetLen = 64;
        byte[] bytes = new byte[packetLen];
        int readN = super.read(bytes,bytes.length,timeoutms);
        if (readN < 0)
            return readN;
        // Only a full 64-byte report with id 2 is accepted. Anything else returns 0, while
        // negative read errors are passed through.
        if (readN != packetLen || bytes[0] != 2)
            return 0;

        int bodyLen = bytes[1]&0xff;
        if (bodyLen>packetLen-2) {
            return 0;
        }
        // Payload beyond the caller's length is thrown away, not kept for the next call.
        if (bodyLen > length)
            bodyLen = length;
        System.arraycopy(bytes, 2, buf, offset, bodyLen);
        return bodyLen;
    }


    private TimerTask timerTask;
    private BlockingQueue<ByteBuffer> coderPacketQ;
    private Timer readTimer = null;
    private byte[] codeBuffer = new byte[4096];
    private int coderPos = 0;
    /**
     * This is the queue capacity in packets. When the queue is full, put blocks the receive
     * callback.
     */
    private int PACKET_Q_SIZE =64;
    private NLDeviceStream.NLUsbListener usbListener;
    @Override
    public void setUsbListener(final NLDeviceStream.NLUsbListener handler) {
        this.usbListener =handler;
        // Each call builds a fresh queue, so any unread packets are lost.
        this.coderPacketQ = new ArrayBlockingQueue<>(PACKET_Q_SIZE);
        if (this.readTimer != null) {
            this.readTimer.cancel();
            this.readTimer = null;
            this.timerTask = null;
        }
        this.readTimer = new Timer();
        setNativListener(new UsbNativListener() {
            @Override
            public void actionUsbPlug(int event) {
                usbListener.actionUsbPlug(event);
            }

            @Override
            public void actionUsbRecv(ByteBuffer buf) {
                // Closed: late packets are dropped.
                if (readTimer == null) return;
                try {
                    coderPacketQ.put(buf);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                // Collect queued packets shortly after arrival and deliver them as one block
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // This is a snapshot count of queued packets, so the loop takes only those
                        // that were present at the start.
                        int len = PACKET_Q_SIZE - coderPacketQ.remainingCapacity();

                        coderPos = 0;
                        for(int i =0; i< len; i++)
                        {
                            try {
                                ByteBuffer buf = coderPacketQ.take();
                                byte[] buffer = buf.array();
                                int bodyLen = buffer[1]&0xff;
                                // The limit is 62 here as well, because the queue size and the
                                // packet length are both 64.
                                if (bodyLen>PACKET_Q_SIZE-2)
                                    continue;

                                System.arraycopy(buffer, 2, codeBuffer, coderPos, bodyLen);
                                coderPos  += bodyLen;
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }
                        if (coderPos > 0) {
                            // The listener gets the shared buffer, which the next run overwrites,
                            // so it must copy the bytes if it keeps them.
                            usbListener.actionUsbRecv(codeBuffer,coderPos);
                        }
                    }
                };
                // Every packet schedules its own task. The first task to run drains the queue, so
                // later ones find zero packets and skip the callback.
                readTimer.schedule(timerTask, 50);
            }
        });
    }


}
