/*
 * Builds the board's command frames as hex strings and checks and parses its replies. Outgoing
 * frames are B6, a length byte, fields, an XOR of every byte after B6, then A9; checkXor serves
 * both forming and checking. Reply checks return the trimmed frame or an empty string, and
 * checkStatus reads one box's state from a checked status frame.
 */
package com.brirafen.commonsdk.baiwei.board

import java.util.Locale

object BaiWeiCmdUtils {
    /**
     * Two lowercase hex digits for 0..255, e.g. 5 gives 05 and 200 gives c8; larger values give
     * more digits.
     */
    private fun getHexAddress(address: Int): String {
        val strHexAddress: String
        if (address <= 15) { //小于等于15
            strHexAddress = "0" + Integer.toHexString(address)
        } else {
            strHexAddress = Integer.toHexString(address)
        }
        return strHexAddress
    }

    //异或校验
    private fun checkXor(data: String): String {
        // Input must have an even number of hex digits, else the last substring throws; e.g. 0801
        // gives 09, returned uppercase and padded to two digits.
        var xor = 0
        var i = 0
        while (i < data.length) {
            val tmpData = data.substring(i, i + 2)
            xor = xor xor tmpData.toInt(16)
            i += 2
        }
        var strXor = Integer.toHexString(xor)
        strXor = strXor.uppercase(Locale.getDefault())
        while (strXor.length < 2) {
            strXor = "0$strXor"
        }
        return strXor
    }


    /**
     * A 13-byte frame with the XOR over bytes 1 to 10; deskBoxNo fills both the control-parameter
     * field and the box field after 01.
     */
    fun formCmd(deskNo: Int, deskBoxNo: Int): String {
        val sb = StringBuilder()
        val strDeskNo = getHexAddress(deskNo)
        val strBinNo = getHexAddress(deskBoxNo)
        val strParam = getHexAddress(deskBoxNo)
        sb.append("B6") //命令头
        sb.append("08") //数据长度
        sb.append("00") //控制器编号
        sb.append("01") //命令类型
        sb.append("00") //命令编号
        sb.append(strDeskNo) //桌控编号
        sb.append("03")
        sb.append(strParam) //控制参数
        sb.append("01")  //命令选项
        sb.append(strBinNo)
        sb.append("4F") //命令帧结尾
        val strCrc = checkXor(sb.toString().substring(2, sb.toString().length))
        sb.append(strCrc)
        sb.append("A9") //命令帧尾
        return sb.toString()
    }

    /**
     * A 10-byte frame with the XOR over bytes 1 to 7; status must be exactly two hex digits to
     * keep that layout.
     */
    fun formCheckCmd(deskNo: Int, status: String): String {
        val sb = StringBuilder()
        val strDeskNo = getHexAddress(deskNo)
        sb.append("B6") //命令头
        sb.append("05") //数据长度
        sb.append("00") //控制器编号
        sb.append("01") //命令类型
        sb.append("00") //命令编号
        sb.append(strDeskNo) //桌控编号
        sb.append("02") //查询类型
        sb.append(status) //数据标志
        val strCrc = checkXor(sb.toString().substring(2, sb.toString().length))
        sb.append(strCrc)
        sb.append("A9") //命令帧尾
        return sb.toString()
    }

    /**
     * 业务上的校验
     */
    fun checkBBC(replyDatas: String?): String {
        var strRes = ""
        // Frame length in bytes is the length byte plus 4; e.g. 08 gives 24 characters, checksum
        // at characters 20..21 over characters 2..19. Characters past the frame are cut off.
        if (replyDatas == null || replyDatas.length < 24) {
            return strRes
        }
        if (!replyDatas.startsWith("B6")) {
            return strRes
        }
        val subDatas = replyDatas.substring(2, 4)
        val dataLen = (subDatas.toInt(16) + 4) * 2 //总长度
        if (dataLen > replyDatas.length) {
            return strRes
        }
        var totalDatas = replyDatas
        if (dataLen < totalDatas.length) {
            totalDatas = totalDatas.substring(0, dataLen) //完整数据
        }
        val datas = totalDatas.substring(2, dataLen - 4) //取中间部分计算进行校验
        val crc = totalDatas.substring(dataLen - 4, dataLen - 2).uppercase(Locale.ROOT) //倒数第二个字节
        val checkCrc = checkXor(datas).uppercase(Locale.ROOT)
        if (crc.equals(checkCrc, ignoreCase = true)) {
            strRes = totalDatas
        }
        return strRes
    }

    fun checkStatusBBC(replyDatas: String?): String {
        var strRes = ""
        if (replyDatas == null || replyDatas.length < 26) {
            return strRes
        }
        if (!replyDatas.startsWith("B6")) {
            return strRes
        }
        val subDatas = replyDatas.substring(2, 4)
        // Same as checkBBC except the frame is the length byte plus 5 bytes and at least 26
        // characters must be present.
        val dataLen = (subDatas.toInt(16) + 5) * 2 //总长度
        if (dataLen > replyDatas.length) {
            return strRes
        }
        var totalDatas = replyDatas
        if (dataLen < totalDatas.length) {
            totalDatas = totalDatas.substring(0, dataLen) //完整数据
        }
        val datas = totalDatas.substring(2, dataLen - 4) //取中间部分计算进行校验
        val crc = totalDatas.substring(dataLen - 4, dataLen - 2).uppercase(Locale.ROOT) //倒数第二个字节
        val checkCrc = checkXor(datas).uppercase(Locale.ROOT)
        if (crc.equals(checkCrc, ignoreCase = true)) {
            strRes = totalDatas
        }
        return strRes
    }

    fun checkStatus(deskNo: Int, boxNo: Int, replyDatas: String?): Int {
        if (replyDatas == null || replyDatas.length < 20) {
            return -1
        }
        // Character offsets are twice byte offsets: byte 5 holds the desk number, where
        // formCheckCmd puts it, and byte 8 the entry count.
        val strDeskNo = charArrayOf(replyDatas[10], replyDatas[11])
        val deskNoI = String(strDeskNo).toInt(16)
        if (deskNo != deskNoI) {
            return -1
        }
        val strBoxNum = charArrayOf(replyDatas[16], replyDatas[17])
        val boxNum = String(strBoxNum).toInt(16)
        // Two-byte entries (box number, state) start at byte 9; the reply must hold all boxNum
        // entries or substring throws.
        val boxReplyDatas = replyDatas.substring(18, boxNum * 4 + 18) //取出箱子数据
        var i = 0
        while (i < boxReplyDatas.length) {
            val end = (i + 4).coerceAtMost(boxReplyDatas.length)
            val boxStatusData = boxReplyDatas.substring(i, end) //每4位取一次仓格信息
            val strBoxNo = boxStatusData.substring(0, 2) //取仓格编号
            val iBoxNo = strBoxNo.toInt(16)
            if (iBoxNo == boxNo) { //匹配到指定的仓格编号
                val boxStatus = boxStatusData.substring(2, 4) //取仓格状态
                val iBoxStatus = boxStatus.toInt(16)
                // State 3 maps to 0 and any other state to 1; e.g. entry 0103 for box 1 returns 0.
                return if (iBoxStatus == 1) 1 else if (iBoxStatus == 3) 0 else 1
            }
            i += 4
        }
        // Box absent; a desk mismatch or a reply under 20 characters also gives -1.
        return -1
    }
}
