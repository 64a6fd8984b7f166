/*
 * Runs the background thread that polls a serial port for scanner output, and sends commands to
 * the same port. startReciverThread stops and joins any running reader before it starts a new one.
 * stopReciverThread clears mRunning, interrupts the reader and joins it. mRunning is shared
 * between callers and ReadThread. ReadThread gathers bytes into a 512-byte buffer every 50 ms and,
 * a few polls after the first data, hands the text to the listener as one string.
 */
package com.brirafen.commonsdk.tage.scan

import com.brirafen.devlib.api.IScanListener
import com.brirafen.devlib.board.DataConvertUtil
import com.solbelix.devices.serialport.IOReadSeriaPort

class TgScanIOl(var ioTool: IOReadSeriaPort?) {
    private var mRunning = false
    private var mListener: IScanListener? = null
    private var mScanReader: ReadThread? = null

    private fun send(data: ByteArray) {
        ioTool?.clearBuffer()
        ioTool?.sendData(data, data.size)
    }

    /**
     * 开启扫描数据接收线程
     */
    fun startReciverThread(mListener: IScanListener) {
        // A live reader is joined first, so this method never leaves two readers from this object
        // running.
        if (mRunning || (mScanReader != null && mScanReader!!.isAlive)) {
            mRunning = false
            mScanReader?.interrupt()
            mScanReader?.join()
            mScanReader = null
        }
        mRunning = true
        mScanReader = ReadThread()
        mScanReader!!.start()
        this.mListener = mListener
    }

    /**
     * 关闭后台线程
     */
    fun stopReciverThread() {
        mRunning = false
        if (mScanReader != null) {
            mScanReader!!.interrupt()
            mScanReader!!.join()
            mScanReader = null
        }
    }

    /**
     * 下发开关灯命令：
     * 指令： 0x1A +0x4B+ 0x0D + 898005X + .  （其中898005X中X为1为打开，为0时关闭，.为固定结尾标志。）
     */
    fun openOrCloseLight(isOpen: Boolean) {
        if (isOpen) {
            val hexToByteArr: ByteArray = DataConvertUtil.hexToByteArr("1A4B0D383938303035312E")
            send(hexToByteArr)
        } else {
            val hexToByteArr: ByteArray = DataConvertUtil.hexToByteArr("1A4B0D383938303035302E")
            send(hexToByteArr)
        }
    }

    /**
     * The flag alone can stay set after the thread has exited, so liveness is checked too.
     */
    val isReciveing: Boolean
        get() = mRunning && mScanReader != null && mScanReader!!.isAlive


    inner class ReadThread : Thread() {
        private var readLen = 0
        private var buffer: ByteArray? = null
        private var currentLen = 0
        private var scanFlag = 0
        override fun run() {
            ioTool?.clearBuffer()
            while (mRunning && !isInterrupted) {
                try {
                    if (ioTool == null) {
                        mRunning = false
                        return
                    }
                    // scanFlag is 0 while idle, becomes 1 on the first data of a scan, and then
                    // rises by one each pass.
                    if (scanFlag > 0) {
                        scanFlag++
                    }
                    readLen = ioTool?.inputStream?.available() ?: 0
                    if (readLen > 0) {
                        if (buffer == null) {
                            buffer = ByteArray(512)
                        }
                        val readBuf = ByteArray(readLen)
                        val result = ioTool?.inputStream?.read(readBuf) ?: 0
                        if (result > 0) {
                            if (scanFlag == 0) {
                                scanFlag++
                            }
                            // A chunk that would reach 512 bytes is dropped whole, so one scan
                            // holds at most 511 bytes.
                            if (currentLen + result < 512) {
                                System.arraycopy(readBuf, 0, buffer, currentLen, result)
                                currentLen += result
                            }
                        }
                    }
                    // After a few idle rounds following the first data, hand the collected scan over
                    if (scanFlag > 3) {
                        // Timing counts from the first data, not the last: data in pass one sets
                        // scanFlag to 1, passes two to four raise it to 2, 3 and 4, and pass four
                        // delivers about 150 ms later even if bytes are still arriving.
                        if (currentLen > 0) {
                            if (buffer != null) {
                                val temBuffer = ByteArray(currentLen)
                                System.arraycopy(buffer, 0, temBuffer, 0, currentLen)
                                if (mListener != null) {
                                    // Bytes are decoded as UTF-8, spaces and control characters
                                    // are cut from both ends, and inner newlines are removed.
                                    mListener!!.onScanResultCallback(
                                        String(temBuffer).trim { it <= ' ' }.replace("\n", "")
                                    )
                                }
                            }
                            // Resetting all three returns the reader to idle; the next data
                            // allocates a fresh buffer and starts a new scan.
                            buffer = null
                            currentLen = 0
                            scanFlag = 0
                        }
                    }
                    sleep(50)
                } catch (ex: InterruptedException) {
                    mRunning = false
                } catch (ex: Exception) {
                    if (mRunning) {
                        try {
                            sleep(5000)
                        } catch (ex1: InterruptedException) {
                        }
                    }
                }
            }
        }
    }
}
