/*
 * Runs request and reply exchanges with the board over a BaseIOInterface. Each public call builds
 * a hex command with EMSCmdUtils, logs it, clears the input buffer and sends it. recv then waits
 * up to a timeout for a reply that starts with the 0xFF head byte. The reply is turned back into
 * hex and passed through EMSCmdUtils.checkCRC, where a non-empty result means it passed. It is
 * then parsed into a box or desk result.
 */
package com.brirafen.commonsdk.ems.board

import com.brirafen.devlib.board.BoardUtils
import com.brirafen.devlib.board.DataConvertUtil
import com.file.FileCmdLogTxt
import com.solbelix.devices.serialport.BaseIOInterface

class EMSBoardIo(var ioTool: BaseIOInterface?) {

    companion object {
        val HEAD: ByteArray = DataConvertUtil.hexToByteArr("FF")
    }

    private fun send(data: ByteArray) {
        // Clearing before sending drops stale bytes, so recv does not match an older reply.
        ioTool?.clearBuffer()
        ioTool?.sendData(data, data.size)
    }

    /**
     * 接收开箱应答
     */
    private fun openBoxRecv(): ByteArray {
        return recv(HEAD, 7)
    }

    /**
     * 检测副柜所有状态
     */
    private fun checkDeskRecv(): ByteArray {
        return recv(HEAD, 18)
    }

    /**
     * 搜索接收数据头
     * @param headData key word
     * @param size to match size
     * @param timeout time to search word
     */

    private fun recv(headData: ByteArray, size: Int,timeout:Long = 1000): ByteArray {
        // Returns a buffer of exactly size bytes, also on timeout, after logging what was
        // received; if no head byte was found by the timeout it returns an empty array.
        var rcvData = ByteArray(size)
        val tmp = ByteArray(size)
        var head = -1
        var isFindHead = false
        var len = 0
        val start = System.currentTimeMillis()
        var readLen = 0
        while (System.currentTimeMillis() - start < timeout) {
            //接收数据
            readLen = ioTool?.recvData(rcvData, len) ?: 0
            if (readLen <= 0) {
                try {
                    Thread.sleep(50)
                } catch (e: InterruptedException) {
                }
                continue
            }
            len += readLen
            // Until the head is found, a buffer without it drops its first byte and len goes down
            // by one. Once the head is found, the bytes from the head on are copied to the start
            // of tmp, which becomes the receive buffer.
            if (!isFindHead && len > 1) {
                head = BoardUtils.checkIndexOf(rcvData, headData)
                if (head < 0) {
                    System.arraycopy(rcvData, 1, rcvData, 0, len - 1)
                    len -= 1
                } else {
                    len -= head
                    System.arraycopy(rcvData, head, tmp, 0, len)
                    rcvData = tmp
                    isFindHead = true
                }
            }
            if (isFindHead&&head>=0) {
                if (len >= size) {
                    return rcvData
                }
                val sData = DataConvertUtil.byteArrToHex(rcvData)
                // The third byte is read as a length. With 0x04 there, a reply is complete at 4+3
                // = 7 bytes, even before size is reached.
                if (sData.length > 7) {
                    val s = sData.substring(4, 6)
                    if (len >= Integer.parseInt(s, 16) + 3) {
                        return rcvData
                    }
                }
            }
        }
        //超时时记录接收到的数据
        val sData = DataConvertUtil.byteArrToHex(rcvData)
        fileRecvCmd("ems接收指令", sData)
        // If the head was found but too few bytes arrived, the partly filled buffer is still
        // returned.
        if (!isFindHead) {
            return ByteArray(0)
        }
        return rcvData
    }

    /**
     * 单个命令发送同步接收方法
     *
     * @param deskNo 副柜编号
     * @param deskBoxNo 箱子编号
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        val cmdHex = EMSCmdUtils.formCmd("02", deskNo, deskBoxNo)
        fileCmd("ems开箱指令", cmdHex)
        var cmdBytes : ByteArray
        var result : String

        cmdBytes = DataConvertUtil.hexToByteArr(cmdHex)
        send(cmdBytes)
        // If the first attempt fails, by an empty reply or a CRC mismatch, the code falls through
        // to one resend.
        var rcvData = openBoxRecv()
        if (rcvData.isNotEmpty()) {
            val data = DataConvertUtil.byteArrToHex(rcvData)
            // check crc
            result = EMSCmdUtils.checkCRC(data)
            if (result.isNotEmpty()) {
                return EMSCmdUtils.parseBoxOpenResult(deskNo, deskBoxNo, result)
            }
        }
        //重发一次
        cmdBytes = DataConvertUtil.hexToByteArr(cmdHex)
        send(cmdBytes)
        rcvData = openBoxRecv()
        if (rcvData.isNotEmpty()) {
            val data = DataConvertUtil.byteArrToHex(rcvData)
            // check crc
            result = EMSCmdUtils.checkCRC(data)
            if (result.isNotEmpty()) {
                return EMSCmdUtils.parseBoxOpenResult(deskNo, deskBoxNo, result)
            }
        }else{
            // On the resend, no reply gives -3 and a CRC failure gives -1.
            return  -3
        }

        return -1
    }

    /**
     * 单个命令发送同步接收方法
     */
    fun checkDeskAllBoxStatus(deskNo: Int): String {
        // The desk query uses code "01" with box 0 and expects an 18-byte reply. It is not
        // retried: no reply gives "-3", and a CRC failure gives "-1".
        val cmdHex = EMSCmdUtils.formCmd("01", deskNo, 0)
        fileCmd("ems副柜状态检测指令", cmdHex)
        var cmdBytes:ByteArray
        var result : String

        cmdBytes = DataConvertUtil.hexToByteArr(cmdHex)
        send(cmdBytes)
        val rcvData = checkDeskRecv()
        if (rcvData.isNotEmpty()) {
            val data = DataConvertUtil.byteArrToHex(rcvData)
            // check crc
            result = EMSCmdUtils.checkCRC(data)
            if (result.isNotEmpty()) {
                return EMSCmdUtils.parseDeskStatusCheckResult(deskNo, result)
            }
        }else{
            return  "-3"
        }

        return "-1"
    }

    /**
     * 记录文件发送指令
     */
    private fun fileCmd(cmdType: String, cmd: String) {
        // The first argument of getCmdInfo is 0 for sent commands and 1 for received data.
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(0, cmdType, cmd))
    }

    /**
     * 记录文件接收指令
     */
    private fun fileRecvCmd(cmdType: String, cmd: String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(1, cmdType, cmd))
    }

    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        return 1
    }

}
