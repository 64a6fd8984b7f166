/*
 * Speaks the board's framed serial protocol over a BaseIOInterface. openBox and
 * checkBoxUpdateStatus build hex frames with BaiWeiCmdUtils, write them with send, read the reply
 * with recv and check it with BaiWeiCmdUtils. recv drops bytes until the head byte appears, reads
 * the length byte after it, then reads until the whole frame is in, all within one timeout. Every
 * received buffer is logged through FileCmdLogTxt.
 */
package com.brirafen.commonsdk.baiwei.board

import com.brirafen.devlib.board.BoardUtils
import com.brirafen.devlib.board.DataConvertUtil
import com.file.FileCmdLogTxt
import com.solbelix.devices.serialport.BaseIOInterface

class BaiWeiBoardIo(var ioTool: BaseIOInterface?) {
    companion object {
        val HEAD: ByteArray = DataConvertUtil.hexToByteArr("B6")
    }

    /**
     * Does nothing when ioTool is null; calls clearBuffer before writing the whole array.
     */
    private fun send(data: ByteArray) {
        ioTool?.clearBuffer()
        ioTool?.sendData(data, data.size)
    }

    /**
     * size is both the buffer capacity and the reply kind: 12 for an open reply, anything else (59
     * here) for a status reply. Returns null only when no byte at all arrives before the timeout.
     */
    private fun recv(timeout: Long = 2000, size: Int = 12): ByteArray? {
        var tmpRecvBuff = ByteArray(size)
        val longBuff = ByteArray(size)
        var headIndex = -1
        var readLen = 0
        var isGetHead = false
        var commandLength = 0
        val startTime = System.currentTimeMillis()

        // Phase one polls, sleeping 50 ms after each empty read, until the head and the byte after
        // it are in; phase two shares the same timeout counted from startTime.
        while (System.currentTimeMillis() - startTime < timeout) {
            val len = ioTool?.recvData(tmpRecvBuff, readLen) ?: 0
            if (len <= 0) {
                try {
                    Thread.sleep(50)
                } catch (e: InterruptedException) {
                }
                continue
            }

            readLen += len
            if (!isGetHead && readLen >= 1) {
                val headPos = BoardUtils.checkIndexOf(tmpRecvBuff, HEAD)
                if (headPos < 0) {
                    // No head yet: drop the oldest byte by shifting the rest left, then read
                    // again.
                    System.arraycopy(tmpRecvBuff, 1, tmpRecvBuff, 0, readLen - 1)
                    readLen--
                    continue
                } else {
                    // Head found: copy from the head onward into longBuff and read into it from
                    // now on, so the frame starts at index 0.
                    readLen -= headPos
                    System.arraycopy(tmpRecvBuff, headPos, longBuff, 0, readLen)
                    tmpRecvBuff = longBuff
                    headIndex = headPos
                    isGetHead = true
                }
            }

            if (isGetHead && headIndex >= 0 && readLen > HEAD.size) {
                val commandLengthPos = HEAD.size
                // The byte after the head is the data length. An open reply (size 12) is that plus
                // 4 bytes and a status reply that plus 5, as checkBBC and checkStatusBBC read them;
                // for example, 0x08 gives commandLength 12 for an open reply.
                commandLength = DataConvertUtil.byte2Hex(tmpRecvBuff[commandLengthPos]).toInt(16) +
                    if (size == 12) 4 else 5
                break
            }
        }

        fileRecvCmd("接收数据Head:" + DataConvertUtil.byteArrToHex(HEAD), DataConvertUtil.byteArrToHex(tmpRecvBuff))
        if (readLen == 0) {
            return null
        }

        if (readLen > HEAD.size && isGetHead) {
            // Read until readLen reaches commandLength; for example commandLength 12 with 5 bytes
            // in hand leaves 7 to read.
            var tmpReadLen = commandLength
            tmpReadLen -= readLen
            while (System.currentTimeMillis() - startTime < timeout && tmpReadLen > 0) {
                val len = ioTool?.recvData(tmpRecvBuff, readLen) ?: 0
                if (len <= 0) {
                    try {
                        Thread.sleep(50)
                    } catch (e: InterruptedException) {
                    }
                    continue
                }
                readLen += len
                tmpReadLen -= len
            }

            // Nonzero when time ran out short of the frame or more bytes than commandLength
            // arrived; either way the whole untrimmed longBuff is returned.
            if (tmpReadLen != 0) {
                return longBuff
            } else {
                val dst = ByteArray(readLen)
                System.arraycopy(longBuff, 0, dst, 0, readLen)
                return dst
            }
        } else if (1 <= readLen && readLen <= 12) {
            val dst = ByteArray(readLen)
            System.arraycopy(tmpRecvBuff, 0, dst, 0, readLen)
            return dst
        }
        return tmpRecvBuff
    }

    /**
     * When no reply arrives or it fails checkBBC, the same frame is sent once more without reading
     * again. Returns 0 whatever the board answers.
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        val cmd = BaiWeiCmdUtils.formCmd(deskNo, deskBoxNo)
        fileCmd("发送百为开箱指令", cmd)
        val cmdData = DataConvertUtil.hexToByteArr(cmd)
        send(cmdData)
        val replyData = recv()
        if (replyData != null) {
            val replyStr = DataConvertUtil.byteArrToHex(replyData)
            if ("" == BaiWeiCmdUtils.checkBBC(replyStr)) {
                val cmdByteData = DataConvertUtil.hexToByteArr(cmd)
                send(cmdByteData)
            }
        } else {
            val cmdByteData = DataConvertUtil.hexToByteArr(cmd)
            send(cmdByteData)
        }
        return 0
    }

    /**
     * After a 300 ms pause, queries the desk with flag 01 and maps the box's state through
     * checkStatus to 0, 1 or -1. A missing first reply gets one resend, giving 1 if that also
     * fails; a first reply that passes the checksum is followed by a second query whose reply
     * decides the result.
     */
    private fun checkBoxUpdateStatus(deskNo: Int, deskBoxNo: Int): Int {
        // 通过指令
        Thread.sleep(300)
        var cmd = BaiWeiCmdUtils.formCheckCmd(deskNo, "01")
        var cmdData = DataConvertUtil.hexToByteArr(cmd)
        send(cmdData)
        var replyData = recv(size = 59)
        if (replyData == null) {
            // 再试一次发送指令
            cmd = BaiWeiCmdUtils.formCheckCmd(deskNo, "01")
            cmdData = DataConvertUtil.hexToByteArr(cmd)
            send(cmdData)
            replyData = recv(size = 59)
            if (replyData != null) {
                val replyStr = DataConvertUtil.byteArrToHex(replyData)
                val strRes = BaiWeiCmdUtils.checkStatusBBC(replyStr)
                if (strRes.isNotEmpty()) {
                    return BaiWeiCmdUtils.checkStatus(deskNo, deskBoxNo, strRes)
                }
            }
            return 1
        }

        // 进行二次指令
        val replyStr = DataConvertUtil.byteArrToHex(replyData)
        val strRes = BaiWeiCmdUtils.checkStatusBBC(replyStr)
        return if (strRes.isNotEmpty()) {
            cmdData = DataConvertUtil.hexToByteArr(cmd)
            send(cmdData)
            replyData = recv(size = 59)
            val replyStr2 = DataConvertUtil.byteArrToHex(replyData)
            val strRes2 = BaiWeiCmdUtils.checkStatusBBC(replyStr2)
            BaiWeiCmdUtils.checkStatus(deskNo, deskBoxNo, strRes2)
        } else {
            1
        }
    }

    /**
     * Differs from fileRecvCmd only in the first argument to getCmdInfo: 0 here, 1 there.
     */
    private fun fileCmd(cmdType: String, cmd: String) {
        val cmdInfo = FileCmdLogTxt.getCmdInfo(0, cmdType, cmd)
        FileCmdLogTxt.writeLogFile(cmdInfo)
    }

    private fun fileRecvCmd(cmdType: String, cmd: String) {
        val cmdInfo = FileCmdLogTxt.getCmdInfo(1, cmdType, cmd)
        FileCmdLogTxt.writeLogFile(cmdInfo)
    }

    /**
     * Returns 1 for every desk and box without using the port.
     */
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        return 1
    }
}
