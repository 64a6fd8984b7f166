/*
 * Sends the open-box command for a board and door over a BaseIOInterface and reads back a 5-byte
 * reply frame that starts with the 8A head. openBox builds the hex command with LvChengCmdUtils.
 * send clears the input buffer and writes the command. recv collects bytes until a full frame is
 * aligned at the head or 1500 ms pass. The reply's status byte then becomes the result code, and
 * each sent command and each full reply is written to the command log file.
 */
package com.brirafen.commonsdk.lvcheng.board

import com.brirafen.devlib.board.BoardUtils
import com.brirafen.devlib.board.DataConvertUtil
import com.file.FileCmdLogTxt
import com.solbelix.devices.serialport.BaseIOInterface

class LvChengBoardIo(var ioTool: BaseIOInterface?) {

    companion object{
        val HEAD: ByteArray = DataConvertUtil.hexToByteArr("8A")
    }

    private fun send(data: ByteArray) {
        ioTool?.clearBuffer()
        ioTool?.sendData(data, data.size)
    }

    private fun recvOpenBox(): ByteArray = recv(HEAD, 1500)

    private fun recv(head: ByteArray, overTime: Long): ByteArray {
        var len = 0
        // Holds exactly one frame, and a read that would overflow it is cut to the free space.
        val datas = ByteArray(5)
        val startTime = System.currentTimeMillis()
        var hIndex = -1
        val buf = ByteArray(5)
        // The loop reads until a whole frame sits at the start of datas or the time runs out. On
        // timeout with nothing received an empty array is returned.
        while (System.currentTimeMillis() - startTime < overTime) {
            val recvLen = ioTool?.recvData(buf, 0) ?: 0
            if (recvLen <= 0) {
                try {
                    Thread.sleep(5)
                } catch (ex: InterruptedException) {
                }
                continue
            }
            val n = minOf(recvLen, datas.size - len)
            System.arraycopy(buf, 0, datas, len, n)
            len += n
            if (len >= 1) {
                hIndex = BoardUtils.checkIndexOf(datas, head)
                if (hIndex < 0) {
                    // When no head is found, the oldest byte is dropped, so the window slides
                    // forward one byte per read.
                    System.arraycopy(datas, 1, datas, 0, len - 1)
                    len -= 1
                } else {
                    // move the frame head to the start of the buffer
                    len -= hIndex
                    System.arraycopy(datas, hIndex, datas, 0, len)
                }
            }
            if (len < datas.size) {
                continue
            }
            val sCmd = "Head:" + DataConvertUtil.byteArrToHex(head)
            val sRecv = DataConvertUtil.byteArrToHex(datas)
            fileRecvCmd(sCmd, sRecv)
            break
        }
        if (len == 0) {
            return ByteArray(0)
        }
        return datas
    }

    fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        // For example, deskNo 1 and deskBoxNo 2 give 8A 00 02 11 plus the XOR check 99, which is
        // 8A00021199. The board number is sent as deskNo minus one.
        val sCmd: String = LvChengCmdUtils.formCmd("8A", "11", deskNo, deskBoxNo)
        fileCmd("发送示例开箱指令",sCmd)
        send(DataConvertUtil.hexToByteArr(sCmd))

        val recvDatas = recvOpenBox()
        if (recvDatas.size == 0) {
            return -3
        }

        val sRecv = DataConvertUtil.byteArrToHex(recvDatas)
        val recvCmd: String = LvChengCmdUtils.checkCmd(sRecv)
        // A reply that fails the 8A check returns -1.
        if (recvCmd.isEmpty()) {
            return -1
        }
        // Characters 6 and 7 of the reply hex are its fourth byte. 11 maps to 0 (opened), 00 maps
        // to 1, and anything else maps to -1.
        val status: String = String(charArrayOf(recvCmd[6], recvCmd[7]))
        when (status) {
            "11" -> return 0
            "00" -> return 1
            else -> return -1
        }
    }

    private fun fileCmd(cmdType: String, cmd: String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(0, cmdType, cmd))
    }

    private fun fileRecvCmd(cmdType: String, cmd: String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(1, cmdType, cmd))
    }



}
