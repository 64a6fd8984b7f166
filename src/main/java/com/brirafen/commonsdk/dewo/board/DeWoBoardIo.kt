/*
 * Runs request/reply exchanges with the sub-cabinet board over a BaseIOInterface. Each operation
 * builds a hex command with DeWoCmdUtils, converts it to bytes, clears the input and sends it. It
 * then polls for a reply of up to 9 bytes and checks that the reply echoes the requested address.
 * openBox only sends and never reads. Results are 0 or status digits on success, -1 when the reply
 * does not match, and -3 when no reply arrives. Commands and replies are written to a command log.
 */
package com.brirafen.commonsdk.dewo.board

import com.brirafen.commonsdk.jinlinbao.board.JinLinBaoCmdUtils
import com.brirafen.devlib.board.DataConvertUtil
import com.file.FileCmdLogTxt
import com.solbelix.devices.serialport.BaseIOInterface

/**
 * 德沃副控制板
 */
class DeWoBoardIo(var ioTool: BaseIOInterface?) {

    private fun send(bytes: ByteArray) {
        if (null != ioTool) {
            // Clearing before each send drops stale bytes, so the next recv reads the reply to
            // this command.
            ioTool!!.clearBuffer()
        }
        if (null != ioTool) {
            ioTool!!.sendData(bytes, bytes.size)
        }
    }

    /**
     * Polls every 5 ms for up to time ms (default 1200) and stops after the first read that
     * returns data. Returns the 9-byte buffer, or an empty array when nothing arrives.
     */
    private fun recv(time: Long = 1200): ByteArray {
        var len = 0
        val buff = ByteArray(9)
        val start = System.currentTimeMillis()
        while (System.currentTimeMillis() - start < time) {
            if (null != ioTool) {
                len = ioTool!!.recvData(buff, 0)
            }
            if (len > 0) {
                val buffStr = DataConvertUtil.byteArrToHex(buff)
                fileRecvCmd("德沃指令", buffStr)
                break
            } else {
                try {
                    Thread.sleep(5)
                } catch (e: InterruptedException) {
                }
            }
        }

        // An empty array signals a timeout, and every caller maps it to -3.
        return if (len > 0) buff else ByteArray(0)
    }

    fun openBox(deskNo: Int, deskBoxNo: Int, lockOppositeStatus: Boolean): Int {
        // 辅柜单个柜格打开不需判断是否反转
        var count = 0
        // The body runs for count 1 and 2, so the open command goes out twice with a 222 ms pause
        // after each. 0 is returned without any reply being read.
        do {
            count++
            val cmd = DeWoCmdUtils.formCmd(deskNo, deskBoxNo)
            val deviceCmd = DataConvertUtil.hexToByteArr(cmd)
            send(deviceCmd)
            try {
                Thread.sleep(222)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } while (count <= 1)
        return 0
    }

    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int, lockOppositeStatus: Boolean): Int {
        val cmd = DeWoCmdUtils.checkBoxStatus(deskNo, deskBoxNo)
        fileCmd("发送德沃副柜格口检测指令,检测副柜,是否取反 $lockOppositeStatus", cmd)
        val deviceCmd = DataConvertUtil.hexToByteArr(cmd)
        send(deviceCmd)
        val result = recv()
        if (result.isNotEmpty()) {
            val recvStr = DataConvertUtil.byteArrToHex(result)
            val checkStr = DeWoCmdUtils.checkBoxStatusCmd(recvStr)
            if (checkStr.isEmpty()) {
                return -1
            }
            // Fields sit at fixed hex-character offsets: characters 0–1 hold the desk, 6–7 the box
            // and 8–9 the status byte; for example, "0A" parses to 10.
            val deskNoLocal = checkStr.substring(0, 2).toInt(16)
            val boxNoLocal = checkStr.substring(6, 8).toInt(16)
            val boxStatusInt = checkStr.substring(8, 10).toInt(16)
            // A reply for a different desk or box is treated as failed rather than trusted.
            if (deskNoLocal != deskNo || boxNoLocal != deskBoxNo) {
                return -1
            }
            // Without inversion, raw 0 reports 1 and raw 1 reports 0. With lockOppositeStatus, the
            // raw value passes through unchanged. Any other byte gives -1.
            return when (boxStatusInt) {
                0 -> if (!lockOppositeStatus) {
                    1
                } else {
                    0
                }
                1 -> if (lockOppositeStatus) {
                    1
                } else {
                    0
                }
                else -> -1
            }
        }
        return -3
    }

    fun openOrCloseDeskLight(deskNo: Int, isOpen: Boolean): Int {
        val cmd = DeWoCmdUtils.deskLightController(deskNo, isOpen)
        fileCmd("发送铁塔德沃副柜格口检测指令,检测副柜", cmd)
        val deviceCmd = DataConvertUtil.hexToByteArr(cmd)
        send(deviceCmd)
        val result = recv()
        if (result.isNotEmpty()) {
            val recvStr = DataConvertUtil.byteArrToHex(result)
            val checkStr = DeWoCmdUtils.checkLightCmd(recvStr)
            if (checkStr.isEmpty()) {
                return -1
            }
            val deskNoLocal = checkStr.substring(0, 2).toInt(16)
            val boxNoLocal = checkStr.substring(6, 8).toInt(16)
            // A valid light reply echoes the desk number and carries zero in the box position.
            if (deskNoLocal != deskNo || boxNoLocal != 0) {
                return -1
            }
            return 0
        }
        // Reached only when recv timed out.
        return -3 // 空串包含读取失败,均为设备不存在
    }

    fun batchCheckBoxStatus(deskNo: Int, lockOppositeStatus: Boolean): String {
        val cmd = DeWoCmdUtils.checkDeskBox(deskNo)
        fileCmd("发送德沃副柜检测指令,是否取反 $lockOppositeStatus", cmd)
        val deviceCmd = DataConvertUtil.hexToByteArr(cmd)
        send(deviceCmd)
        val result = recv()
        if (result.isNotEmpty()) {
            val recvStr = DataConvertUtil.byteArrToHex(result)
            val checkStr = DeWoCmdUtils.parseDeskCheckResult(deskNo, recvStr)
            // When the first parse fails with "-1", the same command is sent once more. The second
            // reply is parsed with JinLinBaoCmdUtils instead of DeWoCmdUtils.
            return if (checkStr == "-1") {
                val deviceCmd2 = DataConvertUtil.hexToByteArr(cmd)
                send(deviceCmd2)
                val result2 = recv()
                if (result2.isNotEmpty()) {
                    val recvStr2 = DataConvertUtil.byteArrToHex(result2)
                    val checkStr22 = JinLinBaoCmdUtils.parseDeskCheckResult(deskNo, recvStr2) // 返回格口状态
                    deskAllBoxStatusLockOppositeStatus(checkStr22, lockOppositeStatus) // 判断是否取反
                } else {
                    "-3"
                }
            } else {
                deskAllBoxStatusLockOppositeStatus(checkStr, lockOppositeStatus)
            }
        }
        // Reached only when the first request got no reply at all.
        return "-3"
    }

    /**
     * 根据是否取反 返回 格口状态结果
     */
    private fun deskAllBoxStatusLockOppositeStatus(openResult: String, lockOppositeStatus: Boolean): String {
        val sb = StringBuilder()
        // Results starting with "-", such as "-1" or "-3", are error codes and are returned
        // unchanged.
        if (lockOppositeStatus && !openResult.startsWith("-")) {
            // split("") yields each character plus an empty string at each end. Only "0" and "1"
            // are kept and flipped, so "0010" becomes "1101".
            for (str in openResult.split("")) {
                if (str == "1") {
                    sb.append("0")
                } else if (str == "0") {
                    sb.append("1")
                }
            }
            return sb.toString()
        }
        return openResult
    }

    /**
     * 记录指令日志
     *
     * @param cmdType  指令类型
     * @param cmdValue 指令值 16进制
     */
    private fun fileCmd(cmdType: String, cmdValue: String) {
        // Type 0 tags commands sent; fileRecvCmd uses 1 for replies received.
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(0, cmdType, cmdValue))
    }

    /**
     * 记录返回数据日志
     *
     * @param cmdType  指令类型
     * @param cmdValue 指令值 16进制
     */
    private fun fileRecvCmd(cmdType: String, cmdValue: String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(1, cmdType, cmdValue))
    }

}
