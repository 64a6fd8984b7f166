package com.brirafen.commonsdk.lvcheng.api

/**
 * @Description: 箱控接口
 */
interface ILvChengBoard {
    /**
     * @Description: 打开串口
     * @param: comPath  串口地址
     * @return: Int  0 打开成功设备
     *               1 打开串口失败
     */
    fun openBoardDevice(comPath: String): Int

    /**
     * @Description: 关闭串口
     */
    fun closeAndReleaseBoard()

    /**
     * @Description: 串口状态
     * @return: true   串口已打开
     *          false  串口未打开
     */
    fun isDeviceOpened(): Boolean

    /**
     * @Description: 打开箱门
     * @param: deskNo   箱控板号
     * @param: deskBox  箱门号
     * @return: Int      0  打开成功
     *                   1  执行打开箱门指令失败
     *                   -3 打开箱门通信失败
     *                   -1 打开箱门回复指令检验失败
     */
    fun openBox(deskNo: Int, deskBox: Int): Int
}
