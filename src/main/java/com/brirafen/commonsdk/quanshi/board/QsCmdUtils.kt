/*
 * Builds uppercase hex command strings for the main control board and screens its replies. Each
 * builder joins QsConstCmd.FRAME_HEAD, a desk address from getHexAddress and an opcode. formCmd
 * also adds a box address, and every builder ends with QsConstCmd.FRAME_EDN. The reply checks read
 * the command type from characters 6–7. They return the reply unchanged when that type is one of
 * four QsConstCmd codes, and an empty string otherwise, so callers test for emptiness.
 * parseDeskCheckResult turns a desk-status reply into a bit string, or returns "-1" for anything
 * it cannot use.
 */
package com.brirafen.commonsdk.quanshi.board

import com.brirafen.commonsdk.quanshi.api.QsConstCmd
import com.brirafen.devlib.board.DataConvertUtil
import java.util.Locale

/**
 * 主控命令帮助类
 */
object QsCmdUtils {

    /**
     * 获取主控板地址命令
     */
    private fun getHexAddress(address: Int): String {
        // Pads one-digit values to two characters, so 5 becomes "05" while 26 becomes "1a"; the
        // letters stay lowercase until the caller uppercases the whole frame.
        return if (address <= 0xF) {
            "0" + Integer.toHexString(address)
        } else {
            Integer.toHexString(address)
        }
    }

    /**
     * 构建设备控制命令
     */
    fun formCmd(cmd: String, deskNo: Int, boxNo: Int): String {
        val str = StringBuilder()
        str.append(QsConstCmd.FRAME_HEAD)
        str.append(getHexAddress(deskNo))
        str.append(cmd)
        str.append(getHexAddress(boxNo))
        str.append(QsConstCmd.FRAME_EDN)
        // Locale.ROOT keeps the uppercasing independent of the device language; for example deskNo
        // 1 and boxNo 10 give head + "01" + cmd + "0A" + tail.
        return str.toString().uppercase(Locale.ROOT)
    }

    /**
     * 构建设备批量开仓命令
     */
    fun batchOpenBox(deskNo: Int): String {
        val str = StringBuilder()
        str.append(QsConstCmd.FRAME_HEAD)
        str.append(getHexAddress(deskNo))
        str.append("1201")
        str.append(QsConstCmd.FRAME_EDN)
        return str.toString().uppercase(Locale.ROOT)
    }

    /**
     * 获取当前设备仓门状态查询指令
     */
    fun checkDeskBox(deskNo: Int): String {
        val str = StringBuilder()
        str.append(QsConstCmd.FRAME_HEAD)
        str.append(getHexAddress(deskNo))
        str.append("2301")
        str.append(QsConstCmd.FRAME_EDN)
        return str.toString().uppercase(Locale.ROOT)
    }

    /**
     * 判断是否包含开仓命令
     */
    fun checkCmd(replyDatas: String): String {
        if (replyDatas.length < 8) return ""
        val uppCaseData = replyDatas.uppercase(Locale.ROOT)
        // The command type is taken from the unconverted input, while only the frame-head check
        // uses the uppercased copy.
        val cmdType = String(charArrayOf(replyDatas[6], replyDatas[7]))
        if (uppCaseData.startsWith(QsConstCmd.FRAME_HEAD)) {
            if (cmdType == QsConstCmd.OPEN_SINGLE_BOX_CMD || cmdType == QsConstCmd.BOX_STATUS_CMD
                || cmdType == QsConstCmd.OPEN_ALL_BOX_CMD
                || cmdType == QsConstCmd.DESK_BOX_STATUS_CMD
            ) {
                return replyDatas
            }
        }
        return ""
    }

    /**
     * 解析某个设备仓门状态成二进制
     */
    fun parseDeskCheckResult(deskNo: Int, replyDatas: String): String {
        if (replyDatas.isNullOrEmpty() || replyDatas.length < 20) return "-1"
        val cmdType = String(charArrayOf(replyDatas[6], replyDatas[7])).uppercase(Locale.getDefault())

        if (QsConstCmd.DESK_BOX_STATUS_CMD == cmdType) {
            // Characters 8–15 hold four two-character groups, and the length check of 20 above
            // ensures they all exist.
            val box0To7 = replyDatas[8].toString() + replyDatas[9].toString()
            val box8To15 = replyDatas[10].toString() + replyDatas[11].toString()
            val box16To23 = replyDatas[12].toString() + replyDatas[13].toString()
            val box24To31 = replyDatas[14].toString() + replyDatas[15].toString()
            val box0To7Res = DataConvertUtil.formBinaryString(box0To7, 8)
            val box8To15Res = DataConvertUtil.formBinaryString(box8To15, 8)
            val box16To23Res = DataConvertUtil.formBinaryString(box16To23, 8)
            val box24To31Res = DataConvertUtil.formBinaryString(box24To31, 8)
            // If the four groups convert to strings A, B, C and D, the result is D, C, B, A with
            // each read backwards, so the last character of the last group comes first.
            return "$box0To7Res$box8To15Res$box16To23Res$box24To31Res".reversed()
        }
        return "-1"
    }

    /**
     * 判断是否包含了回复上控所有的格口门状态命令
     */
    fun checkAllStatusCmd(replyDatas: String): String {
        val uppCaseData = replyDatas.uppercase(Locale.ROOT)
        val cmdType = String(charArrayOf(replyDatas[6], replyDatas[7]))
        // Unlike checkCmd, which matches FRAME_HEAD, a reply qualifies here only if it starts with
        // "0000" and also ends with QsConstCmd.FRAME_EDN.
        if (uppCaseData.startsWith("0000") && uppCaseData.endsWith(QsConstCmd.FRAME_EDN)) {
            if (cmdType == QsConstCmd.OPEN_SINGLE_BOX_CMD || cmdType == QsConstCmd.BOX_STATUS_CMD
                || cmdType == QsConstCmd.OPEN_ALL_BOX_CMD
                || cmdType == QsConstCmd.DESK_BOX_STATUS_CMD
            ) {
                return replyDatas
            }
        }
        return ""
    }

}
