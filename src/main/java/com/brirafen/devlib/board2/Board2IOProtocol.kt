/*
 * Drives a lock board over a serial link as blocking request and reply exchanges. Each public
 * method builds a hex command string with NewCmdUtils, turns it into bytes, writes it through
 * ioTool, and then waits in recv until a framed reply arrives or the timeout passes. A reply is
 * turned back into hex and checked with Board2ResultUtils.checkCRC. When that returns an empty
 * string, NewCmdUtils.checkErrorCRC is used instead, and the result goes to a Board2ResultUtils
 * parser. Several methods resend the same command once when the first parse signals failure. All
 * exchanges share ioTool and poll with Thread.sleep, so they block the calling thread, and one
 * exchange should finish before the next starts.
 */
package com.brirafen.devlib.board2

import android.content.Context
import android.util.Log
import com.brirafen.devlib.board.BoardUtils
import com.brirafen.devlib.board.DataConvertUtil
import com.solbelix.devices.serialport.BaseIOInterface
import java.util.Arrays

/**
 * ioTool may be null. In that case send does nothing and recv counts every read as 0 bytes, so
 * each exchange waits out its full timeout and reports no reply (-3, "" or null, depending on the
 * method).
 */
class Board2IOProtocol constructor(var ioTool: BaseIOInterface?) {

    /**
     * Reply wait in milliseconds for most exchanges. deskCompileWithMatch waits 6000 instead, and
     * the first read in getUpdateRebootCmd waits 1000.
     */
    private val defaultTimeOut: Long = 500
    /**
     * 发送数据
     */
    private fun send(data: ByteArray) {
        // Each command method calls this directly before recv. Clearing ioTool's buffer first
        // means the reply search starts from whatever ioTool holds after clearBuffer.
        ioTool?.clearBuffer()
        ioTool?.sendData(data, data.size)
    }

    /**
     * 使用默认包头接收数据
     */
    private fun recv(timeout: Long): ByteArray? {
        // Every public exchange reads replies through this overload, so they all look for the
        // companion HEAD bytes.
        return recv(HEAD, timeout)
    }

    /**
     * 接收数据
     */
    private fun recv(head: ByteArray, timeout: Long): ByteArray? {
        // Works in two phases. First it polls until the head is found and the byte after it (the
        // length byte) has arrived. Then it keeps reading until the announced frame length is
        // reached or the shared deadline from sTime runs out.
        var findHead = false
        var tim = 0L

        // Fixed working capacity of the receive buffers. A returned frame is copied out of these
        // arrays.
        var byteLen = 30
        var totalLen = byteLen
        var buf = ByteArray(byteLen)
        var tmpBuf = ByteArray(byteLen)

        // One deadline covers both phases, so time spent finding the head reduces the time left to
        // finish the frame.
        val sTime = System.currentTimeMillis()
        var index = -1
        var len = 0
        while (true) {
            tim = System.currentTimeMillis() - sTime
            if (tim >= timeout) {
                totalLen = 0//如果超时，包长置为0
                break  //超时时间,结束回收数据
            }

            //读数据
            val recv = ioTool?.recvData(buf, len) ?: 0
            // When nothing has arrived, it waits 50 ms between polls. An interrupt only ends the
            // current sleep; the loop continues until the timeout.
            if (recv <= 0) { //没有数据等待50毫秒
                try {
                    Thread.sleep(50)
                } catch (e: InterruptedException) {
                }

            } else {
                len += recv //累积长度
                // The head is searched for only once more than two bytes are buffered, and only
                // until it has been found once.
                if (!findHead && len > 2) {
                    index = BoardUtils.checkIndexOf(buf, head)
                    if (index < 0) {
                        // No head in the window, so the oldest byte is dropped by shifting
                        // everything left. For example, with 5 bytes and no match, bytes 1..4 move
                        // to 0..3 and len becomes 4.
                        System.arraycopy(buf, 1, buf, 0, len - 1)
                        len--
                    } else {
                        findHead = true
                        // The head is moved to position 0 of tmpBuf. For example, index 3 with len
                        // 10 leaves 7 bytes starting at the head. From here on buf and tmpBuf are
                        // the same array.
                        len -= index
                        System.arraycopy(buf, index, tmpBuf, 0, len)
                        buf = tmpBuf
                    }
                }

                // The length byte sits directly after the head, at offset head.size, so at least
                // head.size + 1 bytes must be present before it is read.
                if (findHead && index >= 0 && len > head.size) {
                    val b = DataConvertUtil.byte2Hex(buf[head.size])
                    // Converting to hex and back gives the byte's unsigned value rather than
                    // Kotlin's signed Byte. For example, a length byte 0x0A gives 10 + 6 = 16 as
                    // the expected frame length.
                    totalLen = Integer.parseInt(b, 16) + 6
                    break
                }
            }
        }

        // Nothing was ever received before the deadline, so callers see null and treat it as no
        // reply.
        if (len == 0)
            return null

        if (len >= 3 && findHead) {
            // totalLen now counts the bytes still missing. For example, a 16-byte frame with 4
            // bytes already read leaves 12 to read.
            totalLen -= len

            //如果数据未读取完，继续读取
            while (System.currentTimeMillis() - sTime < timeout && totalLen > 0) {
                // After the head is found, tmpBuf and buf are the same array, so these reads
                // continue the frame started in the first phase.
                val recv = ioTool?.recvData(tmpBuf, len) ?: 0
                if (recv <= 0) {
                    try {
                        Thread.sleep(50)
                    } catch (e: InterruptedException) {
                    }

                } else {
                    len += recv
                    totalLen -= recv
                }
            }

            if (totalLen != 0)
                // This handles a count that ended away from zero. A negative totalLen means too
                // many bytes were read, and they are trimmed: expecting 16 but holding 18 gives
                // -2, so 16 bytes are returned. A positive totalLen means the deadline cut the
                // frame short, and the len bytes read so far are returned. On a timeout after the
                // head but before the length byte, totalLen was set to 0 and then to -len, so an
                // empty array is returned.
                return Arrays.copyOf(tmpBuf, len + minOf(totalLen, 0))
            else {//转成数组
                // The frame arrived exactly complete, so exactly len bytes are copied out.
                val backArr = ByteArray(len)
                System.arraycopy(tmpBuf, 0, backArr, 0, len)
                return backArr
            }
        } else if (len in 1..byteLen) {
            tmpBuf = ByteArray(len)
            System.arraycopy(buf, 0, tmpBuf, 0, len)
            buf = tmpBuf
        }
        return buf
    }

    /**
     * 获取板子信息
     */
    fun getBoardInfo(deskNo: Int): String {
        // Returns "" when no reply arrives. Otherwise it returns whatever parseBoardInfoResult
        // makes of the checked response.
        val dataMsg = "获取锁板信息数据: $deskNo"
        Log.e("BOARD", dataMsg)
        val boardInfoCmd = NewCmdUtils.getBoardInfoCmd(deskNo)
        val cmdMsg = "获取锁板信息指令: $boardInfoCmd"
        Log.e("BOARD", cmdMsg)

        val toByteArr = DataConvertUtil.hexToByteArr(boardInfoCmd)
        send(toByteArr)

        val recv = recv(defaultTimeOut)
        if (recv != null && recv.isNotEmpty()) {
            val result = DataConvertUtil.byteArrToHex(recv)

            val resultMsg = "获取锁板信息结果: $result"
            Log.e("BOARD", resultMsg)
            // Each exchange repeats this fallback: checkCRC first, then checkErrorCRC when
            // checkCRC yields an empty string. The parsers always receive one of the two strings.
            var response = Board2ResultUtils.checkCRC(result)
            if (response.isEmpty()) {
                response = NewCmdUtils.checkErrorCRC(result)
            }
            return Board2ResultUtils.parseBoardInfoResult(deskNo, response)
        } else {
            return ""
        }
    }

    /**
     * 副柜编码
     *
     * @param deskNo
     * @return
     */
    fun deskCompileWithMatch(deskNo: Int): String {
        // Returns "-3" on no reply. Otherwise it returns parseCompileResult's string for the
        // literal "83".
        val dataMsg = "副柜编码数据: $deskNo"
        Log.e("BOARD", dataMsg)
        //组织指令
        val codeCmd = NewCmdUtils.getCodeCmd(deskNo)
        val cmdMsg = "副柜编码指令: $codeCmd"
        Log.e("BOARD", cmdMsg)

        val toByteArr = DataConvertUtil.hexToByteArr(codeCmd)
        send(toByteArr)

        // This is the longest wait in the class, 6000 ms instead of defaultTimeOut.
        val recv = recv(6000)
        if (recv != null && recv.isNotEmpty()) {
            val result = DataConvertUtil.byteArrToHex(recv)

            val resultMsg = "副柜编码结果: $result"
            Log.e("BOARD", resultMsg)
            var response = Board2ResultUtils.checkCRC(result)
            if (response.isEmpty()) {
                response = NewCmdUtils.checkErrorCRC(result)
            }

            return Board2ResultUtils.parseCompileResult("83", response)
        } else {
            return "-3"
        }
    }

    /**
     * 获取主板CPUID
     */
    fun getBoardUid(deskNo: Int): String {
        val dataMsg = "获取主板CPUID数据: $deskNo"
        Log.e("BOARD", dataMsg)

        //组织指令
        val cpuIdCmd = NewCmdUtils.getCpuIdCmd(deskNo)

        val cmdMsg = "获取主板CPUID指令: $cpuIdCmd"
        Log.e("BOARD", cmdMsg)

        val toByteArr = DataConvertUtil.hexToByteArr(cpuIdCmd)
        send(toByteArr)

        val recv = recv(defaultTimeOut)
        if (recv != null && recv.isNotEmpty()) {
            val result = DataConvertUtil.byteArrToHex(recv)
            val retStr = "获取主板CPUID结果: $result"
            Log.e("BOARD", retStr)

            var response = Board2ResultUtils.checkCRC(result)
            if (response.isEmpty()) {
                response = NewCmdUtils.checkErrorCRC(result)
            }

            return Board2ResultUtils.parseDeskUidResult(deskNo, response)
        } else {
            return ""
        }
    }

    /**
     * 单格口开
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        // Returns -3 when the first read gets nothing. Otherwise it returns the integer form of
        // parseCompileResult("85", ...), resending once when that value is not 0.
        val dataMsg = "单格口开数据: $deskNo - $deskBoxNo"
        Log.e("BOARD", dataMsg)

        //组织指令
        val openCmd = NewCmdUtils.getOpenCmd(deskNo, deskBoxNo)
        val cmdMsg = "单格口开指令: $openCmd"
        Log.e("BOARD", cmdMsg)

        val toByteArr = DataConvertUtil.hexToByteArr(openCmd)
        send(toByteArr)
        val recv = recv(defaultTimeOut)
        var openFlag: Int
        if (recv != null && recv.isNotEmpty()) {
            val result = DataConvertUtil.byteArrToHex(recv)

            val resultMsg = "单格口开结果: $result"
            Log.e("BOARD", resultMsg)

            var response = Board2ResultUtils.checkCRC(result)
            if (response.isEmpty()) {
                response = NewCmdUtils.checkErrorCRC(result)
            }

            val strResult = Board2ResultUtils.parseCompileResult("85", response)
            // The parser's string is converted with toInt, so the result of this method is that
            // number.
            openFlag = strResult.toInt()
            // One resend of the same bytes. If the second read gets nothing, openFlag keeps the
            // value from the first reply.
            if (openFlag != 0) {
                val toByteArr = DataConvertUtil.hexToByteArr(openCmd)
                send(toByteArr)
                val recv = recv(defaultTimeOut)
                if (recv != null && recv.isNotEmpty()) {
                    val result = DataConvertUtil.byteArrToHex(recv)

                    var response = Board2ResultUtils.checkCRC(result)
                    if (response.isEmpty()) {
                        response = NewCmdUtils.checkErrorCRC(result)
                    }
                    val strResult = Board2ResultUtils.parseCompileResult("85", response)
                    openFlag = strResult.toInt()
                }
            }
        } else {// 指令未下达
            // The first read returned null or an empty array, so this reports no reply.
            openFlag = -3
        }

        return openFlag
    }

    /**
     * 批量开柜
     *
     * @param deskNo
     * @return -3:超时，0：收到应答
     */
    fun openDeskBitchBox(deskNo: Int, data: IntArray): Int {
        val arr = Arrays.toString(data)
        val dataMsg = "批量开箱数据: " + arr
        Log.e("BOARD", dataMsg)

        //组织指令
        val bitchOpenCmd = NewCmdUtils.getBitchOpenCmd(deskNo, data)
        val cmdMsg = "批量开箱指令: $bitchOpenCmd"
        Log.e("BOARD", cmdMsg)

        val toByteArr = DataConvertUtil.hexToByteArr(bitchOpenCmd)
        send(toByteArr)

        val recv = recv(defaultTimeOut)
        // Any non-empty reply yields 0 whatever parseDeskBitchBoxCheckResult finds. Only a missing
        // reply gives -3.
        val opene = if (recv != null && recv.isNotEmpty()) {
            val result = DataConvertUtil.byteArrToHex(recv)

            val resultMsg = "批量开箱结果: $result"
            Log.e("BOARD", resultMsg)

            var response = Board2ResultUtils.checkCRC(result)
            if (response.isEmpty()) {
                response = NewCmdUtils.checkErrorCRC(result)
            }

            Board2ResultUtils.parseDeskBitchBoxCheckResult(deskNo, response)
            0
        } else {
            -3
        }
        return opene
    }

    /**
     * 单个格口关检测
     *
     * @param deskNo
     * @param deskBoxNo
     * @return -3:超时，-2：校验错误 ，0门锁打开，保持60秒超时 -1：门锁关闭，保持复位高电平10ms -2 : 异常
     */
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        val dataMsg = "单格口状态检测数据: $deskNo - $deskBoxNo"
        Log.e("BOARD", dataMsg)

        //组织指令
        val deskStateCmd = NewCmdUtils.getDeskStateCmd(deskNo)
        val cmdMsg = "单格口状态检测指令: $deskStateCmd"
        Log.e("BOARD", cmdMsg)

        val toByteArr = DataConvertUtil.hexToByteArr(deskStateCmd)
        send(toByteArr)

        val recv = recv(defaultTimeOut)
        var openFlag = if (recv != null && recv.isNotEmpty()) {
            val result = DataConvertUtil.byteArrToHex(recv)

            val resultMsg = "单格口状态检测结果: $result"
            Log.e("BOARD", resultMsg)

            var response = Board2ResultUtils.checkCRC(result)
            if (response.isEmpty()) {
                response = NewCmdUtils.checkErrorCRC(result)
            }

            val strResult = Board2ResultUtils.parseBoxCheckResult(deskNo, deskBoxNo, response)
            strResult
        } else {
            -3
        }

        // A -1 from the first parse triggers one resend. If that read gets nothing, -1 is
        // returned.
        if (openFlag == -1) {
            val toByteArr = DataConvertUtil.hexToByteArr(deskStateCmd)
            send(toByteArr)
            val recv = recv(defaultTimeOut)
            if (recv != null && recv.isNotEmpty()) {
                val result = DataConvertUtil.byteArrToHex(recv)
                var response = Board2ResultUtils.checkCRC(result)
                if (response.isEmpty()) {
                    response = NewCmdUtils.checkErrorCRC(result)
                }
                val strResult = Board2ResultUtils.parseBoxCheckResult(deskNo, deskBoxNo, response)
                openFlag = strResult
            }
        }

        return openFlag
    }

    /**
     * 副柜状态检测
     *
     * @param deskNo
     * @return -3:超时，N1N2N3N4N5N6N7N8：8个门锁状态：0门锁打开，保持60秒超时 1：门锁关闭，保持复位高电平10ms -2 : 异常
     */
    fun checkDeskAllBoxStatus(deskNo: Int): String {
        val dataMsg = "副柜状态检测数据: $deskNo"
        Log.e("BOARD", dataMsg)

        //组织指令
        val deskStateCmd = NewCmdUtils.getDeskStateCmd(deskNo)

        val cmdMsg = "副柜状态检测指令: $deskStateCmd"
        Log.e("BOARD", cmdMsg)

        val toByteArr = DataConvertUtil.hexToByteArr(deskStateCmd)
        send(toByteArr)

        val recv = recv(defaultTimeOut)
        if (recv != null && recv.isNotEmpty()) {
            val result = DataConvertUtil.byteArrToHex(recv)

            val resultMsg = "副柜状态检测结果: $result"
            Log.e("BOARD", resultMsg)

            var response = Board2ResultUtils.checkCRC(result)
            if (response.isEmpty()) {
                response = NewCmdUtils.checkErrorCRC(result)
            }

            var str = Board2ResultUtils.parseDeskStatusCheckResult(deskNo, response)
            // A "-1" from the parser triggers one more query. Any other string, or a missing
            // second reply, is returned as it stands.
            if (str == "-1") {
                val toByteArr = DataConvertUtil.hexToByteArr(deskStateCmd)
                send(toByteArr)
                val recv = recv(defaultTimeOut)
                if (recv != null && recv.isNotEmpty()) {
                    val result = DataConvertUtil.byteArrToHex(recv)
                    var response = Board2ResultUtils.checkCRC(result)
                    if (response.isEmpty()) {
                        response = NewCmdUtils.checkErrorCRC(result)
                    }
                    str = Board2ResultUtils.parseDeskStatusCheckResult(deskNo, response)
                }
            }

            return str
        } else {
            return "-3"
        }
    }

    /**
     * 打开指定副柜灯带
     *
     * @return 0：成功，-1：应答不符，-3：无应答
     */
    fun openDeskLight(deskNo: Int): Int {
        val dataMsg = "打开灯带数据: $deskNo"
        Log.e("BOARD", dataMsg)

        //组织指令
        val openCmd = NewCmdUtils.getLightsOpenCmd(deskNo, *intArrayOf(0))

        val cmdMsg = "打开灯带指令: $openCmd"
        Log.e("BOARD", cmdMsg)

        val toByteArr = DataConvertUtil.hexToByteArr(openCmd)
        send(toByteArr)

        // For deskNo 239 and above, no reply is read and 0 is returned as soon as the command is
        // sent.
        if (deskNo >= 239) return 0
        val recv = recv(defaultTimeOut)
        if (recv != null && recv.isNotEmpty()) {
            val result = DataConvertUtil.byteArrToHex(recv)

            val resultMsg = "打开灯带结果: $result"
            Log.e("BOARD", resultMsg)

            var response = Board2ResultUtils.checkCRC(result)
            if (response.isEmpty()) {
                response = NewCmdUtils.checkErrorCRC(result)
            }

            var desk = -1
            // A checked response of exactly 18 hex characters carries a desk field in characters
            // 10 and 11, stored one below deskNo. For example, "05" gives 5 + 1 = 6, which matches
            // deskNo 6 and returns 0. Any other length or value returns -1.
            if (response.isNotEmpty() && response.length == 18) {
                val deskArr = charArrayOf(response[10], response[11])
                desk = String(deskArr).toInt(16) + 1
                if (desk == deskNo) return 0
            }
            return -1
        } else {// 灯带指令未下达
            return -3
        }
    }

    /**
     * 关闭指定副柜灯带
     *
     * @return 0：成功，-1：应答不符，-3：无应答
     */
    fun closeDeskLight(deskNo: Int): Int {
        val dataMsg = "关闭灯带数据: $deskNo"
        Log.e("BOARD", dataMsg)

        //组织指令
        val openCmd = NewCmdUtils.getLightsOpenCmd(deskNo)

        val cmdMsg = "关闭灯带指令: $openCmd"
        Log.e("BOARD", cmdMsg)

        val toByteArr = DataConvertUtil.hexToByteArr(openCmd)
        send(toByteArr)

        // Here the threshold is 222, not 239, so closeDeskLight skips reading for a wider range of
        // deskNo values.
        if (deskNo >= 222) return 0
        val recv = recv(defaultTimeOut)
        if (recv != null && recv.isNotEmpty()) {
            val result = DataConvertUtil.byteArrToHex(recv)

            val resultMsg = "关闭灯带结果: $result"
            Log.e("BOARD", resultMsg)

            var response = Board2ResultUtils.checkCRC(result)
            if (response.isEmpty()) {
                response = NewCmdUtils.checkErrorCRC(result)
            }

            var desk = -1
            if (response.isNotEmpty() && response.length == 18) {
                val deskArr = charArrayOf(response[10], response[11])
                desk = String(deskArr).toInt(16) + 1
                if (desk == deskNo) return 0
            }
            return -1
        } else {// 灯带指令未下达
            return -3
        }
    }

    /**
     * 一键开启/关闭所有灯带
     *
     * @param isOpen true:打开 false:关闭
     * @return 0
     */
    fun openOrCloseAllDeskLight(isOpen: Boolean): Int {
        if (isOpen) {
            // 256 is at or above both thresholds, so either call returns right after sending, and
            // this method returns 0 without any reply.
            openDeskLight(256)
        } else {
            closeDeskLight(256)
        }
        return 0
    }

    /**
     * 查询板子固件信息
     */
    fun getBoardVersionCmd(deskNo: Int): String {
        val cmd = NewCmdUtils.getBoardVersionCmd(deskNo)

        val toByteArr = DataConvertUtil.hexToByteArr(cmd)
        send(toByteArr)

        val recv = recv(defaultTimeOut)
        if (recv != null && recv.isNotEmpty()) {
            val result = DataConvertUtil.byteArrToHex(recv)

            val resultMsg = "查询板子固件信息: $result"
            Log.e("BOARD", resultMsg)

            var response = Board2ResultUtils.checkCRC(result)
            if (response.isEmpty()) {
                response = NewCmdUtils.checkErrorCRC(result)
            }
            var version = Board2ResultUtils.parseBoardVerResult(response)
            // A "-1" version triggers one resend. A missing second reply leaves "-1" as the
            // result.
            if (version == "-1") {
                val toByteArr = DataConvertUtil.hexToByteArr(cmd)
                send(toByteArr)
                val recv = recv(defaultTimeOut)
                if (recv != null && recv.isNotEmpty()) {
                    val result = DataConvertUtil.byteArrToHex(recv)
                    var response = Board2ResultUtils.checkCRC(result)
                    if (response.isEmpty()) {
                        response = NewCmdUtils.checkErrorCRC(result)
                    }
                    version = Board2ResultUtils.parseBoardVerResult(response)
                }
            }

            return version
        } else {
            return "-3"
        }
    }

    /**
     * 下发固件包
     *
     * @param mCtx
     * @return
     */
    @Throws(InterruptedException::class)
    fun getDownloadBinCmd(mCtx: Context, deskNo: Int): String {
        val cmd = NewCmdUtils.getBin(mCtx, deskNo)
        // Each command string from NewCmdUtils.getBin is sent in order with a 50 ms pause between
        // them. No reply is read, and "0" is returned once all have been sent.
        for (cmdStr in cmd) {
            Log.e("BOARD", "下发固件包cmd: $cmdStr")
            val toByteArr = DataConvertUtil.hexToByteArr(cmdStr)
            send(toByteArr)
            // This sleep is where the declared InterruptedException can come from. An interrupt
            // stops the rest of the sequence.
            Thread.sleep(50)
        }
        return "0"
    }

    /**
     * bin固件Crc验证
     */
    fun getBinCrcCmd(deskNo: Int): String {
        val cmd = NewCmdUtils.getBinCrcCmd(deskNo)

        val toByteArr = DataConvertUtil.hexToByteArr(cmd)
        send(toByteArr)

        val recv = recv(defaultTimeOut)
        if (recv != null && recv.isNotEmpty()) {
            val result = DataConvertUtil.byteArrToHex(recv)

            val resultMsg = "bin固件Crc验证: $result"
            Log.e("BOARD", resultMsg)

            var response = Board2ResultUtils.checkCRC(result)
            if (response.isEmpty()) {
                response = NewCmdUtils.checkErrorCRC(result)
            }

            var crcStr = Board2ResultUtils.parseBinCrcResult(response)
            // Same single-retry rule as getBoardVersionCmd, applied to parseBinCrcResult's "-1".
            if (crcStr == "-1") {
                val toByteArr = DataConvertUtil.hexToByteArr(cmd)
                send(toByteArr)
                val recv = recv(defaultTimeOut)
                if (recv != null && recv.isNotEmpty()) {
                    val result = DataConvertUtil.byteArrToHex(recv)
                    var response = Board2ResultUtils.checkCRC(result)
                    if (response.isEmpty()) {
                        response = NewCmdUtils.checkErrorCRC(result)
                    }
                    crcStr = Board2ResultUtils.parseBinCrcResult(response)
                }
            }
            return crcStr
        } else {
            return "-3"
        }
    }

    /**
     * 升级重启
     */
    fun getUpdateRebootCmd(deskNo: Int): String {
        val upgradeCmd = NewCmdUtils.getUpdateRebootCmd(deskNo)
        Log.e("BOARD", "升级重启指令: $upgradeCmd")

        val toByteArr = DataConvertUtil.hexToByteArr(upgradeCmd)
        send(toByteArr)
        // The first read waits 1000 ms. The resend below uses defaultTimeOut.
        val recv = recv(1000)//暂停等待时间
        if (recv != null && recv.isNotEmpty()) {
            val result = DataConvertUtil.byteArrToHex(recv)
            Log.e("BOARD", "升级重启result: $result")

            var response = Board2ResultUtils.checkCRC(result)
            if (response.isEmpty()) {
                response = NewCmdUtils.checkErrorCRC(result)
            }

            var rebootResult = Board2ResultUtils.parseCompileResult("93", response)

            // Unlike the "-1" checks elsewhere, any result other than "0" triggers the single
            // resend.
            if (rebootResult != "0") {//再次发送
                val toByteArr = DataConvertUtil.hexToByteArr(upgradeCmd)
                send(toByteArr)
                val recv = recv(defaultTimeOut)
                if (recv != null && recv.isNotEmpty()) {
                    val result = DataConvertUtil.byteArrToHex(recv)
                    var response = Board2ResultUtils.checkCRC(result)
                    if (response.isEmpty()) {
                        response = NewCmdUtils.checkErrorCRC(result)
                    }
                    rebootResult = Board2ResultUtils.parseCompileResult("93", response)
                }
            }

            return rebootResult
        } else {
            return "-3"
        }
    }

    /**
     * 清空OTA数据
     */
    fun getCleanOtaDataCmd(deskNo: Int): String {
        val cleanCmd = NewCmdUtils.getCleanOtaDataCmd(deskNo)

        val toByteArr = DataConvertUtil.hexToByteArr(cleanCmd)
        send(toByteArr)

        val recv = recv(defaultTimeOut)
        if (recv != null && recv.isNotEmpty()) {
            val result = DataConvertUtil.byteArrToHex(recv)

            val resultMsg = "清空OTA缓存: $result"
            Log.e("BOARD", resultMsg)

            var response = Board2ResultUtils.checkCRC(result)
            if (response.isEmpty()) {
                response = NewCmdUtils.checkErrorCRC(result)
            }

            var strResult = Board2ResultUtils.parseCompileResult("94", response)

            // Any result other than "0" triggers one resend. If the resend gets no reply, the
            // first result is returned.
            if (strResult != "0") {//再次发送
                val toByteArr = DataConvertUtil.hexToByteArr(cleanCmd)
                send(toByteArr)
                val recv = recv(defaultTimeOut)
                if (recv != null && recv.isNotEmpty()) {
                    val result = DataConvertUtil.byteArrToHex(recv)
                    var response = Board2ResultUtils.checkCRC(result)
                    if (response.isEmpty()) {
                        response = NewCmdUtils.checkErrorCRC(result)
                    }
                    strResult = Board2ResultUtils.parseCompileResult("94", response)
                }
            }
            return strResult
        } else {
            return "-3"
        }
    }

    companion object {
        /**
         * The default frame head used by recv(timeout). It is built once from the hex string when
         * the companion object is initialized.
         */
        val HEAD: ByteArray = DataConvertUtil.hexToByteArr("5AA5")
    }
}
