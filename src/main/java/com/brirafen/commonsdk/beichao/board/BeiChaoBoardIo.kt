/*
 * Speaks a byte protocol to a board over a BaseIOInterface: BeiChaoCmdUtils builds each command as
 * a hex string, which is converted to bytes and written by send. recv scans incoming bytes for a
 * one-byte header, reads the length byte after it and keeps reading until the frame is complete or
 * a shared deadline passes. handshakeBoard sends and receives twice, while openBox only writes.
 */
package com.brirafen.commonsdk.beichao.board

import com.brirafen.devlib.board.BoardUtils
import com.brirafen.devlib.board.DataConvertUtil
import com.file.FileCmdLogTxt
import com.solbelix.devices.serialport.BaseIOInterface

class BeiChaoBoardIo(
    var ioTool: BaseIOInterface? // IO通信类
){

    /**
     * Clearing before each write keeps leftover bytes from an earlier exchange out of the next
     * reply.
     */
    private fun send(data: ByteArray) {
        ioTool?.clearBuffer()
        ioTool?.sendData(data, data.size)
    }


    private fun recv1(): ByteArray {
        // If recv returns null because nothing arrived before the deadline, an empty array is
        // returned here.
        return recv(HEAD1) ?: ByteArray(0)
    }

    private fun recvOpenBox(): ByteArray {
        return recv(HEAD2)!!
    }

    private fun recvCheckBox(): ByteArray {
        return recv(HEAD3)!!
    }

    /**
     * Both read phases share one deadline from startTime, so a call lasts about timeout at most.
     */
    private fun recv(head: ByteArray, timeout: Long = 1500, size: Int = 6): ByteArray? {
        var findHeadBuf = ByteArray(size) // 命令缓存
        val cmdBuf = ByteArray(size) // 命令缓存
        val startTime = System.currentTimeMillis() // 开始时间
        var headIndex = -1 // 命令起始索引
        var recvLen = 0 // 命令接收索引位置
        var headFound = 0 // 是否已找到包头
        var total = 0 // 接收数据长度

        // 判断是否超时接收
        while (System.currentTimeMillis() - startTime < timeout) {
            val readLen = ioTool?.recvData(findHeadBuf, recvLen) ?: 0
            if (readLen <= 0) {
                try {
                    Thread.sleep(50)
                } catch (ignored: InterruptedException) {
                }
            } else {
                recvLen += readLen
                // 判断是否接收到数据
                if (headFound == 0 && recvLen >= 1) {
                    // 判断是否包含包头
                    headIndex = BoardUtils.checkIndexOf(findHeadBuf, head)
                    // Without the header in the buffer, the oldest byte is dropped by shifting
                    // everything left one place, so the search resumes on the next read.
                    if (headIndex < 0) { // 不包含: 删除数据
                        System.arraycopy(findHeadBuf, 1, findHeadBuf, 0, recvLen - 1)
                        recvLen--
                    } else { // 包含
                        // Bytes before the header are discarded, and from here findHeadBuf and
                        // cmdBuf are the same array, so the second phase keeps filling the frame
                        // in place.
                        recvLen -= headIndex
                        System.arraycopy(findHeadBuf, headIndex, cmdBuf, 0, recvLen)
                        findHeadBuf = cmdBuf
                        headFound = 1
                    }
                }
                // 已收到长度字节，计算命令总长度
                if (headFound != 0 && headIndex >= 0 && recvLen > head.size) {
                    val lenData = DataConvertUtil.byte2Hex(findHeadBuf[head.size])
                    // The byte right after the header holds a hex length, and the frame total is
                    // that value plus 3; for a length byte 0x03 the total is 6.
                    total = lenData.toInt(16) + 3
                    break
                }
            }
        }

        fileRecvCmd("接收数据Head:${DataConvertUtil.byteArrToHex(head)}", DataConvertUtil.byteArrToHex(findHeadBuf))

        // 长度为0
        if (recvLen == 0) {
            return null
        }
        // 已找到包头，继续接收剩余数据
        if (recvLen > head.size && headFound != 0) {
            // Example: header at index 0 and two bytes read with length byte 0x03 gives total 6
            // and leftLen 4.
            var leftLen = total - recvLen
            while (System.currentTimeMillis() - startTime < timeout && leftLen > 0) {
                val readLen = ioTool?.recvData(cmdBuf, recvLen) ?: 0
                if (readLen <= 0) {
                    try {
                        Thread.sleep(50)
                    } catch (ignored: InterruptedException) {
                    }

                } else {
                    recvLen += readLen
                    leftLen -= readLen
                }
            }
            // When the frame did not complete in time, the whole 6-byte cmdBuf is returned,
            // including unfilled positions.
            if (leftLen != 0) {
                return cmdBuf
            }
            val result = ByteArray(recvLen)
            System.arraycopy(cmdBuf, 0, result, 0, recvLen)
            return result
        }
        // Reached when the header or length byte never arrived; the bytes collected are returned
        // trimmed to recvLen.
        if (1 <= recvLen && recvLen <= 6) {
            val trimmed = ByteArray(recvLen)
            System.arraycopy(findHeadBuf, 0, trimmed, 0, recvLen)
            findHeadBuf = trimmed
        }
        return findHeadBuf
    }

    /**
     * @param deskNo 板号
     * @return 握手是否成功
     */
    fun handshakeBoard(deskNo: Int): Boolean {
        var flag = false
        // The handshake passes only if two consecutive A1 commands both get a reply that
        // handshakeCheckCmd accepts; an empty first reply leaves flag false.
        val hexStr = BeiChaoCmdUtils.formHandshakeBoard("A1", deskNo)
        val cmdBytes = DataConvertUtil.hexToByteArr(hexStr)
        send(cmdBytes)
        val revBuffer = recv1()
        if (revBuffer.size != 0) {
            val cmd: String = DataConvertUtil.byteArrToHex(revBuffer)
            flag = BeiChaoCmdUtils.handshakeCheckCmd(cmd)
            if (flag) {
                val repeatCmdBytes = DataConvertUtil.hexToByteArr(hexStr)
                send(repeatCmdBytes)
                val revBuffer1 = recv1()
                if (revBuffer1.size == 0) {
                    return false
                }
                val cmd1: String = DataConvertUtil.byteArrToHex(revBuffer1)
                flag = BeiChaoCmdUtils.handshakeCheckCmd(cmd1)
            }
        }
        return flag
    }

    /**
     * 打开单个门（锁舌），命令连续发送三次
     * @param deskNo 板号
     * @param deskBoxNo 门号
     * @return 0 命令发送成功，与命令接收成功无关
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        val cmdHexStr = BeiChaoCmdUtils.formCmd("A2", deskNo, deskBoxNo)
        // i runs 1 to 3, so the command is sent three times 200 ms apart and 0 is returned without
        // reading a reply.
        var i = 0
        do {
            i += 1
            val cmdBytes: ByteArray = DataConvertUtil.hexToByteArr(cmdHexStr)
            send(cmdBytes)
            try {
                Thread.sleep(200)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } while (i <= 2)

        return 0
    }


    private fun fileCmd(tag:String, cmd:String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(0, tag, cmd))
    }

    private fun fileRecvCmd(tag:String, cmd:String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(1, tag, cmd))
    }

    /**
     * 批量检测箱门状态
     * @param deskNo
     * @return 固定返回"-3"
     */
    fun batchCheckBoxStatus(deskNo: Int): String {
        return "-3"
    }

    /**
     * 检测箱门状态
     * @param deskNo
     * @param boxNo
     * @return 固定返回1
     */
    fun checkBox(deskNo: Int, boxNo: Int): Int {
        return 1
    }


    companion object {
        /**
         * Expected first byte of a reply; recv1, which handshakeBoard uses, searches for HEAD1.
         */
        val HEAD1: ByteArray = DataConvertUtil.hexToByteArr("1A")
        val HEAD2: ByteArray = DataConvertUtil.hexToByteArr("2A")
        val HEAD3: ByteArray = DataConvertUtil.hexToByteArr("3A")
    }
}
