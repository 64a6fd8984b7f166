/*
 * Builds and parses an alternate command frame set for the same board, following the layout in the
 * class comment. Single-box and status commands start with the literal "F05C06" and end with
 * QsConstCmd.OLD_FRAME_EDN. batchOpenBox instead builds the same FRAME_HEAD/FRAME_EDN frame as
 * QsCmdUtils.batchOpenBox. Replies are recognised by OLD_FRAME_HEAD and a command type at
 * characters 8–9, two positions later than in QsCmdUtils, and status bits are inverted before they
 * are returned.
 */
package com.brirafen.commonsdk.quanshi.board

import com.brirafen.commonsdk.quanshi.api.QsConstCmd
import com.brirafen.devlib.board.DataConvertUtil
import java.util.Locale

/**
 * 主控指令帮助类（流程:打包->发送->解析)
 * 命令格式：帧头+控制节点地址+操作码+柜号+帧尾
 * 指令帧头：2字节 固定：F05C
 * 控制节点地址： 1字节 单磁：06【电子锁柜子控制板函数节点格口：26】电子锁控制节点格口：27  电子锁采集板信号采集节点：28
 * 操作码：1个字节
 * 格子机号：一个字节
 * 校验码：两个字节 校验码：累加和（低字节在前）从控制节点地址取值到校验和前那位
 * 回复格式：F05CM1M2M3T校验码
 *  M1:控制节点地址
 *  M2:操作码 只回复02
 *  M3:目标节点地址（当查询控制节点状态时，目标节点地址等于控制节点地址 ，如查询柜子仓门状态时M3=06）
 *  T:参数+ 两字节校验码
 */
object QsOtherCmdUtils {

    /**
     * 获取主控板地址命令
     */
    private fun getHexAddress(address: Int): String {
        // Gives two hex digits for 0–15 through a leading zero, so 6 becomes "06"; larger values
        // pass through unchanged.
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
        // deskNo follows the fixed "F05C06" prefix; for example deskNo 2 and boxNo 3 give
        // "F05C0602" + cmd + "03" + tail, all uppercased.
        str.append("F05C06")
        str.append(getHexAddress(deskNo))
        str.append(cmd)
        str.append(getHexAddress(boxNo))
        str.append(QsConstCmd.OLD_FRAME_EDN)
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
        str.append("F05C06")
        str.append(getHexAddress(deskNo))
        str.append("2301")
        str.append(QsConstCmd.OLD_FRAME_EDN)
        return str.toString().uppercase(Locale.ROOT)
    }

    /**
     * 判断是否包含开仓命令
     */
    fun checkCmd(replyDatas: String): String {
        // The ten-character minimum makes indices 8 and 9 readable.
        if (replyDatas.length < 10) return ""
        val uppCaseData = replyDatas.uppercase(Locale.ROOT)
        val cmdType = String(charArrayOf(replyDatas[8], replyDatas[9]))
        // Only two command types are accepted here: the desk status code and the old single-box
        // open code.
        if (uppCaseData.startsWith(QsConstCmd.OLD_FRAME_HEAD)) {
            if (cmdType == QsConstCmd.DESK_BOX_STATUS_CMD) {
                return replyDatas
            }
            if (cmdType == QsConstCmd.OLD_OPEN_SINGLE_BOX_CMD) {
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
        val cmdType = String(charArrayOf(replyDatas[8], replyDatas[9])).uppercase(Locale.getDefault())

        if (QsConstCmd.DESK_BOX_STATUS_CMD == cmdType) {
            // Each status group sits two positions later than in QsCmdUtils, at characters 10–17.
            val box0To7 = replyDatas[10].toString() + replyDatas[11].toString()
            val box8To15 = replyDatas[12].toString() + replyDatas[13].toString()
            val box16To23 = replyDatas[14].toString() + replyDatas[15].toString()
            val box24To31 = replyDatas[16].toString() + replyDatas[17].toString()
            val box0To7Res = DataConvertUtil.formBinaryString(box0To7, 8)
            val box8To15Res = DataConvertUtil.formBinaryString(box8To15, 8)
            val box16To23Res = DataConvertUtil.formBinaryString(box16To23, 8)
            val box24To31Res = DataConvertUtil.formBinaryString(box24To31, 8)
            val allBoxRes = "$box0To7Res$box8To15Res$box16To23Res$box24To31Res".reversed()
            val resultStr = StringBuilder()
            // Inverts each bit, so "0110" becomes "1001"; characters other than '0' and '1' are
            // dropped, which shortens the result.
            for (c in allBoxRes) {
                if ('0' == c) {
                    resultStr.append("1") //关闭了返回0000，现在修改成1111
                } else if ('1' == c) {
                    resultStr.append("0") //开启了返回1111，现在要修改成0000
                }
            }
            return resultStr.toString()
        }
        return "-1"
    }

}
