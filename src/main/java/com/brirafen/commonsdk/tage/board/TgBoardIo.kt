/*
 * Runs a request/reply exchange with the cabinet board over ioTool. Each command builds a hex
 * frame with TgCmdUtils.getCmd, sends it as bytes and waits for one reply frame that starts with
 * AA55, which TgCmdUtils then parses. For the open and status commands, an empty first reply
 * returns -3 at once, while a reply that parses as a failure triggers one resend.
 */
package com.brirafen.commonsdk.tage.board

import com.brirafen.commonsdk.tage.api.ConstCmd
import com.brirafen.commonsdk.utils.FileLog
import com.brirafen.devlib.board.BoardUtils
import com.brirafen.devlib.board.DataConvertUtil
import com.solbelix.devices.serialport.BaseIOInterface

class TgBoardIo(var ioTool: BaseIOInterface?) {
    private val defaultTimeOut: Long = 1000

    /**
     * 发送数据
     * @param data 数据
     */
    private fun send(data: ByteArray) {
        // clearBuffer runs before every sendData. With a null ioTool both calls are skipped, and
        // recv then returns null after its timeout, since every read counts as 0 bytes.
        ioTool?.clearBuffer()
        ioTool?.sendData(data, data.size)
    }

    /**
     * 接收数据
     * @param timeout 接收超时返回
     * @return 数据
     */
    private fun recv(timeout: Long): ByteArray? {
        return recv(HEAD, timeout)
    }

    /**
     * 接收数据
     * @param HEAD    起始字节标志
     * @param timeout 接收超时返回
     * @return 数据
     */
    private fun recv(HEAD: ByteArray, timeout: Long): ByteArray? {
        // A frame is the AA55 header, a type byte, a length byte, then the rest. Its total size is
        // length + 4, e.g. a length byte of 09 gives 9 + 4 = 13 bytes.
        var rst = ByteArray(13)
        // temp receives the frame once the header is found. From then on rst points at the same
        // array, so the later reads into temp extend that frame.
        var temp = ByteArray(13)
        val start = System.currentTimeMillis()
        var got = false
        var index = -1
        var offset = 0 // offset为目前所获取的字节数
        var num = 0 // num为指令的总字节数（长度字节的值加4）
        // First phase: read until the header is aligned and the length byte has arrived. The same
        // start time also bounds the second phase, so timeout covers the whole frame.
        while (System.currentTimeMillis() - start < timeout) {
            val curGet = ioTool?.recvData(rst, offset) ?: 0
            if (curGet <= 0) {
                try {
                    Thread.sleep(50)
                } catch (e: InterruptedException) {
                }
            } else {
                offset += curGet
                // 判断指令起始
                if (!got && offset > 1) {
                    // Example: with 00 AA 55 03 buffered and the header reported at index 1, the
                    // three bytes from there move to the front of temp and offset becomes 3.
                    index = BoardUtils.checkIndexOf(rst, HEAD)
                    if (index < 0) {
                        // 如果起始不符，前移一位后继续
                        System.arraycopy(rst, 1, rst, 0, offset - 1)
                        offset -= 1
                    } else {
                        offset -= index
                        System.arraycopy(rst, index, temp, 0, offset)
                        rst = temp
                        got = true
                    }
                }
                // 获取实际指令长度
                if (got && index >= 0 && offset > HEAD.size + 1) {
                    // The length byte follows the command type byte.
                    val strLength = DataConvertUtil.byte2Hex(rst[HEAD.size + 1])
                    // Reaching this needs at least 4 bytes, so index 3 holds the length, read as
                    // hex; e.g. 05 gives num = 5 + 4 = 9.
                    num = strLength.toInt(16) + 4
                    break
                }
            }
        }
        // No bytes at all gives null, which every caller turns into -3.
        if (offset == 0) {
            return null
        } else if (offset <= 3 || !got) {
            if (offset in 1..30) {  // 某些值长度过短，但是使用中判断需要完整的byte[]。
                val t = ByteArray(offset)
                System.arraycopy(rst, 0, t, 0, offset)
                rst = t
            }
            return rst
        } else {
            // 读取剩余数据
            var extraNum = num - offset
            // Second phase: read until extraNum reaches 0 or the shared timeout runs out; e.g. num
            // 13 with 6 bytes held leaves 7.
            while (System.currentTimeMillis() - start < timeout && extraNum > 0) {
                val t: Int = ioTool?.recvData(temp, offset) ?: 0
                if (t <= 0) {
                    try {
                        Thread.sleep(50)
                    } catch (e: InterruptedException) {
                    }
                } else {
                    offset += t
                    extraNum -= t
                }
            }
            // 超时或多收时只保留本帧已收到的字节
            if (extraNum != 0) {
                // On timeout offset is already below num and is kept. On an overread it is cut to
                // num, e.g. 15 bytes received for num 13 returns 13.
                offset = minOf(offset, num)
            }
            val r = ByteArray(offset)
            System.arraycopy(temp, 0, r, 0, offset)
            return r
        }
    }

    /**
     * 获取板子UID
     * @param deskNo 柜子层号
     * @return 板子号
     */
    fun getBoardUid(deskNo: Int): String? {
        // Involves no board traffic.
        return "Tg$deskNo"
    }

    /**
     * 开仓
     * @param deskNo    柜子层号
     * @param deskBoxNo 该板子上的仓箱号
     * @return 解析结果，-3 接受超时
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        var rst: Int
        val cmd = TgCmdUtils.getCmd(deskNo, deskBoxNo, ConstCmd.OPEN_BOX)
        val immcmd = DataConvertUtil.hexToByteArr(cmd)
        send(immcmd)
        var rcvbuf: ByteArray? = recv(defaultTimeOut)
        if (rcvbuf == null || rcvbuf.size <= 0) {
            rst = -3 // 接受超时
        } else {
            val recvStr = DataConvertUtil.byteArrToHex(rcvbuf)
            // Only the first reply is logged; the retry's reply is not.
            FileLog.writeLogFile("CmdLog", recvStr)
            rst = TgCmdUtils.parseBoxOpenResult(deskNo, deskBoxNo, recvStr)
            if (rst != 0) { // 失败时重试一次
                val immcmd2 = DataConvertUtil.hexToByteArr(cmd)
                send(immcmd2)
                // If the retry gets no reply, the code from the first parse is kept.
                rcvbuf = recv(defaultTimeOut)
                if (rcvbuf != null && rcvbuf.size > 0) {
                    val recvStr2 = DataConvertUtil.byteArrToHex(rcvbuf)
                    rst = TgCmdUtils.parseBoxOpenResult(deskNo, deskBoxNo, recvStr2)
                }
            }
        }
        return rst
    }

    /**
     * 检测仓箱状态
     * @param deskNo    柜子层号
     * @param deskBoxNo 该板子上的仓箱号
     * @return 解析结果，-3 接受超时
     */
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        val cmd = TgCmdUtils.getCmd(deskNo, deskBoxNo, ConstCmd.BOX_STATE)
        val immcmd = DataConvertUtil.hexToByteArr(cmd)
        send(immcmd)
        var rst: Int
        val rcvbuf = recv(defaultTimeOut)
        if (rcvbuf == null || rcvbuf.isEmpty()) {
            rst = -3 // 检测超时
        } else {
            val recvStr2 = DataConvertUtil.byteArrToHex(rcvbuf)
            rst = TgCmdUtils.parseBoxCheckResult(deskNo, deskBoxNo, recvStr2)
            // Same single retry as openBox, but without logging.
            if (rst != 0) { // 失败时重试一次
                val immcmd2 = DataConvertUtil.hexToByteArr(cmd)
                send(immcmd2)
                val rcvbuf2 = recv(defaultTimeOut)
                if (rcvbuf2 != null && rcvbuf2.isNotEmpty()) {
                    val recvStr3 = DataConvertUtil.byteArrToHex(rcvbuf2)
                    rst = TgCmdUtils.parseBoxCheckResult(deskNo, deskBoxNo, recvStr3)
                }
            }
        }
        return rst
    }

    /**
     * 检测柜子该层所有仓口状态
     * @param deskNo 柜子层号
     * @return 解析结果，"-3" 接受超时
     */
    fun checkDeskAllBoxStatus(deskNo: Int): String? {
        var checkStr: String? = ""
        // 发送命令
        val cmd = TgCmdUtils.getCmd(deskNo, 0, ConstCmd.BOX_STATE)
        val imm = DataConvertUtil.hexToByteArr(cmd)
        send(imm)
        val rcvbuf = recv(defaultTimeOut)
        if (rcvbuf == null || rcvbuf.isEmpty()) {
            checkStr = "-3" // 检测超时
        } else {
            val recvStr = DataConvertUtil.byteArrToHex(rcvbuf)
            checkStr = TgCmdUtils.parseDeskCheckResult(deskNo, recvStr)
            // Retries only when the parser returns exactly "-1"; any other result is returned as
            // it is.
            if (checkStr == "-1") { // 失败时重试一次
                val immcmd2 = DataConvertUtil.hexToByteArr(cmd)
                send(immcmd2)
                val rcvbuf2 = recv(defaultTimeOut)
                if (rcvbuf2 != null && rcvbuf2.isNotEmpty()) {
                    val recvStr2 = DataConvertUtil.byteArrToHex(rcvbuf2)
                    checkStr = TgCmdUtils.parseDeskCheckResult(deskNo, recvStr2)
                }
            }
        }
        return checkStr
    }

    /**
     * 开关控制照明灯
     * @param isOpen 开灯 true 关灯 false
     * @param deskNo 小于0时不发送，否则控制所有
     * @return 未发送返回-3，否则始终返回0
     */
    fun openOcCloseDeskLight(isOpen: Boolean, deskNo: Int): Int {
        // deskNo is only checked for being negative. The frame always uses desk 0 with the on/off
        // value in the box position, so any non-negative desk sends the same frame as
        // openOrCloseAllDeskLight.
        if (deskNo < 0) return -3

        val cmd = if (isOpen) ConstCmd.OPEN else ConstCmd.CLOSE
        val immcmd = DataConvertUtil.hexToByteArr(TgCmdUtils.getCmd(0, cmd, ConstCmd.LED))
        send(immcmd)
        // The reply is read for up to 200 ms and then discarded unchecked, so 0 comes back
        // whatever the board answers.
        recv(200)
        return 0
    }

    fun openOrCloseAllDeskLight(isOpen: Boolean): Int {
        val cmd = if (isOpen) ConstCmd.OPEN else ConstCmd.CLOSE
        val immcmd = DataConvertUtil.hexToByteArr(TgCmdUtils.getCmd(0, cmd, ConstCmd.LED))
        send(immcmd)
        recv(200)
        return 0
    }

    companion object {
        val HEAD: ByteArray = DataConvertUtil.hexToByteArr("AA55") // 指令前面2个字节
    }
}
