/*
 * Builds hex command strings for a desk/box lock board, and checks and decodes its hex replies.
 * getCmd joins a fixed header, the command type, the desk and box addresses and a CRC16 over those
 * bytes. checkCRC cuts a reply to its declared length and accepts it only when its trailing CRC
 * matches. The three parsers read the command type at characters 4-5. They then turn the five
 * bytes at characters 14-23 into a bit string that is indexed by box number.
 */
package com.brirafen.commonsdk.tage.board

import com.brirafen.devlib.board.CRC16
import com.brirafen.devlib.board.DataConvertUtil
import java.util.Locale

/**
 * 箱控指令
 */
object TgCmdUtils {

    /**
     * Pads to two hex digits only for 0..15, e.g. 10 gives "0a" and 26 gives "1a"; values above
     * 255 give more than two digits and shift every later field.
     */
    private fun getHexAddress(address: Int): String {
        return if (address <= 15) "0" + Integer.toHexString(address) else Integer.toHexString(address)
    }

    fun getCmd(deskNo: Int, deskBoxNo: Int, hexCmdType: String): String {
        val hexDesk = getHexAddress(deskNo)
        val hexBox = getHexAddress(deskBoxNo)
        val cmdBuild = StringBuilder("AA55")
            .append(hexCmdType)
            .append("06")
            .append(hexDesk)
            .append("00").append(hexBox)
        // The CRC covers only the header through the box address; e.g. deskNo 3, deskBoxNo 12 and
        // type "01" give "AA55010603000c", seven bytes fed to CRC16.
        val crc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(cmdBuild.toString()))
        val crc16Hex = StringBuilder(Integer.toHexString(crc16))
        // Left-pads the CRC to four hex digits, e.g. 0x1f becomes "001f", so the frame width stays
        // fixed.
        while (crc16Hex.length < 4) {
            crc16Hex.insert(0, "0")
        }
        // The trailing "00" comes after the CRC and is not covered by it; uppercasing also
        // normalizes the lowercase digits from toHexString.
        return cmdBuild.append(crc16Hex).append("00").toString().uppercase(Locale.getDefault())
    }

    /**
     * Returns the reply cut to its declared length when the CRC matches, otherwise an empty
     * string; the returned text keeps the case it was received in.
     */
    fun checkCRC(replyDatas: String?): String {
        var replyDatasNew = replyDatas
        // Null, empty or input of 12 characters or fewer returns "" before any substring, so
        // characters 6-8 below always exist.
        if (replyDatasNew.isNullOrEmpty() || replyDatasNew!!.length <= 12) {
            return ""
        }
        if (!replyDatasNew.uppercase().startsWith("AA55")) {
            return ""
        }
        //长度字段
        val dataLen = replyDatasNew.substring(6, 8).toInt(16)
        //总长度: (dataLen + 4) * 2
        val sumLen = (dataLen + 4) * 2
        // Rejects a reply when the declared frame is longer than the received text. E.g. length
        // pair "06" gives (6 + 4) * 2 = 20 characters. A non-hex length pair throws
        // NumberFormatException instead.
        if (sumLen > replyDatasNew.length) {
            return ""
        }
        // Characters beyond the declared size are dropped, so with a size of 20 the CRC is taken
        // from characters 16-19.
        if (sumLen < replyDatasNew.length) {
            //截取总长度
            replyDatasNew = replyDatasNew.substring(0, sumLen)
        }
        //计算CRC: 截掉最后4个字符不参与计算
        val curSubStr = replyDatasNew.substring(0, replyDatasNew.length - 4)
        //原始CRC
        var curCRC = replyDatasNew.substring(replyDatasNew.length - 4).uppercase(Locale.getDefault())
        // The computed CRC is uppercased and padded as in getCmd, so the string comparison with
        // the received CRC is exact.
        val calcCrc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(curSubStr))
        var crc16Hex = calcCrc16.toString(16).uppercase(Locale.getDefault())
        while (crc16Hex.length < 4) {
            crc16Hex = "0$crc16Hex"
        }
        //CRC校验一致则返回数据
        return if (crc16Hex == curCRC) {
            replyDatasNew
        } else {
            ""
        }
    }

    //06: 箱锁状态  0--关闭,1--打开
    fun parseBoxOpenResult(deskNo: Int, deskBoxNo: Int, replyDatas: String): Int {
        if (replyDatas.isNotEmpty() && replyDatas.length >= 2 * 12) {
            // Characters 4-5 hold the command type; any other type, or a reply shorter than 24
            // characters, ends at -1.
            if ("06" == replyDatas[4].toString() + replyDatas[5]) {
                //箱锁状态
                val status = (StringBuilder()
                    .append(DataConvertUtil.formBinaryString("" + replyDatas[22] + replyDatas[23], 8))
                    .append(DataConvertUtil.formBinaryString("" + replyDatas[20] + replyDatas[21], 8))
                    .append(DataConvertUtil.formBinaryString("" + replyDatas[18] + replyDatas[19], 8))
                    .append(DataConvertUtil.formBinaryString("" + replyDatas[16] + replyDatas[17], 8))
                    .append(DataConvertUtil.formBinaryString("" + replyDatas[14] + replyDatas[15], 8))
                    .reverse().toString())
                //若为0則打開成功
                return if ('1' != status[deskBoxNo - 1]) {
                    // The byte pairs from 22-23 down to 14-15 are appended, and the whole string
                    // is then reversed. So index deskBoxNo - 1 counts from the last character of
                    // the 14-15 pair's binary text; deskBoxNo 1 reads index 0. Returns 1 for any
                    // character other than '1', and 0 for '1'. A deskBoxNo outside 1..length
                    // throws.
                    1
                } else 0
            }
        }
        return -1
    }

    //04: 箱锁状态
    fun parseBoxCheckResult(deskNo: Int, deskBoxNo: Int, replyDatas: String): Int {
        if (replyDatas.isNotEmpty() && replyDatas.length >= 2 * 12) {
            if ("04" == replyDatas[4].toString() + replyDatas[5]) {
                //箱锁状态
                val boxStatus = (StringBuilder()
                    .append(DataConvertUtil.formBinaryString("" + replyDatas[22] + replyDatas[23], 8))
                    .append(DataConvertUtil.formBinaryString("" + replyDatas[20] + replyDatas[21], 8))
                    .append(DataConvertUtil.formBinaryString("" + replyDatas[18] + replyDatas[19], 8))
                    .append(DataConvertUtil.formBinaryString("" + replyDatas[16] + replyDatas[17], 8))
                    .append(DataConvertUtil.formBinaryString("" + replyDatas[14] + replyDatas[15], 8))
                    .reverse().toString())
                //若为0则关闭
                return if ('1' != boxStatus[deskBoxNo - 1]) {
                    // Same bit layout as parseBoxOpenResult: 1 when the box's character is not
                    // '1', 0 when it is.
                    1
                } else 0
            }
        }
        return -1
    }

    //04: 接发板对应箱子状态
    fun parseDeskCheckResult(deskNo: Int, replyDatas: String): String {
        if (replyDatas.isNotEmpty() && replyDatas.length >= 2 * 12) {
            if ("04" == replyDatas[4].toString() + replyDatas[5]) {
                //箱锁状态
                var boxStatus = (StringBuilder()
                    .append(DataConvertUtil.formBinaryString("" + replyDatas[22] + replyDatas[23], 8))
                    .append(DataConvertUtil.formBinaryString("" + replyDatas[20] + replyDatas[21], 8))
                    .append(DataConvertUtil.formBinaryString("" + replyDatas[18] + replyDatas[19], 8))
                    .append(DataConvertUtil.formBinaryString("" + replyDatas[16] + replyDatas[17], 8))
                    .append(DataConvertUtil.formBinaryString("" + replyDatas[14] + replyDatas[15], 8))
                    .reverse().toString())
                // Five bytes normally give 40 characters; the cut applies only when
                // formBinaryString yields longer text, and keeps the first 39.
                if (boxStatus.length > 40) {
                    boxStatus = boxStatus.substring(0, 39)
                }
                return boxStatus
            }
        }
        // Gives the string "-1", not a bit string, for short replies or a type other than "04".
        return "-1"
    }
}
