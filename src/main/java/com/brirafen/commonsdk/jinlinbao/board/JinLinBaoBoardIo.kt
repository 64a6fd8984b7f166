/*
 * Talks to the locker board over a serial line. JinLinBaoCmdUtils forms each command as hex text,
 * and the command is logged and then sent after the input buffer is cleared. The reply is awaited
 * for up to one second. Replies are aligned on a one-byte head, 8A for box opening and 80 for desk
 * status. They are then checked and parsed into codes: the box state on success, -1 for an
 * unusable reply and -3 when nothing arrives. Both status queries resend the same command once if
 * the first reply can't be parsed.
 */
package com.brirafen.commonsdk.jinlinbao.board

import com.brirafen.devlib.board.BoardUtils
import com.brirafen.devlib.board.DataConvertUtil
import com.file.FileCmdLogTxt
import com.solbelix.devices.serialport.BaseIOInterface

class JinLinBaoBoardIo(var ioTool: BaseIOInterface?) {

    companion object {
        /**
         * Single head bytes that recv looks for so a reply can be aligned to the start of the
         * buffer.
         */
        val HEAD: ByteArray = DataConvertUtil.hexToByteArr("8A")
        val HEAD1: ByteArray = DataConvertUtil.hexToByteArr("80")
    }

    /**
     * 发送数据
     * @param sendArr Array<Byte>
     */
    private fun send(sendArr: ByteArray) {
        // Clearing first keeps leftover bytes from an earlier exchange out of this command's
        // reply.
        ioTool?.clearBuffer()
        ioTool?.sendData(sendArr, sendArr.size)
    }

    private fun recvOpenBox(): ByteArray {
        return recv(HEAD, 1000)
    }

    private fun recvCheckDeskBox(): ByteArray {
        return recv(HEAD1, 1000)
    }

    /**
     * Polls every 5 ms until data arrives or time ms pass. Returns after the first non-empty read
     * without waiting for more bytes. The buffer is 32 bytes when data arrives, and empty on timeout.
     */
    private fun recv(head: ByteArray, time: Long): ByteArray {
        val receBuffer = ByteArray(32)
        var index = 0

        val startRecvTime = System.currentTimeMillis()
        while (true) {
            val curTime = System.currentTimeMillis()
            if (curTime - startRecvTime >= time) {
                break
            }
            val nLen = ioTool?.recvData(receBuffer, 0) ?: 0
            // No data yet: wait 5 ms and poll again until the deadline. An interrupt simply
            // retries.
            if (nLen <= 0) {
                try {
                    Thread.sleep(5);
                } catch (e: InterruptedException) {
                    continue
                }
                continue
            } else {
                index += nLen
                if (index >= 1) {
                    // Shift the buffer so the head byte sits at index 0, or drop the first byte
                    // when there is no head. For example, a read of 00 8A 11 03 05 finds the head
                    // at index 1 and moves 8A 11 03 05 to the front.
                    val checkIndex = BoardUtils.checkIndexOf(receBuffer, head)
                    if (checkIndex < 0) {
                        System.arraycopy(receBuffer, 1, receBuffer, 0, index - 1)
                    } else {
                        System.arraycopy(receBuffer, checkIndex, receBuffer, 0, index - checkIndex)
                    }
                }
                val headStr = "Head:" + DataConvertUtil.byteArrToHex(head)
                val cmdStr = DataConvertUtil.byteArrToHex(receBuffer)
                fileRecvCmd(headStr, cmdStr)
                break
            }
        }
        // Returns the whole 32-byte buffer, not only the bytes read, so callers also see the
        // trailing bytes.
        return if (index > 0) receBuffer else ByteArray(0)
    }

    /**
     * 开箱指令下发
     * @param deskNo
     * @param deskBoxNo
     * @return
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        // The box number goes in as its decimal text, for example 12 as "12", while the desk
        // number is passed as an Int.
        var cmd = JinLinBaoCmdUtils.formCmd("8A", "11", deskNo, "${deskBoxNo}")
        fileCmd("发送近邻宝开箱指令", cmd)
        val inputCmd = DataConvertUtil.hexToByteArr(cmd)
        send(inputCmd)
        val inputData = recvOpenBox()
        if (inputData.isNotEmpty()) {
            val recvData = DataConvertUtil.byteArrToHex(inputData)
            val validData = JinLinBaoCmdUtils.checkCmd(recvData)
            if (validData.isEmpty()) {
                return -1
            } else {
                // The validated hex holds the board number at characters 2–4, the box at 4–6 and
                // the status at 6–8, each parsed as hex. For example, "8A010311" gives board 1,
                // box 3 and status "11", which returns 0.
                val boardNo = validData.substring(2, 4).toInt(16)
                val recvBoxNo = validData.substring(4, 6).toInt(16)
                if (boardNo == deskNo && recvBoxNo == deskBoxNo) {
                    val boxStatus = validData.substring(6, 8)
                    return when (boxStatus) {
                        "11" -> {
                            0
                        }
                        "00" -> {
                            1
                        }
                        else -> {
                            -1
                        }
                    }
                } else {
                    // A reply for another board or box counts as an error.
                    return -1
                }
            }
        } else {
            // -3 means no reply arrived within the one-second wait.
            return -3
        }
    }

    /**
     * 查询副柜单个格口状态
     * @param deskNo 副柜号
     * @param boxNo   格口号
     * @return
     *  -1 - 检测错误
     *  -3 - 未收到数据
     */
    fun checkBox(deskNo: Int, boxNo: Int): Int {
        var returnCode: Int
        // The query covers the whole desk, with box field 00, and the one box is picked from the
        // parsed result.
        var cmd = JinLinBaoCmdUtils.formCmd("80", "33", deskNo, "00")
        fileCmd("发送近邻宝格口副柜检测指令,检测副柜", cmd)
        val sendData = DataConvertUtil.hexToByteArr(cmd)
        this.send(sendData)
        val recvData = recvCheckDeskBox()
        if (recvData.isNotEmpty()) {
            val recvCmd = DataConvertUtil.byteArrToHex(recvData)
            // 解析数据
            var boardStatus = JinLinBaoCmdUtils.parseDeskCheckResult(deskNo, recvCmd);

            // An empty or "-1" parse triggers one resend of the same command. A second failed
            // parse gives -1, and no second reply gives -3.
            if (boardStatus.isEmpty() || boardStatus == "-1") { // 数据错误,重新检测
                val sendData = DataConvertUtil.hexToByteArr(cmd)
                this.send(sendData)
                val secondRecvData = recvCheckDeskBox()
                if (secondRecvData.isNotEmpty()) {
                    val recvCmdOther = DataConvertUtil.byteArrToHex(secondRecvData);
                    boardStatus = JinLinBaoCmdUtils.parseDeskCheckResult(deskNo, recvCmdOther);
                    if (boardStatus.isEmpty() || boardStatus == "-1") {  // 两次都解析不出来，返回-1
                        returnCode = -1;
                    } else {
                        returnCode = boardStatus[boxNo - 1].toString().trim().toInt()
                    }
                } else {
                    returnCode = -3
                }
            } else {
                // boxNo is 1-based over one character per box: status "0110" with boxNo 2 gives
                // '1', so the result is 1. A boxNo of 0 or past the end of the string throws, and
                // so does a non-digit character.
                returnCode = boardStatus[boxNo - 1].toString().trim().toInt()
            }
        } else {
            returnCode = -3
        }
        return returnCode
    }

    /**
     * 批量格口检测
     * @param deskNo
     * @return
     */
    fun batchCheckBoxStatus(deskNo: Int): String? {
        var cmd = JinLinBaoCmdUtils.formCmd("80", "33", deskNo, "00")
        fileCmd("发送近邻宝副柜检测指令", cmd)
        val sendData = DataConvertUtil.hexToByteArr(cmd)
        this.send(sendData)
        val recvData = recvCheckDeskBox()
        if (recvData.isNotEmpty()) {
            val recvCmd = DataConvertUtil.byteArrToHex(recvData)
            var boardStatus = JinLinBaoCmdUtils.parseDeskCheckResult(deskNo, recvCmd)
            // Only "-1" triggers the single resend here. An empty parse is returned as it is, and
            // the parse of the second reply is returned unchecked.
            if (boardStatus == "-1") { // 数据错误,重新检测
                val sendData = DataConvertUtil.hexToByteArr(cmd)
                this.send(sendData)
                val secondRecvData = this.recvCheckDeskBox()
                if (secondRecvData.isNotEmpty()) {
                    val recvCmd = DataConvertUtil.byteArrToHex(secondRecvData)
                    return JinLinBaoCmdUtils.parseDeskCheckResult(deskNo, recvCmd)
                } else {
                    return "-3"
                }
            } else {
                return boardStatus;
            }
        } else {
            return "-3"
        }
    }

    /**
     * Sent commands are logged with 0 as the first argument to getCmdInfo, and received ones with
     * 1.
     */
    private fun fileCmd(cmdType: String, cmd: String) {
        val info = FileCmdLogTxt.getCmdInfo(0, cmdType, cmd)
        FileCmdLogTxt.writeLogFile(info)
    }

    /**
     * 记录返回指令
     * @param cmdType String
     * @param cmd String
     */
    private fun fileRecvCmd(cmdType: String, cmd: String) {
        val info = FileCmdLogTxt.getCmdInfo(1, cmdType, cmd)
        FileCmdLogTxt.writeLogFile(info)

    }

}
