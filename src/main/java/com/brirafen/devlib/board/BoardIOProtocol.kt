/*
 * Drives serial lock boards and their add-on devices by building hex commands, sending them
 * through the shared ioTool and reading framed replies back. A typical method forms a command,
 * logs it with fileCmd, sends it (send clears the buffer first), then reads with a receive helper
 * keyed on one of the companion frame heads. It converts the reply to hex, runs a CRC check with
 * an error-CRC fallback and maps the result to a code. Replies use -3 for no reply, and the
 * parsers' -1 marks a bad reply, which many methods retry once. The monitor variants report
 * "error:" plus the raw hex instead of -1. Each method reads whatever framed bytes arrive after
 * its own send, so commands must not overlap on one ioTool, and the two serial counters are kept
 * across calls.
 */
package com.brirafen.devlib.board

import com.brirafen.devlib.bean.PowerStatusVo
import com.brirafen.devlib.board2.Board2ResultUtils
import com.brirafen.devlib.board2.NewCmdUtils
import com.file.FileCmdLogTxt
import com.solbelix.devices.serialport.BaseIOInterface

/**
 * Description: 具体交流指令
 */
class BoardIOProtocol(var ioTool: BaseIOInterface?) {
    //默认超时时间
    private val defaultTimeOut: Long = 500
    //副柜编码，且匹配格口时间
    var deskCompileWithMatchTimeOut: Long = 6 * 1000
    /**
     * Serial counter for setDriverLessCarsBoxParam: it is incremented before each use and reset to
     * 0 once it is above 255, so the values sent run 1, 2, … 256 and then 1 again. It is public,
     * so outside code can also read or reset it.
     */
    var seriaNum = 0
    /**
     * Separate counter with the same wrap rule, shared by yiKaDriverLessCarsBox and
     * setYiKaDriverLessCarsBoxParam, so open commands and parameter commands draw from one
     * sequence.
     */
    private var ykSeriaNum = 0

    /**
     * Every command goes out through here. With a null ioTool both calls are skipped and nothing
     * is sent, and the receive that follows just waits out its timeout.
     */
    private fun send(data: ByteArray) {
        // Clearing runs before the write, not after, so whatever it discards cannot include the
        // reply to the command about to be sent.
        ioTool?.clearBuffer()
        ioTool?.sendData(data, data.size)
    }

    /**
     * Variable-length receive keyed on HEAD with the default 30-byte buffer; the desk, box, light,
     * meal and factory commands use it.
     */
    private fun recv(timeout: Long): ByteArray? {
        return recv(HEAD, timeout)
    }

    /**
     * Receive keyed on HEAD2, used by the firmware version, CRC, reboot and OTA-clean commands,
     * whose replies are checked and parsed by Board2ResultUtils.
     */
    private fun recv2(timeout: Long): ByteArray? {
        return recv(HEAD2, timeout)
    }

    private fun recv3(timeout: Long): ByteArray? {
        return recv(HEAD3, timeout)
    }

    /**
     * Fixed 26-byte read keyed on HEAD4 with a one-second window; the array is always 26 bytes
     * long, with zeros where nothing arrived.
     */
    private fun recvCars1(): ByteArray {
        return recvCar(HEAD4)
    }

    /**
     * Fixed 42-byte read keyed on HEAD5 for ykReadCarResponse, with the same one-second window and
     * zero padding.
     */
    private fun recvCars2(): ByteArray {
        return recvYIkaCar(HEAD5)
    }

    /**
     * 协程外卖柜接收指令
     *
     * @return
     */
    private fun xieChengFoodDeliveryRecv(): ByteArray {
        // Reads a fixed 10-byte frame starting with HEAD6, for xieChengOpenBoxForMeal and
        // xieChengOpenLightForMeal.
        return xieChengFoodDeliveryRecv(HEAD6, 10)
    }

    /**
     * 协程外卖柜温度控制板接收指令
     *
     * @return
     */
    private fun xieChengFoodDeliveryTemperatureRecv(length: Int = 10): ByteArray {
        // Same fixed-length reader keyed on HEAD7; the temperature-board commands take the default
        // 10 bytes, except xieChengCheckDeskTemperature, which asks for 16.
        return xieChengFoodDeliveryRecv(HEAD7, length)
    }

    /**
     * 递宝锁控板接收指令
     *
     * @return
     */
    private fun diBaoRecv(timeout: Long): ByteArray? {
        // Variable-length receive keyed on HEAD8 with a 33-byte buffer instead of 30, used by
        // every diBao method.
        return recv(HEAD8, timeout, 33)
    }

    /**
     * Reads one variable-length frame in two phases within a single timeout counted from entry.
     * The first phase collects bytes until head is found and one more byte is present, and reads
     * that byte as a length. The second keeps reading until length + 6 bytes, counted from the
     * head, have arrived. Returns null when nothing at all was held at the end, otherwise an array
     * whose size depends on how the phases ended.
     */
    private fun recv(head: ByteArray, timeout: Long, size: Int = 30): ByteArray? {
        // buf is reassigned to bodyBuf once the head is located, and from then on both names refer
        // to the same array.
        var buf = ByteArray(size)
        val bodyBuf = ByteArray(size)
        var count = 0
        val startTime = System.currentTimeMillis()
        var headIndex = -1
        var isGetHead = false
        var tempRecvLength = 0
        // Both phases share startTime, so a slow first phase leaves less time for the second; the
        // timeout is a total, not a per-phase limit.
        while (System.currentTimeMillis() - startTime < timeout) {
            // A null ioTool counts as zero bytes and leads to the sleep branch; count, the number
            // of bytes already held in buf, is passed on each call.
            val recvLength = ioTool?.recvData(buf, count) ?: 0
            if (recvLength > 0) {
                count += recvLength

                //处理包头数据
                if (!isGetHead) {
                    // Until the head is found, the search runs again after every read that brought
                    // bytes.
                    if (count >= 1) {
                        headIndex = BoardUtils.checkIndexOf(buf, head)
                        if (headIndex < 0) {
                            // Only one byte is discarded per read: if a read brings 5 bytes with
                            // no head, count drops from 5 to 4 and the next read appends after
                            // those 4.
                            System.arraycopy(buf, 1, buf, 0, count - 1)
                            count--
                        } else {
                            isGetHead = true
                            // count becomes the number of bytes from the head onward; for a head
                            // found at index 2 with 10 bytes held, 8 bytes are copied to the front
                            // of bodyBuf.
                            count -= headIndex
                            //数据移位
                            System.arraycopy(buf, headIndex, bodyBuf, 0, count)
                            //掉换缓存区
                            buf = bodyBuf
                        }
                    }
                }
                //处理包头后，拿到数据帧长度
                if (isGetHead && headIndex >= 0) {
                    // Needs at least one byte after the head: with a 3-byte head, count must reach
                    // 4 before index 3 can be read as the length.
                    if (count > head.size) {
                        // The byte is formatted as two hex digits and parsed back, which yields
                        // 0..255 despite Java's signed byte; 0x0A gives 10.
                        val length = DataConvertUtil.byte2Hex(buf[head.size]).toInt(16)
                        // Expected frame size is the length byte plus 6, counted from the head: a
                        // length of 10 means 16 bytes in all.
                        tempRecvLength = length + 6
                        // The first phase stops as soon as the length is known; the rest of the
                        // frame is collected by the second loop.
                        break
                    }
                }
            } else {
                try {
                    // Polls every 50 ms while idle so the loop does not spin. An interrupt
                    // keeps the thread's interrupt flag set and ends the wait.
                    Thread.sleep(50)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                    break
                }

            }
        }
        // The log shows buf as a whole array, including unused trailing zero bytes and, when no
        // head was found, whatever noise is left after shifting.
        val headStr = "Head:" + DataConvertUtil.byteArrToHex(head)
        val bufStr = DataConvertUtil.byteArrToHex(buf)
        fileRecvCmd(headStr, bufStr)

        //处理返回数据
        if (count == 0) return null
        // Goes on to the second phase only when a head was found and at least 3 bytes from it are
        // held.
        if (count >= 3 && isGetHead) {
            // Bytes still owed: with 16 expected and 5 held, 11 more are read into bodyBuf after
            // the first 5.
            var recvLength = tempRecvLength - count

            //继续接收数据，
            while (System.currentTimeMillis() - startTime < timeout && recvLength > 0) {
                // Reads land in bodyBuf, the same array buf now points to, at the offset of the
                // bytes already held.
                val curLength = ioTool?.recvData(bodyBuf, count) ?: 0
                if (curLength > 0) {
                    count += curLength
                    recvLength -= curLength
                } else {
                    try {
                        Thread.sleep(50)
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        break
                    }

                }
            }
            // An exact total returns a trimmed copy of count bytes. If the timeout came first, or
            // a read brought more than was owed so recvLength went negative, the full-size bodyBuf
            // is returned with its trailing zeros.
            return if (recvLength == 0) {
                val realBuf = ByteArray(count)
                System.arraycopy(bodyBuf, 0, realBuf, 0, count)
                realBuf
            } else {
                bodyBuf
            }
        }
        //截取实际收到的数据
        if (count in 1..30) {
            // Without a found head, or with fewer than 3 bytes, the bytes held are returned
            // trimmed; 2 leftover noise bytes come back as a 2-byte array, not null.
            val realBuf = ByteArray(count)
            System.arraycopy(buf, 0, realBuf, 0, count)
            buf = realBuf
        }
        return buf
    }

    /**
     * Fixed-length variant: reads into a 26-byte buffer for up to one second and stops once 26
     * bytes from the head onward are held. Unlike recv it does not log, never returns null and
     * returns the buffer as it stands, zero-filled where nothing arrived.
     */
    private fun recvCar(head: ByteArray): ByteArray {
        val buf = ByteArray(26)
        val startTime = System.currentTimeMillis()
        var count = 0
        var headIndex = -1
        var isGetHead = false
        // The one-second window is fixed; callers cannot pass a timeout.
        while (System.currentTimeMillis() - startTime < 1000) {
            val recvLength = ioTool?.recvData(buf, count) ?: 0
            if (recvLength > 0) {
                count += recvLength

                //处理包头数据
                if (!isGetHead) {
                    if (count >= 1) {
                        headIndex = BoardUtils.checkIndexOf(buf, head)
                        if (headIndex < 0) {
                            // As in recv, one leading byte is dropped per read while no head is
                            // found.
                            System.arraycopy(buf, 1, buf, 0, count - 1)
                            count--
                        } else {
                            isGetHead = true
                            count -= headIndex
                            //数据移位
                            System.arraycopy(buf, headIndex, buf, 0, count)
                        }
                    }
                }
                //收满一帧后结束
                if (isGetHead && headIndex >= 0) {
                    // Reaching 26 ends the loop early; otherwise it runs the full second and
                    // returns the partial buffer.
                    if (count >= 26) {
                        break
                    }
                }
            } else {
                try {
                    // Polls every 5 ms; an InterruptedException is caught with no further action
                    // and the loop goes on.
                    Thread.sleep(5)
                } catch (e: InterruptedException) {
                }

            }
        }
        return buf
    }

    /**
     * Same fixed-length scheme as recvCar with a 42-byte frame, shifting the head to the front in
     * place within one array.
     */
    private fun recvYIkaCar(head: ByteArray): ByteArray {
        val buf = ByteArray(42)
        val startTime = System.currentTimeMillis()
        var count = 0
        var headIndex = -1
        var isGetHead = false
        while (System.currentTimeMillis() - startTime < 1000) {
            val recvLength = ioTool?.recvData(buf, count) ?: 0
            if (recvLength > 0) {
                count += recvLength
                //处理包头数据
                if (!isGetHead) {
                    if (count >= 1) {
                        headIndex = BoardUtils.checkIndexOf(buf, head)
                        if (headIndex < 0) {
                            System.arraycopy(buf, 1, buf, 0, count - 1)
                            count--
                        } else {
                            isGetHead = true
                            count -= headIndex
                            //数据移位
                            System.arraycopy(buf, headIndex, buf, 0, count)
                        }
                    }
                }
                //收满一帧后结束
                if (isGetHead && headIndex >= 0) {
                    if (count >= 42) {
                        break
                    }
                }
            } else {
                try {
                    Thread.sleep(5)
                } catch (e: InterruptedException) {
                }

            }
        }
        return buf
    }

    /**
     * Fixed-length reader behind both xieCheng receive helpers: length sizes the buffer and is
     * also the count that ends the one-second loop. It logs like recv but always returns exactly
     * length bytes, zero-padded when the frame is short.
     */
    private fun xieChengFoodDeliveryRecv(head: ByteArray, length: Int): ByteArray {
        val buf = ByteArray(length)
        val startTime = System.currentTimeMillis()
        var count = 0
        var headIndex = -1
        var isGetHead = false
        while (System.currentTimeMillis() - startTime < 1000) {
            val recvLength = ioTool?.recvData(buf, count) ?: 0
            if (recvLength > 0) {
                count += recvLength

                //处理包头数据
                if (!isGetHead) {
                    if (count >= 1) {
                        headIndex = BoardUtils.checkIndexOf(buf, head)
                        if (headIndex < 0) {
                            System.arraycopy(buf, 1, buf, 0, count - 1)
                            count--
                        } else {
                            isGetHead = true
                            count -= headIndex
                            //数据移位
                            System.arraycopy(buf, headIndex, buf, 0, count)
                        }
                    }
                }
                //收满一帧后结束
                if (isGetHead && headIndex >= 0) {
                    if (count >= length) {
                        break
                    }
                }
            } else {
                try {
                    Thread.sleep(5)
                } catch (e: InterruptedException) {
                }

            }
        }
        // Logged after the loop whether or not the frame completed, so a short reply shows up as
        // trailing zeros in the log.
        val headStr = "Head:" + DataConvertUtil.byteArrToHex(head)
        val bufStr = DataConvertUtil.byteArrToHex(buf)
        fileRecvCmd(headStr, bufStr)
        return buf
    }

    /**
     * 初始化副柜编码
     */
    fun initDeskCompile() {
        // Sends code 07 with 239 in both address positions and reads no reply.
        val cmd = CmdUtils.formCmd("07", 239, 239)
        send(DataConvertUtil.hexToByteArr(cmd))
        fileCmd("初始化副柜编码", cmd)
    }

    /**
     * 副柜编码（旧）
     * 副柜编码，会同时将格口信息返回来
     *
     * @param deskNo
     * @return
     */
    fun deskCompile(deskNo: Int): Int {
        // 0x100 (256) goes in the box position, as in the other whole-desk commands such as the 02
        // status query.
        val cmd = CmdUtils.formCmd("05", deskNo, 0x100)
        send(DataConvertUtil.hexToByteArr(cmd))
        fileCmd("副柜编码（旧）", cmd)
        // Uses the longer deskCompileWithMatchTimeOut (6000 ms unless changed) rather than the 500
        // ms default.
        val recvBuf = recv(deskCompileWithMatchTimeOut) ?: return -3
        if (recvBuf.isNullOrEmpty()) {
            return -3
        }
        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        // When BoardUtils.checkCRC returns an empty string, the string from CmdUtils.checkErrorCRC
        // is parsed instead; most receives in this class follow the same two-step check.
        hexStrData = BoardUtils.checkCRC(hexStrData).ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }

        // Returns the old-format parser's value directly; deskCompileAndMatch treats -1 from this
        // same parser as a failed compile.
        return BoardUtils.parseDeskCompileResultOld(deskNo, hexStrData)
    }

    /**
     * 副柜编码，会同时将格口信息返回来
     * 信息作为另一个编码信息返回
     *
     * @param deskNo
     * @return
     */
    fun deskCompileWithMatch(deskNo: Int): String {
        // Code 0B with 1 in the box position; the reply goes to parseDeskCompileResult rather than
        // the old-format parser.
        val cmd = CmdUtils.formCmd("0B", deskNo, 1)
        fileCmd("副柜编码（新）", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))

        // No reply gives the string "-3", the String form of deskCompile's -3.
        val recvBuf = recv(deskCompileWithMatchTimeOut) ?: return "-3"
        if (recvBuf.isNullOrEmpty()) {
            return "-3"
        }
        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        hexStrData = BoardUtils.checkCRC(hexStrData).ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }

        return BoardUtils.parseDeskCompileResult(deskNo, hexStrData)
    }

    /**
     * 0B副柜编码，支持监控上报副柜编码信息，需要获取特定的通报信息
     *
     * @return
     */
    fun deskCompileWithMatchWithMonitor(deskNo: Int): String {
        // Same command, timeout and parse as deskCompileWithMatch; only the handling of a "-1"
        // result differs.
        val cmd = CmdUtils.formCmd("0B", deskNo, 1)
        fileCmd("副柜编码（新）(支持监控上报，需返回错误信息)", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = recv(deskCompileWithMatchTimeOut) ?: return "-3"
        if (recvBuf.isNullOrEmpty()) {
            return "-3"
        }
        // The raw hex is kept in result, apart from the CRC-checked string, so a failure can
        // report exactly what arrived.
        val result = DataConvertUtil.byteArrToHex(recvBuf)
        val hexStrData = BoardUtils.checkCRC(result).ifEmpty { CmdUtils.checkErrorCRC(result) }
        // Only "-1" from the parser is replaced, by "error:" plus the raw hex; every other value
        // passes through unchanged.
        var openResult = BoardUtils.parseDeskCompileResult(deskNo, hexStrData)
        //当锁板返回错误信息时，返回整条信息串
        openResult = if (openResult == "-1") "error:$result" else openResult
        return openResult
    }

    /**
     * 副柜所有格口匹配
     *
     * @param deskNo
     * @return 格口匹配结果，无响应时返回 -3
     */
    fun deskBoxMatch(deskNo: Int): String {
        // Opens boxes 1 through 32 one after another before asking for status. Each open waits up
        // to 300 ms, so the loop can take about 9.6 s when nothing answers.
        for (i in 1..32) {
            val cmd = CmdUtils.formCmd("01", deskNo, i)
            send(DataConvertUtil.hexToByteArr(cmd))
            fileCmd("副柜格口匹配发送副柜状态检测指令", cmd)
            // The open reply is not examined; a failed open shows only in the status result read
            // below.
            recv(300)
        }
        // Code 02 with 0x100 is the whole-desk status query, the same one checkDeskAllBoxStatus
        // sends.
        val cmd = CmdUtils.formCmd("02", deskNo, 0x100)
        fileCmd("副柜格口匹配发送副柜状态检测指令", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = recv(defaultTimeOut) ?: return "-3"
        if (recvBuf.isNullOrEmpty()) {
            return "-3"
        }
        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        hexStrData = BoardUtils.checkCRC(hexStrData).ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }
        return BoardUtils.parseDeskBoxMacthResult(deskNo, hexStrData)
    }

    /**
     * 通用编码匹配（旧命令编码 + 格口匹配）
     *
     * @param deskNo
     * @return 格口匹配结果，编码失败时返回 -1，无响应时返回 -3
     */
    fun deskCompileAndMatch(deskNo: Int): String {
        // Combines deskCompile with a whole-desk status query: the status query is sent only when
        // the compile parse is not -1.
        val cmd = CmdUtils.formCmd("05", deskNo, 0x100)
        fileCmd("通用编码匹配（旧命令编码+格口匹配）", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = recv(deskCompileWithMatchTimeOut) ?: return "-3"
        if (recvBuf.isNullOrEmpty()) {
            return "-3"
        }
        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        hexStrData = BoardUtils.checkCRC(hexStrData).ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }
        //解析编码
        val compileResult = BoardUtils.parseDeskCompileResultOld(deskNo, hexStrData)
        if (compileResult != -1) {
            val cmd2 = CmdUtils.formCmd("02", deskNo, 0x100)
            send(DataConvertUtil.hexToByteArr(cmd2))
            // A missing status reply returns "-1", the same value as a failed compile, not "-3".
            val recvBuf2 = recv(defaultTimeOut) ?: return "-1"
            if (recvBuf2.isNullOrEmpty()) {
                return "-1"
            }
            hexStrData = DataConvertUtil.byteArrToHex(recvBuf2)
            hexStrData = BoardUtils.checkCRC(hexStrData).ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }
            //解析格口状态
            return BoardUtils.parseDeskBoxMacthResult(deskNo, hexStrData)
        }
        return "-1"
    }

    /**
     * 通用编码匹配（旧命令编码 + 格口匹配）
     * 增加监控信息返回，需要获取特定的通报信息
     *
     * @param deskNo
     * @return 格口匹配结果，无响应时返回 -3
     */
    fun deskCompileAndMatchWithMonitor(deskNo: Int): String {
        // Same two steps as deskCompileAndMatch, but failures carry the raw reply: "error:" plus
        // the compile reply when the compile parse gives -1, and "error1:" plus the status reply
        // when the status parse gives "-1".
        val cmd = CmdUtils.formCmd("05", deskNo, 0x100)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = recv(deskCompileWithMatchTimeOut) ?: return "-3"
        if (recvBuf.isNullOrEmpty()) {
            return "-3"
        }
        val result = DataConvertUtil.byteArrToHex(recvBuf)
        var hexStrData = BoardUtils.checkCRC(result).ifEmpty { CmdUtils.checkErrorCRC(result) }
        val compileResult = BoardUtils.parseDeskCompileResultOld(deskNo, hexStrData)
        var openResult: String
        if (compileResult != -1) {
            val cmd2 = CmdUtils.formCmd("02", deskNo, 0x100)
            send(DataConvertUtil.hexToByteArr(cmd2))
            // With no status reply it returns a fixed string of 1 characters rather than an error
            // code.
            val recvBuf2 = recv(defaultTimeOut) ?: return "11111111111111111111111111111111"
            if (recvBuf2.isNullOrEmpty()) {
                return "11111111111111111111111111111111"
            }
            val result2 = DataConvertUtil.byteArrToHex(recvBuf2)
            hexStrData = BoardUtils.checkCRC(result2).ifEmpty { CmdUtils.checkErrorCRC(result2) }
            openResult = BoardUtils.parseDeskBoxMacthResult(deskNo, hexStrData)
            openResult = if (openResult == "-1") "error1:$result2" else openResult
        } else {
            openResult = "error:$result"
        }
        return openResult
    }

    /**
     * 初始化格口编码
     *
     */
    fun initBoxCompile() {
        // Fire-and-forget: code 06 with 239 in both positions, no log and no reply read.
        val cmd = CmdUtils.formCmd("06", 239, 239)
        send(DataConvertUtil.hexToByteArr(cmd))
    }

    /**
     * 格口编码，会同时将格口信息返回来
     *
     * @param deskBoxNo
     * @return
     */
    fun boxCompile(deskBoxNo: Int): Int {
        // Here 256 goes in the desk position and the box number in the box position, the reverse
        // of the desk-level commands.
        val cmd = CmdUtils.formCmd("04", 256, deskBoxNo)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = recv(defaultTimeOut) ?: return -3
        if (recvBuf.isNullOrEmpty()) {
            return -3
        }
        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        hexStrData = BoardUtils.checkCRC(hexStrData).ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }
        return BoardUtils.parseBoxCompileResult(deskBoxNo, hexStrData)
    }

    fun getBoardUid(deskNo: Int): String {
        // A deskNo of 0 or less is replaced by 0xF2 in the address field; any positive deskNo is
        // used as given.
        val cmd = if (deskNo <= 0) CmdUtils.forUidCmdNew("0C", 0xF2) else CmdUtils.forUidCmdNew("0C", deskNo)
        send(DataConvertUtil.hexToByteArr(cmd))
        // A null reply falls to the isNullOrEmpty check below and yields the empty uid.
        val recvBuf = recv(defaultTimeOut)
        var uid = ""
        if (recvBuf.isNullOrEmpty()) {
            return uid
        }
        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        hexStrData = BoardUtils.checkCRC(hexStrData).ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }

        // Only a checked string of exactly 40 hex characters (20 bytes) yields a uid; any other
        // length returns the empty string.
        if (hexStrData.isNotEmpty() && hexStrData.length == 40) {
            // Characters 12 to 35 are 24 hex characters, reply bytes 6 through 17.
            uid = hexStrData.substring(12, 36)
        }
        return uid
    }

    /**
     * 单个开格口
     *
     * @param deskNo      副柜编码
     * @param deskBoxNo   格口编码
     * @param lockOppositeStatus 状态取反
     * @return
     */
    fun openBox(deskNo: Int, deskBoxNo: Int, lockOppositeStatus: Boolean): Int {
        // Code 01 addresses one box; the same command is sent once more if the first result is not
        // 0.
        val cmd = CmdUtils.formCmd("01", deskNo, deskBoxNo)
        fileCmd("单个格口开", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))

        var openResult: Int
        val recvBuf = recv(defaultTimeOut)
        if (recvBuf.isNullOrEmpty()) {
            openResult = -3
        } else {
            var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
            hexStrData = BoardUtils.checkCRC(hexStrData).ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }
            openResult = BoardUtils.parseBoxOpenResult(deskNo, deskBoxNo, hexStrData)
            //锁状态取反
            openResult = lockOppositeStatus(openResult, lockOppositeStatus)

            // The retry test comes after inversion: with lockOppositeStatus true, a parsed 1
            // becomes 0 and nothing is resent, while a parsed 0 becomes 1 and triggers the resend.
            if (openResult != 0) {
                // The resend is not logged with fileCmd, and if its reply is empty the first,
                // already inverted result is kept.
                send(DataConvertUtil.hexToByteArr(cmd))
                val recvBuf2 = recv(defaultTimeOut)
                if (!recvBuf2.isNullOrEmpty()) {
                    hexStrData = DataConvertUtil.byteArrToHex(recvBuf2)
                    hexStrData = BoardUtils.checkCRC(hexStrData).ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }
                    openResult = BoardUtils.parseBoxOpenResult(deskNo, deskBoxNo, hexStrData)
                    //锁状态取反
                    openResult = lockOppositeStatus(openResult, lockOppositeStatus)
                }
            }
        }
        return openResult
    }

    /**
     * 开格口
     *
     * @param deskNo      副柜编码
     * @param deskBoxNo   格口编码
     * @param lockOppositeStatus 状态取反
     * @return
     */
    fun openBoxWithMonitor(deskNo: Int, deskBoxNo: Int, lockOppositeStatus: Boolean): String {
        // Same send, inversion and single resend as openBox, but the result is a String and a
        // final -1 becomes "error:" plus the hex of whichever reply produced it.
        val cmd = CmdUtils.formCmd("01", deskNo, deskBoxNo)
        fileCmd("单个格口开(支持监控上报，需返回错误信息)", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        var openResult: String
        val recvBuf = recv(defaultTimeOut)
        if (recvBuf.isNullOrEmpty()) {
            openResult = "-3"
        } else {
            var result = DataConvertUtil.byteArrToHex(recvBuf)
            var hexStrData = BoardUtils.checkCRC(result).ifEmpty { CmdUtils.checkErrorCRC(result) }
            var openResultTemp = BoardUtils.parseBoxOpenResult(deskNo, deskBoxNo, hexStrData)
            //锁状态取反
            openResultTemp = lockOppositeStatus(openResultTemp, lockOppositeStatus)

            if (openResultTemp != 0) {
                send(DataConvertUtil.hexToByteArr(cmd))
                val recvBuf2 = recv(defaultTimeOut)
                if (!recvBuf2.isNullOrEmpty()) {
                    result = DataConvertUtil.byteArrToHex(recvBuf2)
                    hexStrData = BoardUtils.checkCRC(result).ifEmpty { CmdUtils.checkErrorCRC(result) }
                    val openResultTemp2 = BoardUtils.parseBoxOpenResult(deskNo, deskBoxNo, hexStrData)
                    // A retry reply replaces result, so the error string shows the retry's hex,
                    // not the first reply's.
                    openResult = if (openResultTemp2 == -1) "error:$result" else lockOppositeStatus(openResultTemp2, lockOppositeStatus).toString()
                } else {
                    // No retry reply: falls back to the first attempt, already inverted; inversion
                    // leaves -1 as it is, so the test still finds it.
                    openResult = if (openResultTemp == -1) "error:$result" else openResultTemp.toString()
                }
            } else {
                openResult = openResultTemp.toString()
            }
        }
        return openResult
    }

    /**
     * 单个格口检测
     *
     * @param deskNo      副柜编码
     * @param deskBoxNo   格口编码
     * @param lockOppositeStatus 状态取反
     * @return
     */
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int, lockOppositeStatus: Boolean): Int {
        // Code 03 queries one box; unlike openBox, the retry here happens only when the parser
        // returns -1.
        val cmd = CmdUtils.formCmd("03", deskNo, deskBoxNo)
        fileCmd("单个格口状态检测", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))

        var openResult: Int
        val recvBuf = recv(defaultTimeOut)
        if (recvBuf.isNullOrEmpty()) {
            openResult = -3
        } else {
            var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
            hexStrData = BoardUtils.checkCRC(hexStrData).ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }
            openResult = BoardUtils.parseBoxCheckResult(deskNo, deskBoxNo, hexStrData)
            if (openResult == -1) {
                //数据异常检测
                fileCmd("数据异常了，重新检测一次", cmd)
                send(DataConvertUtil.hexToByteArr(cmd))
                val recvBuf2 = recv(defaultTimeOut)

                // With no retry reply, -1 passes through lockOppositeStatus unchanged and is
                // returned.
                if (recvBuf2.isNullOrEmpty()) {
                    //锁状态取反
                    openResult = lockOppositeStatus(openResult, lockOppositeStatus)
                } else {
                    hexStrData = DataConvertUtil.byteArrToHex(recvBuf2)
                    hexStrData = BoardUtils.checkCRC(hexStrData).ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }
                    openResult = BoardUtils.parseBoxCheckResult(deskNo, deskBoxNo, hexStrData)
                    //锁状态取反
                    openResult = lockOppositeStatus(openResult, lockOppositeStatus)
                }
            } else {
                //锁状态取反
                openResult = lockOppositeStatus(openResult, lockOppositeStatus)
            }
        }
        return openResult
    }

    /**
     * 单个检测格口
     *
     * @param deskNo      副柜编码
     * @param deskBoxNo   格口编码
     * @param lockOppositeStatus 状态取反
     * @return
     */
    fun checkBoxStatusWithMonitor(deskNo: Int, deskBoxNo: Int, lockOppositeStatus: Boolean): String {
        // Same flow as checkBoxStatus with String results, reporting "error:" plus the raw hex in
        // place of -1.
        val cmd = CmdUtils.formCmd("03", deskNo, deskBoxNo)
        fileCmd("单个格口状态检测(支持监控上报，需返回错误信息)", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))

        val recvBuf = recv(defaultTimeOut)
        var openResult: String
        if (recvBuf.isNullOrEmpty()) {
            openResult = "-3"
        } else {
            var result = DataConvertUtil.byteArrToHex(recvBuf)
            var hexStrData = BoardUtils.checkCRC(result).ifEmpty { CmdUtils.checkErrorCRC(result) }
            var openResultTemp = BoardUtils.parseBoxCheckResult(deskNo, deskBoxNo, hexStrData)
            if (openResultTemp == -1) {
                //数据异常检测
                fileCmd("单个格口状态检测(支持监控上报，需返回错误信息)数据异常了，重新检测一次", cmd)
                send(DataConvertUtil.hexToByteArr(cmd))
                val recvBuf2 = recv(defaultTimeOut)

                // A missing retry reply reports "error:" with the first reply's hex.
                if (recvBuf2.isNullOrEmpty()) {
                    //锁状态取反
                    openResult = if (openResultTemp == -1) "error:$result" else lockOppositeStatus(openResultTemp, lockOppositeStatus).toString()
                } else {
                    result = DataConvertUtil.byteArrToHex(recvBuf2)
                    hexStrData = BoardUtils.checkCRC(result).ifEmpty { CmdUtils.checkErrorCRC(result) }
                    openResultTemp = BoardUtils.parseBoxCheckResult(deskNo, deskBoxNo, hexStrData)
                    openResult = if (openResultTemp == -1) "error:$result" else lockOppositeStatus(openResultTemp, lockOppositeStatus).toString()
                }
            } else {
                //锁状态取反
                openResult = lockOppositeStatus(openResultTemp, lockOppositeStatus).toString()
            }
        }
        return openResult
    }

    /**
     * 检测副柜所有格口状态
     *
     * @param deskNo      副柜编码
     * @param lockOppositeStatus 状态取反
     * @return
     */
    fun checkDeskAllBoxStatus(deskNo: Int, lockOppositeStatus: Boolean): String {
        // Whole-desk status with code 02 and 0x100; the parsed result is a string of 0 and 1
        // characters, flipped as a whole when lockOppositeStatus is set.
        val cmd = CmdUtils.formCmd("02", deskNo, 0x100)
        fileCmd("副柜所有格口检测", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = recv(defaultTimeOut) ?: return "-3"
        if (recvBuf.isNullOrEmpty()) return "-3"
        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        hexStrData = BoardUtils.checkCRC(hexStrData).ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }

        //数据异常时重新检测一次
        var openResult = BoardUtils.parseDeskStatusCheckResult(deskNo, hexStrData)
        // Retried once on "-1"; if the retry also fails, "-1" is returned unchanged because the
        // inverter skips strings that start with "-".
        if (openResult == "-1") {
            send(DataConvertUtil.hexToByteArr(cmd))
            val recvBuf2 = recv(defaultTimeOut)
            if (recvBuf2.isNullOrEmpty()) {
                openResult = deskAllBoxStatusLockOppositeStatus(openResult, lockOppositeStatus)
            } else {
                hexStrData = DataConvertUtil.byteArrToHex(recvBuf2)
                hexStrData = BoardUtils.checkCRC(hexStrData).ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }
                openResult = BoardUtils.parseDeskStatusCheckResult(deskNo, hexStrData)
                openResult = deskAllBoxStatusLockOppositeStatus(openResult, lockOppositeStatus)
            }
        } else {
            openResult = deskAllBoxStatusLockOppositeStatus(openResult, lockOppositeStatus)
        }
        return openResult
    }

    /**
     * 检测副柜所有格口状态，支持监控上报副柜格口信息，需要获取特定的通报信息
     *
     * @param deskNo      副柜编码
     * @param lockOppositeStatus 状态取反
     * @return
     */
    fun checkDeskAllBoxStatusWithMonitor(deskNo: Int, lockOppositeStatus: Boolean): String {
        // Monitor variant of checkDeskAllBoxStatus: a "-1" after the retry, or a missing retry
        // reply, becomes "error:" plus the raw hex.
        val cmd = CmdUtils.formCmd("02", deskNo, 0x100)
        fileCmd("副柜所有格口检测(支持监控上报，需返回错误信息)", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = recv(defaultTimeOut) ?: return "-3"
        if (recvBuf.isNullOrEmpty()) return "-3"
        val result = DataConvertUtil.byteArrToHex(recvBuf)
        var hexStrData = BoardUtils.checkCRC(result).ifEmpty { CmdUtils.checkErrorCRC(result) }

        //数据异常时重新检测一次
        val openResultTemp = BoardUtils.parseDeskStatusCheckResult(deskNo, hexStrData)
        var openResult: String
        if (openResultTemp == "-1") {
            send(DataConvertUtil.hexToByteArr(cmd))
            val recvBuf2 = recv(defaultTimeOut)
            if (recvBuf2.isNullOrEmpty()) {
                // No retry reply: reports the first reply's hex.
                openResult = "error:$result"
            } else {
                val result2 = DataConvertUtil.byteArrToHex(recvBuf2)
                hexStrData = BoardUtils.checkCRC(result2).ifEmpty { CmdUtils.checkErrorCRC(result2) }
                var openResultTemp2 = BoardUtils.parseDeskStatusCheckResult(deskNo, hexStrData)
                openResultTemp2 = if (openResultTemp2 == "-1") "error:$result2" else deskAllBoxStatusLockOppositeStatus(openResultTemp2, lockOppositeStatus)
                openResult = openResultTemp2
            }
        } else {
            openResult = deskAllBoxStatusLockOppositeStatus(openResultTemp, lockOppositeStatus)
        }
        return openResult
    }

    /**
     * 开灯
     *
     * @param deskNo
     * @return
     */
    fun openDeskLight(deskNo: Int): Int {
        // Code 09 with 0xEF in the box position; the reply is checked only by matching the echoed
        // desk number.
        val cmd = CmdUtils.formCmd("09", deskNo, 0xEF)
        fileCmd("打开灯带", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        // For a deskNo of 0xEF or more, 0 is returned right after sending and no reply is read;
        // openOrCloseAllDeskLight passes 0xEF and so always takes this path.
        if (deskNo >= 0xEF) {
            return 0
        }
        val recvBuf = recv(defaultTimeOut) ?: return -3
        if (recvBuf.isNullOrEmpty()) {
            return -3
        }
        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        hexStrData = BoardUtils.checkCRC(hexStrData).ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }
        // Only a checked string of exactly 18 hex characters (9 bytes) is examined; any other
        // length returns -1.
        if (!hexStrData.isNullOrEmpty() && hexStrData.length == 18) {
            val deskNoReturn = charArrayOf(hexStrData[10], hexStrData[11])
            // Byte 5 of the reply is read as hex and must be one less than deskNo: for deskNo 3, a
            // byte of 02 gives 2 + 1 = 3 and returns 0.
            if (String(deskNoReturn).toInt(16) + 1 == deskNo) {
                return 0
            }
        }
        return -1
    }

    /**
     * 关灯
     *
     * @param deskNo
     * @return
     */
    fun closeDeskLight(deskNo: Int): Int {
        // Mirror of openDeskLight with code 0A and 0xDE, with the same 18-character length check
        // and desk-number match.
        val cmd = CmdUtils.formCmd("0A", deskNo, 0xDE)
        fileCmd("关闭灯带", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        // The threshold here is 0xDE, lower than openDeskLight's 0xEF, so any deskNo from 0xDE up
        // returns 0 without reading.
        if (deskNo >= 0xDE) {
            return 0
        }
        val recvBuf = recv(defaultTimeOut) ?: return -3
        if (recvBuf.isNullOrEmpty()) {
            return -3
        }
        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        hexStrData = BoardUtils.checkCRC(hexStrData).ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }

        if (!hexStrData.isNullOrEmpty() && hexStrData.length == 18) {
            val deskNoReturn = charArrayOf(hexStrData[10], hexStrData[11])
            if (String(deskNoReturn).toInt(16) + 1 == deskNo) {
                return 0
            }
        }
        return -1
    }

    /**
     * 开灯或关灯
     *
     * @param isOpen
     * @return
     */
    fun openOrCloseAllDeskLight(isOpen: Boolean): Int {
        // Both branches pass the threshold value itself, so no reply is read and the method
        // returns 0 whatever the board does.
        if (isOpen) {
            openDeskLight(0xEF)
        } else {
            closeDeskLight(0xDE)
        }
        return 0
    }

    /**
     * 看门狗喂狗
     *
     * @param alveTime
     * @return
     */
    fun watchDogAliveHear(alveTime: Int): Int {
        var openResult = 0
        // alveTime is handed to CmdUtils.formWatchDogCmd as it is; this method adds no range
        // check.
        val cmd = CmdUtils.formWatchDogCmd(alveTime)
        fileCmd("看门狗喂狗命令", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        // No reply is not treated as an error: a null or empty receive returns 0, the same value
        // as a good reply.
        val recvBuf = recv(defaultTimeOut) ?: return openResult
        if (recvBuf.isNullOrEmpty()) {
            return openResult
        }
        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        hexStrData = BoardUtils.checkCRC(hexStrData).ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }
        // A reply counts as good only when the checked string is exactly 22 hex characters (11
        // bytes); its content is not examined.
        if (hexStrData.isNullOrEmpty() || hexStrData.length != 22) {
            openResult = -1
        }
        return openResult
    }

    /**
     * 打开副柜加热
     *
     * @param isOpen true表示打开， false表示关
     * @param deskNo 副柜编码
     * @return
     */
    fun openOrCloseHeating(isOpen: Boolean, deskNo: Int): String {
        // Heating puts the fixed value in the desk position and deskNo in the box position, the
        // reverse of the fan and UV commands; no reply is read and "0" is always returned.
        if (isOpen) {
            val cmd = CmdUtils.formCmd("1B", 0xEF, deskNo)
            fileCmd("打开副柜加热", cmd)
            send(DataConvertUtil.hexToByteArr(cmd))
        } else {
            val cmd = CmdUtils.formCmd("1C", 0xDE, deskNo)
            fileCmd("关闭副柜加热", cmd)
            send(DataConvertUtil.hexToByteArr(cmd))
        }
        return "0"
    }

    /**
     * 打开副柜风扇
     *
     * @param isOpen true表示打开， false表示关
     * @param deskNo 副柜编码
     * @return
     */
    fun openOrCloseFanFunction(isOpen: Boolean, deskNo: Int): String {
        if (isOpen) {
            // Fire-and-forget: codes 11 and 12 with 0xEF or 0xDE in the box position; the return
            // is always "0".
            val cmd = CmdUtils.formCmd("11", deskNo, 0xEF)
            fileCmd("打开所有副柜风扇", cmd)
            send(DataConvertUtil.hexToByteArr(cmd))
        } else {
            val cmd = CmdUtils.formCmd("12", deskNo, 0xDE)
            fileCmd("关闭所有副柜风扇", cmd)
            send(DataConvertUtil.hexToByteArr(cmd))
        }
        return "0"
    }

    /**
     * 打开副柜紫外线消毒，全部消毒
     *
     * @param isOpen true表示打开， false表示关
     * @param deskNo 副柜编码
     * @return
     */
    fun openOrCloseUltraviolet(isOpen: Boolean, deskNo: Int): String {
        if (isOpen) {
            // Same pattern with codes 13 and 14; the overload below sends the same codes for one
            // box and does not log.
            val cmd = CmdUtils.formCmd("13", deskNo, 0xEF)
            fileCmd("打开所有紫外线消毒", cmd)
            send(DataConvertUtil.hexToByteArr(cmd))
        } else {
            val cmd = CmdUtils.formCmd("14", deskNo, 0xDE)
            fileCmd("关闭所有副柜紫外线消毒", cmd)
            send(DataConvertUtil.hexToByteArr(cmd))
        }
        return "0"
    }

    /**
     * 开启或关闭单个副柜和格口的紫外线灯
     *
     * @param isOpen    true代表开启
     * @param deskNo    副柜编号
     * @param deskBoxNo 格口编号
     */
    fun openOrCloseUltraviolet(isOpen: Boolean, deskNo: Int, deskBoxNo: Int): String {
        if (isOpen) {
            val cmd = CmdUtils.formCmd("13", deskNo, deskBoxNo)
            send(DataConvertUtil.hexToByteArr(cmd))
        } else {
            val cmd = CmdUtils.formCmd("14", deskNo, deskBoxNo)
            send(DataConvertUtil.hexToByteArr(cmd))
        }
        return "0"
    }

    /**
     * 打开副柜照明
     *
     * @param isOpen true 打开整柜，false 关闭整柜
     * @return
     */
    fun openOrCloseFullLight(isOpen: Boolean): String {
        if (isOpen) {
            // Both positions hold the same fixed value and no deskNo is involved; no reply is
            // read.
            val cmd = CmdUtils.formCmd("1D", 0xEF, 0xEF)
            fileCmd("打开所有整柜照明", cmd)
            send(DataConvertUtil.hexToByteArr(cmd))
        } else {
            val cmd = CmdUtils.formCmd("1E", 0xDE, 0xDE)
            fileCmd("关闭所有整柜照明", cmd)
            send(DataConvertUtil.hexToByteArr(cmd))
        }
        return "0"
    }

    /**
     * 单个副柜的灯光
     *
     * @param isOpen    true 打开，false 关闭
     * @param deskNo    副柜编号
     * @param deskBoxNo 格口编号
     * @return
     */
    fun openOrCloseLight(isOpen: Boolean, deskNo: Int, deskBoxNo: Int): String {
        if (isOpen) {
            // Uses codes 09 and 0A, the same as openDeskLight and closeDeskLight, but with an
            // explicit box number, and never reads a reply.
            val cmd = CmdUtils.formCmd("09", deskNo, deskBoxNo)
            send(DataConvertUtil.hexToByteArr(cmd))
        } else {
            val cmd = CmdUtils.formCmd("0A", deskNo, deskBoxNo)
            send(DataConvertUtil.hexToByteArr(cmd))
        }
        return "0"
    }


    /**
     * 检测副柜格口的物品状态
     *
     * @param deskNo
     * @return 格口物品状态编码
     */
    fun checkBoxGoodsStatusCodingForMail(deskNo: Int): String {
        // Code 02 with 0xff in the box position differs from the 0x100 form used by
        // checkDeskAllBoxStatus. The three methods after this one send the same command;
        // checkBoxMatchForMailResult also uses the same parser, while the voltage and temperature
        // methods use their own.
        val cmd = CmdUtils.formCmd("02", deskNo, 0xff)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = recv(defaultTimeOut) ?: return "-3"
        if (recvBuf.isNullOrEmpty()) {
            return "-3"
        }
        val result = DataConvertUtil.byteArrToHex(recvBuf)
        val hexStrData = BoardUtils.checkCRC(result).ifEmpty { CmdUtils.checkErrorCRC(result) }
        // A "-1" from the parser becomes "error:" plus the raw hex; there is no retry.
        val checkBoxGoodsStatus = BoardUtils.parseGoodsStatusCheckForMailResult(hexStrData)
        return if (checkBoxGoodsStatus == "-1") {
            "error:$result"
        } else checkBoxGoodsStatus
    }

    /**
     * 检测副柜格口的物品识别结果
     *
     * @param deskNo
     *
     * @return 解析后的结果
     */
    fun checkBoxMatchForMailResult(deskNo: Int): String {
        val cmd = CmdUtils.formCmd("02", deskNo, 0xff)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = recv(defaultTimeOut) ?: return "-3"
        if (recvBuf.isNullOrEmpty()) {
            return "-3"
        }
        val result = DataConvertUtil.byteArrToHex(recvBuf)
        val hexStrData = BoardUtils.checkCRC(result).ifEmpty { CmdUtils.checkErrorCRC(result) }
        val checkGoodsStatusForMail = BoardUtils.parseGoodsStatusCheckForMailResult(hexStrData)
        return if (checkGoodsStatusForMail == "-1") {
            "error:$result"
        } else checkGoodsStatusForMail
    }

    /**
     * 电压检测
     *
     * @param deskNo
     * @return
     */
    fun checkVoltageForMeal(deskNo: Int): String {
        val cmd = CmdUtils.formCmd("02", deskNo, 0xff)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = recv(defaultTimeOut) ?: return "-3"
        if (recvBuf.isNullOrEmpty()) {
            return "-3"
        }
        val result = DataConvertUtil.byteArrToHex(recvBuf)
        val hexStrData = BoardUtils.checkCRC(result).ifEmpty { CmdUtils.checkErrorCRC(result) }
        // Only the parser differs from the mail goods queries above.
        val parseVoltage = BoardUtils.parseVoltageForMeal(hexStrData)
        return if (parseVoltage == "-1") {
            "error:$result"
        } else parseVoltage
    }

    /**
     * 温度检测
     *
     * @param deskNo
     * @return
     */
    fun checkTemperatureForMeal(deskNo: Int): String {
        val cmd = CmdUtils.formCmd("02", deskNo, 0xff)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = recv(defaultTimeOut) ?: return "-3"
        if (recvBuf.isNullOrEmpty()) {
            return "-3"
        }
        val result = DataConvertUtil.byteArrToHex(recvBuf)
        val hexStrData = BoardUtils.checkCRC(result).ifEmpty { CmdUtils.checkErrorCRC(result) }
        val parseTemperature = BoardUtils.parseTemperatureForMeal(hexStrData)
        return if (parseTemperature == "-1") {
            "error:$result"
        } else parseTemperature
    }

    /**
     * 开或关顶部所有灯箱
     *
     * @param isOpen true表示打开， false表示关
     * @return
     */
    fun openOrCloseTopLight(isOpen: Boolean): String {
        if (isOpen) {
            // Codes 17 and 18 with fixed values in both positions; fire-and-forget like the other
            // lamp commands.
            val cmd = CmdUtils.formCmd("17", 0xEF, 0xEF)
            fileCmd("打开顶部灯箱", cmd)
            send(DataConvertUtil.hexToByteArr(cmd))
        } else {
            val cmd = CmdUtils.formCmd("18", 0xDE, 0xDE)
            fileCmd("关闭顶部灯箱", cmd)
            send(DataConvertUtil.hexToByteArr(cmd))
        }
        return "0"
    }

    /**
     * 开或关广告灯箱
     *
     * @param isOpen true表示打开， false表示关
     * @return
     */
    fun openOrCloseAdvLight(isOpen: Boolean): String {
        if (isOpen) {
            val cmd = CmdUtils.formCmd("19", 0xEF, 0xEF)
            fileCmd("打开广告灯箱", cmd)
            send(DataConvertUtil.hexToByteArr(cmd))
        } else {
            val cmd = CmdUtils.formCmd("1A", 0xDE, 0xDE)
            fileCmd("打开广告灯箱", cmd)
            send(DataConvertUtil.hexToByteArr(cmd))
        }
        return "0"
    }

    /**
     * 标记或解除功能故障
     *
     * @param isMark       true表示标记故障， false表示解除故障
     * @param functionCode 故障功能序号
     * @return
     */
    fun markOrCancelFailed(isMark: Boolean, functionCode: Int): String {
        if (isMark) {
            // functionCode goes in the box position with 0xEF in the desk position, for both mark
            // (15) and clear (16).
            val cmd = CmdUtils.formCmd("15", 0xEF, functionCode)
            fileCmd("设置硬件功能故障", cmd)
            send(DataConvertUtil.hexToByteArr(cmd))
        } else {
            val cmd = CmdUtils.formCmd("16", 0xEF, functionCode)
            fileCmd("解除硬件功能故障", cmd)
            send(DataConvertUtil.hexToByteArr(cmd))
        }
        return "0"
    }

    /**
     * 单个开格口，未开箱时补发一次
     *
     * @param deskNo    副柜编码
     * @param deskBoxNo 格口编码
     * @return 开箱结果
     */
    fun openBoxForMeal(deskNo: Int, deskBoxNo: Int): String {
        val cmd = CmdUtils.formCmd("01", deskNo, deskBoxNo)
        fileCmd("打开格口(开箱结果耗时较长，设置为3000毫秒超时)", cmd)
        //开锁板结果较慢，超时时间设置为3秒
        send(DataConvertUtil.hexToByteArr(cmd))
        // Both the first reply and the resend wait up to 3000 ms, so a non-0 first result followed
        // by a slow retry can take about 6 s.
        val recvBuf = recv(3000)
        var openResult: String
        if (recvBuf.isNullOrEmpty()) {
            openResult = "-3"
        } else {
            var result = DataConvertUtil.byteArrToHex(recvBuf)
            var hexStrData = BoardUtils.checkCRC(result).ifEmpty { CmdUtils.checkErrorCRC(result) }
            val openResultToLock = BoardUtils.parseBoxOpenResult(deskNo, deskBoxNo, hexStrData)
            // This method never inverts: only a parsed 0 counts as opened, and any other value
            // triggers one resend.
            if (openResultToLock == 0) {
                openResult = "0"
            } else {
                //未开箱时，进行补发操作
                send(DataConvertUtil.hexToByteArr(cmd))
                val recvBuf2 = recv(3000)
                // Without a retry reply the first result stands, with -1 reported as "error:" plus
                // the first reply's hex.
                if (recvBuf2.isNullOrEmpty()) {
                    //补发操作后返回为空，返回原结果
                    openResult = if (openResultToLock == -1) "error:$result" else openResultToLock.toString()
                } else {
                    result = DataConvertUtil.byteArrToHex(recvBuf2)
                    hexStrData = BoardUtils.checkCRC(result).ifEmpty { CmdUtils.checkErrorCRC(result) }
                    val openResultToMeal = BoardUtils.parseBoxOpenResult(deskNo, deskBoxNo, hexStrData)
                    // Reports the retry's parse, with -1 shown as "error:" plus the retry reply's
                    // hex.
                    openResult = if (openResultToMeal == -1) "error:$result" else openResultToMeal.toString()
                }
            }
        }
        return openResult
    }

    /**
     * 获得副柜格口状态
     *
     * @param deskNo    副柜编码
     * @param deskBoxNo 格口编码
     * @return 获取副柜指定格口状态
     */
    fun checkBoxStatusForMeal(deskNo: Int, deskBoxNo: Int): String {
        // Uses parseBoxCheckResultForMeal rather than parseBoxCheckResult, and never inverts the
        // result.
        val cmd = CmdUtils.formCmd("03", deskNo, deskBoxNo)
        fileCmd("格口检测(返回的响应与快递柜的不一致)", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = recv(defaultTimeOut)
        val openResult: String
        if (recvBuf.isNullOrEmpty()) { //这里是收锁板信息
            openResult = "-3"
        } else {
            var result = DataConvertUtil.byteArrToHex(recvBuf)
            var hexStrData = BoardUtils.checkCRC(result).ifEmpty { CmdUtils.checkErrorCRC(result) }
            //这里是解锁板信息
            val openResultToLock = BoardUtils.parseBoxCheckResultForMeal(deskNo, deskBoxNo, hexStrData)
            // Retried once on -1: a missing retry reply keeps "error:" with the first hex, while a
            // present one is reparsed and reported the same way.
            if (openResultToLock == -1) {
                //数据异常，重新检测一次
                send(DataConvertUtil.hexToByteArr(cmd))
                val recvBuf2 = recv(defaultTimeOut)
                openResult = if (recvBuf2.isNullOrEmpty()) {
                    if (openResultToLock == -1) "error:$result" else openResultToLock.toString()
                } else {
                    result = DataConvertUtil.byteArrToHex(recvBuf2)
                    hexStrData = BoardUtils.checkCRC(result).ifEmpty { CmdUtils.checkErrorCRC(result) }
                    val openResultToMeal = BoardUtils.parseBoxCheckResultForMeal(deskNo, deskBoxNo, hexStrData)
                    if (openResultToMeal == -1) "error:$result" else openResultToMeal.toString()
                }
            } else {
                openResult = openResultToLock.toString()
            }
        }
        return openResult
    }

    /**
     * 格口灯控制指令
     *
     * @param deskNo    副柜编码
     * @param deskBoxNo 格口编码
     * @param red       红
     * @param green     绿
     * @param blue      蓝
     * @return
     */
    fun controllerOpenDeskBoxLightColor(deskNo: Int, deskBoxNo: Int, red: Int, green: Int, blue: Int): Int {
        // The command comes from CmdUtils.forBoxLightCmd with code 0D and the three colour values;
        // the reply's content is never parsed.
        val cmd = CmdUtils.forBoxLightCmd("0D", deskNo, deskBoxNo, red, green, blue)
        fileCmd("格口灯控制指令,控制单色", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        // From 0xDE up, -1 is returned after sending without reading, whereas the lamp commands
        // return 0 in that case.
        if (deskNo >= 0xDE) {
            return -1
        }
        // Any non-empty reply counts as success (0), whatever it contains.
        val recvBuf = recv(defaultTimeOut) ?: return -3
        return if (recvBuf.isNullOrEmpty()) {
            -3
        } else 0
    }

    /**
     * 设置格口灯控制指令
     *
     * @param deskNo    副柜编码
     * @param deskBoxNo 格口编码
     * @param colorCmd  灯控制指令
     * @return
     */
    fun boxControllerLightColor(deskNo: Int, deskBoxNo: Int, colorCmd: Int): Int {
        // Code 10 with colorCmd passed as an extra argument to CmdUtils.formCmd.
        val cmd = CmdUtils.formCmd("10", deskNo, deskBoxNo, colorCmd)
        fileCmd("雪具柜格口灯控制指令", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        // The no-read threshold here is 0xFF; for deskNo 0xFF or more, 0 is returned after
        // sending.
        if (deskNo >= 0xFF) {
            return 0
        }
        val recvBuf = recv(defaultTimeOut) ?: return -3
        if (recvBuf.isNullOrEmpty()) {
            return -3
        }

        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        hexStrData = BoardUtils.checkCRC(hexStrData).ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }
        // Reads characters 10 to 13 with no length check, so it relies on the checked string being
        // at least 14 characters long.
        return if (!hexStrData.isNullOrEmpty()) {
            val deskNoCode = charArrayOf(hexStrData[10], hexStrData[11])
            val deskBoxNoCode = charArrayOf(hexStrData[12], hexStrData[13])
            // Both echoed bytes must be one less than the requested numbers: desk 2 and box 5 need
            // reply bytes 01 and 04.
            if (String(deskNoCode).toInt(16) + 1 == deskNo && String(deskBoxNoCode).toInt(16) + 1 == deskBoxNo) {
                0
            } else -1
        } else -1
    }

    /**
     * 格口物品检测锁控板初始化
     *
     */
    fun checkBoxGoodsStatusInit(): String {
        // This formCmd overload takes the HEAD3 hex as prefix and a code string, with the two
        // address values passed as varargs.
        val cmd = CmdUtils.formCmd("88309D", "4B", *intArrayOf(0xEF, 0xEF))
        fileCmd("格口物品检测锁控板初始化", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        // Returns the command hex it sent, not a reply; nothing is read.
        return cmd
    }

    /**
     * 雪具柜格口物品检测锁控板编码
     *
     * @param deskNo 副柜编码
     * @return
     */
    fun checkBoxGoodsStatusCoding(deskNo: Int): String {
        // Coding request for deskNo with 0 in the second position, read on HEAD3 with the long
        // deskCompileWithMatchTimeOut.
        val cmd = CmdUtils.formCmd("88309D", "5B", *intArrayOf(deskNo, 0))
        fileCmd("雪具柜格口物品检测锁控板编码", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        val openResult = "-3"

        val recvBuf = recv(HEAD3, deskCompileWithMatchTimeOut) ?: return openResult
        if (recvBuf.isNullOrEmpty()) {
            return openResult
        }
        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        // checkCRC gets the HEAD3 hex as a second argument here, while the HEAD calls use its
        // one-argument form.
        hexStrData = BoardUtils.checkCRC(hexStrData, "88309D").ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }
        // Returns the checked hex as it is, with no parsing; the caller interprets it.
        return hexStrData
    }

    /**
     * 雪具柜格口物品检测命令
     *
     * @param deskNo
     * @param deskBoxNo
     * @return
     */
    fun checkBoxGoodsStatus(deskNo: Int, deskBoxNo: Int): String {
        // Goods check for one box on HEAD3, retried once when the parser returns "-1".
        val cmd = CmdUtils.formCmd("88309D", "2B", *intArrayOf(deskNo, deskBoxNo))
        fileCmd("雪具柜格口物品检测命令", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = recv(HEAD3, defaultTimeOut) ?: return "-3"
        if (recvBuf.isNullOrEmpty()) {
            return "-3"
        }
        val result = DataConvertUtil.byteArrToHex(recvBuf)
        var hexStrData = BoardUtils.checkCRC(result, "88309D").ifEmpty { CmdUtils.checkErrorCRC(result) }
        var openResult = BoardUtils.parseGoodsStatusCheckResult(deskNo, hexStrData)
        if (openResult == "-1") {
            send(DataConvertUtil.hexToByteArr(cmd))
            val recvBuf2 = recv(HEAD3, defaultTimeOut)
            if (recvBuf2.isNullOrEmpty()) {
                // No retry reply: reports the first reply's raw hex.
                openResult = "error:$result"
            } else {
                val result2 = DataConvertUtil.byteArrToHex(recvBuf2)
                hexStrData = BoardUtils.checkCRC(result2, "88309D").ifEmpty { CmdUtils.checkErrorCRC(result2) }
                openResult = BoardUtils.parseGoodsStatusCheckResult(deskNo, hexStrData)
                openResult = if (openResult == "-1") "error:$result2" else openResult
            }
        }
        return openResult
    }

    /**
     * 雪具柜柜机风扇控制
     *
     * @param deskNo
     * @param deskBoxNo
     * @param fanCmd    风扇控制指令
     * @return
     */
    fun boxControllerFan(deskNo: Int, deskBoxNo: Int, fanCmd: Int): Int {
        // Code 11 with an explicit box and fanCmd, the same code openOrCloseFanFunction uses, with
        // openDeskLight's 18-character check and desk-number match and a no-read threshold of
        // 0xFF.
        val cmd = CmdUtils.formCmd("11", deskNo, deskBoxNo, fanCmd)
        fileCmd("雪具柜柜机风扇控制", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        if (deskNo >= 0xFF) {
            return 0
        }
        val recvBuf = recv(defaultTimeOut) ?: return -3
        if (recvBuf.isNullOrEmpty()) {
            return -3
        }
        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        hexStrData = BoardUtils.checkCRC(hexStrData).ifEmpty { CmdUtils.checkErrorCRC(hexStrData) }
        if (!hexStrData.isNullOrEmpty() && hexStrData.length == 18) {
            val deskNoReturn = charArrayOf(hexStrData[10], hexStrData[11])
            if (String(deskNoReturn).toInt(16) + 1 == deskNo) {
                return 0
            }
        }
        return -1
    }

    /**
     * 获取锁板版本信息
     *
     * @param deskNo 要查询的副柜号
     * @return
     */
    fun getBoardBinVersionCmd(deskNo: Int): String {
        // Version query built by NewCmdUtils and read on HEAD2; checking and parsing go through
        // Board2ResultUtils and NewCmdUtils instead of BoardUtils and CmdUtils.
        val cmd = NewCmdUtils.getBoardVersionCmd(deskNo)
        fileCmd("获取锁板版本信息", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = recv2(defaultTimeOut) ?: return "-3"
        if (recvBuf.isNullOrEmpty()) {
            return "-3"
        }
        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        hexStrData = Board2ResultUtils.checkCRC(hexStrData).ifEmpty { NewCmdUtils.checkErrorCRC(hexStrData) }
        var openResult = Board2ResultUtils.parseBoardVerResult(hexStrData)
        // Retried once on "-1"; a missing retry reply returns "-1" rather than "-3".
        if (openResult == "-1") {
            send(DataConvertUtil.hexToByteArr(cmd))
            val recvBuf2 = recv2(defaultTimeOut) ?: return "-1"
            if (recvBuf2.isNullOrEmpty()) {
                return "-1"
            }
            hexStrData = DataConvertUtil.byteArrToHex(recvBuf2)
            hexStrData = Board2ResultUtils.checkCRC(hexStrData).ifEmpty { NewCmdUtils.checkErrorCRC(hexStrData) }
            openResult = Board2ResultUtils.parseBoardVerResult(hexStrData)
        }
        return openResult
    }

    /**
     * 下载锁板固件，拼包方式发送给模块，必须每包按照顺序发过去
     *
     * @param deskNo 要升级的副柜号
     * @param bin    固件数据
     * @return
     */
    @Throws(InterruptedException::class)
    fun getDownloadBinCmd(deskNo: Int, bin: ByteArray): String {
        // getBinPackCmd builds the packet commands from deskNo and bin, and they go out in list
        // order. An interrupt during the sleep leaves the method through the declared
        // InterruptedException, and the packets not yet sent stay unsent.
        val cmds = NewCmdUtils.getBinPackCmd(deskNo, bin)
        // No reply is read between packets, so a rejected packet is not detected here. With 50 ms
        // between packets, 200 packets take at least 10 s.
        for (cmd in cmds) {
            send(DataConvertUtil.hexToByteArr(cmd))
            //通过休眠控制发送包频率
            Thread.sleep(50)
        }
        return "0"
    }

    /**
     * 获取下载到锁板的固件crc值
     *
     * @param deskNo 要查询的副柜号
     * @return
     */
    fun getBinCrcCmd(deskNo: Int): String {
        // Same single-retry flow as getBoardBinVersionCmd, parsed with parseBinCrcResult.
        val cmd = NewCmdUtils.getBinCrcCmd(deskNo)
        fileCmd("获取下载到锁板的固件CRC值", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = recv2(defaultTimeOut) ?: return "-3"
        if (recvBuf.isNullOrEmpty()) {
            return "-3"
        }
        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        hexStrData = Board2ResultUtils.checkCRC(hexStrData).ifEmpty { NewCmdUtils.checkErrorCRC(hexStrData) }
        var openResult = Board2ResultUtils.parseBinCrcResult(hexStrData)
        if (openResult == "-1") {
            send(DataConvertUtil.hexToByteArr(cmd))
            val recvBuf2 = recv2(defaultTimeOut) ?: return "-1"
            if (recvBuf2.isNullOrEmpty()) {
                return "-1"
            }
            hexStrData = DataConvertUtil.byteArrToHex(recvBuf2)
            hexStrData = Board2ResultUtils.checkCRC(hexStrData).ifEmpty { NewCmdUtils.checkErrorCRC(hexStrData) }
            openResult = Board2ResultUtils.parseBinCrcResult(hexStrData)
        }
        return openResult
    }

    /**
     * 固件下载完成后升级重启，固件生效
     *
     * @param deskNo 要升级的副柜号
     * @return
     */
    fun getUpdateRebootCmd(deskNo: Int): String {
        val cmd = NewCmdUtils.getUpdateRebootCmd(deskNo)
        fileCmd("固件下载完成后升级重启，固件生效", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        // The first wait is 1000 ms, while the retry uses the 500 ms default.
        val recvBuf = recv2(1000) ?: return "-3"
        if (recvBuf.isNullOrEmpty()) {
            return "-3"
        }
        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        hexStrData = Board2ResultUtils.checkCRC(hexStrData).ifEmpty { NewCmdUtils.checkErrorCRC(hexStrData) }

        // parseCompileResult is called with "93" here and "94" in getCleanOtaDataCmd; any result
        // other than "0" triggers one resend.
        var openResult = Board2ResultUtils.parseCompileResult("93", hexStrData)
        if (openResult != "0") {
            send(DataConvertUtil.hexToByteArr(cmd))
            // If the retry brings no reply, the first result is returned unchanged.
            val recvBuf2 = recv2(defaultTimeOut)
            if (!recvBuf2.isNullOrEmpty()) {
                hexStrData = DataConvertUtil.byteArrToHex(recvBuf2)
                hexStrData = Board2ResultUtils.checkCRC(hexStrData).ifEmpty { NewCmdUtils.checkErrorCRC(hexStrData) }
                openResult = Board2ResultUtils.parseCompileResult("93", hexStrData)
            }
        }
        return openResult
    }

    /**
     * 准备升级，清除ota区的旧数据
     *
     * @param deskNo 要清理旧数据的副柜号
     * @return
     */
    fun getCleanOtaDataCmd(deskNo: Int): String {
        // Same flow as getUpdateRebootCmd with "94", 500 ms for both attempts and no logging.
        val cmd = NewCmdUtils.getCleanOtaDataCmd(deskNo)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = recv2(defaultTimeOut) ?: return "-3"

        if (recvBuf.isNullOrEmpty()) {
            return "-3"
        }
        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        hexStrData = Board2ResultUtils.checkCRC(hexStrData).ifEmpty { NewCmdUtils.checkErrorCRC(hexStrData) }
        var openResult = Board2ResultUtils.parseCompileResult("94", hexStrData)
        if (openResult != "0") {
            send(DataConvertUtil.hexToByteArr(cmd))
            val recvBuf2 = recv2(defaultTimeOut)
            if (!recvBuf2.isNullOrEmpty()) {
                hexStrData = DataConvertUtil.byteArrToHex(recvBuf2)
                hexStrData = Board2ResultUtils.checkCRC(hexStrData).ifEmpty { NewCmdUtils.checkErrorCRC(hexStrData) }
                openResult = Board2ResultUtils.parseCompileResult("94", hexStrData)
            }
        }
        return openResult
    }

    /**
     * 出厂测试重启指令
     *
     * @return 返回0 开电状态 返回1 关电状态 -1 包头异常 -3 无有效响应
     */
    fun factoryRestartPower(): String {
        // factoryCheckFormCmd takes a code and a second hex string; no deskNo is involved.
        val cmdHex = CmdUtils.factoryCheckFormCmd("01", "732C")
        val cmd = DataConvertUtil.hexToByteArr(cmdHex)
        send(cmd)
        // "-3" also comes back when the reply starts correctly but its status or check bytes do
        // not match.
        var openResult = "-3"
        val data = recv(defaultTimeOut) ?: return openResult
        if (data.isNullOrEmpty()) {
            return openResult
        }
        val strData = DataConvertUtil.byteArrToHex(data)
        // The reply's hex must start with the same digits as HEAD; any other start returns "-1".
        if (!strData.startsWith("408096")) {
            openResult = "-1"
            return openResult
        }
        // Characters 8-9, 10-11 and 12-15 are bytes 4, 5 and 6-7 of the reply.
        val status = charArrayOf(strData[8], strData[9])
        val currentStatus = String(status)
        val recoverCode = charArrayOf(strData[12], strData[13], strData[14], strData[15])
        val currentRecoverCode = String(recoverCode)

        // Byte 4 must be E0 and bytes 6-7 CD8A; only then is byte 5 mapped, FF to "0" and FE to
        // "1", and any other byte 5 leaves "-3".
        if (currentStatus == "E0" && currentRecoverCode == "CD8A") {
            val code = charArrayOf(strData[10], strData[11])
            val resultCurrentStatus = String(code)
            when (resultCurrentStatus) {
                "FF" -> openResult = "0"
                "FE" -> openResult = "1"
            }
        }
        return openResult
    }

    /**
     * 出厂测试 开关风扇
     *
     * @return 返回0 或 1 表示状态，-1 包头异常，-3 无有效响应
     */
    fun factoryOpenOrCloseFan(isOpen: Boolean): String {
        // Open and close send different codes (02 with 726C, 03 with B2AD) and expect different
        // bytes 6-7 (CD8A and B968); otherwise the parse matches factoryRestartPower.
        var openResult = "-3"
        if (isOpen) {
            val cmdHex = CmdUtils.factoryCheckFormCmd("02", "726C")
            val cmd = DataConvertUtil.hexToByteArr(cmdHex)
            send(cmd)
            val data = recv(defaultTimeOut)
            if (data == null || data.size == 0) {
                return openResult
            }
            val strData = DataConvertUtil.byteArrToHex(data)
            if (!strData.startsWith("408096")) {
                openResult = "-1"
                return openResult
            }
            val status = charArrayOf(strData[8], strData[9])
            val currentStatus = String(status)
            val recoverCode = charArrayOf(strData[12], strData[13], strData[14], strData[15])
            val currentRecoverCode = String(recoverCode)

            if (currentStatus == "E0" && currentRecoverCode == "CD8A") {
                val code = charArrayOf(strData[10], strData[11])
                val resultCurrentStatus = String(code)
                when (resultCurrentStatus) {
                    "FF" -> openResult = "0"
                    "FE" -> openResult = "1"
                }
            }
        } else {
            val cmdHex = CmdUtils.factoryCheckFormCmd("03", "B2AD")
            val cmd = DataConvertUtil.hexToByteArr(cmdHex)
            send(cmd)
            val data = recv(defaultTimeOut) ?: return openResult
            if (data == null || data.size == 0) {
                return openResult
            }
            val strData = DataConvertUtil.byteArrToHex(data)
            if (!strData.startsWith("408096")) {
                openResult = "-1"
                return openResult
            }
            val status = charArrayOf(strData[8], strData[9])
            val currentStatus = String(status)
            val recoverCode = charArrayOf(strData[12], strData[13], strData[14], strData[15])
            val currentRecoverCode = String(recoverCode)

            if (currentStatus == "E0" && currentRecoverCode == "B968") {
                val code = charArrayOf(strData[10], strData[11])
                val resultCurrentStatus = String(code)
                when (resultCurrentStatus) {
                    "FF" -> openResult = "0"
                    "FE" -> openResult = "1"
                }
            }
        }
        return openResult
    }

    /**
     * 出厂电路状态
     */
    fun factoryPowerStatus(): PowerStatusVo? {
        // Returns null when nothing arrives; otherwise the whole reply hex goes to
        // CmdUtils.powerBoardReplyProtocol with no CRC step here.
        val cmdHex = CmdUtils.factoryCheckFormCmd("04", "70EC")
        val cmd = DataConvertUtil.hexToByteArr(cmdHex)
        send(cmd)
        val data = recv(defaultTimeOut) ?: return null
        if (data.isNullOrEmpty()) {
            return null
        }
        return CmdUtils.powerBoardReplyProtocol(DataConvertUtil.byteArrToHex(data))
    }

    /*=======双仓锁控板=======*/

    /**
     * 京东无人车格口开关锁
     *
     * @param deskBoxNo   格口编号
     * @param isOpenBatch 是否是批量开， true 批量开
     */
    fun driverLessCarsBox(deskBoxNo: Int, isOpenBatch: Boolean): String {
        // Address 255 and code 01 are fixed and no reply is read here; any answer is read
        // separately through jdReadCarResponse.
        val cmdHex = CarsCmdUtils.formOpenCmdCars(255, "01", deskBoxNo, isOpenBatch)
        val cmd = DataConvertUtil.hexToByteArr(cmdHex)
        send(cmd)
        // Always returns the empty string; it carries no status.
        return ""
    }

    /**
     * 京东无人车格口参数设置
     */
    fun setDriverLessCarsBoxParam(broadCmd: String, deskBoxNo: Int, lockNo: Int
                                  , longNum: Int, wideNum: Int, highNum: Int
                                  , row: Int, cloumn: Int): String {
        // Wraps only after 256 has been used: 255 becomes 256, and the next call resets to 0 and
        // sends 1.
        if (seriaNum > 255) {
            seriaNum = 0
        }
        seriaNum++
        val cmdHex = CarsCmdUtils.formSetOrCheckCmdCars(seriaNum, broadCmd, deskBoxNo
                , lockNo, longNum, wideNum, highNum, row, cloumn)
        val cmd = DataConvertUtil.hexToByteArr(cmdHex)
        send(cmd)
        return ""
    }

    /**
     * 京东车辆返回结果解析
     *
     */
    fun jdReadCarResponse(): String? {
        // Waits up to one second for a HEAD4 frame; recvCars1 always gives 26 bytes, so the hex
        // covers 26 bytes, zero-filled where nothing arrived.
        val data = recvCars1()
        return when {
            data.isNullOrEmpty() -> null
            else -> DataConvertUtil.byteArrToHex(data)
        }
    }

    /*======= 亿卡车控 ==========*/
    fun yiKaDriverLessCarsBox(deskBoxNo: Int, isOpenBatch: Boolean): String {
        // Same wrap rule as seriaNum but on ykSeriaNum, so this counter moves apart from the other
        // car commands.
        if (ykSeriaNum > 255) {
            ykSeriaNum = 0
        }
        ykSeriaNum++
        val cmdHex = CarsCmdUtils.ykFormOpenCmdCars(ykSeriaNum, "01", deskBoxNo, isOpenBatch)
        val cmd = DataConvertUtil.hexToByteArr(cmdHex)
        send(cmd)
        return ""
    }

    /**
     * 亿卡车控格口参数设置
     */
    fun setYiKaDriverLessCarsBoxParam(broadCmd: String, deskBoxNo: Int, lockNo: Int
                                      , longNum: Int, wideNum: Int, highNum: Int
                                      , row: Int, cloumn: Int
                                      , location: Int): String {
        if (ykSeriaNum > 255) {
            ykSeriaNum = 0
        }
        ykSeriaNum++
        val cmdHex = CarsCmdUtils.ykFormSetOrCheckCmdCars(ykSeriaNum, broadCmd, deskBoxNo
                , lockNo, longNum, wideNum, highNum, row, cloumn
                , location)
        val cmd = DataConvertUtil.hexToByteArr(cmdHex)
        send(cmd)
        return ""
    }

    /**
     * 亿卡车控车辆返回结果解析
     *
     */
    fun ykReadCarResponse(): String? {
        // Reads a 42-byte HEAD5 frame the same way, for replies to the ykSeriaNum commands.
        val data = recvCars2()
        return when {
            data.isNullOrEmpty() -> null
            else -> DataConvertUtil.byteArrToHex(data)
        }
    }

    /**
     * 协程外卖柜 开格口
     *
     * @param deskNo    副柜
     * @param deskBoxNo 格口
     */
    fun xieChengOpenBoxForMeal(deskNo: Int, deskBoxNo: Int): String {
        // XieChengFoodDeliveryCmdUtils builds an AA command; the reply, when read, is a 10-byte
        // HEAD6 frame.
        val cmd = XieChengFoodDeliveryCmdUtils.formCmd("AA", deskNo, deskBoxNo)
        send(DataConvertUtil.hexToByteArr(cmd))
        val openResult: String
        // For deskNo above 15 the method returns "0" right after sending, without reading
        // anything.
        if (deskNo > 15) {
            return "0"
        }
        val recvBuf = xieChengFoodDeliveryRecv()
        if (recvBuf.isNullOrEmpty()) {
            return "-3"
        }
        val strData = DataConvertUtil.byteArrToHex(recvBuf)

        // Success only means checkCmd returned a non-empty string for the reply hex; its content
        // is not compared with the request.
        openResult = if (XieChengFoodDeliveryCmdUtils.checkCmd(strData).isNullOrEmpty()) {
            "-1"
        } else {
            "0"
        }

        return openResult
    }

    /**
     * 协程控制格口灯
     *
     * @param isOpen    是否开灯
     * @param deskNo    副柜
     * @param deskBoxNo 格口
     */
    fun xieChengOpenLightForMeal(isOpen: Boolean, deskNo: Int, deskBoxNo: Int): String {
        // BA turns the lamp on and BB off; the rest matches xieChengOpenBoxForMeal, including the
        // deskNo above 15 shortcut.
        val cmd = XieChengFoodDeliveryCmdUtils.formLightCmd(if (isOpen) "BA" else "BB", deskNo, deskBoxNo)
        send(DataConvertUtil.hexToByteArr(cmd))
        val openResult: String
        if (deskNo > 15) {
            return "0"
        }
        val recvBuf = xieChengFoodDeliveryRecv()
        if (recvBuf.isNullOrEmpty()) {
            return "-3"
        }
        val strData = DataConvertUtil.byteArrToHex(recvBuf)

        openResult = if (XieChengFoodDeliveryCmdUtils.checkCmd(strData).isNullOrEmpty()) {
            "-1"
        } else {
            "0"
        }

        return openResult
    }

    /**
     * 协程控制格口灯 新指令
     *
     * @param isOpen    是否开灯
     * @param deskNo    副柜
     * @param deskBoxNo 格口
     */
    fun xieChengOpenOrCloseLightForMealByNew(isOpen: Boolean, deskNo: Int, deskBoxNo: Int): String {
        // Temperature-board commands come from XieChengFoodDeliveryTemperatureCmdUtils and their
        // replies are 10-byte HEAD7 frames; there is no deskNo shortcut, so a reply is always
        // awaited.
        val cmd = XieChengFoodDeliveryTemperatureCmdUtils.openOrCloseLight(deskNo, deskBoxNo, isOpen)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = xieChengFoodDeliveryTemperatureRecv()

        if (recvBuf.isNotEmpty()) {
            val strData = DataConvertUtil.byteArrToHex(recvBuf)

            // openOrCloseResult interprets the reply for the light, UV and on/off commands, while
            // the two set commands use checkResult.
            return XieChengFoodDeliveryTemperatureCmdUtils.openOrCloseResult(strData)
        }
        return "-3"
    }

    /**
     * 协程 控制紫外线灯
     *
     * @param isOpen    是否开灯
     * @param deskNo    副柜
     * @param deskBoxNo 格口
     */
    fun xieChengOpenOrCloseUltravioletLightForMealByNew(isOpen: Boolean, deskNo: Int, deskBoxNo: Int): String {
        val cmd = XieChengFoodDeliveryTemperatureCmdUtils.openOrCloseUltravioletLight(deskNo, deskBoxNo, isOpen)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = xieChengFoodDeliveryTemperatureRecv()

        if (recvBuf.isNotEmpty()) {
            val strData = DataConvertUtil.byteArrToHex(recvBuf)

            return XieChengFoodDeliveryTemperatureCmdUtils.openOrCloseResult(strData)
        }
        return "-3"
    }

    /**
     * 协程 开关温度控制器
     *
     * @param isOpen 是否打开
     * @param deskNo 副柜
     */
    fun xieChengOpenOrCloseTemperatureController(isOpen: Boolean, deskNo: Int): String {
        val cmd = XieChengFoodDeliveryTemperatureCmdUtils.openOrClose(deskNo, isOpen)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = xieChengFoodDeliveryTemperatureRecv()

        if (recvBuf.isNotEmpty()) {
            val strData = DataConvertUtil.byteArrToHex(recvBuf)

            return XieChengFoodDeliveryTemperatureCmdUtils.openOrCloseResult(strData)
        }
        return "-3"
    }

    /**
     * 协程 温度控制器设置温差
     *
     * @param deskNo    副柜
     * @param temperatureDifference 温差
     */
    fun xieChengTemperatureDifference(deskNo: Int, temperatureDifference: Int): String {
        val cmd = XieChengFoodDeliveryTemperatureCmdUtils.temperatureDifference(deskNo, temperatureDifference)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = xieChengFoodDeliveryTemperatureRecv()

        if (recvBuf.isNotEmpty()) {
            val strData = DataConvertUtil.byteArrToHex(recvBuf)

            return XieChengFoodDeliveryTemperatureCmdUtils.checkResult(strData)
        }
        return "-3"
    }

    /**
     * 协程 温度控制器设置温度
     *
     * @param deskNo    副柜
     * @param temperature 温度
     */
    fun xieChengTemperature(deskNo: Int, temperature: Int): String {
        val cmd = XieChengFoodDeliveryTemperatureCmdUtils.xieChengTemperature(deskNo, temperature)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = xieChengFoodDeliveryTemperatureRecv()

        if (recvBuf.isNotEmpty()) {
            val strData = DataConvertUtil.byteArrToHex(recvBuf)

            return XieChengFoodDeliveryTemperatureCmdUtils.checkResult(strData)
        }
        return "-3"
    }

    /**
     * 协程 检测温度控制板的设置温度和当前温差
     *
     * @param deskNo    副柜
     */
    fun xieChengCheckDeskTemperature(deskNo: Int): String {
        val cmd = XieChengFoodDeliveryTemperatureCmdUtils.xieChengCheckDeskTemperature(deskNo)
        send(DataConvertUtil.hexToByteArr(cmd))
        // This query expects a 16-byte reply instead of 10; the reader fills exactly that many
        // bytes or pads with zeros.
        val recvBuf = xieChengFoodDeliveryTemperatureRecv(16)

        if (recvBuf.isNotEmpty()) {
            val strData = DataConvertUtil.byteArrToHex(recvBuf)

            return XieChengFoodDeliveryTemperatureCmdUtils.xieChengCheckDeskTemperatureResult(strData)
        }
        return "-3"
    }

    /*=================递宝公共命令 start=================*/

    /**
     * 获得递宝锁板UID， 用于唯一标识
     *
     * @param deskNo 副柜编码
     * @return 锁板 UID，获取失败时返回空串
     */
    fun getDiBaoBoardUid(deskNo: Int): String {
        // Same UID flow as getBoardUid on the diBao protocol: 0xF2 replaces a deskNo of 0 or less,
        // code 05 is sent, and only a 40-character checked reply yields characters 12 to 35.
        val cmd = if (deskNo <= 0) DiBaoCmdUtils.forUidCmd("05", 0xF2) else DiBaoCmdUtils.forUidCmd("05", deskNo)
        send(DataConvertUtil.hexToByteArr(cmd))
        val recvBuf = diBaoRecv(defaultTimeOut)
        var uid = ""
        if (recvBuf.isNullOrEmpty()) {
            return uid
        }
        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        hexStrData = DiBaoCmdUtils.checkCRC(hexStrData).ifEmpty { DiBaoCmdUtils.checkErrorCRC(hexStrData) }

        if (hexStrData.isNotEmpty() && hexStrData.length == 40) {
            uid = hexStrData.substring(12, 36)
        }
        return uid
    }

    /**
     * 单个开格口
     *
     * @param deskNo        副柜编码
     * @param deskBoxNo     格口编码
     * @param lockOppositeStatus 状态取反
     * @return
     */
    fun diBaoOpenBox(deskNo: Int, deskBoxNo: Int, lockOppositeStatus: Boolean): String {
        val cmd = DiBaoCmdUtils.formCmd("01", deskNo, deskBoxNo)
        fileCmd("单个格口开", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        var openResult: String
        val recvBuf = diBaoRecv(defaultTimeOut)
        if (recvBuf.isNullOrEmpty()) {
            openResult = "-3"
        } else {
            var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
            hexStrData = DiBaoCmdUtils.checkCRC(hexStrData).ifEmpty { DiBaoCmdUtils.checkErrorCRC(hexStrData) }
            // Inversion is applied before the retry test, so as in openBox a parsed 1 under
            // lockOppositeStatus becomes 0 and is not resent.
            val openResultTemp = lockOppositeStatus(DiBaoCmdUtils.parseBoxOpenResult(deskNo, deskBoxNo, hexStrData), lockOppositeStatus)
            openResult = openResultTemp.toString()

            if (openResultTemp != 0) {
                send(DataConvertUtil.hexToByteArr(cmd))
                val recvBuf2 = diBaoRecv(defaultTimeOut)
                if (!recvBuf2.isNullOrEmpty()) {
                    hexStrData = DataConvertUtil.byteArrToHex(recvBuf2)
                    hexStrData = DiBaoCmdUtils.checkCRC(hexStrData).ifEmpty { DiBaoCmdUtils.checkErrorCRC(hexStrData) }
                    val openResultTemp2 = DiBaoCmdUtils.parseBoxOpenResult(deskNo, deskBoxNo, hexStrData)
                    openResult = lockOppositeStatus(openResultTemp2, lockOppositeStatus).toString()
                }
            }
        }
        return openResult
    }

    /**
     * 递宝单个格口状态检测
     *
     * @param deskNo        副柜编码
     * @param deskBoxNo     格口编码
     * @param lockOppositeStatus 状态取反
     * @return 返回字符串
     */
    fun diBaoCheckBoxStatus(deskNo: Int, deskBoxNo: Int, lockOppositeStatus: Boolean): String {
        // Code 02 on the diBao protocol queries one box; diBaoCheckBoxGoodsStatus sends the same
        // command but parses it with checkBoxGoodsStatus.
        val cmd = DiBaoCmdUtils.formCmd("02", deskNo, deskBoxNo)
        fileCmd("递宝单个格口状态检测", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))

        val recvBuf = diBaoRecv(defaultTimeOut)
        val openResult: String
        if (recvBuf.isNullOrEmpty()) {
            openResult = "-3"
        } else {
            var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
            hexStrData = DiBaoCmdUtils.checkCRC(hexStrData).ifEmpty { DiBaoCmdUtils.checkErrorCRC(hexStrData) }
            val openResultTemp = DiBaoCmdUtils.parseBoxCheckResult(deskNo, deskBoxNo, hexStrData)
            if (openResultTemp == -1) {
                //数据异常检测
                fileCmd("数据异常了，重新检测一次", cmd)
                send(DataConvertUtil.hexToByteArr(cmd))
                val recvBuf2 = diBaoRecv(defaultTimeOut)

                // A missing retry reply returns the first -1, which the inversion leaves
                // unchanged.
                openResult = if (recvBuf2.isNullOrEmpty()) {
                    lockOppositeStatus(openResultTemp, lockOppositeStatus).toString()
                } else {
                    hexStrData = DataConvertUtil.byteArrToHex(recvBuf2)
                    hexStrData = DiBaoCmdUtils.checkCRC(hexStrData).ifEmpty { DiBaoCmdUtils.checkErrorCRC(hexStrData) }
                    lockOppositeStatus(DiBaoCmdUtils.parseBoxCheckResult(deskNo, deskBoxNo, hexStrData), lockOppositeStatus).toString()
                }
            } else {
                openResult = lockOppositeStatus(openResultTemp, lockOppositeStatus).toString()
            }
        }
        return openResult
    }

    /**
     * 递宝检测副柜所有格口状态
     *
     * @param deskNo         副柜编码
     * @param lockOppositeStatus 状态取反
     * @return
     */
    fun diBaoCheckDeskAllBoxStatus(deskNo: Int, lockOppositeStatus: Boolean): String {
        // Whole-desk query with code 03 and 0x100; the result is a string of 0 and 1 characters,
        // flipped as a whole when lockOppositeStatus is set.
        val cmd = DiBaoCmdUtils.formCmd("03", deskNo, 0x100)
        fileCmd("递宝副柜所有格口检测", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))

        val recvBuf = diBaoRecv(defaultTimeOut) ?: return "-3"
        if (recvBuf.isNullOrEmpty()) {
            return "-3"
        }
        var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
        hexStrData = DiBaoCmdUtils.checkCRC(hexStrData).ifEmpty { DiBaoCmdUtils.checkErrorCRC(hexStrData) }
        var openResult = DiBaoCmdUtils.parseDeskStatusCheckResult(deskNo, hexStrData)
        openResult = if (openResult == "-1") {
            send(DataConvertUtil.hexToByteArr(cmd))
            val recvBuf2 = diBaoRecv(defaultTimeOut)
            if (recvBuf2.isNullOrEmpty()) {
                // If the retry brings nothing, "-1" passes through the inverter unchanged.
                deskAllBoxStatusLockOppositeStatus(openResult, lockOppositeStatus)
            } else {
                hexStrData = DataConvertUtil.byteArrToHex(recvBuf2)
                hexStrData = DiBaoCmdUtils.checkCRC(hexStrData).ifEmpty { DiBaoCmdUtils.checkErrorCRC(hexStrData) }
                deskAllBoxStatusLockOppositeStatus(DiBaoCmdUtils.parseDeskStatusCheckResult(deskNo, hexStrData), lockOppositeStatus)
            }
        } else {
            deskAllBoxStatusLockOppositeStatus(openResult, lockOppositeStatus)
        }
        return openResult
    }

    /**
     * 递宝锁板外设命令
     *
     * @param deskNo        副柜编码
     * @param equipmentType 外设类型
     * @param openClose     开关
     * @return
     */
    fun diBaoBoardJoinCmd(deskNo: Int, equipmentType: Int, openClose: Int): Int {
        // formCmdPeripheralEquipment puts equipmentType and openClose into a code 04 command; any
        // parse result other than 0 triggers one resend.
        val cmd = DiBaoCmdUtils.formCmdPeripheralEquipment("04", deskNo, equipmentType, openClose)
        fileCmd("递宝锁控板外设命令", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))
        var openResult: Int
        val recvBuf = diBaoRecv(defaultTimeOut)
        if (recvBuf.isNullOrEmpty()) {
            openResult = -3
        } else {
            var strData = DataConvertUtil.byteArrToHex(recvBuf)
            strData = DiBaoCmdUtils.checkCRC(strData).ifEmpty { DiBaoCmdUtils.checkErrorCRC(strData) }
            openResult = DiBaoCmdUtils.parseBoardJoinCmdResult(deskNo, strData)
            //数据异常，再执行一次
            if (openResult != 0) {
                // A resend happens only after a first reply was parsed; a missing first reply
                // returns -3 with no resend.
                send(DataConvertUtil.hexToByteArr(cmd))
                val recvBuf2 = diBaoRecv(defaultTimeOut)

                if (!recvBuf2.isNullOrEmpty()) {
                    strData = DataConvertUtil.byteArrToHex(recvBuf2)
                    strData = DiBaoCmdUtils.checkCRC(strData).ifEmpty { DiBaoCmdUtils.checkErrorCRC(strData) }
                    openResult = DiBaoCmdUtils.parseBoardJoinCmdResult(deskNo, strData)
                }
            }
        }
        return openResult
    }

    /*=================递宝公共命令 end=================*/

    /*=================递宝公共命令新协议 start=================*/


    /**
     * 递宝检测格口物品状态
     *
     * @param deskNo        副柜编码
     * @param deskBoxNo     格口编码
     * @return 格口物品状态，无响应时返回 -3
     */
    fun diBaoCheckBoxGoodsStatus(deskNo: Int, deskBoxNo: Int): Int? {
        // Result is -3 with no reply, otherwise whatever checkBoxGoodsStatus returns, after one
        // resend if that was -1.
        val cmd = DiBaoCmdUtils.formCmd("02", deskNo, deskBoxNo)
        fileCmd("递宝单个格口物品状态检测", cmd)
        send(DataConvertUtil.hexToByteArr(cmd))

        val recvBuf = diBaoRecv(defaultTimeOut)
        var openResult: Int
        if (recvBuf.isNullOrEmpty()) {
            openResult = -3
        } else {
            var hexStrData = DataConvertUtil.byteArrToHex(recvBuf)
            hexStrData = DiBaoCmdUtils.checkCRC(hexStrData).ifEmpty { DiBaoCmdUtils.checkErrorCRC(hexStrData) }
            val openResultTemp = DiBaoCmdUtils.checkBoxGoodsStatus(deskNo, deskBoxNo, hexStrData)
            openResult = if (openResultTemp == -1) {
                //数据异常检测
                fileCmd("数据异常了，重新检测一次", cmd)
                send(DataConvertUtil.hexToByteArr(cmd))
                val recvBuf2 = diBaoRecv(defaultTimeOut)

                if (recvBuf2.isNullOrEmpty()) {
                    openResultTemp
                } else {
                    hexStrData = DataConvertUtil.byteArrToHex(recvBuf2)
                    hexStrData = DiBaoCmdUtils.checkCRC(hexStrData).ifEmpty { DiBaoCmdUtils.checkErrorCRC(hexStrData) }
                    DiBaoCmdUtils.checkBoxGoodsStatus(deskNo, deskBoxNo, hexStrData)
                }
            } else {
                openResultTemp
            }
        }
        return openResult
    }

    /*=================递宝公共命令新协议 end=================*/

    /*==========监控上报，除返回结果常用代码 开始========================*/

    /**
     * 副柜所有格口处理结果取反
     *
     * @param openResult         副柜所有格口状态
     * @param lockOppositeStatus 是否需要状态取反
     */
    private fun deskAllBoxStatusLockOppositeStatus(openResult: String, lockOppositeStatus: Boolean): String {
        // Flips each 0 to 1 and each 1 to 0 when lockOppositeStatus is set, so "1100" becomes
        // "0011".
        var result = openResult
        // Error codes ("-1", "-3") are not bit strings and are returned unchanged.
        if (lockOppositeStatus && !openResult.startsWith("-")) {
            // split("") yields each character as its own string plus empty strings at both ends;
            // those, and any character other than 0 or 1, are not appended, so such characters are
            // dropped from the result.
            val provideResult = openResult.split("")
            val sb = StringBuilder()
            for (str in provideResult) {
                if ("1" == str) {
                    sb.append("0")
                } else if ("0" == str) {
                    sb.append("1")
                }
            }
            result = sb.toString()
        }
        return result
    }

    /**
     * 发送指令时写入日志文件
     *
     * @param cmdHead
     * @param cmdMsg
     */
    private fun fileCmd(cmdHead: String, cmdMsg: String) {
        // Logs an outgoing command; the 0 passed to getCmdInfo is the only difference from
        // fileRecvCmd, which passes 1.
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(0, cmdHead, cmdMsg))
    }

    /**
     * 锁板返回处理后日志记录
     *
     * @param cmdHead
     * @param cmdMsg
     */
    private fun fileRecvCmd(cmdHead: String, cmdMsg: String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(1, cmdHead, cmdMsg))
    }

    /**
     * 锁状态取反
     * 若 lockOppositeStatus 为 true，0 与 1 互换，其余结果不变
     *
     * @param openResult
     * @param lockOppositeStatus
     * @return
     */
    private fun lockOppositeStatus(openResult: Int, lockOppositeStatus: Boolean): Int {
        var result = openResult
        //锁状态取反
        if (lockOppositeStatus) {
            // -1 and -3 fall to else and pass through, so callers can still test for -1 after
            // inverting, as openBoxWithMonitor does.
            result = when (openResult) {
                0 -> 1
                1 -> 0
                else -> openResult
            }
        }
        return result
    }
    /*==========监控上报，除返回结果常用代码 结束========================*/

    companion object {
        /**
         * Head for the main lock-board replies read by recv(timeout); factory replies must also
         * start with these digits.
         */
        val HEAD: ByteArray = DataConvertUtil.hexToByteArr("408096")
        /**
         * Head for firmware replies, read through recv2.
         */
        val HEAD2: ByteArray = DataConvertUtil.hexToByteArr("5AA5")
        /**
         * Head for the goods-check replies, used by checkBoxGoodsStatusCoding and
         * checkBoxGoodsStatus; its hex also serves as the command prefix and the checkCRC argument
         * there.
         */
        val HEAD3: ByteArray = DataConvertUtil.hexToByteArr("88309D")
        /**
         * Head for the 26-byte frames read by recvCar.
         */
        val HEAD4: ByteArray = DataConvertUtil.hexToByteArr("AFFAAA")
        /**
         * Head for the 42-byte frames read by recvYIkaCar.
         */
        val HEAD5: ByteArray = DataConvertUtil.hexToByteArr("AFFA")
        /**
         * One-byte head for the 10-byte frames read by xieChengFoodDeliveryRecv().
         */
        val HEAD6: ByteArray = DataConvertUtil.hexToByteArr("F2")
        /**
         * Same bytes as HEAD, kept under its own name for the temperature-board reader.
         */
        val HEAD7: ByteArray = DataConvertUtil.hexToByteArr("408096")
        /**
         * Head for the diBao frames read by diBaoRecv into a 33-byte buffer.
         */
        val HEAD8: ByteArray = DataConvertUtil.hexToByteArr("55AAA5")
    }
}
