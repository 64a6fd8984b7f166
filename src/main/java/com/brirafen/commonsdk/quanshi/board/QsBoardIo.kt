/*
 * Runs the lock board's request/reply exchange over a BaseIOInterface. Each public method builds a
 * hex command with QsCmdUtils (555A framing) or QsOtherCmdUtils (F05C 副柜 framing), logs it, sends
 * it and waits up to one second for a reply starting with the matching header. The reply goes back
 * to the same helper to be checked and parsed. Integer results use -3 for no reply and -1 for a
 * rejected or wrong-desk reply. The whole-desk checks resend once when parsing yields "-1".
 */
package com.brirafen.commonsdk.quanshi.board

import com.brirafen.commonsdk.quanshi.api.QsConstCmd
import com.brirafen.devlib.board.BoardUtils
import com.brirafen.devlib.board.DataConvertUtil
import com.file.FileCmdLogTxt
import com.solbelix.devices.serialport.BaseIOInterface

class QsBoardIo(ioTool: BaseIOInterface?) {
    /**
     * May be null. Then send does nothing and every recv times out empty, so the operations return
     * -3 or "-3".
     */
    var ioTool: BaseIOInterface? = null
    /**
     * Milliseconds that bound each recv call. A status check that resends therefore blocks its
     * caller for up to about two seconds.
     */
    private val defaultTimeOut: Long = 1000

    companion object {
        /**
         * Built once from the constants and shared by all instances. getHEAD and getHEAD1 hand out
         * these same arrays, so writing into them changes the header recv matches.
         */
        private val HEAD: ByteArray = DataConvertUtil.hexToByteArr(QsConstCmd.FRAME_HEAD)

        private val HEAD1: ByteArray = DataConvertUtil.hexToByteArr(QsConstCmd.OLD_FRAME_HEAD)

        fun getHEAD(): ByteArray {
            return HEAD
        }

        fun getHEAD1(): ByteArray {
            return HEAD1
        }
    }

    init {
        this.ioTool = ioTool
    }

    /**
     * Both calls go through ?., so with a null ioTool nothing is sent and the following recv
     * returns an empty array.
     */
    private fun send(data: ByteArray) {
        ioTool?.clearBuffer();
        ioTool?.sendData(data, data.size);
    }

    private fun recv555A(): ByteArray {
        return recv(HEAD)
    }

    private fun recvF05C(): ByteArray {
        return recv(HEAD1);
    }

    /**
     * Returns the 10-byte receive buffer, or an empty array if nothing arrives within the
     * timeout, so callers' isNotEmpty() checks detect a missing reply.
     */
    private fun recv(Head: ByteArray): ByteArray {
        val recvBuffer = ByteArray(10)
        val startTime = System.currentTimeMillis();
        // Polls every 5 ms until the first read that yields data or 1000 ms pass. Later reads join
        // that one until the frame's tail is in, the buffer is full or the 1000 ms are up.
        while ((System.currentTimeMillis() - startTime) < defaultTimeOut) {
            // The first read fills from offset 0. A null ioTool counts as a read with no data
            // through ?: 0.
            val readLen = ioTool?.recvData(recvBuffer, 0) ?: 0
            if (readLen <= 0) {
                // 如果没读到有效数据，睡眠一段时间再读取
                try {
                    Thread.sleep(5);
                } catch (e: InterruptedException) {
                }
                continue
            }
            var bufferLen = readLen;
            // The header picks the tail: HEAD selects FRAME_EDN, and any other array, HEAD1
            // included, selects OLD_FRAME_EDN.
            val tail = DataConvertUtil.hexToByteArr(
                if (Head.contentEquals(HEAD)) QsConstCmd.FRAME_EDN else QsConstCmd.OLD_FRAME_EDN)
            // The tail is searched in the whole 10-byte buffer, not only the filled part. A match
            // ends the gathering early.
            while (bufferLen < recvBuffer.size && BoardUtils.checkIndexOf(recvBuffer, tail) < 0
                && (System.currentTimeMillis() - startTime) < defaultTimeOut) {
                val moreLen = ioTool?.recvData(recvBuffer, bufferLen) ?: 0
                if (moreLen <= 0) {
                    try {
                        Thread.sleep(5);
                    } catch (e: InterruptedException) {
                    }
                } else {
                    bufferLen += moreLen
                }
            }
            var StartIndex = -1;
            // 把帧头移到缓冲区开头；找不到帧头则丢弃第一个字节
            if (bufferLen >= 1) {
                // Example: with bufferLen 10 and the header at index 2, bytes 2-9 move to 0-7 and
                // bufferLen becomes 8. With no header, one byte is dropped and bufferLen becomes
                // 9. Bytes past bufferLen keep their old values, and the whole buffer is logged
                // and returned either way.
                StartIndex = BoardUtils.checkIndexOf(recvBuffer, Head)
                if (StartIndex < 0) {
                    System.arraycopy(recvBuffer, 1, recvBuffer, 0, bufferLen - 1);
                    bufferLen--;
                } else {
                    bufferLen -= StartIndex;
                    System.arraycopy(recvBuffer, StartIndex, recvBuffer, 0, bufferLen);
                }
            }
            val headStr = DataConvertUtil.byteArrToHex(Head)
            val cmdStr = DataConvertUtil.byteArrToHex(recvBuffer);
            fileRecvCmd("Head:$headStr", cmdStr);

            // Returns after the first burst even if no header was found. Callers pass the bytes to
            // checkCmd or parseDeskCheckResult to judge the frame.
            return recvBuffer

        }
        // Reached only when 1000 ms pass without any read returning data.
        return ByteArray(0);
    }


    /**
     * 打开一个格子
     */
    fun openBox(deskNo: Int, boxNo: Int): Int {
        // Stays -3 only when no reply arrives. A rejected frame or another desk gives -1.
        var result = -3
        val sendCmd = QsCmdUtils.formCmd(QsConstCmd.OPEN_SINGLE_BOX_CMD, deskNo, boxNo);
        fileCmd("发送全时开箱指令", sendCmd);
        val sendData = DataConvertUtil.hexToByteArr(sendCmd)
        this.send(sendData)
        val recvCmd = recv555A()
        if (recvCmd.isNotEmpty()) {
            val recvCmdStr = DataConvertUtil.byteArrToHex(recvCmd)
            val currIndexCmd =
                QsCmdUtils.checkCmd(recvCmdStr)
            if (currIndexCmd.isEmpty()) return -1
            // Desk is the hex byte at chars 4-5, as formCmd sends it. A non-empty checkCmd result
            // must be at least 12 chars long.
            var currDesk = Integer.valueOf(String(charArrayOf(currIndexCmd[4], currIndexCmd[5])), 16)
            if (currDesk == deskNo) {
                // The status is the hex byte at chars 10-11, so for example "0A" gives 10.
                result = Integer.valueOf(String(charArrayOf(currIndexCmd[10], currIndexCmd[11])), 16)
            } else {
                result = -1
            }
        } else {
            result = -3
        }
        return result
    }


    /**
     * 批量开锁
     */
    fun batchOpenBox(deskNo: Int): Int {
        var result = -3;
        // Only the desk is sent. The same chars 10-11 byte is returned for a matching desk, -1 for
        // another desk or a rejected frame, and -3 when nothing arrives.
        val sendCmd = QsCmdUtils.batchOpenBox(deskNo);
        fileCmd("发送全时批量开箱指令", sendCmd);
        val sendData = DataConvertUtil.hexToByteArr(sendCmd)
        this.send(sendData)
        val recvCmd = this.recv555A()
        if (recvCmd.isNotEmpty()) {
            val recvCmdStr = DataConvertUtil.byteArrToHex(recvCmd)
            val currIndexCmd =
                QsCmdUtils.checkCmd(recvCmdStr)
            if (currIndexCmd.isEmpty()) return -1
            var currDesk = Integer.valueOf(String(charArrayOf(currIndexCmd[4], currIndexCmd[5])), 16)
            var currBoxIndex =
                Integer.valueOf(String(charArrayOf(currIndexCmd[10], currIndexCmd[11])), 16)
            return if (currDesk == deskNo) {
                currBoxIndex
            } else {
                -1
            }
        }
        return result
    }

    /**
     * 检测格口状态
     */
    fun checkBox(deskNo: Int, boxNo: Int): Int {
        // Starts at -1, so a reply from another desk returns -1. A missing reply overwrites it
        // with -3.
        var result = -1;
        val sendCmd = QsCmdUtils.formCmd(QsConstCmd.BOX_STATUS_CMD, deskNo, boxNo)
        fileCmd("发送全时格口检测指令", sendCmd)
        val sendData = DataConvertUtil.hexToByteArr(sendCmd)
        this.send(sendData)
        val recvCmd = recv555A()
        if (recvCmd.isNotEmpty()) {
            val recvCmdStr = DataConvertUtil.byteArrToHex(recvCmd)
            val currIndexCmd =
                QsCmdUtils.checkCmd(recvCmdStr)
            if (currIndexCmd.isEmpty()) return -1
            var currDesk = Integer.valueOf(String(charArrayOf(currIndexCmd[4], currIndexCmd[5])), 16)
            if (currDesk == deskNo) {
                var currBoxIndex =
                    Integer.valueOf(String(charArrayOf(currIndexCmd[10], currIndexCmd[11])), 16)
                result = currBoxIndex
            }
        } else {
            result = -3;
        }
        return result;
    }

    /**
     * 检测所有格口状态
     */
    fun batchCheckBoxStatus(deskNo: Int): String {
        // Stays null when the first recv is empty; the final check maps that to "-3".
        var checkResult: String? = null
        val sendCmd = QsCmdUtils.checkDeskBox(deskNo)
        fileCmd("发送全时格口副柜检测指令", sendCmd)
        var sendData = DataConvertUtil.hexToByteArr(sendCmd)
        this.send(sendData)
        var recvCmd = recv555A()
        if (recvCmd.isNotEmpty()) {
            val recvCmdStr = DataConvertUtil.byteArrToHex(recvCmd)
            checkResult = QsCmdUtils.parseDeskCheckResult(deskNo, recvCmdStr)
            // Only the exact string "-1" causes one resend of the same command. Any other parsed
            // string, empty included, is returned unchanged.
            if (checkResult == "-1") {
                sendData = DataConvertUtil.hexToByteArr(sendCmd)
                this.send(sendData)
                recvCmd = recv555A()
                if (recvCmd.isNotEmpty()) {
                    val recvCmdStr = DataConvertUtil.byteArrToHex(recvCmd)
                    checkResult = QsCmdUtils.parseDeskCheckResult(deskNo, recvCmdStr)
                } else {
                    checkResult = "-3"
                }
            }
        }
        if (checkResult == null) {
            checkResult = "-3"
        }
        return checkResult
    }

    /**
     * 打开一个格子(副柜)
     */
    fun openBoxOther(deskNo: Int, boxNo: Int): Int {
        var result = -3
        // Uses the 0B command with F05C framing, and reads the reply with recvF05C so the 副柜 tail
        // is expected.
        val sendCmd = QsOtherCmdUtils.formCmd(QsConstCmd.OLD_OPEN_SINGLE_BOX_CMD, deskNo, boxNo)
        fileCmd("发送全时开箱指令", sendCmd)
        val sendData = DataConvertUtil.hexToByteArr(sendCmd)
        this.send(sendData)
        val recvCmd = recvF05C()
        if (recvCmd.isNotEmpty()) {
            val recvCmdStr = DataConvertUtil.byteArrToHex(recvCmd)
            val currIndexCmd = QsOtherCmdUtils.checkCmd(recvCmdStr)
            if (currIndexCmd.isEmpty()) {
                return -1
            }
            // 副柜 replies carry the desk at chars 6-7 and the status at chars 12-13 (both hex).
            val currDesk = Integer.valueOf(String(charArrayOf(currIndexCmd[6], currIndexCmd[7])), 16)
            if (currDesk == deskNo) {
                // Status byte 1 maps to 0 and any other value to 1, so "01" gives 0 and "00" gives
                // 1.
                result = if (1 == Integer.valueOf(String(charArrayOf(currIndexCmd[12], currIndexCmd[13])), 16)) {
                    0
                } else {
                    1
                }
            } else {
                result = -1
            }
        }
        return result
    }

    /**
     * 检测格口状态(副柜)
     */
    fun checkBoxOther(deskNo: Int, boxNo: Int): Int {
        var result = -3
        // Queries the whole desk; boxNo is not sent. The result is the boxNo-th character of the
        // parsed string, so boxNo 1 reads index 0. boxNo must lie between 1 and that string's
        // length, and the character must be a digit, or parseInt or the index throws.
        val sendCmd = QsOtherCmdUtils.checkDeskBox(deskNo)
        fileCmd("发送全时格口副柜检测指令,检测副柜", sendCmd)
        val sendData = DataConvertUtil.hexToByteArr(sendCmd)
        this.send(sendData)
        val recvCmd = recvF05C()
        if (recvCmd.isNotEmpty()) {
            val recvCmdStr = DataConvertUtil.byteArrToHex(recvCmd)
            val results = QsOtherCmdUtils.parseDeskCheckResult(deskNo, recvCmdStr)
            // Unlike batchCheckBoxStatus, an empty result also triggers the single resend. If the
            // resend gets no reply, result stays -3.
            if (results.isEmpty() || results == "-1") {
                val sendData1 = DataConvertUtil.hexToByteArr(sendCmd)
                this.send(sendData1)
                val recvCmd1 = recvF05C()
                if (recvCmd1.isNotEmpty()) {
                    val recvCmdStr = DataConvertUtil.byteArrToHex(recvCmd1)
                    val results = QsOtherCmdUtils.parseDeskCheckResult(deskNo, recvCmdStr)
                    result = if (results.isNotEmpty() && results != "-1") {
                        // Example: results "0100" with boxNo 2 reads '1' and gives 1.
                        Integer.parseInt(results[boxNo - 1].toString().trim())
                    } else {
                        -1
                    }
                }
            } else {
                result = Integer.parseInt(results[boxNo - 1].toString().trim())
            }
        }
        return result
    }

    /**
     * 检测所有格口状态(副柜)
     */
    fun batchCheckBoxStatusOther(deskNo: Int): String {
        // Same flow as batchCheckBoxStatus, but with F05C framing and QsOtherCmdUtils parsing.
        // Null after the first recv becomes "-3", and only "-1" triggers the resend.
        var checkResult: String? = null
        val sendCmd = QsOtherCmdUtils.checkDeskBox(deskNo)
        fileCmd("发送全时格口副柜检测指令", sendCmd)
        var sendData = DataConvertUtil.hexToByteArr(sendCmd)
        this.send(sendData)
        val recvCmd = recvF05C()
        if (recvCmd.isNotEmpty()) {
            val recvCmdStr = DataConvertUtil.byteArrToHex(recvCmd)
            checkResult = QsOtherCmdUtils.parseDeskCheckResult(deskNo, recvCmdStr)
            if (checkResult == "-1") {
                sendData = DataConvertUtil.hexToByteArr(sendCmd)
                this.send(sendData);
                val recvCmd1 = recvF05C()
                checkResult = if (recvCmd1.isNotEmpty()) {
                    val recvCmdStr = DataConvertUtil.byteArrToHex(recvCmd1)
                    QsOtherCmdUtils.parseDeskCheckResult(deskNo, recvCmdStr)
                } else {
                    "-3"
                }
            }
        }
        if (checkResult == null) {
            checkResult = "-3"
        }
        return checkResult
    }

    /**
     * fileCmd logs commands sent here and fileRecvCmd logs replies from recv. They differ only in
     * the first getCmdInfo argument, 0 versus 1.
     */
    private fun fileCmd(cmdType: String, cmd: String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(0, cmdType, cmd))
    }

    private fun fileRecvCmd(cmdType: String, cmd: String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(1, cmdType, cmd))
    }

}
