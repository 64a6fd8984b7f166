package com.brirafen.commonsdk.ems.api

/**
 * Error codes are shared: -1 means checksum failure, -3 means device not open or no reply; the
 * string query returns them as text.
 */
interface IEMSBoard {
    /**
     * 打开设备
     * @param comPath 串口地址
     * @return 0成功，1失败
     */
    fun openBoardDevice(comPath: String): Int

    /**
     * 设备是否已打开
     */
    fun isDeviceOpened(): Boolean

    /**
     * 关闭主板串口
     */
    fun closeAndReleaseBoard()

    /**
     * 开指定副柜下的指定箱子
     * @param deskNo 副柜编号
     * @param deskBoxNo 箱子编号
     * @return -1:校验失败，-3:未打开设备或接收不到返回结果
     * */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 检测指定副柜下的指定箱子的状态
     * @param deskNo 副柜编号
     * @param deskBoxNo 箱子编号
     * @return -3: 未打开设备
     */
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 查询副柜的所有箱子状态
     * @param deskNo 副柜编号
     * @return 由1[开]或0[关]组成的字符串，-1:校验失败，-3:未打开设备或接收不到返回结果
     */
    fun checkDeskAllBoxStatus(deskNo: Int): String
}
