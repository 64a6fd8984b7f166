package com.brirafen.commonsdk.haixin.api

object ConstCmd {
    /**打开 */
    const val OPEN = 0

    /**关闭 */
    const val CLOSE = 1

    /**蜜罐单开  */
    const val CMD50 = "50"

    /**副柜开A风扇  */
    const val CMD52 = "52"

    /**副柜开B风扇  */
    const val CMD53 = "53"

    /**副柜开灯  */
    const val CMD54 = "54"

    /**开某一A风扇指令  */
    const val CMD55 = "55"

    /**关某一A风扇指令  */
    const val CMD56 = "56"

    /**开某一B风扇指令  */
    const val CMD57 = "57"

    /**关某一B风扇指令  */
    const val CMD58 = "58"

    /**开某一灯指令  */
    const val CMD59 = "59"

    /**关某一灯指令  */
    const val CMD5A = "5A"

    /**开所有台面灯  */
    const val CMD5F = "5F"

    /**关所有台面灯  */
    const val CMD60 = "60"

    /**设置台面灯模式  */
    const val CMD61 = "61"

    /**查询副柜格口状态  */
    const val CMD51 = "51"

    /**查询格口状态  */
    const val CMD64 = "64"

    /**查询所有副柜状态  */
    const val CMD5D = "5D"

    /**查询风扇状态  */
    const val CMD5E = "5E"

    /**查询温度板温度  */
    const val CMD5B = "5B"

    /**手动控制温度板风扇  */
    const val CMD5C = "5C"

    /***开音乐 */
    const val CMD69 = "69"

    /***关音乐 */
    const val CMD6A = "6A"

    /***循环关音乐 */
    const val CMD6B = "6B"

    /**蜂鸣器  */
    const val CMD8F = "8F"
    /**
     * Used as the address byte that reaches every desk at once, for the all-desk light command.
     */
    const val CMDFF = "FF"
}
