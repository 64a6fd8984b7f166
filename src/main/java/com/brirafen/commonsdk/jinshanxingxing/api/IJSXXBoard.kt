package com.brirafen.commonsdk.jinshanxingxing.api

/**
 * 板子接口
 */
interface IJSXXBoard {

    /**
     * 设备是否已打开
     */
    fun isDeviceOpened(): Boolean

    /**
     * 打开板子串口 如/dev/ttyXRUSB0
     * 返回值： 0-成功  1-失败
     */
    fun openBoardDevice(comPath: String): Int

    /**
     * 关闭并释放板子.
     */
    fun closeAndReleaseBoard()

    /**
     * 命令:开启指定钥匙口
     * deskNo: 板子桌号
     * deskBoxNo: 钥匙口编号
     * 返回值： 1-开启成功/钥匙口已经打开 0-开启失败/钥匙已还 -1:读取数据失败，请用查看状态再次尝试开门和查钥匙状态
     */

    fun openBox(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 命令:查询钥匙状态
     * deskNo: 板子桌号
     * deskBoxNo: 钥匙口编号
     * 1-有钥匙 0-无钥匙 -1:读取数据失败，请用查看状态再次尝试开门和查钥匙状态
     */
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int

}
