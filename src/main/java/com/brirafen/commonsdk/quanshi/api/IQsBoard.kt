package com.brirafen.commonsdk.quanshi.api

/**
 * QsBoard reports a closed device as -3 (or "-3" for the String methods) and a bad reply or a
 * reply for another desk as -1.
 */
interface IQsBoard {
    /**
     * 初始化设备，打开串口
     */
    fun openBoardDevice(comPath: String): Int

    /**
     * 释放并关联的流资源
     */
    fun closeAndReleaseBoard()

    /**
     * 批量开锁
     */
    fun batchOpenBox(deskNo: Int): Int

    /**
     * 打开某一个锁
     * @param deskBoxNo 格口号
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 检测格口状态
     * @param deskBoxNo 格口号
     */
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 批量检测格口状态
     */
    fun checkDeskAllBoxStatus(deskNo: Int): String

    /**
     * 打开某一个锁(副柜)
     * @param deskBoxNo 格口号
     */
    fun openBoxOther(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 检测格口状态(副柜)
     * @param deskBoxNo 格口号
     * @return -1：查询失败
     */
    fun checkBoxOther(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 批量检测格口状态(副柜)
     */
    fun checkDeskAllBoxStatusOther(deskNo: Int): String

    /**
     * True only after openBoardDevice succeeds; closeAndReleaseBoard clears the protocol, so this
     * then reads false.
     */
    fun isDeviceOpened(): Boolean
}
