/*
 * Builds and checks hex-string frames for a gate serial protocol and turns unsolicited gate frames
 * into listener callbacks. A frame is 7E, a body, four CRC digits from CRC16.CRC16XMODEM over that
 * body, then 7E. The command byte sits at characters 12–13 of the full frame. formCmd produces
 * frames, getRealResult turns a raw read buffer into a frame string, and checkCRC must pass before
 * checkResult or autoUploadMessage reads the command byte.
 */
package com.brirafen.devlib.gate

import com.brirafen.devlib.api.IGateAutoUploadMessageListener
import com.brirafen.devlib.board.CRC16
import com.brirafen.devlib.board.DataConvertUtil

import java.util.Locale

object GateCmdUtils {
    /**
     * 组装命令帧
     * @param cmd 命令字
     * @param devDesk 设备编号
     * @param dateBlock 命令数据段
     */
    fun formCmd(cmd: String, devDesk: Int, dateBlock: String? = null, crc: String? = null): String {
        val buffer = StringBuffer()
        // The body is 80, a four-digit address, 0000, cmd, AA0001, then optional data; for devDesk
        // 10 the address is 000a.
        val hexAddress = getHexAddress(devDesk)
        buffer.append("80")
        buffer.append(hexAddress)
        buffer.append("0000")
        buffer.append(cmd)
        buffer.append("AA0001")
        if (!dateBlock.isNullOrEmpty())
            buffer.append(dateBlock)
        if (crc.isNullOrEmpty()) {
            // The CRC covers the body only, before the 7E markers are added, and is zero-padded to
            // four digits and upper-cased; a caller-supplied crc is appended as given.
            val crc16 = CRC16.CRC16XMODEM(DataConvertUtil.hexToByteArr(buffer.toString()))
            var hex = Integer.toHexString(crc16)
            while (hex.length < 4) {
                hex = "0$hex"
            }
            buffer.append(hex.uppercase(Locale.ROOT))
        } else {
            buffer.append(crc)
        }
        buffer.insert(0, "7E")
        buffer.append("7E")
        return buffer.toString()
    }

    private fun getHexAddress(devDesk: Int): String {
        val sb = StringBuilder(Integer.toHexString(devDesk))
        while (sb.length < 4) {
            sb.insert(0, "0")
        }
        return sb.toString()
    }

    fun checkCRC(result: String?): Boolean {
        if (result.isNullOrEmpty())
            return false
        if (!result.startsWith("7E"))
            return false

        if (result.length < 14) return false
        // Drops the leading 7E and the last six characters (four CRC digits plus the closing 7E);
        // the closing marker itself is not compared.
        val dataHex = result.substring(2, result.length - 6)
        val crcHex = result.substring(result.length - 6, result.length - 2)
        val crc16 = CRC16.CRC16XMODEM(DataConvertUtil.hexToByteArr(dataHex))
        val sb = StringBuilder(Integer.toHexString(crc16))
        while (sb.length < 4) {
            sb.insert(0, "0")
        }
        // The comparison ignores case, so a lowercase received CRC still matches.
        return sb.toString().equals(crcHex, true)
    }

    fun getRealResult(receiveBuf: ByteArray?): String? {
        // The "-1" returned here never passes checkCRC because it lacks the 7E prefix.
        if (receiveBuf == null || receiveBuf.isEmpty()) return "-1"
        val sb = StringBuilder(DataConvertUtil.byteArrToHex(receiveBuf))
        // Trims the zero padding left in the read buffer; a frame ending in 7E stops the trim at
        // the E.
        while (sb.endsWith("0")) {
            sb.deleteCharAt(sb.lastIndex)
        }
        return sb.toString()
    }

    /**
     * 对校验结果进行判断
     *  @param cmd       发送出去的命令字
     * @param receiveBuf 命令返回数据
     * @return 检验通过返回true
     */
    fun checkResult(receiveBuf: ByteArray?, cmd: String): Boolean {
        val realResult = getRealResult(receiveBuf)
        if (checkCRC(realResult)) {
            // checkCRC has already required at least 14 characters, so this substring is in range.
            val cmdResult = realResult?.substring(12, 14)
            if (cmdResult == cmd) {
                return true
            }
        }
        return false
    }

    /**
     * 构建通用返回结果
     *
     * @param receiveBuf 接收数据缓存
     * @param cmd     命令字
     */
    fun buildCommonResult(receiveBuf: ByteArray?, cmd: String): String {
        return if (checkResult(receiveBuf, cmd)) "1" else "0"
    }

    fun autoUploadMessage(result: String, listener: IGateAutoUploadMessageListener?) {
        val isOk = checkCRC(result)
        if (!isOk) {
            // A frame that fails the CRC is reported as -100; with a null listener nothing is
            // reported.
            listener?.onGateAutoUploadMessage("-100", "未知命令:$result")
            return
        }
        val code = result.substring(12, 14)
        // Each pair of codes shares one message and 95 stands alone; any other code is reported as
        // -100 together with the raw frame.
        when (code) {
            "61", "62" -> listener?.onGateAutoUploadMessage(code, "通行通过")
            "73", "74" -> listener?.onGateAutoUploadMessage(code, "人在通道内通行超时")
            "63", "64" -> listener?.onGateAutoUploadMessage(code, "通行超时")
            "83", "84" -> listener?.onGateAutoUploadMessage(code, "逆行闯入")
            "93", "94" -> listener?.onGateAutoUploadMessage(code, "开闸尾随报警")
            "95" -> listener?.onGateAutoUploadMessage(code, "待机非法闯入")
            else -> listener?.onGateAutoUploadMessage("-100", "未知命令:$result")
        }
    }
}
