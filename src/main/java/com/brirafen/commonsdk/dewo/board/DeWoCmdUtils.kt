/*
 * Builds hex command strings for a board addressed by desk number and reads its hex replies. Each
 * builder joins a desk address, a code such as F255, a payload and a checksum, which is the plain
 * sum of the desk, both code bytes and the payload. All parts are encoded by getHexAddress and
 * upper-cased. The reply helpers read characters 2 to 5 as the code, then either pass the reply
 * through or, for F355, decode the box states into a bit string.
 */
package com.brirafen.commonsdk.dewo.board

import com.brirafen.devlib.board.DataConvertUtil
import java.util.Locale

object DeWoCmdUtils {

    /**
     * 地址转16进制字符串
     *
     * @param address int类型地址
     * @return 1位地址--2位字符串(不足补0)
     */
    private fun getHexAddress(address: Int): String {
        // Values up to 0x0F get a leading zero. Larger values are not masked, so a three-digit
        // result such as 0x14A becomes "014a", and wider ones are returned as they are.
        val hexString = if (address <= 0x0F) {
            "0" + Integer.toHexString(address)
        } else {
            val toHexString = Integer.toHexString(address)
            if (toHexString.length in 3..3) {
                "0$toHexString"
            } else {
                toHexString
            }
        }
        return hexString
    }

    /**
     * 组装开箱指令: deskNo+F2+55+boxNo+chkSum
     */
    fun formCmd(deskNo: Int, boxNo: Int): String {
        val deskNoHex = getHexAddress(deskNo)
        val head = "F255"
        // The checksum is not cut to one byte: for desk 1 and box 2, 1+0xF2+0x55+2 = 330 = 0x14A,
        // which gives "01F25502014A".
        return (deskNoHex + head + getHexAddress(boxNo) + getHexAddress(deskNo + Integer.parseInt("F2", 16) + Integer.parseInt("55", 16) + boxNo)).uppercase(
            Locale.ROOT
        )
    }

    /**
     * 组装检测箱门状态检测指令
     */
    fun checkBoxStatus(deskNo: Int, boxNo: Int): String {
        return (getHexAddress(deskNo) + "F155" + getHexAddress(boxNo) + getHexAddress(deskNo + Integer.parseInt("F1", 16) + Integer.parseInt("55", 16) + boxNo)).uppercase(
            Locale.ROOT
        )
    }

    fun checkDeskBox(deskNo: Int): String {
        return (getHexAddress(deskNo) + "F35502" + getHexAddress(deskNo + Integer.parseInt("F3", 16) + Integer.parseInt("55", 16) + Integer.parseInt("02", 16))).uppercase(
            Locale.ROOT
        )
    }

    fun deskLightController(deskNo: Int, isOpenLight: Boolean): String {
        // Payload is one byte: "00" turns the light on, "01" off.
        val openOrClose = if (isOpenLight) "00" else "01"
        return (getHexAddress(deskNo) + "F555" + openOrClose + getHexAddress(deskNo + Integer.parseInt("F5", 16) + Integer.parseInt(
            "55",
            16
        ) + if (isOpenLight) {
            Integer.parseInt("0", 16)
        } else {
            Integer.parseInt("1", 16)
        })).uppercase(Locale.ROOT)
    }

    fun parseDeskCheckResult(deskNo: Int, replyDatas: String): String {
        var deskBoxStatus = "-1"
        // Replies shorter than 18 hex characters, and replies whose code is not F355, return "-1".
        if (replyDatas.isEmpty() || replyDatas.length < 18) return deskBoxStatus
        //截取指令和地址
        var ins = replyDatas[2] + "" + replyDatas[3]
        val address = replyDatas[4] + "" + replyDatas[5]
        ins = (ins + address).uppercase(Locale.getDefault())
        if ("F355" == ins) {
            // Characters 8 to 13 hold three status bytes, each passed to
            // DataConvertUtil.formBinaryString with width 8 and joined into one digit string.
            var deskBoxStatus = replyDatas[8] + "" + replyDatas[9]
            deskBoxStatus = DataConvertUtil.formBinaryString(deskBoxStatus, 8)
            var deskBoxStatus2 = replyDatas[10] + "" + replyDatas[11]
            deskBoxStatus2 = DataConvertUtil.formBinaryString(deskBoxStatus2, 8)
            var deskBoxStatus3 = replyDatas[12] + "" + replyDatas[13]
            deskBoxStatus3 = DataConvertUtil.formBinaryString(deskBoxStatus3, 8)
            deskBoxStatus = deskBoxStatus + deskBoxStatus2 + deskBoxStatus3
            //高低位互转
            val sb = StringBuilder(deskBoxStatus).reverse()
            deskBoxStatus = ""
            for (j in 1..sb.length) {
                if (sb[j - 1].toString() == "0") {
                    deskBoxStatus += "1"
                } else if (sb[j - 1].toString() == "1") {
                    deskBoxStatus += "0"
                }
            }
            return deskBoxStatus
        }
        return deskBoxStatus
    }

    /**
     * Returns the upper-cased reply when characters 2 to 5 are F255, otherwise an empty string. A
     * reply shorter than six characters makes the index access throw.
     */
    fun checkCmd(replyDatas: String): String {
        var tmp = ""
        val datas = replyDatas.uppercase(Locale.ROOT)
        var chars = datas[2].toString() + datas[3].toString() + ""
        chars += datas[4].toString() + datas[5].toString()
        if (chars == "F255") {
            tmp = datas
        }
        return tmp
    }

    /**
     * Same test as checkCmd, for the F155 code.
     */
    fun checkBoxStatusCmd(replyDatas: String): String {
        var tmp = ""
        val datas = replyDatas.uppercase(Locale.ROOT)
        var chars = datas[2].toString() + datas[3].toString() + ""
        chars += datas[4].toString() + datas[5].toString()
        if (chars == "F155") {
            tmp = datas
        }
        return tmp
    }

    /**
     * Same test as checkCmd, for the F555 light code.
     */
    fun checkLightCmd(replyDatas: String): String {
        var tmp = ""
        val datas = replyDatas.uppercase(Locale.ROOT)
        var chars = datas[2].toString() + datas[3].toString() + ""
        chars += datas[4].toString() + datas[5].toString()
        if (chars == "F555") {
            tmp = datas
        }
        return tmp
    }


}
