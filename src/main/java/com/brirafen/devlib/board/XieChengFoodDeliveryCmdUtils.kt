/*
 * Builds uppercase "F2" command strings for a board: the desk is addressed as 0xC0 plus its
 * number, and the box as two decimal digits. Replies are kept only when their second byte is AA,
 * BA or BB.
 */
package com.brirafen.devlib.board

object XieChengFoodDeliveryCmdUtils {

    fun formCmd(broadCmd: String?, deskNo: Int, deskBoxNo: Int): String {
        // Desk numbers above 15 return "-3", which keeps the desk byte within C0–CF for
        // non-negative input; deskNo 3 gives "C3".
        if (deskNo > 0xF) return "-3"
        var cmd = "F2" + broadCmd + getHexAdress(0xC0+deskNo) + "D0" + getDeskNo(deskBoxNo) + "F00300EC"
        return cmd.uppercase()
    }

    /**
     * 设置灯光命令
     */
    fun formLightCmd(broadCmd: String?, deskNo: Int, deskBoxNo: Int): String {
        if (deskNo > 0xF) return "-3"
        var cmd = "F2" + broadCmd + getHexAdress(0xC0+deskNo) + "D0" + getDeskNo(deskBoxNo) + "EC"
        return cmd.uppercase()
    }

    private fun getHexAdress(adress: Int): String {
        return if (adress <= 0xF) {
            "0" + Integer.toHexString(adress)
        } else {
            Integer.toHexString(adress)
        }
    }

    private fun getDeskNo(deskboxNo: Int): String {
        // Writes the box number in decimal, not hex: 7 gives "07", and 12 gives "12".
        return if (deskboxNo < 10) "0$deskboxNo" else deskboxNo.toString()
    }

    /**
     * 验证地址及CMD是否正确
     */
    fun checkCmd(replyDatas: String): String {
        // Returns the reply unchanged when its second byte is AA, BA or BB, and "" otherwise.
        if (replyDatas.startsWith("F2") && replyDatas.length >= 4) {
            if ("AA" == String(charArrayOf(replyDatas[2], replyDatas[3]))) {
                return replyDatas
            } else if ("BA" == String(charArrayOf(replyDatas[2], replyDatas[3]))) {
                return replyDatas
            } else if ("BB" == String(charArrayOf(replyDatas[2], replyDatas[3]))) {
                return replyDatas
            }
        }
        return ""
    }


}
