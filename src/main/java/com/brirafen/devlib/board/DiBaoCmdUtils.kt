/*
 * Builds hex-string command frames for a board protocol, and validates and decodes the board's
 * replies. Each builder writes a header, a length byte, a command byte and address bytes as two
 * hex digits each. It then appends a CRC16 from CRC16.calcCrc16, computed over the bytes that
 * DataConvertUtil.hexToByteArr decodes and left-padded to four hex digits. Replies go through
 * checkCRC, or through checkErrorCRC when leading bytes are missing, before the parse methods read
 * fixed character offsets: 8–9 hold the reply command, 10–11 the desk and 12–13 the box. Callers
 * pass 1-based desk and box numbers, and the frames carry them 0-based.
 */
package com.brirafen.devlib.board

import java.util.Locale

object DiBaoCmdUtils {

    /**
     * Pads values 0..15 to two lowercase hex digits, so 5 becomes "05" and 0xAB stays "ab"; values
     * above 0xFF give more than two digits.
     */
    private fun getHexAdress(adress: Int): String? {
        return if (adress <= 0xF) "0" + Integer.toHexString(adress) else Integer.toHexString(adress)
    }

    /**
     * The length byte counts the command byte plus the address bytes, so two addresses give "03";
     * head and cmd are appended as given, so their case and hex validity come from the caller.
     */
    fun formCmd(head: String?, cmd: String?, vararg address: Int): String {
        val builder = StringBuilder()
        builder.append(head)

        //加入长度
        builder.append(getHexAdress(address.size + 1))
        //获取主命令
        builder.append(cmd)
        //获取副地址
        for (a in address) {
            builder.append(getHexAdress(a))
        }
        //增加校验码
        val crc = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(builder.toString()))
        //crc补足4位
        val crcbuilder = StringBuilder(Integer.toHexString(crc))
        // Left-pads the CRC so that 0x3F2 is written "03f2" and the frame always ends in exactly
        // four hex digits.
        while (crcbuilder.length < 4) crcbuilder.insert(0, "0")
        builder.append(crcbuilder.toString())
        return builder.toString()
    }

    /**
     * Fixed header with length 03 for the command, the 0-based desk and the 0-based box; deskNo 3
     * and deskBoxNo 12 write "02" and "0B". Unlike the other builders, this one uppercases the
     * whole frame.
     */
    fun formCmd(broadCmd: String?, deskNo: Int, deskBoxNo: Int): String {
        val desk: String = getHexAdress(deskNo - 1)!!
        val deskbox: String = getHexAdress(deskBoxNo - 1)!!
        val builder = StringBuilder()
        builder.append("55AAA503")
        builder.append(broadCmd)
        builder.append(desk)
        builder.append(deskbox)
        //增加校验码
        val crc = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(builder.toString()))
        //crc补足4位
        val crcbuilder = StringBuilder(java.lang.Integer.toHexString(crc))
        while (crcbuilder.length < 4) crcbuilder.insert(0, "0")
        builder.append(crcbuilder.toString())

        return builder.toString().uppercase(Locale.ROOT)
    }

    fun formCmdPeripheralEquipment(
        broadCmd: String?, deskNo: Int,
        equipmentType: Int, openClose: Int
    ): String {
        // A deskNo of 0 or below writes "FF" in the desk byte. Equipment type and open/close
        // values go out unchanged, not shifted to 0-based, and length 04 covers the command plus
        // these three bytes.
        val desk: String = if (deskNo > 0) getHexAdress(deskNo - 1)!! else "FF"
        val equipmenttype: String = getHexAdress(equipmentType)!!
        val openclose: String = getHexAdress(openClose)!!
        val builder = StringBuilder()
        builder.append("55AAA504")
        builder.append(broadCmd)
        builder.append(desk)
        builder.append(equipmenttype)
        builder.append(openclose)
        //增加校验码
        val crc = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(builder.toString()))
        //crc补足4位
        val crcbuilder = StringBuilder(java.lang.Integer.toHexString(crc))
        while (crcbuilder.length < 4) crcbuilder.insert(0, "0")
        builder.append(crcbuilder.toString())
        return builder.toString()
    }

    fun forUidCmd(broadCmd: String?, deskNo: Int): String {
        val desk: String = getHexAdress(deskNo - 1)!!
        val builder = StringBuilder()
        builder.append("55AAA503")
        builder.append(broadCmd)
        builder.append(desk)
        // The box byte is the constant "DD", so this frame keeps the length-03 layout of the box
        // builder but only varies the desk.
        builder.append("DD")
        //增加校验码
        val crc = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(builder.toString()))
        //crc补足4位
        val crcbuilder = StringBuilder(java.lang.Integer.toHexString(crc))
        while (crcbuilder.length < 4) crcbuilder.insert(0, "0")
        builder.append(crcbuilder.toString())
        return builder.toString()
    }

    /**
     * Returns 1 when the 0x81 reply for the same desk and box has a status byte (offset 14) other
     * than "00", and 0 when it is "00". It returns -1 for a reply under 20 characters, another
     * command or other addresses, and toInt(16) throws on non-hex address characters.
     */
    fun parseBoxOpenResult(deskNo: Int, deskBoxNo: Int, replyDatas: String): Int {
        if (replyDatas.isNotEmpty() && replyDatas.length >= 20) {
            val cmd = String(charArrayOf(replyDatas[8], replyDatas[9])).uppercase(Locale.getDefault())
            if ("81" == cmd) {
                val parseDeskNo = String(charArrayOf(replyDatas[10], replyDatas[11])).toInt(16)
                val parseDeskboxNo = String(charArrayOf(replyDatas[12], replyDatas[13])).toInt(16)
                if (deskNo == parseDeskNo + 1 && deskBoxNo == parseDeskboxNo + 1) {
                    val result = String(charArrayOf(replyDatas[14], replyDatas[15])).uppercase(Locale.getDefault())
                    return if ("00" != result) {
                        1
                    } else {
                        0
                    }
                }
            }
        }
        return -1
    }

    /**
     * Matches like parseBoxOpenResult but for command 0x82, and reads the status byte at 14 as a
     * number: 1 for any value of 1 or more, else 0.
     */
    fun parseBoxCheckResult(deskNo: Int, deskBoxNo: Int, replyDatas: String): Int {
        if (replyDatas.isNotEmpty() && replyDatas.length >= 20) {
            val cmd = String(charArrayOf(replyDatas[8], replyDatas[9])).uppercase(Locale.getDefault())
            if ("82" == cmd) {
                val parseDeskNo = String(charArrayOf(replyDatas[10], replyDatas[11])).toInt(16)
                val parseDeskboxNo = String(charArrayOf(replyDatas[12], replyDatas[13])).toInt(16)
                if (deskNo == parseDeskNo + 1 && deskBoxNo == parseDeskboxNo + 1) {
                    val result = String(charArrayOf(replyDatas[14], replyDatas[15])).toInt(16)
                    return if (result >= 1) 1 else 0
                }
            }
        }
        return -1
    }

    /**
     * Compares only the desk byte of a 0x84 reply and skips the box byte at 12–13; a non-zero
     * status at 14–15 gives 1, and zero gives 0.
     */
    fun parseBoardJoinCmdResult(deskNo: Int, replyDatas: String): Int {
        if (replyDatas.isNotEmpty() && replyDatas.length >= 20) {
            val cmd = String(charArrayOf(replyDatas[8], replyDatas[9])).uppercase(Locale.getDefault())
            if ("84" == cmd) {
                val parseDeskNo = String(charArrayOf(replyDatas[10], replyDatas[11])).toInt(16)
                if (deskNo == parseDeskNo + 1) {
                    val result = String(charArrayOf(replyDatas[14], replyDatas[15])).toInt(16)
                    return if (result != 0) 1 else 0
                }
            }
        }
        return -1
    }

    /**
     * Reads the same 0x82 reply as parseBoxCheckResult but uses the byte at 16–17, returning 1
     * only for values above 1, so 0x01 yields 0.
     */
    fun checkBoxGoodsStatus(deskNo: Int, deskBoxNo: Int, replyDatas: String): Int {
        if (replyDatas.isNotEmpty() && replyDatas.length >= 20) {
            val cmd = String(charArrayOf(replyDatas[8], replyDatas[9])).uppercase(Locale.getDefault())
            if ("82" == cmd) {
                val parseDeskNo = String(charArrayOf(replyDatas[10], replyDatas[11])).toInt(16)
                val parseDeskboxNo = String(charArrayOf(replyDatas[12], replyDatas[13])).toInt(16)
                if (deskNo == parseDeskNo + 1 && deskBoxNo == parseDeskboxNo + 1) {
                    val result = String(charArrayOf(replyDatas[16], replyDatas[17])).toInt(16)
                    return if (result > 1) 1 else 0
                }
            }
        }
        return -1
    }

    /**
     * Requires at least 28 characters so that offsets 14–27 exist; a shorter or non-0x83 reply
     * returns the string "-1", and the desk is never compared with deskNo.
     */
    fun parseDeskStatusCheckResult(deskNo: Int, replyDatas: String): String {
        if (replyDatas.isNotEmpty() && replyDatas.length >= 28) {
            val cmd = String(charArrayOf(replyDatas[8], replyDatas[9])).uppercase(Locale.getDefault())
            if ("83" == cmd) {
                // 板号字段只做十六进制校验，结果不使用
                String(charArrayOf(replyDatas[10], replyDatas[11])).toInt(16)
                val length = replyDatas.substring(6, 8).toInt(16)
                // When the length byte minus 7 equals 6, the bytes at 22–25 are added to the four
                // status bytes at 14–21; for any other value, only those four are used.
                val listSize = length - 7
                val builder = StringBuilder()
                if (listSize == 6) {
                    val hex1: String = String(charArrayOf(replyDatas[24], replyDatas[25]))
                    builder.append(DataConvertUtil.formBinaryString(hex1, 8))
                    val hex2: String = String(charArrayOf(replyDatas[22], replyDatas[23]))
                    builder.append(DataConvertUtil.formBinaryString(hex2, 8))
                }
                //处理库存状态
                val hex3: String = String(charArrayOf(replyDatas[20], replyDatas[21]))
                builder.append(DataConvertUtil.formBinaryString(hex3, 8))
                val hex4: String = String(charArrayOf(replyDatas[18], replyDatas[19]))
                builder.append(DataConvertUtil.formBinaryString(hex4, 8))
                //处理格口好坏状态
                val hex5: String = String(charArrayOf(replyDatas[16], replyDatas[17]))
                builder.append(DataConvertUtil.formBinaryString(hex5, 8))
                val hex6: String = String(charArrayOf(replyDatas[14], replyDatas[15]))
                builder.append(DataConvertUtil.formBinaryString(hex6, 8))
                // Bytes are appended from the highest offset down and the whole text is then
                // reversed, so the characters of the byte at 14–15 come first, and each byte's
                // characters end up in reverse order.
                return builder.reverse().toString()
            }
        }
        return "-1"
    }

    /**
     * Null input, input of 12 or fewer characters, or input without the prefix gives "". Otherwise
     * the result is the frame cut to its declared length if the CRC matches, else "".
     */
    fun checkCRC(replyDatas: String?, prefix: String = "55AAA5"): String {
        var returnDatas: String? = replyDatas
        if (replyDatas != null) {
            if (replyDatas.isNotEmpty() && replyDatas.length > 12 && replyDatas.startsWith(prefix)) {
                //中间的长度
                var len: Int = replyDatas.substring(6, 8).toInt(16)
                //计算总长度，再加上crc16计算位
                len = (len + 6) * 2
                //长度超出异常
                if (len > replyDatas.length) return ""
                else if (len < replyDatas.length) returnDatas = returnDatas!!.substring(0, len)

                //分离数据与crc
                val valiCrc = returnDatas!!.substring(0, len - 4)
                // On top of the counted bytes, the declared length adds the header (3 bytes), the
                // length byte and the CRC (2 bytes). A length byte of 03 therefore means 18 hex
                // characters, where the first 14 are checked against the last 4. Longer input has
                // already been trimmed, and shorter input has already returned "".
                val provideCrc = returnDatas!!.substring(len - 4).uppercase(Locale.getDefault())
                var crcIntStr = Integer.toString(CRC16.calcCrc16(DataConvertUtil.hexToByteArr(valiCrc)), 16)?.uppercase(Locale.getDefault())
                // The computed CRC is uppercased and zero-padded so it compares with the
                // uppercased received text; "3f2" becomes "03F2".
                while (crcIntStr!!.length < 4) {
                    crcIntStr = "0$crcIntStr"
                }

                returnDatas = if (crcIntStr == provideCrc) returnDatas else ""
            } else {
                returnDatas = ""
            }
        }
        // A null input reaches this point unchanged and becomes "".
        return returnDatas ?: ""
    }

    /**
     * Puts back the header characters that a reply lacks at its start, up to the length byte, and
     * then validates the frame with checkCRC. A reply starting "04" or "0F" is treated as
     * beginning at the length byte, and any other start returns "".
     */
    fun checkErrorCRC(replyDatas: String): String {
        return if (replyDatas.startsWith("AAA5")) {
            checkCRC("55" + replyDatas)
        } else if (replyDatas.startsWith("A504")) {
            checkCRC("55AA" + replyDatas)
        } else if (replyDatas.startsWith("04")) {
            checkCRC("55AAA5" + replyDatas)
        } else if (replyDatas.startsWith("0F")) {
            checkCRC("55AAA5" + replyDatas)
        } else {
            ""
        }
    }


}
