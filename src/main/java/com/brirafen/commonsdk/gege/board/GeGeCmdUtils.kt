/*
 * Builds hex command frames and decodes hex replies. Each frame is AA55, the desk address, a zero
 * byte, a length, the command, an optional box byte and a closing zero byte. Decoders check the
 * AA55 header and a minimum length, then read fixed offsets. They map failures to -1 or "-1",
 * which GeGeBoardIo treats as a cue to resend.
 */
package com.brirafen.commonsdk.gege.board

import com.brirafen.devlib.board.DataConvertUtil

object GeGeCmdUtils {

    /**
     * Only 0 to 255 give exactly two hex characters, e.g. 10 gives "0a" and 200 gives "c8"; larger
     * values give longer text.
     */
    private fun getHexAddress(address: Int): String {
        return if (address <= 0xf) {
            "0${Integer.toHexString(address)}"
        } else Integer.toHexString(address)
    }

    fun formCmd(cmd: String, length: String, deskNo: Int, boxNo: Int): String {
        val cmdBuilder = StringBuilder()
        val deskNoSt = getHexAddress(deskNo)
        val boxNoSt = getHexAddress(boxNo)

        cmdBuilder.append("AA55")
        cmdBuilder.append(deskNoSt)
        cmdBuilder.append("00")
        // Callers pass the count of bytes after this field. "03" covers command, box and end byte,
        // and "02" is used when a box number of 0 or less leaves the box byte out.
        cmdBuilder.append(length)
        cmdBuilder.append(cmd)
        if (boxNo > 0) {
            cmdBuilder.append(boxNoSt)
        }
        cmdBuilder.append("00")
        return cmdBuilder.toString()
    }

    fun openBoxResult(replyDatas: String?): Int {
        // The seventh byte, characters 12 and 13, holds the result code.
        if (replyDatas != null && replyDatas.length >= 16) {
            if (!replyDatas.startsWith("AA55")) return -1;
            val operateResultData = charArrayOf(replyDatas[12], replyDatas[13])
            val operateResult = operateResultData.concatToString().toInt(16)
            // Codes other than 0 and 1 are reported as -1, like a malformed reply.
            if (operateResult == 0) return 0
            else if (operateResult == 1) return 1
            else return -1
        }
        return -1;
    }

    fun checkBoxResult(deskBox: Int, replyDatas: String?): Int {
        if (replyDatas != null && replyDatas.length >= 24) {
            if (!replyDatas.startsWith("AA55")) return -1;

            val builder = StringBuilder()
            // Bytes eight to eleven, characters 14 to 21, each become eight binary digits,
            // reversed so the lowest bit comes first. Position n-1 of the 32-character result is
            // then read for box n.
            val doorDataFirst =
                charArrayOf(replyDatas[14], replyDatas[15]).concatToString()
            builder.append(DataConvertUtil.formBinaryString(doorDataFirst, 8).reversed())

            val doorDataSecond =
                charArrayOf(replyDatas[16], replyDatas[17]).concatToString()
            builder.append(DataConvertUtil.formBinaryString(doorDataSecond, 8).reversed())

            val doorDataThree =
                charArrayOf(replyDatas[18], replyDatas[19]).concatToString()
            builder.append(DataConvertUtil.formBinaryString(doorDataThree, 8).reversed())

            val doorDataFour =
                charArrayOf(replyDatas[20], replyDatas[21]).concatToString()
            builder.append(DataConvertUtil.formBinaryString(doorDataFour, 8).reversed())

            // 逐位取反
            val resultStatusBuilder = StringBuilder()
            // Inversion: if FE renders as 11111110, it reverses to 01111111 and inverts to
            // 10000000, so box 1 reads 1 and boxes 2 to 8 read 0.
            builder.forEach {
                if (it.digitToInt() == 0) {
                    resultStatusBuilder.append("1")
                } else {
                    resultStatusBuilder.append("0")
                }
            }
            // deskBox must be at least 1; values above 32 fall through to -1.
            if (resultStatusBuilder.length >= deskBox) {
                return resultStatusBuilder[deskBox - 1].digitToInt()
            }
        }
        return -1
    }

    /**
     * Same decoding as checkBoxResult, but returns all 32 status digits, or "-1" for a short reply
     * or a wrong header.
     */
    fun parseDeskCheckResult(replyDatas: String?): String {
        if (replyDatas != null && replyDatas.length >= 24) {
            if (!replyDatas.startsWith("AA55")) return "-1";

            val builder = StringBuilder()
            val doorDataFirst =
                charArrayOf(replyDatas[14], replyDatas[15]).concatToString()
            builder.append(DataConvertUtil.formBinaryString(doorDataFirst, 8).reversed())

            val doorDataSecond =
                charArrayOf(replyDatas[16], replyDatas[17]).concatToString()
            builder.append(DataConvertUtil.formBinaryString(doorDataSecond, 8).reversed())

            val doorDataThree =
                charArrayOf(replyDatas[18], replyDatas[19]).concatToString()
            builder.append(DataConvertUtil.formBinaryString(doorDataThree, 8).reversed())

            val doorDataFour =
                charArrayOf(replyDatas[20], replyDatas[21]).concatToString()
            builder.append(DataConvertUtil.formBinaryString(doorDataFour, 8).reversed())

            // 逐位取反
            val resultStatusBuilder = StringBuilder()
            builder.forEach {
                if (it.digitToInt() == 0) {
                    resultStatusBuilder.append("1")
                } else {
                    resultStatusBuilder.append("0")
                }
            }
            return resultStatusBuilder.toString()
        }
        return "-1"
    }
}
