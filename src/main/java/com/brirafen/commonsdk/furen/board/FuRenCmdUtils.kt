/*
 * Builds and checks hex-string frames for the desk board: AA, desk address, length, command code,
 * data bytes, a two-byte CRC16 and A5. The length byte counts everything except the head and the
 * tail. getCmd builds a frame, and checkCRC checks a hex-encoded reply against its own length byte
 * and CRC and trims it. The two parse functions read the box bitmap from a checked status reply,
 * and checkCRC's empty result on failure is what makes them return -1.
 */
package com.brirafen.commonsdk.furen.board

import com.brirafen.devlib.board.CRC16
import com.brirafen.devlib.board.DataConvertUtil

import java.util.Locale

/**
 * 佛人板子指令合成
 */
object FuRenCmdUtils {

    /**
     * Pads 0..15 to two digits, so 10 gives "0a", while 36 gives "24". Byte fields need exactly
     * two characters, which holds only for 0..255.
     */
    fun getHexAddress(address: Int): String {
        return if (address <= 15) {
            "0" + Integer.toHexString(address)
        } else {
            "" + Integer.toHexString(address)
        }
    }

    /**
     * Each data argument counts as one byte in len = 5 + data.size (desk, length, command and two
     * CRC bytes). Example: getCmd("01", "51") gives length 05, the CRC over 01 05 51, and the
     * 7-byte frame AA 01 05 51 cc cc A5.
     */
    fun getCmd(deskNoHex: String, cmdCodeHex: String, vararg data: String): String {
        val len = 5 + data.size
        val lenHex = FuRenCmdUtils.getHexAddress(len)
        val sb = StringBuilder()
        sb.append(deskNoHex)
        sb.append(lenHex)
        sb.append(cmdCodeHex)
        for (i in data.indices) {
            sb.append(data[i])
        }
        var crc16 = CRC16.calcCrc16L(DataConvertUtil.hexToByteArr(sb.toString()))
        val crc16Hex = StringBuilder(Integer.toHexString(crc16))
        // Pads the CRC to four hex digits, which are appended in the order they are written.
        while (crc16Hex.length < 4) {
            crc16Hex.insert(0, "0")
        }
        sb.append(crc16Hex)
        // For hex digits Locale.getDefault() and Locale.ROOT give the same letters.
        val cmd = sb.toString().uppercase(Locale.getDefault())
        return "AA" + cmd + "A5"
    }

    /**
     * Takes the hex text of a reply, two characters per byte. Returns it cut to exactly len + 2
     * bytes when it starts with AA and its CRC matches, otherwise an empty string, so padding such
     * as recv's 30-byte buffer is trimmed off.
     */
    fun checkCRC(replyDatas: String?): String {
        var rd = replyDatas ?: return ""
        if (rd.isEmpty()) return ""
        // A frame with no data is 7 bytes, or 14 characters, so 12 characters or fewer is refused.
        if (rd.length <= 12) return ""
        if (!rd.uppercase(Locale.ROOT)
                .startsWith("AA")
        ) return ""
        // Characters 4–5 are the third byte, the length field.
        val lenStr = rd.substring(4, 6)
        val len = lenStr.toInt(16)
        val len1 = (len + 2) * 2
        // Requiring len of at least 2 keeps the slice bounds below in order.
        if (len < 2 || len1 > rd.length) return ""
        if (len1 < rd.length) {
            rd = rd.substring(0, len1)
        }
        //计算CRC16
        val crcMsg = rd.substring(2, len1 - 6)
        // Example for a 7-byte frame (len 5, len1 14): crcMsg is characters 2–7 (desk, length,
        // command) and crcStr is characters 8–11, the two bytes before the A5 tail.
        val crcStr = rd.substring((len - 1) * 2, (len - 1) * 2 + 4)
        val crcStr2 = crcStr.uppercase()
        var crc16Str = Integer.toHexString(CRC16.calcCrc16L(DataConvertUtil.hexToByteArr(crcMsg)))
        val crc16HexSb = StringBuilder(crc16Str)
        while (crc16HexSb.length < 4) {
            crc16HexSb.insert(0, "0")
        }
        crc16Str = crc16HexSb.toString().uppercase()
        return if (crc16Str == crcStr2) rd else ""
    }

    /**
     * Needs a checked reply of at least 10 bytes (20 characters) whose characters 6–7 are 51, else
     * -1. The three bytes at characters 10–15 are each rendered by
     * DataConvertUtil.formBinaryString at width 8 and joined; the byte at characters 8–9 is not
     * read.
     */
    fun parseBoxCheckResult(deskNo: Int, deskBoxNo: Int, replyDatas: String): Int {
        if (replyDatas.length < 20) return -1
        val sbType = String(charArrayOf(replyDatas[6], replyDatas[7]))
        if ("51" != sbType.uppercase(Locale.getDefault())) return -1
        val sb = StringBuilder()
        sb.append(
            DataConvertUtil.formBinaryString(
                String(
                    charArrayOf(
                        replyDatas[10],
                        replyDatas[11]
                    )
                ), 8
            )
        )
        sb.append(
            DataConvertUtil.formBinaryString(
                String(
                    charArrayOf(
                        replyDatas[12],
                        replyDatas[13]
                    )
                ), 8
            )
        )
        sb.append(
            DataConvertUtil.formBinaryString(
                String(
                    charArrayOf(
                        replyDatas[14],
                        replyDatas[15]
                    )
                ), 8
            )
        )
        // Reversing makes index deskBoxNo - 1 count back from the end of the third byte's string,
        // so box 1 is its last character. A set bit gives 0 and a clear bit gives 1, and a
        // deskBoxNo outside the string throws StringIndexOutOfBoundsException.
        val result = sb.reverse().toString()
        return if ('1' == result[deskBoxNo - 1]) 0 else 1
    }

    /**
     * Uses the same frame checks and bit extraction as parseBoxCheckResult, with "-1" for failure.
     */
    fun parseDeskCheckResult(deskNo: Int, replyDatas: String): String {
        if (replyDatas.length < 20) return "-1"
        val sbType = String(charArrayOf(replyDatas[6], replyDatas[7]))
        if ("51" != sbType.uppercase(Locale.getDefault())) return "-1"
        val sb = StringBuilder()
        sb.append(
            DataConvertUtil.formBinaryString(
                String(
                    charArrayOf(
                        replyDatas[10],
                        replyDatas[11]
                    )
                ), 8
            )
        )
        sb.append(
            DataConvertUtil.formBinaryString(
                String(
                    charArrayOf(
                        replyDatas[12],
                        replyDatas[13]
                    )
                ), 8
            )
        )
        sb.append(
            DataConvertUtil.formBinaryString(
                String(
                    charArrayOf(
                        replyDatas[14],
                        replyDatas[15]
                    )
                ), 8
            )
        )
        val result = sb.reverse().toString()
        if (result.length > 24) {
            result.substring(0, 23)
        }
        // reverse() reversed sb in place, so it has to be emptied before it is reused for the
        // output.
        sb.setLength(0)
        // Each bit is flipped, so position n-1 holds '0' when box n's bit is set. For example,
        // reversed bits "1000" become "0111".
        for (i in 1..result.length) {
            if ('1' == result[i - 1]) {
                sb.append("0")
            } else {
                sb.append("1")
            }
        }
        return sb.toString()
    }
}
