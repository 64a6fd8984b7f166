/*
 * Runs request-reply exchanges with the board over a BaseIOInterface. Each public call builds a
 * hex frame with GeGeCmdUtils, logs it, sends it and polls for a reply to parse. A missing reply
 * or a parse result of -1 ("-1" for the desk call) triggers exactly one resend, and the second
 * outcome is final. -3 ("-3") means the last attempt got no reply. Calls block the calling thread
 * while they wait.
 */
package com.brirafen.commonsdk.gege.board

import com.brirafen.devlib.board.DataConvertUtil
import com.file.FileCmdLogTxt
import com.solbelix.devices.serialport.BaseIOInterface

class  GeGeBoardIo constructor(var ioTool: BaseIOInterface?) {

    private fun send(data: ByteArray) {
        // Clearing before each send keeps leftover input from an earlier exchange from being read
        // as this frame's reply.
        ioTool?.clearBuffer()
        ioTool?.sendData(data, data.size)
    }

    /**
     * Polls every 5 ms for up to time ms and stops at the first read that returns data. The buffer
     * is size bytes and zero-filled past what arrived when data arrives, and empty on timeout.
     */
    private fun recv(time: Long = 500, size: Int = 8): ByteArray {
        val revByte = ByteArray(size)
        val sTime = System.currentTimeMillis()
        var recvSize = 0
        while (System.currentTimeMillis() - sTime < time) {
            recvSize = ioTool?.recvData(revByte, 0) ?: 0
            if (recvSize > 0) {
                // The log records the whole buffer, including zero padding past the bytes
                // received.
                val replyHex = DataConvertUtil.byteArrToHex(revByte)
                fileRecvCmd("格格数据接收", replyHex)
                break
            }
            try {
                Thread.sleep(5)
            } catch (e: InterruptedException) {
            }
        }
        // A partial read still returns the full zero-padded buffer, so the parsers see zero bytes
        // in place of missing ones.
        return if (recvSize > 0) revByte else ByteArray(0)
    }

    // 0x05 开箱指令
    fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        var result = -3
        // For desk 1, box 5 this builds "AA55010003050500". The default 8-byte reply buffer covers
        // openBoxResult's 16-character minimum.
        val cmdStr = GeGeCmdUtils.formCmd("05", "03", deskNo, deskBoxNo)
        fileCmd("发送格格开箱指令", cmdStr)
        var cmdData = DataConvertUtil.hexToByteArr(cmdStr)
        send(cmdData)

        var revData = recv()
        // A reply that parses to -1 and a missing reply each get one resend. After that, the
        // second parse is returned, or -3 if the board stays silent.
        if (revData.isNotEmpty()) {
            val replyHex = DataConvertUtil.byteArrToHex(revData)
            val openBoxCode = GeGeCmdUtils.openBoxResult(replyHex)
            if (openBoxCode == -1) {
                cmdData = DataConvertUtil.hexToByteArr(cmdStr)
                send(cmdData)
                revData = recv()
                if (revData.isNotEmpty()) {
                    val replyHex = DataConvertUtil.byteArrToHex(revData)
                    val openBoxCode = GeGeCmdUtils.openBoxResult(replyHex)
                    result = openBoxCode
                }
            } else result = openBoxCode
        } else {
            // A silent board costs two 500 ms waits, about one second in all.
            cmdData = DataConvertUtil.hexToByteArr(cmdStr)
            send(cmdData)
            revData = recv()
            if (revData.isNotEmpty()) {
                val replyHex = DataConvertUtil.byteArrToHex(revData)
                val openBoxCode = GeGeCmdUtils.openBoxResult(replyHex)
                result = openBoxCode
            }
        }
        return result
    }

    // 0x03 探测指令
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        var result = -3
        // Probe frames carry no box byte because formCmd drops boxNo 0, e.g. "AA550100020300" for
        // desk 1. The requested box is picked out of the reply instead.
        val cmdStr = GeGeCmdUtils.formCmd("03", "02", deskNo, 0);
        fileCmd("发送格格格口检测指令", cmdStr)
        var cmdData = DataConvertUtil.hexToByteArr(cmdStr)
        send(cmdData)

        // A 12-byte buffer with a 1000 ms limit covers the 24 characters checkBoxResult requires.
        var revData = recv(1000, 12);
        if (revData.isNotEmpty()) {
            val replyHex = DataConvertUtil.byteArrToHex(revData)
            // This gives 1 or 0 for the box, or -1 for a bad header, a short reply or a box beyond
            // the 32 decoded positions; -1 leads to the resend.
            val boxStatusCode = GeGeCmdUtils.checkBoxResult(deskBoxNo, replyHex)
            if (-1 == boxStatusCode) {
                cmdData = DataConvertUtil.hexToByteArr(cmdStr)
                send(cmdData)
                revData = recv(1000, 12)
                if (revData.isNotEmpty()) {
                    val replyHex = DataConvertUtil.byteArrToHex(revData)
                    result = GeGeCmdUtils.checkBoxResult(deskBoxNo, replyHex)
                }
            } else result = boxStatusCode
        } else {
            cmdData = DataConvertUtil.hexToByteArr(cmdStr)
            send(cmdData)
            revData = recv(1000, 12)
            if (revData.isNotEmpty()) {
                val replyHex = DataConvertUtil.byteArrToHex(revData)
                result = GeGeCmdUtils.checkBoxResult(deskBoxNo, replyHex)
            }
        }
        return result
    }

    // 0x03 探测指令
    fun checkDeskAllBoxStatus(deskNo: Int): String {
        // Same probe frame as checkBoxStatus, but the whole decoded status string is kept rather
        // than one position.
        var cmdStr = GeGeCmdUtils.formCmd("03", "02", deskNo, 0);
        var result = "-3"
        fileCmd("发送格格副柜检测指令", cmdStr)
        var cmdData = DataConvertUtil.hexToByteArr(cmdStr)
        send(cmdData)

        var revData = recv(1000, 12);
        if (revData.isNotEmpty()) {
            val replyHex = DataConvertUtil.byteArrToHex(revData)
            val deskCheckData = GeGeCmdUtils.parseDeskCheckResult(replyHex)
            if ("-1" == deskCheckData) {
                cmdData = DataConvertUtil.hexToByteArr(cmdStr)
                send(cmdData)
                revData = recv(1000, 12)
                if (revData.isNotEmpty()) {
                    val replyHex = DataConvertUtil.byteArrToHex(revData)
                    result = GeGeCmdUtils.parseDeskCheckResult(replyHex)
                }
            } else result = deskCheckData
        } else {
            cmdData = DataConvertUtil.hexToByteArr(cmdStr)
            send(cmdData)
            revData = recv(1000, 12)
            if (revData.isNotEmpty()) {
                val replyHex = DataConvertUtil.byteArrToHex(revData)
                result = GeGeCmdUtils.parseDeskCheckResult(replyHex)
            }
        }
        return result
    }

    /**
     * Sent frames are logged with type 0, and fileRecvCmd logs received data with type 1.
     */
    private fun fileCmd(cmdType: String, cmd: String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(0, cmdType, cmd))
    }

    private fun fileRecvCmd(cmdType: String, cmd: String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(1, cmdType, cmd))
    }

}
