/*
 * Sends open-box frames to the board over a BaseIOInterface and reads back fixed 10-byte replies,
 * retrying when a reply is missing, fails its CRC or reports a nonzero door status. openBox builds
 * the frame with TYBCmdUtils.formCmd, and each attempt goes through send, which clears the input
 * buffer first, then recv, which scans for the C808 header within 500 ms. TYBCmdUtils.checkCRC and
 * openBoxStatus then validate and decode the reply. The sent frame and each received chunk are
 * written to the command log file.
 */
package com.brirafen.commonsdk.tengyunbao.board

import com.brirafen.devlib.board.BoardUtils
import com.brirafen.devlib.board.DataConvertUtil
import com.solbelix.devices.serialport.BaseIOInterface

class TYBBoardIo(var ioTool: BaseIOInterface?) {

    fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        // -3 is returned only when no attempt yields a decision, e.g. two empty reads in a row, or
        // a bad first reply followed by an empty one.
        var iRet = -3
        var cmdHex = TYBCmdUtils.formCmd("52", deskNo, deskBoxNo)
        fileCmd("发送腾云宝开箱指令", cmdHex)
        var sendCmdDatas: ByteArray = DataConvertUtil.hexToByteArr(cmdHex)
        // At most three sends happen. A missing first reply gets one resend. A first reply failing
        // CRC gets one resend, plus a third only if that reply passes CRC but reports a nonzero
        // status. A valid first reply with nonzero status gets one resend whose result is returned
        // as is.
        send(sendCmdDatas)
        var recvDatas: ByteArray? = recv()
        if (null == recvDatas) {
            sendCmdDatas = DataConvertUtil.hexToByteArr(cmdHex)
            send(sendCmdDatas)
            recvDatas = recv()
            if (null != recvDatas) {
                val recvDataStr = DataConvertUtil.byteArrToHex(recvDatas)
                val checkStr = TYBCmdUtils.checkCRC(recvDataStr)
                if (checkStr.isEmpty()) {
                    iRet = -1
                } else {
                    iRet = TYBCmdUtils.openBoxStatus(deskNo, deskBoxNo, checkStr) //开箱箱门状态
                }
            }
        } else {
            val recvDataStr = DataConvertUtil.byteArrToHex(recvDatas)
            val checkStr = TYBCmdUtils.checkCRC(recvDataStr)
            if (checkStr.isEmpty()) {
                sendCmdDatas = DataConvertUtil.hexToByteArr(cmdHex)
                send(sendCmdDatas)
                recvDatas = recv()
                if (null != recvDatas) {
                    val recvDataStr1 = DataConvertUtil.byteArrToHex(recvDatas)
                    val checkStr1 = TYBCmdUtils.checkCRC(recvDataStr1)
                    if (checkStr1.isEmpty()) {
                        iRet = -1
                    } else {
                        iRet = TYBCmdUtils.openBoxStatus(deskNo, deskBoxNo, checkStr1) //开箱箱门状态
                        if (iRet != 0) {
                            sendCmdDatas = DataConvertUtil.hexToByteArr(cmdHex)
                            send(sendCmdDatas)
                            recvDatas = recv()
                            // On this third attempt a missing reply turns the earlier nonzero
                            // status into -1.
                            if (null == recvDatas) {
                                iRet = -1
                            } else {
                                val recvDataStr2 = DataConvertUtil.byteArrToHex(recvDatas)
                                val checkStr2 = TYBCmdUtils.checkCRC(recvDataStr2)
                                if (checkStr2.isEmpty()) {
                                    iRet = -1
                                } else {
                                    iRet = TYBCmdUtils.openBoxStatus(deskNo, deskBoxNo, checkStr2) //开箱箱门状态
                                }
                            }
                        }
                    }
                }
            } else {
                val openBoxStatus = TYBCmdUtils.openBoxStatus(deskNo, deskBoxNo, checkStr) //开箱箱门状态
                if (openBoxStatus != 0) {
                    sendCmdDatas = DataConvertUtil.hexToByteArr(cmdHex)
                    send(sendCmdDatas)
                    recvDatas = recv()
                    if (null != recvDatas) {
                        val recvDataStr3 = DataConvertUtil.byteArrToHex(recvDatas)
                        val checkStr3 = TYBCmdUtils.checkCRC(recvDataStr3)
                        if (checkStr3.isEmpty()) {
                            iRet = -1
                        } else {
                            iRet = TYBCmdUtils.openBoxStatus(deskNo, deskBoxNo, checkStr3) //开箱箱门状态
                        }
                    }
                } else {
                    // openBoxStatus is 0 here, so a valid first reply reporting 0 ends with no
                    // resend.
                    iRet = openBoxStatus
                }
            }
        }


        return iRet
    }

    // 查询仓箱状态
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        return 1
    }

    private fun send(data: ByteArray) {
        ioTool?.clearBuffer()
        ioTool?.sendData(data, data.size)
    }

    private fun recv(): ByteArray? {
        // The 500 ms window covers the whole read, not each chunk; the 10-byte size matches the 20
        // hex characters that checkCRC and openBoxStatus require.
        val recvTimeout = 500
        val tempData = ByteArray(10)
        val readBuf = ByteArray(tempData.size)


        var totalReadCount = 0
        var iReadOnceCount = 0
        var isCmdHead = false
        val readDataStartTime = System.currentTimeMillis()
        var checkRet = -1
        while (System.currentTimeMillis() - readDataStartTime < recvTimeout) {
            iReadOnceCount = ioTool?.recvData(readBuf, 0) ?: 0
            if (iReadOnceCount > 0) {
                // Chunks are clipped to the room left in tempData, so bytes past the tenth are
                // dropped.
                iReadOnceCount = minOf(iReadOnceCount, tempData.size - totalReadCount)
                System.arraycopy(readBuf, 0, tempData, totalReadCount, iReadOnceCount)
                totalReadCount += iReadOnceCount
                if (totalReadCount >= 1) {
                    //找出包头，去除包头之前的数据
                    checkRet = BoardUtils.checkIndexOf(tempData, HEAD)
                    if (checkRet < 0) {
                        //如果没找到包头，丢弃首字节
                        System.arraycopy(tempData, 1, tempData, 0, totalReadCount - 1)
                        totalReadCount--
                        tempData[totalReadCount] = 0
                    } else {
                        // checkRet is used as the header's offset: with the header at index 3 and
                        // 7 bytes read, the frame moves to index 0, the count becomes 4 and the
                        // rest is zeroed.
                        totalReadCount -= checkRet
                        System.arraycopy(tempData, checkRet, tempData, 0, totalReadCount)
                        tempData.fill(0, totalReadCount, tempData.size)
                        isCmdHead = true
                    }
                }
                val headStr = "Head:" + DataConvertUtil.byteArrToHex(HEAD)
                val recvDataHex = DataConvertUtil.byteArrToHex(tempData)

                fileRecvCmd(headStr, recvDataHex)
                // Stops once a frame starting with the header fills the buffer.
                if (isCmdHead && totalReadCount >= tempData.size) {
                    break
                }
            } else {
                try {
                    Thread.sleep(5)
                } catch (e: InterruptedException) {
                }
                continue
            }
        }

        // A partial frame still comes back as the whole 10-byte array, zero-padded, so checkCRC is
        // what rejects it; null means nothing was read at all.
        if (totalReadCount == 0) {
            return null
        }
        return tempData
    }

    private fun fileCmd(cmdType: String, cmd: String) {
        // fileCmd passes 0 and fileRecvCmd passes 1 to the same logger, which is all that tells
        // sent and received entries apart.
        val cmdFormatStr = com.file.FileCmdLogTxt.getCmdInfo(
            0,
            cmdType,
            cmd
        )
        com.file.FileCmdLogTxt.writeLogFile(cmdFormatStr)
    }

    private fun fileRecvCmd(cmdType: String, cmd: String) {
        val cmdFormatStr = com.file.FileCmdLogTxt.getCmdInfo(
            1,
            cmdType,
            cmd
        )
        com.file.FileCmdLogTxt.writeLogFile(cmdFormatStr)
    }

    companion object {
        val HEAD: ByteArray = DataConvertUtil.hexToByteArr("C808")
    }

}
