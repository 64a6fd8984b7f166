/*
 * Runs the request-reply exchange with the key cabinet board. Each command is built by
 * JSXXCmdUtils, logged, and sent after the input buffer is cleared, and the 4-byte reply is
 * collected within a timeout. openBox() sends an open command and then reads the actual state
 * through checkBoxStatus(). Both resend once when a reply is missing or fails its CRC. All calls
 * share one ioTool and take no lock, so exchanges must not overlap.
 */
package com.brirafen.commonsdk.jinshanxingxing.board

import com.brirafen.devlib.board.DataConvertUtil
import com.file.FileCmdLogTxt
import com.solbelix.devices.serialport.BaseIOInterface

/**
 * @Description: 金山荥星 串口交互数据协议具体实现.
 */
class JSXXBoardIo(
    var ioTool: BaseIOInterface?
) {

    /**
     * 发送命令
     */
    private fun send(bytes: ByteArray) {
        //清空输入流
        ioTool?.clearBuffer()
        // Because the buffer is cleared first, the recv() that follows sees only bytes that arrive
        // after this command.
        ioTool?.sendData(bytes, bytes.size)
    }

    /**
     * 读取数据
     */
    private fun recv(omTime: Long = 500L): ByteArray {
        // A reply is 4 bytes: 2 data bytes plus a 2-byte CRC. An empty array is returned
        // when nothing arrives within omTime.
        val recvData = ByteArray(4)
        val chunk = ByteArray(4)
        var total = 0
        val sTime = System.currentTimeMillis()
        // Polls every 5 ms and stops once 4 bytes are gathered; with the default timeout it gives
        // up after about 500 ms.
        while (System.currentTimeMillis() - sTime < omTime) {
            // Reads are gathered until all 4 bytes have arrived or omTime has passed.
            val length = ioTool?.recvData(chunk, 0) ?: 0
            if (length <= 0) {
                try {
                    Thread.sleep(5)
                } catch (e: InterruptedException) {
                }
                continue
            }
            // Caps the copy at the space left, so a 3-byte read after 2 stored bytes copies only 2
            // and completes the reply.
            val n = minOf(length, recvData.size - total)
            System.arraycopy(chunk, 0, recvData, total, n)
            total += n
            if (total < recvData.size) continue
            val recvStr = DataConvertUtil.byteArrToHex(recvData)
            fileRecvCmd("金山荥星(博途)", recvStr)
            break
        }
        // The result is empty only when nothing arrived. A partial reply is still returned as 4
        // bytes, with the missing bytes left zero, and only a complete reply is logged.
        if (total == 0) return ByteArray(0)
        return recvData
    }

    /**
     * 命令:开启指定钥匙口
     * deskNo: 板子桌号
     * deskBoxNo: 钥匙口编号
     * 1-开启成功/钥匙口已经打开 0-开启失败/钥匙已还 -1:读取数据失败，请用查看状态再次尝试开门和查钥匙状态
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        // The result comes from checkBoxStatus() whenever a reply passes CRC, and also when the
        // resent command gets no reply at all. It is -1 only when the reply to the resend arrives
        // but fails CRC.
        var checkStatus: Int
        val openCmdStr = JSXXCmdUtils.formCmd("F2", deskNo, deskBoxNo)
        fileCmd("发送金山荥星(博途)开箱指令", openCmdStr)
        var sendHexBytes = DataConvertUtil.hexToByteArr(openCmdStr)
        send(sendHexBytes)
        val recvData: ByteArray = recv()
        if (recvData.isNotEmpty()) {
            val recvStr = DataConvertUtil.byteArrToHex(recvData)
            // A reply with a valid CRC is taken as accepted, so the key state is queried to form
            // the result.
            if (JSXXCmdUtils.checkCRC(recvStr).isNotEmpty()) {
                checkStatus = checkBoxStatus(deskNo, deskBoxNo)
            } else {
                sendHexBytes = DataConvertUtil.hexToByteArr(openCmdStr)
                send(sendHexBytes)
                val recvData2 = recv()
                if (recvData2.isNotEmpty()) {
                    val recvStr2 = DataConvertUtil.byteArrToHex(recvData2)
                    if (JSXXCmdUtils.checkCRC(recvStr2).isNotEmpty()) {
                        checkStatus = checkBoxStatus(deskNo, deskBoxNo)
                    } else {
                        checkStatus = -1
                    }
                } else {
                    checkStatus = checkBoxStatus(deskNo, deskBoxNo)
                }
            }
        } else {
            sendHexBytes = DataConvertUtil.hexToByteArr(openCmdStr)
            send(sendHexBytes)
            val recvData2 = recv()
            if (recvData2.isNotEmpty()) {
                val recvStr2 = DataConvertUtil.byteArrToHex(recvData2)
                if (JSXXCmdUtils.checkCRC(recvStr2).isNotEmpty()) {
                    checkStatus = checkBoxStatus(deskNo, deskBoxNo)
                } else {
                    checkStatus = -1
                }
            } else {
                // If even the resend gets no reply, the method still queries the status rather
                // than reporting a failure.
                checkStatus = checkBoxStatus(deskNo, deskBoxNo)
            }
        }
        return checkStatus
    }

    /**
     * 命令:查询钥匙状态
     * deskNo: 板子桌号
     * deskBoxNo: 钥匙口编号
     * 1-有钥匙 0-无钥匙 -1:读取数据失败，请用查看状态再次尝试开门和查钥匙状态
     */
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        var checkStatus: Int = -3
        val checkCmdStr = JSXXCmdUtils.formCmd("F1", deskNo, deskBoxNo)
        fileCmd("发送金山荥星(博途)开箱指令", checkCmdStr)
        var sendHexBytes = DataConvertUtil.hexToByteArr(checkCmdStr)
        send(sendHexBytes)
        val recvData: ByteArray = recv()
        if (recvData.isNotEmpty()) {
            val recvStr = DataConvertUtil.byteArrToHex(recvData)
            // checkCRC returns an empty string on a mismatch, which checkBoxResult turns into -1.
            // As a result, a bad CRC and an unknown status byte both trigger a resend.
            val fitStr = JSXXCmdUtils.checkCRC(recvStr)
            // CRC校验失败或结果无效时重发一次
            checkStatus = JSXXCmdUtils.checkBoxResult(fitStr)
            if (checkStatus == -1) {
                sendHexBytes = DataConvertUtil.hexToByteArr(checkCmdStr)
                send(sendHexBytes)
                val recvData2 = recv()
                if (recvData2.isNotEmpty()) {
                    val recvStr2 = DataConvertUtil.byteArrToHex(recvData2)
                    val fitStr2 = JSXXCmdUtils.checkCRC(recvStr2)
                    if (fitStr2.isNotEmpty()) {
                        checkStatus = JSXXCmdUtils.checkBoxResult(fitStr2)
                    } else {
                        checkStatus = -1
                    }
                } else {
                    // In this method, -3 means the resend got no reply, while -1 means a reply
                    // failed CRC or held an unknown status.
                    checkStatus = -3
                }
            }
        } else {
            sendHexBytes = DataConvertUtil.hexToByteArr(checkCmdStr)
            send(sendHexBytes)
            val recvData2 = recv()
            if (recvData2.isNotEmpty()) {
                val recvStr2 = DataConvertUtil.byteArrToHex(recvData2)
                val fitStr2 = JSXXCmdUtils.checkCRC(recvStr2)
                if (fitStr2.isNotEmpty()) {
                    checkStatus = JSXXCmdUtils.checkBoxResult(fitStr2)
                } else {
                    checkStatus = -1
                }
            } else {
                checkStatus = -3
            }
        }
        return checkStatus
    }


    /**
     * The two log helpers differ only in the first getCmdInfo argument: 0 for sent commands and 1
     * for received replies.
     */
    private fun fileCmd(cmdType: String, cmd: String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(0, cmdType, cmd))
    }

    private fun fileRecvCmd(cmdType: String, cmd: String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(1, cmdType, cmd))
    }

}
