/*
 * Reads a scanner's serial input on a background thread and sends it light on and off commands.
 * startReciverThread replaces any running ReadThread and records the listener. The thread polls
 * the available bytes every 50 ms, collects them in a buffer and reports the text once several
 * polls bring nothing new. mRunning is shared between the caller's thread and the reader, and
 * clearing it ends the loop.
 */
package com.brirafen.devlib.scan

import com.brirafen.devlib.api.IScanListener
import com.brirafen.devlib.board.DataConvertUtil
import com.solbelix.devices.serialport.IOReadSeriaPort

class ScanIOProtocol(var ioTool: IOReadSeriaPort?) {
    private var mScanReader: ReadThread? = null
    private var mRunning: Boolean = false
    private var mListener: IScanListener? = null

    private fun send(data: ByteArray) {
        // Any input waiting at that moment is discarded before the command goes out.
        ioTool?.clearBuffer()
        ioTool?.sendData(data, data.size)
    }

    fun startReciverThread(mListener: IScanListener) {
        // Must not be called on the reader thread, because the old reader is joined before a new
        // one starts.
        if (mRunning || (mScanReader != null && mScanReader!!.isAlive)) {
            mRunning = false
            mScanReader?.interrupt()
            mScanReader?.join()
            mScanReader = null
        }
        mRunning = true
        mScanReader = ReadThread()
        mScanReader?.start()
        this.mListener = mListener
    }

    fun stopReciverThread() {
        // Clearing mRunning and interrupting ends the loop whether it is sleeping or between
        // steps, and join then waits for it to exit.
        mRunning = false
        mScanReader?.interrupt()
        mScanReader?.join()
        mScanReader = null
    }

    fun openOrCloseLight(isOpen: Boolean) {
        if (isOpen) {
            val data = DataConvertUtil.hexToByteArr("1A4B0D383938303035312E")
            send(data)
        } else {
            val data = DataConvertUtil.hexToByteArr("1A4B0D383938303035302E")
            send(data)
        }
    }

    fun isReciveing(): Boolean {
        // A reader that exited on its own reports false, which lets registerReceiver start a new
        // one.
        if (mRunning && (mScanReader != null && mScanReader!!.isAlive)) {
            return true
        }
        return false
    }

    inner class ReadThread : Thread() {
        /**
         * Created on the first bytes of a scan and dropped after each report, so every scan starts
         * from an empty 512-byte buffer.
         */
        private var buffer: ByteArray? = null
        private var currentLen: Int = 0
        private var readLen: Int = 0
        /**
         * 0 while idle; set to 1 when bytes arrive and raised by one on each later poll.
         */
        private var scanFlag: Int = 0

        override fun run() {
            ioTool?.clearBuffer()
            while (mRunning && !isInterrupted) {
                try {
                    if (ioTool == null) {
                        mRunning = false
                        break
                    }
                    // Example: bytes arrive at poll n and set 1; polls n+1 to n+3 raise it to 2, 3
                    // and 4, and at 4 the text is reported, about 150 ms after the last bytes.
                    if (scanFlag > 0) scanFlag++
                    readLen = ioTool?.inputStream?.available() ?: 0
                    if (readLen > 0) {
                        if (buffer == null) {
                            buffer = ByteArray(512)
                        }
                        val readBuf = ByteArray(readLen)
                        val readSize=   ioTool?.inputStream?.read(readBuf)?:0
                        if (readSize > 0) {
                            scanFlag = 1
                            // A chunk that would bring the total to 512 or more is dropped whole,
                            // so one scan keeps at most 511 bytes.
                            if (currentLen + readSize < 512) {
                                System.arraycopy(readBuf, 0, buffer!!, currentLen, readSize)
                                currentLen += readSize
                            }
                        }
                    }

                    // 连续几轮无新数据后视为一次扫码结束
                    if (scanFlag > 3 && currentLen > 0 && buffer != null) {
                        val tmpBuf = ByteArray(currentLen)
                        System.arraycopy(buffer!!, 0, tmpBuf, 0, currentLen)
                        // Decoded with the default charset, then stripped of leading and trailing
                        // spaces and control characters.
                        mListener?.onScanResultCallback(String(tmpBuf).trim { it <= ' ' })

                        buffer = null
                        currentLen = 0
                        scanFlag = 0
                    }
                    sleep(50)
                } catch (e: InterruptedException) {
                    // Catching the interrupt clears the interrupted flag, so the loop is ended
                    // through mRunning instead.
                    mRunning = false
                } catch (e: Exception) {

                    // Other read errors pause the loop for 5 seconds before it retries, unless the
                    // reader is being stopped.
                    if (mRunning) {
                        try {
                            sleep(5000)
                        } catch (e: InterruptedException) {

                        }

                    }
                }

            }

        }
    }
}
