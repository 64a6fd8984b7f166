/*
 * Builds and checks hex-text frames for a desk and box board, and keeps no state between calls.
 * Each frame starts with FF, then a desk byte, then a length byte. formCmd appends a CRC to a
 * request, and checkCRC trims a reply to its declared length and keeps it only if the CRC matches.
 * The two parse methods read a box-open code or per-box status digits from a reply.
 */
package com.brirafen.commonsdk.ems.board

import com.brirafen.commonsdk.utils.CRC_CCITT
import com.brirafen.devlib.board.DataConvertUtil
import java.util.Locale

object EMSCmdUtils {
    /**
     * Pads 0 to 15 to two hex digits, so 5 becomes "05".
     */
    private fun getHexAdress(adress: Int): String {
        return if (adress <= 0x0F) {
            "0" + Integer.toHexString(adress)
        } else {
            Integer.toHexString(adress)
        }
    }

    /**
     * Example: deskNo 1, cmd "01" and deskBoxNo 2 give "FF01040102" plus a 4-digit CRC, 7 bytes in
     * all, which fits the length-plus-3 rule that checkCRC applies.
     */
    fun formCmd(cmd: String?, deskNo: Int, deskBoxNo: Int = 0): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("FF")
        stringBuilder.append(getHexAdress(deskNo))
        stringBuilder.append("04")
        stringBuilder.append(cmd)
        stringBuilder.append(getHexAdress(deskBoxNo))
        var verify: String = CRC_CCITT.CRC_CCITT(1, DataConvertUtil.hexToByteArr(stringBuilder.toString()))
        while (verify.length < 4) verify = "0$verify"
        stringBuilder.append(verify)
        return stringBuilder.toString().uppercase()
    }

    fun checkCRC(replyDatas: String?, prefix: String = "FF"): String {
        if (replyDatas.isNullOrEmpty() || !replyDatas.startsWith(prefix) || replyDatas.length < 6) return ""
//验证CRC
        val length = replyDatas.substring(4, 6).toInt(16)
        // The frame size is the length plus 3 bytes, counted here in hex characters, so length
        // 0x04 means 14 characters; anything past that is dropped before the CRC check.
        val lastIndex = (length + 3) * 2
        if (lastIndex > replyDatas.length) {
            return ""
        }
        val reply = if (lastIndex < replyDatas.length) {
            replyDatas.substring(0, lastIndex)
        } else {
            replyDatas
        }
        val crcData = reply.substring(0, lastIndex - 4)
        // Both CRCs are uppercased, so letter case never causes a mismatch.
        val replyCrc = reply.substring(lastIndex - 4).uppercase(Locale.getDefault())
        var crcResult = CRC_CCITT.CRC_CCITT(1, DataConvertUtil.hexToByteArr(crcData)).uppercase(Locale.getDefault())
        while (crcResult.length < 4) {
            crcResult = "0$crcResult"
        }
        return if (crcResult != replyCrc) {
            return ""
        } else {
            reply
        }
    }

    fun parseBoxOpenResult(deskNo: Int, deskBoxNo: Int, replyDatas: String): Int {
        if (replyDatas.isNotEmpty() && replyDatas.length >= 14) {
            val headFiled = replyDatas.substring(0, 2).uppercase(Locale.getDefault())
            if ("FF" != headFiled) {
                return -1
            }
            val parseDeskNo = Integer.parseInt(replyDatas.substring(2, 4), 16)
            if (deskNo != parseDeskNo) {
                return -1
            }
            // 0x02 maps to 0 and 0x03 maps to 1; other codes, a short reply, a wrong header or a
            // wrong desk give -1.
            return when (Integer.parseInt(replyDatas.substring(6, 8), 16)) {
                0x02 -> 0
                0x03 -> 1
                else -> -1
            }
        }
        return -1
    }

    fun parseDeskStatusCheckResult(deskNo: Int, replyDatas: String): String {
        //FF010403 010200 EE08
        //FF 01 04 02010000
        //FF 01 04 0202 0300 3018
        var cmdResult = "-1"
        if (replyDatas.isNotEmpty() && replyDatas.length >= 18) {
            val parseDeskNo = Integer.parseInt(replyDatas.substring(2, 4), 16)
            if (deskNo == parseDeskNo) {
                val stringBuilder = StringBuilder()

                val length = replyDatas.substring(4, 6).toInt(16)
                val frameLen = (length + 3) * 2
                if (length < 3 || frameLen > replyDatas.length) return cmdResult
                var reply = replyDatas
                if (frameLen < replyDatas.length) {
                    reply = replyDatas.substring(0, frameLen) // 取符合本条指令长度的数据
                }

                // The data lies between the first 4 bytes and the 4 CRC characters, and the two
                // digits of each byte are swapped.
                val dataLength: Int = (frameLen - 8) - 4
                val dataString = reply.substring(8, 8 + dataLength)
                //计算
                var i = 0
                while (i < dataString.length) {
                    val inverseStr = dataString.substring(i, i + 2).reversed()
                    stringBuilder.append(inverseStr)
                    //正向就是 00 占强制开门状态 0 正常 2 强制
                    //反向 01电磁锁  1正常 0强制
                    i += 2
                }
                cmdResult = stringBuilder.toString()
            }
        }
        // 0 becomes 1 before 2 becomes 0; in the other order every 2 would end as 1. Example:
        // FF0104020203003018 is cut to 14 characters, its data "02" swaps to "20" and then maps to
        // "01"; "-1" passes through unchanged.
        cmdResult = cmdResult.replace("0", "1")
        cmdResult = cmdResult.replace("2", "0")
        return cmdResult
    }
}
