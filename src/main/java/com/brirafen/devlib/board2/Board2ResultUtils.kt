/*
 * Validates and decodes reply frames from a lock control board, where each frame is a hex string.
 * Chars 0-3 hold the header, 4-5 a length byte, 6-7 the command type, and the last four chars a
 * CRC16. checkCRC trims a reply to its announced length and keeps it only when the CRC matches.
 * The parse functions do not check the CRC themselves; they match the command type and read fields
 * at fixed character offsets. The object holds no state, and every function reports failure with
 * "-1" (or -1).
 */
package com.brirafen.devlib.board2

import android.util.Log
import com.brirafen.devlib.board.CRC16
import com.brirafen.devlib.board.DataConvertUtil
import java.util.Locale

/**
 * 类描述：解析板子返回数据帮助类
 */
object Board2ResultUtils {
    /**
     * 校验返回数据的帧头和CRC16，校验通过返回按命令长度截取后的数据，否则返回空字符串
     */
    fun checkCRC(replyDatas: String?): String {
        // A reply of 12 chars or fewer (six bytes) is rejected before any offset is read.
        if (!replyDatas.isNullOrEmpty() && replyDatas.length > 12) {
            if (replyDatas.startsWith("5AA5")) {
                val cmdLen = replyDatas.substring(4, 6)
                // The length byte counts bytes after the header and length fields except the CRC,
                // so the frame spans (len + 3) bytes; for example, "07" gives (7 + 3) * 2 = 20 hex
                // chars.
                val xLen = (cmdLen.toInt(16) + 3) * 2
                // A reply shorter than its announced length is treated as incomplete and fails.
                if (xLen > replyDatas.length) {
                    return ""
                }
                var resultDatas = replyDatas
                // Trailing characters past the announced frame are dropped, so a 24-char reply
                // with length "07" keeps only its first 20 chars.
                if (xLen < resultDatas.length) {
                    resultDatas = resultDatas.substring(0, xLen)
                }
                // The CRC covers everything before the last four chars, header and length
                // included.
                var realData = resultDatas.substring(0, xLen - 4)
                val realCrc =
                    resultDatas.substring(xLen - 4).uppercase(Locale.getDefault())
                val checkCRC = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(realData))
                // toString(16) drops leading zeros and gives lowercase, so the text is uppercased
                // and left-padded to four chars, e.g. 0xAB becomes "00AB", to match the uppercased
                // tail.
                var sCrc = checkCRC.toString(16)
                sCrc = sCrc.uppercase(Locale.getDefault())
                while (sCrc.length < 4) {
                    sCrc = "0$sCrc"
                }
                // On success the trimmed frame, CRC included, is returned, so later parsers can
                // still treat the last four chars as the CRC.
                return if (sCrc == realCrc) {
                    resultDatas
                } else {
                    ""
                }
            }
        }
        return ""
    }

    /**
     * 解析返回数据（主板信息标识）
     * @param deskNo 1表示A面副柜 2表示B面副柜
     * @return 空字符串表示成功，-1表示失败
     */
    fun parseBoardInfoResult(deskNo: Int, replyDatas: String): String {
        if (!replyDatas.isNullOrEmpty() && replyDatas.length >= 16) {
            // The type is uppercased so that lowercase hex replies still match the uppercase
            // literals.
            val cmdType = replyDatas.substring(6, 8).uppercase(Locale.getDefault())
            if ("81" == cmdType) {
                //命令长度	表示本条指令数据长度7=====3+N
                val cmdLength = replyDatas.substring(4, 6).toInt(16)
                Log.e("BOARD", "获取锁板信息数据解析,cmdLength======> $cmdLength")
                //锁个数	锁个数
                val boxCount = replyDatas.substring(10, 12).toInt(16)
                Log.e("BOARD", "获取锁板信息数据解析,锁个数======> $boxCount")
                //开锁通电时长	开锁通电时长
                val boxOpenTime = replyDatas.substring(12, 14).toInt(16)
                Log.e("BOARD", "获取锁板信息数据解析,开锁通电时长======> $boxOpenTime")
                //反馈类型	0	0电平/1电平/2脉冲信号 3脉冲信号
                val boxType = replyDatas.substring(14, 16).toInt(16)
                Log.e("BOARD", "获取锁板信息数据解析,反馈类型======> $boxType")
                //协议版本	协议版本
                val boxVersion = replyDatas.substring(16, 18).toInt(16)
                Log.e("BOARD", "获取锁板信息数据解析,协议版本======> $boxVersion")
                //锁[64个字节对应64个锁的是否在线]	锁[1-64]对应的锁（上线1离线是0）例如64个锁，D0-D63转二级制对应锁(D0最低位，即往往高位自增：D63锁63，D62-锁62 D0-锁0）
                val resultBoxInfoStr = replyDatas.substring(18, replyDatas.length - 4)
                Log.e("BOARD", "获取锁板信息数据解析,resultBoxInfoStr======> $resultBoxInfoStr")
                // Success here is an empty string rather than "0", so callers must test for "" and
                // not for "0".
                return ""
            }
        }
        return "-1"
    }

    /**
     * 解析返回数据（获取副柜的UID）
     * @param deskNo 1表示A面副柜 2表示B面副柜
     * @return 副柜的UID，-1表示失败
     */
    fun parseDeskUidResult(deskNo: Int, replyDatas: String): String {
        if (!replyDatas.isNullOrEmpty() && replyDatas.length >= 16) {
            val cmdType = replyDatas.substring(6, 8).uppercase(Locale.getDefault())
            if ("82" == cmdType) {
                //命令长度	表示本条指令数据长度7=====3+N
                val cmdLength = replyDatas.substring(4, 6).toInt(16)
                Log.e("BOARD", "副柜UID数据解析,cmdLength======> $cmdLength")
                //数据（当前UID）数据byte-UID码1~10byte
                val resultBoxInfoStr = replyDatas.substring(10, replyDatas.length - 4)
                Log.e("BOARD", "副柜UID数据解析,resultBoxInfoStr======> $resultBoxInfoStr")
                return resultBoxInfoStr
            }
        }
        return "-1"
    }

    /**
     * 解析返回数据（控制器编译ID设置或者ID识别）
     * @param code 控制器编译ID设置(0x87)或者ID识别(0x89)
     * @return 解析出的结果值，-1表示失败
     */
    fun parseCompileResult(code: String, replyDatas: String): String {
        if (!replyDatas.isNullOrEmpty() && replyDatas.length >= 16) {
            val cmdType = replyDatas.substring(6, 8).uppercase(Locale.getDefault())
            // code is compared with the uppercased type, so it must be passed as two uppercase hex
            // chars such as "87".
            if (code == cmdType) {
                //0失败，1成功
                return replyDatas.substring(10, 12).toInt(16).toString()
            }
        }
        return "-1"
    }

    /**
     * 解析返回数据（查询控制板负板固件的版本）
     * 控制板固件或负板固件的当前版本 解析
     *
     * @param replyDatas 控制板或者负板返回的数据
     * @return 控制板固件或负板固件的当前版本
     */

    fun parseBoardVerResult(replyDatas: String): String {
        if (!replyDatas.isNullOrEmpty() && replyDatas.length >= 16) {
            val cmdType = replyDatas.substring(6, 8).uppercase(Locale.getDefault())
            if ("90" == cmdType) {
                //数据（数据固件当前版本号）四位比如3.29  3即为38 29即为1D
                val resultBoxVer = replyDatas.substring(10, 18)
                val resultBinVer = if (replyDatas.length >= 26) replyDatas.substring(18, 26) else ""
                return resultBoxVer
            }
        }
        return "-1"
    }

    /**
     * 解析返回数据（查询控制板负板固件的版本的crc）
     * 控制板固件或负板固件的版本的crc 解析
     *
     * @param replyDatas 控制板或者负板返回的数据
     * @return 控制板固件或负板固件的版本的crc
     */

    fun parseBinCrcResult(replyDatas: String): String {
        if (!replyDatas.isNullOrEmpty() && replyDatas.length >= 16) {
            val cmdType = replyDatas.substring(6, 8).uppercase(Locale.getDefault())
            if ("92" == cmdType) {
                val cmdLength = replyDatas.substring(10, 12).toInt(16).toString()
                //负板灯板	0x01表示负板	0x02表示灯板		默认0x01
                val resultBoxType = replyDatas.substring(12, 16)
                // Chars 12-15 (two bytes) are returned as raw hex text.
                return resultBoxType
            }
        }
        return "-1"
    }

    /**
     * 解析返回数据（批量开副柜锁并返回状态）
     *
     * @param deskNo 1表示A面副柜 2表示B面副柜
     * @return 0表示成功，-1表示失败
     */

    fun parseDeskBitchBoxCheckResult(deskNo: Int, replyDatas: String): String {
        if (!replyDatas.isNullOrEmpty() && replyDatas.length >= 16) {
            val cmdType = replyDatas.substring(6, 8).uppercase(Locale.getDefault())
            // Type "87" is also the code that parseCompileResult accepts, so the caller chooses
            // which parser reads a given frame.
            if ("87" == cmdType) {
                //锁状态	0表示锁开了 1表示锁没开
                val state = replyDatas.substring(10, 12).toInt(16)
                Log.e("BOARD", "批量开箱数据解析,state======> $state")
                //开锁用时	单位100ms
                val openTime = replyDatas.substring(12, 14).toInt(16)
                Log.e("BOARD", "批量开箱数据解析,openTime======> $openTime")
                // Returns "0" only when the state byte reports the lock opened.
                return if (state == 0) "0" else "-1"
            }
        }
        return "-1"
    }

    /**
     * 解析返回数据（上报副柜所有锁状态）
     *
     * @param deskNo 1表示A面副柜 2表示B面副柜
     * @return 按锁顺序排列的状态位字符串（最多锁个数位），-1表示失败
     * */
    fun parseDeskStatusCheckResult(deskNo: Int, replyDatas: String): String {
        // The result stays "-1" unless the type is "8F" and the bitmap gives at least two status
        // chars.
        var result = "-1"
        if (!replyDatas.isNullOrEmpty() && replyDatas.length >= 16) {
            val cmdType = replyDatas.substring(6, 8).uppercase(Locale.getDefault())
            if ("8F" == cmdType) {
                //命令长度	表示本条指令数据长度7=====3+N
                val cmdLength = replyDatas.substring(4, 6).toInt(16)
                println("cmdLength======> $cmdLength")
                //锁个数	锁个数
                val boxCount = replyDatas.substring(10, 12).toInt(16)
                //开锁通电时长	开锁通电时长
                val boxOpenTime = replyDatas.substring(12, 14).toInt(16)
                // Six bytes of the counted length are fixed fields, so the rest is the bitmap; for
                // example, length 0x0A gives four bitmap bytes, chars 14-21.
                val resultLen = cmdLength - 6
                if (resultLen <= 0) {
                    return "-1"
                }
                val resultBoxInfoStr = StringBuilder()
                val boxInfoStr = replyDatas.substring(14, resultLen * 2 + 14)
                println("resultBoxInfoStr======> $boxInfoStr")
                // Each bitmap byte is turned into eight binary chars and reversed, so that with D0
                // as the lowest bit, the first char of each group belongs to the lowest lock;
                // "00000101" is appended as "10100000".
                for (i in 1..resultLen) {
                    val binStr = "${(14 + i * 2 - 2)} ${replyDatas[14 + i * 2 - 2]}"
                    println("==> $binStr")
                    val binStr2 = "${(14 + i * 2 - 1)} ${replyDatas[14 + i * 2 - 1]}"
                    println("==> $binStr2")
                    val realBinStr = charArrayOf(
                        replyDatas[14 + i * 2 - 2],
                        replyDatas[14 + i * 2 - 1]
                    ).joinToString("")
                    val binStr3 = DataConvertUtil.formBinaryString(realBinStr, 8)
                    resultBoxInfoStr.append(StringBuilder(binStr3).reverse())
                }
                println("builder======> $resultBoxInfoStr")
                //只保留锁个数范围内的状态位
                if (resultBoxInfoStr.length > 1) {
                    result = if (resultBoxInfoStr.length > boxCount) {
                        resultBoxInfoStr.substring(0, boxCount)
                    } else {
                        resultBoxInfoStr.toString()
                    }
                }
            }
        }
        return result
    }

    /**
     * 检查指定格口开锁情况，获取格口状态
     * @return -1 表示错误；1表示开锁成功，0表示未开锁
     */
    fun parseBoxCheckResult(deskNo: Int, deskBoxNo: Int, replyDatas: String): Int {
        if (!replyDatas.isNullOrEmpty() && replyDatas.length >= 16) {
            val cmdType = replyDatas.substring(6, 8).uppercase(Locale.getDefault())
            // This reads the same "8F" frame as parseDeskStatusCheckResult but returns a single
            // lock's bit.
            if ("8F" == cmdType) {
                //命令长度	表示本条指令数据长度7=====3+N
                val cmdLength = replyDatas.substring(4, 6).toInt(16)
                Log.e("BOARD", "单格口状态检数据解析,cmdLength======> $cmdLength")
                //锁个数	锁个数
                val boxCount = replyDatas.substring(10, 12).toInt(16)
                Log.e("BOARD", "单格口状态检数据解析,boxCount======> $boxCount")
                //开锁通电时长	开锁通电时长
                val boxOpenTime =
                    charArrayOf(replyDatas[12], replyDatas[13]).joinToString("").toInt(16)
                Log.e("BOARD", "单格口状态检数据解析,time======> $boxOpenTime")
                //锁[32个字节对应32个锁的是否在线]	锁[1-32]对应的锁（上线1离线是0）例如32个锁，D0-D31转二级制对应锁(D0最低位，即往高位自增：D31锁32，D31-锁0）
                val resultLen = cmdLength - 6
                if (resultLen <= 0) {
                    return -1
                }
                val resultBoxInfoStr = StringBuilder()
                val boxInfoStr = replyDatas.substring(14, resultLen * 2 + 14)
                Log.e("BOARD", "单格口状态检数据解析,resultBoxInfoStr======> $boxInfoStr")
                for (i in 1..resultLen) {
                    val binStr = "${(14 + i * 2 - 2)} ${replyDatas[14 + i * 2 - 2]}"
                    println("==> $binStr")
                    val binStr2 = "${(14 + i * 2 - 1)} ${replyDatas[14 + i * 2 - 1]}"
                    println("==> $binStr2")
                    val realBinStr = charArrayOf(
                        replyDatas[14 + i * 2 - 2],
                        replyDatas[14 + i * 2 - 1]
                    ).joinToString("")
                    val binStr3 = DataConvertUtil.formBinaryString(realBinStr, 8)
                    // Reversing each byte's binary text puts lock k's bit at index k - 1 of the
                    // built string.
                    resultBoxInfoStr.append(StringBuilder(binStr3).reverse())
                }
                Log.e("BOARD", "单格口状态检数据解析,builder======> $resultBoxInfoStr")
                // A lock number above boxCount, or a bitmap too short, leaves this at 0 instead of
                // reporting an error.
                var resultStatues = 0 //默认没开锁
                //判断对应的箱子，是否是开锁成功的情况，0表示关锁，1表示开锁
                if (resultBoxInfoStr.isNotEmpty() && resultBoxInfoStr.length > 1) {
                    if (deskBoxNo <= boxCount) {
                        // deskBoxNo is 1-based, so lock 3 reads the char at index 2, and '0' or
                        // '1' becomes 0 or 1.
                        val openFlag = resultBoxInfoStr.substring(deskBoxNo - 1, deskBoxNo)
                        resultStatues = openFlag.toInt()
                    }
                }
                return resultStatues
            }
        }
        // -1 means the reply was too short or was not an "8F" frame.
        return -1
    }

}
