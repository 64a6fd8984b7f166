/*
 * Builds and checks the hex-string frames exchanged with the board. Every builder except
 * factoryCheckFormCmd lays a frame out as the header "408096", a length byte that counts the
 * command byte plus the payload bytes, the command, the payload, and a CRC16 of everything before
 * it as four hex chars. Desk and box numbers are one-based in the arguments and sent zero-based.
 * On the receive side, checkCRC cuts a reply to the length its length byte declares and returns
 * the reply only if its CRC matches. checkErrorCRC first restores a clipped header, and
 * powerBoardReplyProtocol decodes the power-board reply.
 */
package com.brirafen.devlib.board

import com.brirafen.devlib.bean.PowerStatusVo
import java.util.Locale

object CmdUtils {


    /**
     * The caller's head is used as the header. The length byte is address.size + 1 because the
     * command counts as one byte, and each address is written as given, not minus one. For
     * example, head "408096", cmd "01" and addresses 1, 2 give "408096" "03" "01" "01" "02"
     * followed by the CRC.
     */
    fun formCmd(head: String?, cmd: String?, vararg address: Int): String {
        val builder = StringBuilder()
        builder.append(head)
        builder.append(getHexAdress(address.size + 1))
        builder.append(cmd)
        for (i in address) {
            val item = getHexAdress(i)
            builder.append(item)
        }

        // The CRC covers the header, length, command and payload, so the hex string built so far
        // is turned into bytes for it.
        val calcCrc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(builder.toString()))
        val builderMsg = StringBuilder(Integer.toHexString(calcCrc16))
        // Left-pads the CRC to four hex chars, for example 0x3b becomes "003b", so that small
        // values still fill two CRC bytes.
        while (builderMsg.length < 4) {
            builderMsg.insert(0, "0")
        }

        builder.append(builderMsg.toString())
        return builder.toString()
    }

    /**
     * Length 03 covers the command, desk and box bytes, and desk and box are sent zero-based: desk
     * 1, box 12 go out as "00" "0b".
     */
    fun formCmd(broadCmd: String?, deskNo: Int, deskBoxNo: Int): String {
        val horCmd = getHexAdress(deskNo - 1)
        val verCmd = getHexAdress(deskBoxNo - 1)
        val builder = StringBuilder()
        builder.append("40809603")
        builder.append(broadCmd)
        builder.append(horCmd)
        builder.append(verCmd)
        val calcCrc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(builder.toString()))
        val builderMsg = StringBuilder(Integer.toHexString(calcCrc16))
        while (builderMsg.length < 4) {
            builderMsg.insert(0, "0")
        }
        builder.append(builderMsg.toString())
        return builder.toString()
    }

    /**
     * Same as the three-byte form with cmdType appended unchanged, which raises the length byte to
     * 04.
     */
    fun formCmd(broadCmd: String?, deskNo: Int, deskBoxNo: Int, cmdType: Int): String {
        val horCmd = getHexAdress(deskNo - 1)
        val verCmd = getHexAdress(deskBoxNo - 1)
        val type = getHexAdress(cmdType)
        val builder = StringBuilder()
        builder.append("40809604")
        builder.append(broadCmd)
        builder.append(horCmd)
        builder.append(verCmd)
        builder.append(type)
        val calcCrc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(builder.toString()))
        val builderMsg = StringBuilder(Integer.toHexString(calcCrc16))
        while (builderMsg.length < 4) {
            builderMsg.insert(0, "0")
        }
        builder.append(builderMsg.toString())
        return builder.toString()
    }

    /**
     * Length 06 covers the command, desk and box bytes, then red, green and blue as one byte each;
     * each channel must be 0..255 to stay one byte.
     */
    fun forBoxLightCmd(broadCmd: String?, deskNo: Int, deskBoxNo: Int, red: Int, green: Int, blue: Int): String {
        val horCmd = getHexAdress(deskNo - 1)
        val verCmd = getHexAdress(deskBoxNo - 1)
        val redStr = getHexAdress(red)
        val greenStr = getHexAdress(green)
        val blueStr = getHexAdress(blue)
        val builder = StringBuilder()
        builder.append("40809606")
        builder.append(broadCmd)
        builder.append(horCmd)
        builder.append(verCmd)
        builder.append(redStr)
        builder.append(greenStr)
        builder.append(blueStr)
        val calcCrc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(builder.toString()))
        val builderMsg = StringBuilder(Integer.toHexString(calcCrc16))
        while (builderMsg.length < 4) {
            builderMsg.insert(0, "0")
        }
        builder.append(builderMsg.toString())
        return builder.toString()
    }

    /**
     * color is read as a packed RGB int padded to six hex chars, for example 0x00FF00 gives
     * "00ff00". With the on/off byte (01 or 00) added, the length byte is 07.
     */
    fun forBoxLightCmd(broadCmd: String?, deskNo: Int, deskBoxNo: Int, color: Int, isOpen: Boolean): String {
        val horCmd = getHexAdress(deskNo - 1)
        val verCmd = getHexAdress(deskBoxNo - 1)
        val open: String = if (isOpen) "01" else "00"
        val colorCmd = StringBuilder(Integer.toHexString(color))
        while (colorCmd.length < 6) {
            colorCmd.insert(0, "0")
        }
        val builder = StringBuilder()
        builder.append("40809607")
        builder.append(broadCmd)
        builder.append(horCmd)
        builder.append(verCmd)
        builder.append(colorCmd.toString())
        builder.append(open)
        val calcCrc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(builder.toString()))
        val builderMsg = StringBuilder(Integer.toHexString(calcCrc16))
        while (builderMsg.length < 4) {
            builderMsg.insert(0, "0")
        }
        builder.append(builderMsg.toString())
        return builder.toString()
    }

    /**
     * Length 02 covers only the command and the zero-based desk byte.
     */
    fun forUidCmd(broadCmd: String?, deskNo: Int): String {
        val horCmd = getHexAdress(deskNo - 1)
        val builder = StringBuilder()
        builder.append("40809602")
        builder.append(broadCmd)
        builder.append(horCmd)
        val calcCrc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(builder.toString()))
        val builderMsg = StringBuilder(Integer.toHexString(calcCrc16))
        while (builderMsg.length < 4) {
            builderMsg.insert(0, "0")
        }
        builder.append(builderMsg.toString())
        return builder.toString()
    }

    /**
     * Same request with a fixed "DD" byte after the desk, which raises the length byte to 03.
     */
    fun forUidCmdNew(broadCmd: String?, deskNo: Int): String {
        val horCmd = getHexAdress(deskNo - 1)
        val builder = StringBuilder()
        builder.append("40809603")
        builder.append(broadCmd)
        builder.append(horCmd)
        builder.append("DD")
        val calcCrc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(builder.toString()))
        val builderMsg = StringBuilder(Integer.toHexString(calcCrc16))
        while (builderMsg.length < 4) {
            builderMsg.insert(0, "0")
        }
        builder.append(builderMsg.toString())
        return builder.toString()
    }

    /**
     * Only joins the strings: no length byte or CRC is computed, so the frame ends with exactly
     * what end holds.
     */
    fun factoryCheckFormCmd(broadCmd: String, end: String): String {
        return "40809601" + broadCmd + end
    }

    //////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////解析检查协议//////////////////////////////////////////////
    /**
     * 电源板状态
     */
    fun powerBoardReplyProtocol(result: String): PowerStatusVo? {
        // The reply is uppercased first so that the header, tail and command checks also match
        // lowercase input.
        val datas = result.uppercase(Locale.ROOT)
        // At least 22 chars are needed: 8 for the header and length, 2 for the command and 12 for
        // three values. A shorter reply, or one with another header or tail, returns null.
        if (datas.length < 22 || !datas.startsWith("408096") || !datas.endsWith("2991")) {
            return null
        }
        // Chars 8..9 hold the command byte that follows the length byte.
        val cmd = String(charArrayOf(datas[8], datas[9]))
        if (cmd != "E0") {
            return null
        }
        // Each value is two bytes, high byte first, in hundredths. For example, "04B0" = 1200
        // gives 12.00, and the same scale applies to the current (chars 14..17) and the
        // temperature (chars 18..21).
        val voltage = Integer.parseInt(datas.substring(10, 14), 16).toDouble() / 100
        val electric = Integer.parseInt(datas.substring(14, 18), 16).toDouble() / 100
        val temperature = Integer.parseInt(datas.substring(18, 22), 16).toDouble() / 100
        val powerStatusVo = PowerStatusVo()
        powerStatusVo.voltage = voltage
        powerStatusVo.electricCurrent = electric
        powerStatusVo.powerBoxTemperature = temperature
        return powerStatusVo
    }

    //////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////指令组合2//////////////////////////////////////////////

    /**
     * 发送指令专用 根据地址返回位16进制地址
     */
    private fun getHexAdress(adress: Int): String {
        // Fills exactly one byte only for 0..255. Values 0..15 get a leading zero (10 gives "0a"),
        // 16..255 already have two chars (26 gives "1a"), and larger values give three or more
        // chars, which shifts every later field.
        var result: String = if (adress <= 15) {
            "0" + Integer.toHexString(adress)
        } else {
            Integer.toHexString(adress)
        }
        return result
    }

    /**
     * 发送指令专用 根据地址返回十六进制,前补0至i位
     */
    private fun getHexAdress(adress: Int, i: Int): String {
        // Left-pads to at least i chars, for example (300, 4) gives "012c"; longer results are not
        // cut.
        var result = Integer.toHexString(adress)
        while (result.length < i) {
            result = "0$result"
        }
        return result
    }

    /**
     * 打开关闭所有桌板灯
     * @param isOpen 打开关闭
     */
    fun openOrCloseAllDeskLight(isOpen: Boolean): String {
        // Length 03 with no desk byte: command 09 plus "EEEE" switches all desk lights on, and 0A
        // plus "DDDD" switches them all off.
        val builder = StringBuilder("40809603")
        if (isOpen) {
            builder.append("09").append("EEEE")
        } else {
            builder.append("0A").append("DDDD")
        }
        val calcCrc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(builder.toString()))
        val builderMsg = StringBuilder(Integer.toHexString(calcCrc16))
        while (builderMsg.length < 4) {
            builderMsg.insert(0, "0")
        }
        builder.append(builderMsg.toString())
        return builder.toString()
    }

    /**
     * 打开关闭一个桌板灯
     * @param isOpen  打开或关闭
     * @param deskNo  桌子号
     */
    fun openOrCloseOneDeskLight(isOpen: Boolean, deskNo: Int): String {
        val builder = StringBuilder()
        // Gives the same zero-based one-byte desk as getHexAdress(deskNo - 1): desk 16 gives "0f"
        // and desk 17 gives "10".
        val deskNoHex: String = if (deskNo < 17) {
            "0" + Integer.toHexString(deskNo - 1)
        } else {
            Integer.toHexString(deskNo - 1)
        }
        builder.append("40809603")
        // Command 17 with EE switches the light on and 18 with DD switches it off; length 03
        // covers the command, the desk and that byte.
        if (isOpen) {
            builder.append("17").append(deskNoHex).append("EE")
        } else {
            builder.append("18").append(deskNoHex).append("DD")
        }
        val calcCrc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(builder.toString()))
        val builderMsg = StringBuilder(Integer.toHexString(calcCrc16))
        while (builderMsg.length < 4) {
            builderMsg.insert(0, "0")
        }
        builder.append(builderMsg.toString())
        return builder.toString()
    }

    fun formWatchDogCmd(aliveTime: Int): String {
        // aliveTime is padded to four hex chars, for example 300 gives "012c". It must stay within
        // 0..65535 so that the fixed length byte 05 (command 0D, FD FD and two time bytes) still
        // matches.
        val time = StringBuilder(Integer.toHexString(aliveTime))
        while (time.length < 4) {
            time.insert(0, "0")
        }
        val builder = StringBuilder()
        builder.append("408096050DFDFD")
        builder.append(time.toString())

        val calcCrc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(builder.toString()))
        val builderMsg = StringBuilder(Integer.toHexString(calcCrc16))
        while (builderMsg.length < 4) {
            builderMsg.insert(0, "0")
        }
        builder.append(builderMsg.toString())
        return builder.toString()
    }


    /**
     * Returns the reply cut to its declared frame when the CRC matches, and an empty string
     * otherwise, never null. A null reply, one of 12 chars or fewer, or one without the "408096"
     * header also returns an empty string.
     */
    fun checkCRC(replyDatas: String?): String {
        var result = ""
        var datas: String? = replyDatas
        //没回复指令
        if (datas == null || datas.length <= 12 || !datas.startsWith("408096")) {
            return result
        }

        //帧数据长度,先判断一下数据是否完整
        val lenHex = datas.substring(6, 8)
        // A frame is the header (3 bytes), the length byte, the payload and 2 CRC bytes, which is
        // length + 6 bytes, doubled to get hex chars. For example, length byte "03" gives 18
        // chars. A length byte that is not hex makes toInt throw NumberFormatException.
        val frameLen = (lenHex.toInt(16) + 6) * 2
        // A reply shorter than its declared frame is incomplete and rejected, while extra trailing
        // chars beyond the frame are dropped.
        if (frameLen > datas.length) {
            return ""
        } else if (frameLen < datas.length) {
            datas = datas.substring(0, frameLen)
        }

        //实际校验码
        val realCRC = datas.substring(frameLen - 4, frameLen)

        //有效指令
        val validCmd = datas.substring(0, frameLen - 4)

        //校验码
        val crc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(validCmd))

        val crcStr = StringBuilder(Integer.toHexString(crc16))
        while (crcStr.length < 4) {
            // insert(0, 0) inserts the digit 0, so this pads the computed CRC to four chars the
            // same way the builders do.
            crcStr.insert(0, 0)
        }
        // The comparison ignores case, so uppercase hex in a reply matches the lowercase string
        // from toHexString.
        if (realCRC.equals(crcStr.toString(), true)) {
            //有效指令
            result = datas
        }
        return result
    }

    /**
     * 校验CRC
     * @param replyDatas  回复数据
     * @param head  回复头
     */
    fun checkCRC(replyDatas: String?, head: String?): String {
        // Works like the one-argument version, but the header to match is the caller's head.
        var result = ""
        var datas: String? = replyDatas
        //没回复指令
        if (datas == null || datas.length <= 12) {
            return result
        }

        // head!! throws NullPointerException when head is null.
        if (!datas.startsWith(head!!)) {
            return result
        }

        //帧数据长度,先判断一下数据是否完整
        val lenHex = datas.substring(6, 8)
        // Same length rule as above, and the length byte is always read at chars 6..7 whatever the
        // length of head.
        val frameLen = (lenHex.toInt(16) + 6) * 2
        if (frameLen > datas.length) {
            return ""
        } else if (frameLen < datas.length) {
            datas = datas.substring(0, frameLen)
        }

        //实际校验码
        val realCRC = datas.substring(frameLen - 4, frameLen)

        //有效指令
        val validCmd = datas.substring(0, frameLen - 4)

        //校验码
        val crc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(validCmd))

        val crcStr = StringBuilder(Integer.toHexString(crc16))
        while (crcStr.length < 4) {
            crcStr.insert(0, 0)
        }
        if (realCRC.uppercase() == crcStr.toString().uppercase()) {
            result = datas
        }

        return result
    }

    /**
     * 回复错误指令检验
     * @param replyDatas
     * @return
     */
    fun checkErrorCRC(replyDatas: String): String {
        // Rebuilds a reply whose leading header bytes were lost, then runs the CRC check. "8096…"
        // gets "40", "9604…" gets "4080", and a reply starting with length byte 04 or 0F gets the
        // whole "408096"; any other start returns an empty string. The prefix match is
        // case-sensitive, so "0f" is not recognised.
        return when {
            replyDatas.startsWith("8096") -> checkCRC("40$replyDatas")
            replyDatas.startsWith("9604") -> checkCRC("4080$replyDatas")
            replyDatas.startsWith("04") -> checkCRC("408096$replyDatas")
            replyDatas.startsWith("0F") -> checkCRC("408096$replyDatas")
            else -> {
                ""
            }
        }
    }
}
