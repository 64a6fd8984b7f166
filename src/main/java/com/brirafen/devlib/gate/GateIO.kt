/*
 * Drives a gate controller through a serial-style IO object: each command builds a hex frame with
 * GateCmdUtils, sends it, reads a header-aligned reply and turns it into a result string. Every
 * command, and each poll of the background receive thread, runs inside commandLockExecute, so only
 * one request/reply exchange uses the port at a time. The receive thread keeps reading unsolicited
 * frames and hands them to the registered listener. When DyControlCenter reports auto mode, every
 * command returns "1" without touching the port.
 */
package com.brirafen.devlib.gate

import com.brirafen.devlib.api.IGateAutoUploadMessageListener
import com.brirafen.devlib.bean.GateInfo
import com.brirafen.devlib.board.BoardUtils
import com.brirafen.devlib.board.DataConvertUtil
import com.brirafen.devlib.entrance.DyControlCenter
import com.solbelix.devices.serialport.BaseIOInterface
import java.util.concurrent.locks.ReentrantLock

/**
 * ioTool is nullable; when it is null, send does nothing and every read counts as zero bytes, so
 * recv returns null once the timeout passes.
 */
class GateIO(var ioTool: BaseIOInterface?) {

    /**
     * Held by commandLockExecute around each exchange, together with the instance monitor and the
     * commandInProgress flag.
     */
    private val lock: ReentrantLock = ReentrantLock()

    private var gateAutoUploadMessageListener: IGateAutoUploadMessageListener? = null

    /**
     * Busy flag: commandLockExecute waits while it is non-zero, sets it to 1 while a command runs
     * and resets it to 0 afterwards; the receive thread also resets it after each poll.
     */
    @Volatile
    private var commandInProgress = 0

    /**
     * The poll thread loops only while this field still refers to itself, so clearing or replacing
     * it ends that loop.
     */
    @Volatile
    private var receiveMessageThread: Thread? = null

    /**
     * 默认超时时间
     */
    val defaultTimeOut = 500L

    /**
     * 发送指令
     *
     * @param data 数据
     */
    fun send(data: ByteArray) {
        // Stale bytes are cleared before sending, so the following recv sees only the reply to
        // this frame.
        ioTool?.clearBuffer()
        ioTool?.sendData(data, data.size)
    }

    /**
     * 接收指令（同步方法）
     *
     * @param timeOut 超时时间
     * @return 接收到的数据
     */
    @Synchronized
    fun recv(timeOut: Long): ByteArray? = recv(HEAD, timeOut)

    /**
     * 接收指令（同步方法）
     *
     * @param head    头数据
     * @param timeOut 超时时间
     * @return 接收到的数据
     */
    @Synchronized
    private fun recv(head: ByteArray, timeOut: Long): ByteArray? {
        // Fixed 30-byte working buffers; rTolIndex counts the bytes currently held in betReadData.
        var betReadData = ByteArray(30)
        var rTmp = ByteArray(30)
        var rTolIndex = 0 //接收总字节数
        var headPos = -1 //头索引
        var headFound = false //头正确标识
        val startTime = System.currentTimeMillis()
        var indexOf: Int
        // Collects bytes until the timeout passes or at least 13 bytes from the header onward are
        // held; an empty read sleeps 10 ms and retries, and an interrupt during that sleep is
        // swallowed.
        while (System.currentTimeMillis() - startTime < timeOut) {
            val recvLen = ioTool?.recvData(betReadData, rTolIndex) ?: 0
            if (recvLen <= 0) {
                try {
                    Thread.sleep(10)
                } catch (e: InterruptedException) {
                    continue
                }
                continue
            }
            rTolIndex += recvLen
            // The header is searched for only once more than 2 bytes are held; after it is found
            // this block is skipped for the rest of the read.
            if (!headFound && rTolIndex > 2) { //保证读到一定字节后，再进行校验头
                indexOf = BoardUtils.checkIndexOf(betReadData, head)
                if (indexOf < 0) {
                    // With no header present, only the last byte is kept, so a header whose first
                    // byte arrived last can still be matched after the next read.
                    System.arraycopy(
                        betReadData,
                        rTolIndex - 1,
                        betReadData,
                        0,
                        1
                    ) //只保留最后一位
                    rTolIndex = 1
                } else {
                    // Example: if 5 bytes 00 11 7E 80 05 are held and the header is found at index
                    // 2, rTolIndex drops to 3 and rTmp starts with 7E 80 05.
                    headPos = indexOf //记录头索引
                    rTolIndex -= headPos //只保留头后面的内容
                    System.arraycopy(
                        betReadData,
                        headPos,
                        rTmp,
                        0,
                        rTolIndex
                    ) //更新为头后面的所有字节
                    // From here betReadData and rTmp are the same array, holding the frame from
                    // the header onward.
                    betReadData = rTmp
                    headFound = true
                }
            }

            //只有在头正确情况下，读够一定字节后提前返回
            if (headFound && headPos >= 0) {
                if (rTolIndex >= 13) { //最少要读到一定字节
                    break
                }
            }
        }
        // Nothing read within the timeout yields null, which callers pass on to GateCmdUtils.
        if (rTolIndex == 0) { //总字节数为0，直接返回空
            return null
        }
        // Without a confirmed header, whatever was read (1 to 30 bytes) is returned unchanged,
        // trimmed to its count.
        if (rTolIndex < 3 || !headFound) { //小于3字节或头没有校验过，只截取已读到的数据
            if (rTolIndex >= 1 && rTolIndex <= 30) {
                rTmp = ByteArray(rTolIndex)
                System.arraycopy(betReadData, 0, rTmp, 0, rTolIndex)
                return rTmp
            }
        } else {
            var len = 0 - rTolIndex
            while (System.currentTimeMillis() - startTime < timeOut && len > 0) {
                val recvLen = ioTool?.recvData(rTmp, rTolIndex) ?: 0
                if (recvLen <= 0) {
                    try {
                        Thread.sleep(10)
                    } catch (e: InterruptedException) {
                        continue
                    }
                    continue
                }
                rTolIndex += recvLen
                len -= recvLen
            }
            if (len > 0) { //超时判断，剩余的有值
                return rTmp
            }
            // Returns the header-aligned bytes trimmed to rTolIndex, for example 13 bytes after
            // the early stop.
            val result = ByteArray(rTolIndex)
            System.arraycopy(rTmp, 0, result, 0, rTolIndex)
            return result
        }
        return betReadData
    }

    /**
     * 开门
     *
     * @param devDesk      门编号
     * @param isOutside    是否是外面
     * @param isAlwaysOpen 是否常开
     */
    fun openDoor(devDesk: Int, isOutside: Boolean, isAlwaysOpen: Boolean): String {
        // Auto mode short-circuits to "1" with no frame sent; every command method below does the
        // same.
        if (DyControlCenter.getInstance().isAuto) {
            return "1"
        }
        // The two branches differ only in payload: the first byte is 01 for inside and 02 for
        // outside, and the second is 01 when isAlwaysOpen, otherwise 00.
        return commandLockExecute<String> {
            if (!isOutside) {
                val cmd = GateCmdUtils.formCmd(
                    "80",
                    devDesk,
                    if (isAlwaysOpen) "0101" else "0100"
                )
                val sendBuff = DataConvertUtil.hexToByteArr(cmd)
                send(sendBuff)
                // The reply is read while the command lock is still held, so the poll thread
                // cannot consume it.
                val recvData = recv(defaultTimeOut)
                return@commandLockExecute GateCmdUtils.buildCommonResult(
                    recvData,
                    "80"
                )
            } else {
                val cmd = GateCmdUtils.formCmd(
                    "80",
                    devDesk,
                    if (isAlwaysOpen) "0201" else "0200"
                )
                val sendBuff = DataConvertUtil.hexToByteArr(cmd)
                send(sendBuff)
                val recvData = recv(defaultTimeOut)
                return@commandLockExecute GateCmdUtils.buildCommonResult(
                    recvData,
                    "80"
                )
            }
        }
    }

    /**
     * 关门
     *
     * @param devDesk   门编号
     * @param isOutside 是否是外面
     */
    fun closeDoor(devDesk: Int, isOutside: Boolean): String {
        if (DyControlCenter.getInstance().isAuto) {
            return "1"
        }
        return commandLockExecute<String> {
            // The payload is 01 for the inside and 02 for the outside.
            val cmd = GateCmdUtils.formCmd(
                "81",
                devDesk,
                if (!isOutside) "01" else "02"
            )
            val sendBuff = DataConvertUtil.hexToByteArr(cmd)
            send(sendBuff)
            val recvData = recv(defaultTimeOut)
            return@commandLockExecute GateCmdUtils.buildCommonResult(
                recvData,
                "81"
            )
        }
    }

    /**
     * 获取通行计数
     *
     * @param devDesk 门编号
     */
    fun getPassCount(devDesk: Int): String {
        if (DyControlCenter.getInstance().isAuto) {
            return "1"
        }
        return commandLockExecute<String> {
            val cmd = GateCmdUtils.formCmd("23", devDesk)
            val sendBuff = DataConvertUtil.hexToByteArr(cmd)
            send(sendBuff)
            val recvData = recv(defaultTimeOut)
            return@commandLockExecute GateCmdUtils.buildCommonResult(recvData, "23")
        }
    }

    /**
     * 清除通行计数
     *
     * @param devDesk 门编号
     */
    fun clearPassCount(devDesk: Int): String {
        if (DyControlCenter.getInstance().isAuto) {
            return "1"
        }
       return commandLockExecute<String> {
           val cmd = GateCmdUtils.formCmd("24", devDesk)
           val sendBuff = DataConvertUtil.hexToByteArr(cmd)
           send(sendBuff)
           val recvData = recv(defaultTimeOut)
           return@commandLockExecute GateCmdUtils.buildCommonResult(
               recvData,
               "24"
           )
       }
    }

    /**
     * 获取门体信息
     *
     * @param devDesk 门编号
     * @param result  信息集合
     */
    fun getDeviceInfos(devDesk: Int? = 0, result: ArrayList<GateInfo>): String {
        if (DyControlCenter.getInstance().isAuto) {
            return "1"
        }
        return commandLockExecute<String> {
            val cmd = GateCmdUtils.formCmd("01", devDesk ?: 0)
            val sendBuff = DataConvertUtil.hexToByteArr(cmd)
            send(sendBuff)
            val recvData = recv(defaultTimeOut)
            val recvHexStr = DataConvertUtil.byteArrToHex(recvData)
            // On a valid "01" reply, three hex characters at positions 11 to 13 of the reply's hex
            // text are parsed as a decimal number.
            if (GateCmdUtils.checkResult(recvData, "01")) {
                val door = recvHexStr.substring(11, 14)
                // devDesk 0 requests every door: a parsed 4 adds GateInfo(1) through GateInfo(4).
                // Any other value, including null (which is sent as 0), adds one entry with the
                // parsed number.
                if (devDesk != null && devDesk == 0) {
                    for (i in 1..door.toInt(10)) {
                        result.add(GateInfo(i))
                    }
                } else {
                    result.add(GateInfo(door.toInt(10)))
                }
                // Entries are appended to the caller's list, which is not cleared first.
                return@commandLockExecute "1"
            }
           // The reply failed checkResult, so result is left unchanged.
           return@commandLockExecute "0"
        }
    }

    /**
     * 取消常开模式
     *
     * @param devDesk 门编号
     */
    fun cancelIsAlwaysOpenMode(devDesk: Int): String {
        if (DyControlCenter.getInstance().isAuto) {
            return "1"
        }
        return commandLockExecute<String> {
            val cmd = GateCmdUtils.formCmd("83", devDesk)
            val sendBuff = DataConvertUtil.hexToByteArr(cmd)
            send(sendBuff)
            val recvData = recv(defaultTimeOut)
            return@commandLockExecute GateCmdUtils.buildCommonResult(
                recvData,
                "83"
            )
        }
    }

    /**
     * 开启红外触发开门
     *
     * @param devDesk   门编号
     * @param isOutside 是否是外面
     */
    fun openInfraredLightTriggerOpenDoor(devDesk: Int, isOutside: Boolean): String {
        if (DyControlCenter.getInstance().isAuto) {
            return "1"
        }
        return commandLockExecute<String> {
            // Side selection works as in openDoor, with a second byte of 03 and the extra "95FC"
            // argument; the close variant below uses 04.
            val cmd = GateCmdUtils.formCmd(
                "80",
                devDesk, if (!isOutside) "0103" else "0203", "95FC"
            )
            val sendBuff = DataConvertUtil.hexToByteArr(cmd)
            send(sendBuff)
            val recvData = recv(defaultTimeOut)
            return@commandLockExecute GateCmdUtils.buildCommonResult(
                recvData,
                "80"
            )
        }
    }

    /**
     * 关闭红外触发开门
     *
     * @param devDesk   门编号
     * @param isOutside 是否是外面
     */
    fun closeInfraredLightTriggerOpenDoor(devDesk: Int, isOutside: Boolean): String {
        if (DyControlCenter.getInstance().isAuto) {
            return "1"
        }
        return commandLockExecute<String> {
            val cmd = GateCmdUtils.formCmd(
                "80",
                devDesk, if (!isOutside) "0104" else "0204", "95FC"
            )
            val sendBuff = DataConvertUtil.hexToByteArr(cmd)
            send(sendBuff)
            val recvData = recv(defaultTimeOut)
            return@commandLockExecute GateCmdUtils.buildCommonResult(
                recvData,
                "80"
            )
        }
    }

    /**
     * The poll thread reads this field each time it delivers a frame, so a change applies from the
     * next frame on.
     */
    fun setGateAutoUploadMessageListener(listener: IGateAutoUploadMessageListener?) {
        gateAutoUploadMessageListener = listener
    }

    fun receiveThread() {
        // A new thread is created only when none exists or the current one is marked interrupted;
        // otherwise the call does nothing.
        if (receiveMessageThread == null || receiveMessageThread!!.isInterrupted) {
            receiveMessageThread = Thread {
                while (receiveMessageThread === Thread.currentThread()) {
                    try {
                        // Each poll takes the command lock, so a poll waits for a running command,
                        // and a command waits up to defaultTimeOut for a running poll.
                        val recvData = commandLockExecute<String?> {
                            val recvData = recv(defaultTimeOut)
                            // An empty or null reply maps to "", which skips delivery; otherwise
                            // GateCmdUtils extracts the result text.
                            return@commandLockExecute if (recvData == null || recvData.size == 0) {
                                ""
                            } else GateCmdUtils.getRealResult(recvData)
                        }
                        if (recvData!!.isNotEmpty()) {
                            GateCmdUtils.autoUploadMessage(recvData, gateAutoUploadMessageListener)
                        }
                        // The 500 ms pause between polls leaves the lock free for commands.
                        Thread.sleep(500)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }finally {
                        commandInProgress = 0
                    }
                }
            }
            receiveMessageThread!!.start()
        }
    }

    /**
     * The listener is dropped first; then the thread is interrupted and the field cleared, which
     * makes its loop condition false, so it exits after the current iteration.
     */
    fun stopReceiveMessage() {
        gateAutoUploadMessageListener = null
        if (receiveMessageThread != null) {
            receiveMessageThread!!.interrupt()
            receiveMessageThread = null
        }
    }

    /**
     * 串行执行指令，等待上一条指令结束后再执行
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    private fun <T> commandLockExecute(execute: () -> T): T {
        var res: T? = null
        lock.lock()
        try {
            while (commandInProgress != 0) {
                Thread.sleep(50)
            }
            commandInProgress = 1
            res = execute()
        } finally {
            lock.unlock()
            commandInProgress = 0
        }
        return res as T
    }

    companion object {
        /**
         * Two-byte header that recv searches for to align a reply.
         */
        val HEAD: ByteArray = DataConvertUtil.hexToByteArr("7E80")
        val END = DataConvertUtil.hex2Byte("7E")
    }
}
