package com.brirafen.commonsdk.newpoint.api

/**
 *    desc   :  新点板 接口
 */
interface INewPointBoard {

    /**
     * 设备是否已打开
     */
    fun isDeviceOpened(): Boolean

    /**
     * 打开板子设备
     */
    fun openBoardDevice(comPath: String): Int

    /**
     * 开格口
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 检测格口状态
     */
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 检测板所有格口状态
     */
    fun checkDeskAllBoxStatus(deskNo: Int): String


    /**
     * 根据板子号开和关照明
     */
    fun openOcCloseDeskLight(isOpen: Boolean, deskNo: Int): Int

    /**
     * 根据板子号开和关风扇
     */
    fun openOrCloseFan(deskNo: Int, isOpen: Boolean): Int


    /**
     * 开关所有板子的照明
     */
    fun openOrCloseAllDeskLight(isOpen: Boolean): Int

    /**
     * 关闭并释放板子
     */
    fun closeAndReleaseBoard()

    /**
     * 获取板子唯一标实
     */
    fun getBoardUid(deskNo: Int): String

}
