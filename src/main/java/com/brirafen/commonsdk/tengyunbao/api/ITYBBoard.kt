package com.brirafen.commonsdk.tengyunbao.api

/**
 * Contract for a serial lock board. The Int methods return 0 on success, and desk numbers start at
 * 1.
 */
interface ITYBBoard {
    /**
     * 查询设备是否打开
     */
    fun isDeviceOpened(): Boolean

    /**
     * 打开设备IO
     * @param comPath 串口路径
     * @return 0 成功，1 失败
     */
    fun openBoardDevice(comPath: String): Int

    /**
     * 关闭或释放设备
     */
    fun closeAndReleaseBoard()

    /**
     * 打开设备仓箱
     * @param deskNo 格口号
     * @param deskBoxNo 仓号
     * @return 0: 成功 1: 失败
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 查询设备仓箱状态
     * @param deskNo 格口号
     * @param deskBoxNo 仓号
     *
     */
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int
}
