/*
 * Parses hex-string replies from a locker control board into lock, door and sensor results. In
 * each frame, chars 6–7 hold a length byte, chars 8–9 a command byte that every parser checks
 * first, and the chars after that hold board numbers, box numbers and payload. checkCRC trims a
 * raw reply to its declared length and verifies its checksum, returning an empty string on
 * failure. The parsers' length guards then turn that empty string into -1 or "-1". Board and box
 * numbers are zero-based in the frame and are compared with one-based arguments, and no state is
 * shared between calls.
 */
package com.brirafen.devlib.board

import com.brirafen.devlib.board.DataConvertUtil.formBinaryString
import com.brirafen.devlib.board.DataConvertUtil.hex2Byte
import com.brirafen.devlib.board.DataConvertUtil.hexToByteArr
import java.util.Locale

object BoardUtils {
    /**
     * Naive byte search that returns the first index where pattern occurs in src, or -1. For
     * example, src [1,2,3,2,3] with pattern [2,3] returns 1. Any exception during the scan also
     * yields -1.
     */
    fun checkIndexOf(src: ByteArray, pattern: ByteArray): Int {
        return try {
            val sourceCount = src.size
            val matchCount = pattern.size
            if (sourceCount >= matchCount && sourceCount - matchCount >= 0) {
                val lastStart = sourceCount - matchCount
                for (idx in 0..lastStart) {
                    var found = true
                    // With an empty pattern, found stays true, so index 0 is returned even when
                    // src is empty.
                    if (matchCount > 0) {
                        var j = 0
                        while (true) {
                            var k = j + 1
                            if (src[idx + j] != pattern[j]) {
                                found = false
                                break
                            } else if (k >= matchCount) {
                                break
                            } else {
                                j = k
                            }
                        }
                    }
                    if (found) {
                        return idx
                    }
                }
                -1
            } else {
                -1
            }
        } catch (e: Exception) {
            return -1
        }
    }

    /**
     * The reply must be longer than 12 chars and start with prefix. The declared length byte sets
     * how many chars belong to the frame. The last 4 chars of that span are the CRC, compared
     * against CRC16.calcCrc16 over the preceding bytes. On a match the trimmed frame is returned,
     * otherwise "".
     */
    fun checkCRC(replyDatas: String?, prefix: String = "408096"): String {
        if (replyDatas.isNullOrEmpty() || replyDatas.length <= 12 || !replyDatas.startsWith(prefix)) {
            return ""
        }
        var temp: String = replyDatas
        // Byte count plus 6 header/CRC bytes, times 2 chars per byte. For example, length byte
        // "0A" gives (10+6)*2 = 32 chars.
        val len = (temp.substring(6, 8).toInt(16) + 6) * 2
        if (len > temp.length) {
            return ""
        } else if (len < temp.length) {
            // Anything after the declared frame is dropped, so extra bytes appended to a reply do
            // not spoil the CRC check.
            temp = replyDatas.substring(0, len)
        }
        val data = temp.substring(0, temp.length - 4)
        // Both sides are uppercased so that hex letter case in the reply does not cause a
        // mismatch.
        val crcStr = temp.substring(temp.length - 4).uppercase(Locale.getDefault())
        var strCRC = CRC16.calcCrc16(hexToByteArr(data)).toString(16).uppercase(Locale.getDefault())
        // toString(16) drops leading zeros, so a CRC of 0x0ABC becomes "ABC" and is padded back to
        // "0ABC".
        while (strCRC.length < 4) {
            strCRC = "0$strCRC"
        }
        return if (strCRC == crcStr) temp else ""
    }

    /**
     * Restores whatever leading part of "408096" was lost from the front of a reply, then hands
     * the rebuilt frame to CmdUtils.checkCRC. Replies starting with "04" or "0F" get the whole
     * prefix, and any other start returns "".
     */
    fun checkErrorCRC(replyDatas: String): String {
        when {
            replyDatas.startsWith("809604") -> {
                return CmdUtils.checkCRC("40$replyDatas")
            }
            replyDatas.startsWith("9604") -> {
                return CmdUtils.checkCRC("4080$replyDatas")
            }
            replyDatas.startsWith("04") -> {
                return CmdUtils.checkCRC("408096$replyDatas")
            }
            replyDatas.startsWith("0F") -> {
                return CmdUtils.checkCRC("408096$replyDatas")
            }
            else -> return ""
        }
    }


    /**
     * 解析取件门锁动作响应结果
     */
    fun parseDeskCompileResultOld(deskNo: Int, replyDatas: String): Int {
        // A reply that failed its CRC arrives empty; it is a failure like a foreign one.
        if (replyDatas.length < 20) return -1
        // Command byte EE marks a lock-action reply. The board number at chars 10–11 must equal
        // deskNo−1. The lock status at chars 14–15 is returned plus one, so status 00 gives 1 and
        // failures give -1.
        val s = replyDatas[8].toString() + replyDatas[9].toString()
        if ((0xee).toString(16).uppercase() != s.uppercase(Locale.getDefault())) {
            // 非取件门锁响应指令
            return -1
        }
        // 取件门锁响应指令
        if (deskNo != replyDatas.substring(10, 12).toInt(16) + 1) {
            // 门号不对
            return -1
        }
        // 门号正确，返回锁状态值加一
        return replyDatas.substring(14, 16).toInt(16) + 1
    }


    /**
     * 解析取件门锁动作响应结果
     */
    fun parseDeskCompileResult(deskNo: Int, replyDatas: String): String {
        var result = "-1"
        // At least 26 chars are needed because the payload is read up to char 23. The board check
        // runs before the command byte check.
        if (replyDatas.isEmpty() || replyDatas.length < 26) {
            return result
        }
        if (deskNo != replyDatas.substring(10, 12).toInt(16) + 1) {
            return "-1"
        }

        // Only command E0 yields data. Any other command leaves result as "-1".
        if ("E0" == (replyDatas[8].toString() + replyDatas[9].toString()).uppercase(Locale.getDefault())) {
            // Joins the formBinaryString forms of the payload bytes at chars 16–23, in frame
            // order.
            result = formBinaryString(replyDatas[16].toString() + replyDatas[17].toString(), 8) +
                    formBinaryString(replyDatas[18].toString() + replyDatas[19].toString(), 8) +
                    formBinaryString(replyDatas[20].toString() + replyDatas[21].toString(), 8) +
                    // 数据长度为 07 的特殊板子，第四字节补 0
                    if ("07" == replyDatas[6].toString() + replyDatas[7].toString()) {
                        "00000000"
                    } else {
                        // When the length byte (chars 6–7) is "07", this fourth slice is never
                        // read and eight zeros are used instead.
                        formBinaryString(replyDatas[22].toString() + replyDatas[23].toString(), 8)
                    }
        }
        return result
    }

    /**
     * 解析柜门锁响应结果
     */
    fun parseBoxCompileResult(deskBoxNo: Int, replyDatas: String): Int {
        if (replyDatas.isEmpty() || replyDatas.length < 20) {
            return -1
        }
        // Only the box number at chars 12–13 is compared; the board byte is not. Status FF means
        // success and returns 0, and every other case returns -1.
        if ("DD" == (replyDatas[8].toString() + replyDatas[9].toString()).uppercase(Locale.getDefault())) {
            if (deskBoxNo != replyDatas.substring(12, 14).toInt(16) + 1) {
                return -1
            }
            if ("FF" == replyDatas.substring(14, 16).uppercase(Locale.getDefault())) {
                return 0
            }
        }
        return -1
    }

    /**
     * 解析主动开柜门指令响应
     */
    fun parseBoxOpenResult(deskNo: Int, deskBoxNo: Int, replyDatas: String): Int {
        if (replyDatas.isEmpty() || replyDatas.length < 20) {
            return -1
        }
        if ("AA" != (replyDatas[8].toString() + replyDatas[9].toString()).uppercase(Locale.getDefault())) {
            return -1
        }
        // Both the board (chars 10–11) and the box (chars 12–13) must match their one-based
        // arguments.
        if (!(deskNo == replyDatas.substring(10, 12).toInt(16) + 1 && deskBoxNo == replyDatas.substring(12, 14).toInt(16) + 1)) {
            return -1
        }
        // A matching reply whose status is not FF returns 1, which keeps it apart from the -1
        // returned for a foreign or malformed reply.
        if ("FF" != replyDatas.substring(14, 16).uppercase(Locale.getDefault())) {
            return 1
        }
        return 0
    }

    /**
     * 解析检测某号柜门是否关好状态
     */
    fun parseBoxCheckResult(deskNo: Int, deskBoxNo: Int, replyDatas: String): Int {
        if (replyDatas.isEmpty() || replyDatas.length < 20) {
            return -1
        }
        if ("CC" == (replyDatas[8].toString() + replyDatas[9].toString()).uppercase(Locale.getDefault()) && deskNo == replyDatas.substring(10, 12).toInt(16) + 1 && deskBoxNo == replyDatas.substring(12, 14).toInt(16) + 1) {
            // A status of 0 or 1 maps to 0 and anything above 1 maps to 1.
            // parseBoxCheckResultForMeal instead maps status 1 to 1.
            return if (replyDatas.substring(14, 16).toInt(16) > 1) 1 else 0
        }
        return -1
    }

    /**
     * 解析查询餐箱门锁状态结果
     */
    fun parseBoxCheckResultForMeal(deskNo: Int, deskBoxNo: Int, replyDatas: String): Int {
        if (replyDatas.isEmpty() || replyDatas.length < 20) {
            return -1
        }
        if ("CC" == (replyDatas[8].toString() + replyDatas[9].toString()).uppercase(Locale.getDefault()) && deskNo == replyDatas.substring(10, 12).toInt(16) + 1 && deskBoxNo == replyDatas.substring(12, 14).toInt(16) + 1) {
            // Any nonzero status counts as 1 here.
            return if (replyDatas.substring(14, 16).toInt(16) != 0) 1 else 0
        }
        return -1
    }


    /**
     * 解析开启指定餐箱指令响应
     */
    fun parseCarsBoxOpenResult(deskBoxNo: Int, replyDatas: String): Int {
        return -1
    }

    /**
     * 解析货道状态检测指令响应
     */
    fun parseGoodsStatusCheckResult(deskNo: Int, replyDatas: String): String {
        if (replyDatas.isEmpty() || replyDatas.length < 28) {
            return "-1"
        }
        if ("B2" != (replyDatas[8].toString() + replyDatas[9].toString()).uppercase(Locale.getDefault())) {
            return "-1"
        }
        // Command B2 reply. The four payload bytes at chars 16–23 are joined in frame order, and
        // deskNo is not compared.
        return formBinaryString(replyDatas[16].toString() + replyDatas[17].toString(), 8) +
                formBinaryString(replyDatas[18].toString() + replyDatas[19].toString(), 8) +
                formBinaryString(replyDatas[20].toString() + replyDatas[21].toString(), 8) +
                formBinaryString(replyDatas[22].toString() + replyDatas[23].toString(), 8) +
                ""
    }


    /**
     * 解析里出货检测指令响应
     */
    fun parseGoodsStatusCheckForMailResult(replyDatas: String): String {
        if (replyDatas.length < 42) {
            return "-1"
        }
        if ("BB" != (replyDatas[8].toString() + replyDatas[9].toString()).uppercase(Locale.getDefault())) {
            return "-1"
        }
        // Takes four two-char slices covering chars 23–30 and mirrors each binary form with the
        // reverse extension below before joining them.
        return formBinaryString(replyDatas.substring(23, 25), 8).reverse() +
                formBinaryString(replyDatas.substring(25, 27), 8).reverse() +
                formBinaryString(replyDatas.substring(27, 29), 8).reverse() +
                formBinaryString(replyDatas.substring(29, 31), 8).reverse() +
                ""
    }

    /**
     * 解析里是否有货检测指令响应
     */
    fun parseCheckBoxMatchForMailResult(replyDatas: String): String {
        if (replyDatas.length < 42) {
            return "-1"
        }
        if ("BB" != (replyDatas[8].toString() + replyDatas[9].toString()).uppercase(Locale.getDefault())) {
            return "-1"
        }

        // Same shape as the delivery check above, but it reads the slices covering chars 15–22.
        return formBinaryString(replyDatas.substring(15, 17), 8).reverse() +
                formBinaryString(replyDatas.substring(17, 19), 8).reverse() +
                formBinaryString(replyDatas.substring(19, 21), 8).reverse() +
                formBinaryString(replyDatas.substring(21, 23), 8).reverse() +
                ""
    }


    /**
     * 解析查询餐箱电池电压结果指令响应
     */
    fun parseVoltageForMeal(replyDatas: String): String {
        if (replyDatas.length < 42) {
            return "-1"
        }
        if ("BB" != (replyDatas[8].toString() + replyDatas[9].toString()).uppercase(Locale.getDefault())) {
            return "-1"
        }
        // Chars 31–34 form a big-endian unsigned 16-bit value; the 0xFF mask keeps each byte in
        // 0..255. For example, bytes 0x0F and 0xA0 give 4000, and 4000/500 + 7.5 = 15.5, returned
        // as "15.5".
        val voltage = ((hex2Byte(replyDatas.substring(31, 33)).toInt() and 0xFF) * 256 + (hex2Byte(replyDatas.substring(33, 35)).toInt() and 0xFF)) / 500.0 + 7.5
        return voltage.toString()
    }

    /**
     * 解析查询餐箱温度指令响应
     */
    fun parseTemperatureForMeal(replyDatas: String): String {
        if (replyDatas.length < 42) {
            return "-1"
        }
        if ("BB" != (replyDatas[8].toString() + replyDatas[9].toString()).uppercase(Locale.getDefault())) {
            return "-1"
        }
        // Chars 35–38 form a big-endian 16-bit raw value, and the result is (raw − 720)/2 in
        // integer division. For example, raw 800 gives 40, and raw 0 gives -360.
        val temperature = ((hex2Byte(replyDatas.substring(35, 37)).toInt() and 0xFF) * 256 + (hex2Byte(replyDatas.substring(37, 39)).toInt() and 0xFF) - 720) / 2
        // A raw value of 2162 or more would exceed 720, so such readings are reported as "0".
        if (temperature > 720) {
            return "0"
        }
        return temperature.toString()
    }

    /**
     * 解析取件门锁状态响应指令
     */
    fun parseDeskStatusCheckResult(deskNo: Int, replyDatas: String): String {
        if (replyDatas.isEmpty() || replyDatas.length < 28) {
            return "-1"
        }
        if ("BB" != (replyDatas[8].toString() + replyDatas[9].toString()).uppercase(Locale.getDefault())) {
            return "-1"
        }
        // The version byte at chars 10–11 selects the frame layout. Version 6 and above carries
        // the board number at chars 14–15; older layouts carry no board number and are not
        // checked.
        val version = (replyDatas.substring(10, 12).toInt(16))
        val dataLen = (replyDatas.substring(6, 8).toInt(16))
        if (version >= 6) {
            if (deskNo != replyDatas.substring(14, 16).toInt(16) + 1) {
                return "-1"
            }
        }
        var result = ""
        if (version >= 6) {
            // For example, version 6 with length byte 14 gives 14−8 = 6 lock bytes. Version 7 with
            // length byte 10 gives 10−4 = 6 as well.
            val lockCount = if (version == 7) dataLen - 4 else dataLen - 8
            // Bytes are joined in frame order. Two extra bytes at chars 24–27 are added only when
            // the lock count is exactly 6.
            result = formBinaryString(replyDatas.substring(16, 18), 8) +
                    formBinaryString(replyDatas.substring(18, 20), 8) +
                    formBinaryString(replyDatas.substring(20, 22), 8) +
                    formBinaryString(replyDatas.substring(22, 24), 8) +
                    if (lockCount == 6) {
                        formBinaryString(replyDatas.substring(24, 26), 8) +
                                formBinaryString(replyDatas.substring(26, 28), 8)
                    } else {
                        ""
                    } + ""

            return result
        }
        // For versions below 6, the bytes are joined from last to first and the whole string is
        // then reversed. The net effect is bytes in frame order, each with its bits mirrored. The
        // two-byte extension applies when (dataLen−7)/2 is 6, that is, when dataLen is 19 or 20.
        return (result +
                ((if (((dataLen - 7) / 2 == 6)) {
                    formBinaryString(replyDatas.substring(24, 26), 8) +
                            formBinaryString(replyDatas.substring(22, 24), 8)
                } else {
                    ""
                }) +
                        formBinaryString(replyDatas.substring(20, 22), 8) +
                        formBinaryString(replyDatas.substring(18, 20), 8) +
                        formBinaryString(replyDatas.substring(16, 18), 8) +
                        formBinaryString(replyDatas.substring(14, 16), 8) + "")).reversed()
    }

    /**
     * 解析取件门锁与柜门按键匹配结果指令模块响应
     */
    fun parseDeskBoxMacthResult(deskNo: Int, replyDatas: String): String {
        var result = "-1"
        if (replyDatas.isEmpty() || replyDatas.length < 28) {
            return result
        }
        if ("BB" != (replyDatas[8].toString() + replyDatas[9].toString()).uppercase(Locale.getDefault())) {
            // 类型
            return result
        }

        // The layout split here matches parseDeskStatusCheckResult. For versions below 6, the
        // reversed build yields frame-ordered bytes with mirrored bits.
        val version = replyDatas.substring(10, 12).toInt(16)
        var subDe = ""
        if (version >= 6) {
            if (deskNo != replyDatas.substring(14, 16).toInt(16) + 1) {
                // 门号不匹配
                return "-1"
            }
        }

        if (version >= 6) {
            result = formBinaryString(replyDatas.substring(16, 18), 8) +
                    formBinaryString(replyDatas.substring(18, 20), 8) +
                    formBinaryString(replyDatas.substring(20, 22), 8) +
                    formBinaryString(replyDatas.substring(22, 24), 8) + ""
        } else {
            result = (
                    formBinaryString(replyDatas.substring(20, 22), 8) +
                            formBinaryString(replyDatas.substring(18, 20), 8) +
                            formBinaryString(replyDatas.substring(16, 18), 8) +
                            formBinaryString(replyDatas.substring(14, 16), 8) + ""
            ).reversed()
        }

        // A four-char code made of the version byte and the byte after it decides how many leading
        // bits are valid.
        val versionCode = replyDatas.substring(10, 12)+replyDatas.substring(12, 14)

        // For example, "0601" or "0000" keeps 32 bits, "0507", "0509" or "0406" keeps 24, "0305"
        // keeps 20, and any other code such as "0602" keeps 30.
        val validBits = when {
            "0601".uppercase() == versionCode || "0000".uppercase() == versionCode -> {
                32
            }

            "0507".uppercase() == versionCode || "0509".uppercase() == versionCode || "0406".uppercase() == versionCode -> {
                24
            }

            "0305".uppercase() == versionCode -> {
                20
            }

            else -> {
                30
            }
        }
        // For the 20-bit boards, a second string is built as well. It keeps the first 30 bits and
        // pads them with '1' to 32.
        if (validBits != 32) {
            if (validBits == 20) {
                // 取前 30 位并用 1 补足 32 位
                subDe = result.substring(0, 30)
                while (subDe.length < 32) {
                    subDe = "${subDe}1"
                }
            }
            // Bits beyond validBits are cut off here and refilled with '1' by the loop below. For
            // example, with 24 valid bits the last 8 chars all become '1'.
            result = result.substring(0, validBits)
        }
        // 不足 32 位的用 1 补足
        while (result.length < 32) {
            result = "${result}1"
        }
        // Only 20-bit boards return two fields separated by ';'. The first has 20 real bits plus
        // twelve 1s, and the second has 30 real bits plus two 1s.
        if (validBits == 20) {
            result = "$result;$subDe"
        }
        return result
    }

    /**
     * Copies characters into a new array from the end backwards. For example, "00000001" becomes
     * "10000000". The function is declared inside BoardUtils, so it is in scope for the mail
     * parsers above.
     */
    fun String.reverse(): String {
        val value = CharArray(length)
        for (index in indices) {
            value[index] = this[length - 1 - index]
        }
        return String(value)
    }

    fun deliveryInspectionParseCompileResult(replyDatas: String): String {
        if (replyDatas.isEmpty() || replyDatas.length < 28) {
            return "-1"
        }
        if ("BB" != (replyDatas[8].toString() + replyDatas[9].toString()).uppercase(Locale.getDefault())) { // 类型
            return "-1"
        }
        return "-1"
    }
}
