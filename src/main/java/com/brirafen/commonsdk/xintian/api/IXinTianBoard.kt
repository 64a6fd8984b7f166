package com.brirafen.commonsdk.xintian.api

/**
 * Results are int codes: openBoardDevice returns 0 on success, but openBox returns 1 on success.
 */
interface IXinTianBoard {
    /**
     * 设备是否打开
     */
    fun isDeviceOpened(): Boolean

    /**
     * @param comPath 串口
     * @return 0 打开成功，1打开失败
     */
    fun openBoardDevice(comPath: String): Int

    /**
     *关闭串口，不可进行后续操作
     */
    fun closeAndReleaseBoard()


    /**
     * 开箱
     * @param deskNo 1表示第一柜 2表示第二柜 ...
     * @param deskBoxNo 要开的第几号柜门
     * @return 1开箱成功 0失败
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 获取某一箱格口状态
     * @param deskNo 1表示第一柜 2表示第二柜
     * @param deskBoxNo 要开的第几号柜门
     * @return 1开箱成功 0失败
     */
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 设置 锁状态 取反
     */
    fun lockOppositeStatus(lockOppositeStatus: Boolean)
}
