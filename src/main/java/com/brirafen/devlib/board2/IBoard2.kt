package com.brirafen.devlib.board2

import android.content.Context

/**
 * Lock-board driver contract over a serial port, opened by openBoardDevice and released by
 * closeAndReleaseBoard. Where documented, Int results use 0 for success and -1 for failure,
 * checkBoxStatus returns 1 for opened, and deskBoxNo counts from 1. deskNo 1 and 2 select the A
 * and B side cabinets.
 */
interface IBoard2 {
    /**
     * 打开设备
     * @param comPath 串口的地址
     */
    fun openBoardDevice(comPath: String): Int

    /**
     * 是否打开成功
     * @return true表示打开成功，false表示有打开
     */
    fun isDeviceOpened(): Boolean

    /**
     * 关闭和释放资源
     */
    fun closeAndReleaseBoard()

    /**
     * 打开板子的副柜锁 0x02
     * @param deskBoxNo 副柜锁号位置
     * @return 0表示成功，-1表示失败
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 批量检查或者批量打开副柜锁 0x07
     * @param data 副柜锁号位置
     */
    fun openDeskBitchBox(deskNo: Int, data: IntArray): Int

    /**
     * 检查指定格口开锁情况，获取格口状态
     * @param deskBoxNo 从1开始
     * @return -1 表示错误；1表示开锁成功，0表示未开锁
     */
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 上报指定柜的所有锁状态
     */
    fun checkDeskAllBoxStatus(deskNo: Int): String

    /**
     * 查询主板柜号和主板编号。
     */
    fun checkDeskBoardInfos(deskNo: Int): String?

    /**
     * 查询控制板负板固件的版本 0x90
     */

    fun getBoardBinVersion(deskNo: Int): String?

    /**
     * 查询控制板负板固件的版本的crc 0x92
     */

    fun getBinCrc(deskNo: Int): String?

    /**
     * 开启所有灯条
     * @param isOpen true表示打开所有等 false表示关闭
     */
    fun openOrCloseAllDeskLight(isOpen: Boolean): Int

    /**
     * 开启当前副柜的灯板
     */
    fun openDeskLight(deskNo: Int): Int

    /**
     * 关闭当前副柜的灯板
     */
    fun closeDeskLight(deskNo: Int): Int

    // 清除系统OTA升级数据
    fun getCleanOtaData(deskNo: Int): String?

    // 获取bin文件
    @Throws(InterruptedException::class)
    fun getDownloadBin(mCtx: Context, deskNo: Int): String?

    // 更新重启
    fun getUpdateReboot(deskNo: Int): String?

    // 板子信息标识
    fun getBoardInfo(deskNo: Int): String?

    // 获取副柜的UID
    fun getBoardUid(deskNo: Int): String?

    // 控制器编译ID设置和查询
    fun deskCompileWithMatch(deskNo: Int): String?

    // 获取CPU_ID
    fun getCpuIdCmd(deskNo: Int): String?
}
