/*
 * Drives one serial board by building hex command strings with HxCmdUtils, sending them through
 * ioTool and reading replies framed by HEAD. Each exchange clears the input buffer, sends, then
 * calls recv, which finds the header, reads the length byte after it and collects the rest within
 * one timeout. Replies are hex-encoded, passed through HxCmdUtils.checkCRC, then parsed or
 * compared with the sent command; openBox, checkBoxStatus and checkDeskAllBoxStatus retry once on
 * a failed answer. All calls share ioTool and its buffer, so one request has to finish before the
 * next starts.
 */
package com.brirafen.commonsdk.haixin.board

import com.brirafen.commonsdk.haixin.api.ConstCmd
import com.brirafen.devlib.board.BoardUtils
import com.brirafen.devlib.board.DataConvertUtil
import com.file.FileCmdLogTxt
import com.solbelix.devices.serialport.BaseIOInterface

class HxBoardIo(var ioTool: BaseIOInterface?) {
    /**
     * Total milliseconds one recv call may take, covering both the header search and the body
     * read.
     */
    private val defaultTimeOut: Long = 500

    /**
     * Clearing first drops stale bytes from an earlier exchange, so the next recv sees only the
     * reply to this command.
     */
    private fun send(data: ByteArray) {
        ioTool?.clearBuffer()
        ioTool?.sendData(data, data.size)
    }

    private fun recv(timeout: Long): ByteArray? {
        return recv(HEAD, timeout)
    }

    /**
     * Returns null if nothing arrived, a trimmed copy of what was buffered if no header was locked
     * or fewer than three bytes came, the untrimmed 30-byte dataBuf if the body count did not come
     * out exact, and otherwise exactly the framed packet.
     */
    private fun recv(head: ByteArray, timeout: Long): ByteArray? {
        //已接收数据的长度
        var recvLen = 0
        var headIndex = -1
        var bsheadEffectivePosition = 0
        var bsfetchingData = false
        var len = 30
        var findHeadBuf = ByteArray(len)
        var dataBuf = ByteArray(len)
        val st = System.currentTimeMillis()

        while (true) {
            val t = System.currentTimeMillis() - st
            if (t >= timeout) break
            // A null ioTool counts as 0 bytes read, so a missing port just waits out the timeout
            // in 50 ms steps.
            val readLen = ioTool?.recvData(findHeadBuf, recvLen) ?: 0
            if (readLen <= 0) {
                try {
                    Thread.sleep(50)
                } catch (e: InterruptedException) {
                }
                continue
            }
            recvLen += readLen
            //开始接收头位置数据的相关数据
            if (!bsfetchingData && recvLen > 1) {
                headIndex = BoardUtils.checkIndexOf(findHeadBuf, head)
                //未找到数据头，丢弃一位数据
                if (headIndex < 0) {
                    System.arraycopy(findHeadBuf, 1, findHeadBuf, 0, recvLen - 1)
                    recvLen--
                } else {
                    //从数据头开始保存
                    recvLen -= headIndex
                    System.arraycopy(findHeadBuf, headIndex, dataBuf, 0, recvLen)
                    // From here findHeadBuf and dataBuf are the same array, so later reads into
                    // either land in the packet.
                    findHeadBuf = dataBuf
                    bsfetchingData = true
                }
            }
            // The length byte sits right after the header, at index head.size, and the packet is
            // taken to be that value plus 4 bytes, e.g. a length byte of 0x05 gives
            // bsheadEffectivePosition 9.
            if (bsfetchingData && headIndex >= 0 && recvLen > head.size) {
                //获取命令长度
                val icmdlen = DataConvertUtil.byte2Hex(findHeadBuf[head.size]).toInt(16)
                //需要接收的最大长度
                bsheadEffectivePosition = icmdlen + 4
                break
            }
        }
        fileRecvCmd("Head:" + DataConvertUtil.byteArrToHex(head), DataConvertUtil.byteArrToHex(findHeadBuf))
        //未接收到数据
        if (recvLen == 0) {
            return null
        }

        // Reached on timeout with no header locked or too few bytes to read the length; the
        // partial bytes go back trimmed to recvLen.
        if (recvLen < 3 || !bsfetchingData) {
            if (1 <= recvLen && recvLen <= 30) {
                len = recvLen
                val shortBuf = ByteArray(len)
                System.arraycopy(findHeadBuf, 0, shortBuf, 0, len)
                findHeadBuf = shortBuf
            }
            return findHeadBuf
        }


        //继续接收剩余数据
        var remainLen = bsheadEffectivePosition - recvLen

        // st was taken before the header search, so this loop only has what is left of the same
        // timeout.
        while (System.currentTimeMillis() - st < timeout && remainLen > 0) {
            val readLen = ioTool?.recvData(dataBuf, recvLen) ?: 0
            if (readLen <= 0) {
                try {
                    Thread.sleep(50)
                } catch (ex: InterruptedException) {
                }
                continue
            }
            recvLen += readLen
            remainLen -= readLen
        }
        if (remainLen != 0) {
            return dataBuf
        }


        len = recvLen
        val packetBuf = ByteArray(len)
        System.arraycopy(dataBuf, 0, packetBuf, 0, len)
        findHeadBuf = packetBuf
        return findHeadBuf
    }

    /**
     * 开门
     * @param deskNo
     * @return
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        try {
            // Waits 500 ms before every open command, on top of the up to two 500 ms replies this
            // method may wait for.
            Thread.sleep(500L)
        } catch (ex: InterruptedException) {
        }
        //获取地址指令
        val cmdHeard = HxCmdUtils.getHexAddress(deskNo - 1)
        //开门指令
        val cmd = HxCmdUtils.getCmd(cmdHeard, ConstCmd.CMD50, HxCmdUtils.getHexAddress(deskBoxNo - 1))
        // 打印开门日志
        fileCmd("蜜罐单开箱指令", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))

        var result: Int
        val recvBytes = recv(defaultTimeOut)
        // No reply, or an empty one, yields -3 at once without a retry.
        if (null != recvBytes && recvBytes.isNotEmpty()) {
            val recvStr = DataConvertUtil.byteArrToHex(recvBytes)
            val crcStr = HxCmdUtils.checkCRC(recvStr)
            result = HxCmdUtils.parseBoxOpenResult(deskNo, deskBoxNo, crcStr)
            // 重新开一次
            if (0 != result) {
                send(DataConvertUtil.hexToByteArr(cmd))
                val retryBytes = recv(defaultTimeOut)
                if (null != retryBytes && retryBytes.isNotEmpty()) {
                    val retryStr = DataConvertUtil.byteArrToHex(retryBytes)
                    val retryCrcStr = HxCmdUtils.checkCRC(retryStr)
                    result = HxCmdUtils.parseBoxOpenResult(deskNo, deskBoxNo, retryCrcStr)
                }
            }
        } else {
            // 无应答
            result = -3
        }
        return result
    }

    //检测单个格口状态
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {

        //获取地址指令
        val cmdHeard = HxCmdUtils.getHexAddress(deskNo - 1)
        //检测指令
        val cmd = HxCmdUtils.getCmd(cmdHeard, ConstCmd.CMD51)
        //打印检测日志
        fileCmd("蜜罐格口检测指令，副柜:$deskNo 格口号:$deskBoxNo", cmd)
        // The command is the desk query CMD51 with no box number; parseBoxCheckResult picks
        // deskBoxNo out of the desk reply.
        send(DataConvertUtil.hexToByteArr(cmd))

        var result: Int
        val recvBytes = recv(defaultTimeOut)
        if (null != recvBytes && recvBytes.isNotEmpty()) {
            val recvStr = DataConvertUtil.byteArrToHex(recvBytes)
            val crcStr = HxCmdUtils.checkCRC(recvStr)
            result = HxCmdUtils.parseBoxCheckResult(deskNo, deskBoxNo, crcStr)

            // 重新检测一次
            if (0 != result) {
                // Same single retry as openBox, keeping the first result if the retry is silent.
                send(DataConvertUtil.hexToByteArr(cmd))
                val retryBytes = recv(defaultTimeOut)
                if (null != retryBytes && retryBytes.isNotEmpty()) {
                    val retryStr = DataConvertUtil.byteArrToHex(retryBytes)
                    val retryCrcStr = HxCmdUtils.checkCRC(retryStr)
                    result = HxCmdUtils.parseBoxCheckResult(deskNo, deskBoxNo, retryCrcStr)
                }
            }
        } else {
            // 无应答
            result = -3
        }
        return result
    }

    /**
     * 检测单个副柜所有格口状态，重复解析的结果
     * @return 副柜所有门状态的结果
     */
    fun checkDeskAllBoxStatus(deskNo: Int): String {
        //获取地址指令
        val cmdHeard = HxCmdUtils.getHexAddress(deskNo - 1)
        //检测指令
        val cmd = HxCmdUtils.getCmd(cmdHeard, ConstCmd.CMD51)
        //打印检测日志
        fileCmd("蜜罐副柜检测指令，副柜:$deskNo", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))

        var result: String
        val recvBytes = recv(defaultTimeOut)
        if (null != recvBytes && recvBytes.isNotEmpty()) {
            val recvStr = DataConvertUtil.byteArrToHex(recvBytes)
            val crcStr = HxCmdUtils.checkCRC(recvStr)
            result = HxCmdUtils.parseDeskCheckResult(deskNo, crcStr)

            // 重新检测一次
            if ("-1" == result) {
                // Only the string -1 triggers the retry; other codes from parseDeskCheckResult,
                // and -3 for no first reply, are returned as they are.
                send(DataConvertUtil.hexToByteArr(cmd))
                val retryBytes = recv(defaultTimeOut)
                if (null != retryBytes && retryBytes.isNotEmpty()) {
                    val retryStr = DataConvertUtil.byteArrToHex(retryBytes)
                    val retryCrcStr = HxCmdUtils.checkCRC(retryStr)
                    result = HxCmdUtils.parseDeskCheckResult(deskNo, retryCrcStr)
                }
            }
        } else {
            // 无应答
            result = "-3"
        }
        return result
    }

    /**
     * 开关副柜板的灯
     * @param isOpen
     * @param deskNo
     * @return
     */
    fun openOcCloseDeskLight(isOpen: Boolean, deskNo: Int): Int {
        // Negative desk numbers return -3 before anything is sent.
        if (deskNo < 0) return -3

        //获取地址指令
        val cmdHeard = HxCmdUtils.getHexAddress(deskNo - 1)
        val pState = if (isOpen) ConstCmd.OPEN else ConstCmd.CLOSE
        val cmd = HxCmdUtils.getCmd(cmdHeard, ConstCmd.CMD54, HxCmdUtils.getHexAddress(pState))
        ioTool?.clearBuffer()
        ioTool?.sendData(DataConvertUtil.hexToByteArr(cmd), DataConvertUtil.hexToByteArr(cmd).size)

        val recv = recv(defaultTimeOut)
        var result = 1
        if (null != recv && recv.isNotEmpty()) {
            var recv1 = DataConvertUtil.byteArrToHex(recv)
            recv1 = HxCmdUtils.checkCRC(recv1)
            // Success means the reply, after checkCRC, equals the exact command string sent, so
            // the board must echo it; a mismatch or no reply leaves 1.
            result = if (recv1 == cmd) 0 else 1
        }
        return result
    }

    /**
     * 所有副柜板全开、全关灯操作
     * @param isOpen
     * @return
     */
    fun openOrCloseAllDeskLight(isOpen: Boolean): Int {
        //所有副柜地址
        val cmdHeard = ConstCmd.CMDFF
        val pState = if (isOpen) ConstCmd.OPEN else ConstCmd.CLOSE
        // CMDFF in the address field sends the light command to every desk at once.
        val cmd = HxCmdUtils.getCmd(cmdHeard, ConstCmd.CMD54, HxCmdUtils.getHexAddress(pState))
        ioTool?.clearBuffer()
        ioTool?.sendData(DataConvertUtil.hexToByteArr(cmd), DataConvertUtil.hexToByteArr(cmd).size)
        // No reply is read, so 0 only means the bytes were handed to ioTool.
        return 0
    }

    /**
     * 开关A风扇操作
     * @param deskNo
     * @param isOpen
     * @return
     */
    fun openOrCloseAFan(deskNo: Int, isOpen: Boolean): Int {
        //获取地址指令
        val cmdHeard = HxCmdUtils.getHexAddress(deskNo - 1)
        val pState = if (isOpen) ConstCmd.OPEN else ConstCmd.CLOSE
        // CMD52 is the A fan command; success again needs the board to echo the command after
        // checkCRC, and there is no retry.
        val cmd = HxCmdUtils.getCmd(cmdHeard, ConstCmd.CMD52, HxCmdUtils.getHexAddress(pState))
        ioTool?.clearBuffer()
        ioTool?.sendData(DataConvertUtil.hexToByteArr(cmd), DataConvertUtil.hexToByteArr(cmd).size)

        val recv = recv(defaultTimeOut)
        var result = 1
        if (null != recv && recv.isNotEmpty()) {
            var recv1 = DataConvertUtil.byteArrToHex(recv)
            recv1 = HxCmdUtils.checkCRC(recv1)
            result = if (recv1 == cmd) 0 else 1
        }
        return result
    }

    /**
     * 开关B风扇操作
     * @param deskNo
     * @param isOpen
     * @return
     */
    fun openOrCloseBFan(deskNo: Int, isOpen: Boolean): Int {
        //获取地址指令
        val cmdHeard = HxCmdUtils.getHexAddress(deskNo - 1)
        val pState = if (isOpen) ConstCmd.OPEN else ConstCmd.CLOSE
        // Same as openOrCloseAFan, with CMD53 for the B fan.
        val cmd = HxCmdUtils.getCmd(cmdHeard, ConstCmd.CMD53, HxCmdUtils.getHexAddress(pState))
        ioTool?.clearBuffer()
        ioTool?.sendData(DataConvertUtil.hexToByteArr(cmd), DataConvertUtil.hexToByteArr(cmd).size)

        val recv = recv(defaultTimeOut)
        var result = 1
        if (null != recv && recv.isNotEmpty()) {
            var recv1 = DataConvertUtil.byteArrToHex(recv)
            recv1 = HxCmdUtils.checkCRC(recv1)
            result = if (recv1 == cmd) 0 else 1
        }
        return result
    }

    /**
     * fileCmd and fileRecvCmd differ only in the first argument to getCmdInfo, 0 for commands sent
     * and 1 for data received.
     */
    private fun fileCmd(cmdType: String, cmd: String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(0, cmdType, cmd))
    }

    private fun fileRecvCmd(cmdType: String, cmd: String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(1, cmdType, cmd))
    }

    companion object {
        /**
         * The two-byte header that recv(timeout) scans for at the start of every reply.
         */
        val HEAD: ByteArray = DataConvertUtil.hexToByteArr("AA55")
    }
}
