package com.brirafen.commonsdk.lvcheng.board

object LvChengCmdUtils {

    /**
     * @Description:                  校验数据
     * @param :  cmd                  不带校验值数据
     * @return:  String               校验数据
     */
    private fun checkXor(cmd: String): String {
        // XOR of each two-char hex byte. cmd must be even-length hex. Example: "8A000111" gives
        // 8A^00^01^11 = 9A.
        var i = 0
        var s2 = 0
        while (i < cmd.length) {
            val s = cmd.substring(i, i + 2)
            val ch = Integer.parseInt(s, 16)
            s2 = s2 xor ch
            i += 2
        }
        // Pads to two digits, so 0x5 becomes "05".
        var s = Integer.toHexString(s2).uppercase()
        while (s.length < 2) {
            s = "0$s"
        }
        return s
    }

    /**
     * @Description: 通过地址返回整数对应的16进制字符串
     * @param:  cmd   地址（整数）
     * @return:  String  16进制字符串
     */
    private fun getHexAddress(cmd: Int): String {
        var iIndex = ""
        // Only 0 to 255 yields exactly two characters. Output is lowercase, unlike the checksum.
        if (cmd <= 0x0F) {
            iIndex = "0" + Integer.toHexString(cmd)
        } else {
            iIndex = Integer.toHexString(cmd)
        }
        return iIndex
    }

    /**
     * @Description: 组装指令
     * @param:  cmdHead   头
     * @param:  cmdCode   指令码
     * @param:  deskNo    箱控板号
     * @param:  deskBox   箱门号
     * @return:  String   指令串
     */
    fun formCmd(cmdHead: String, cmdCode: String, deskNo: Int, deskBox: Int): String {
        val cmd: StringBuilder = StringBuilder()
        // Board numbers are 1-based for callers and sent 0-based. formCmd("8A","11",1,1) gives
        // "8A0001119A".
        val hexAddress: String = getHexAddress(deskNo - 1)
        val hexBox: String = getHexAddress(deskBox)
        //指令头
        cmd.append(cmdHead)

        //板号、箱门号、指令码
        cmd.append(hexAddress)
        cmd.append(hexBox)
        cmd.append(cmdCode)

        //加校验值
        cmd.append(checkXor(cmd.toString()))
        return cmd.toString()
    }

    /**
     * @Description: 箱门状态命令
     * @param:  replyDatas  完整回复指令串
     * @return:  String     回复指令串
     */
    fun deskBoxStatus(replyDatas: String): String {
        // Needs at least two characters. Returns "-1" unless the reply starts with 81.
        return if ("81" != String(charArrayOf(replyDatas[0], replyDatas[1]))) "-1" else replyDatas
    }

    /**
     * @Description:  检验返回值
     * @param:  replyDatas  返回值
     * @return:  返回值
     */
    fun checkCmd(replyDatas: String): String {
        // Only the 8A head is checked here.
        if (!replyDatas.startsWith("8A")) return ""
        return replyDatas
    }


}
