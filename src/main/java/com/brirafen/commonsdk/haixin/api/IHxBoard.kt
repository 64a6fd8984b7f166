package com.brirafen.commonsdk.haixin.api

interface IHxBoard {


    /**
     * 是否已经打开设备
     * @return 如果没有成功打开设备，返回false
     */
    fun isDeviceOpened(): Boolean

    /**
     * 连接串口
     *
     * @param comPath 串口地址
     */
    fun openBoardDevice(comPath: String): Int

    /**
     * 关闭串口
     */
    fun closeAndReleaseBoard()

    /**
     * 开门
     *
     * @param deskNo
     * @return
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 检测门的状态
     *
     * @param deskNo
     * @param deskBoxNo
     * @return
     */
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 查看单个柜子的所有状态
     * @param deskNo
     * @return
     */
    fun checkDeskAllBoxStatus(deskNo: Int): String

    /**
     * 开关副柜板的灯
     * @param isOpen
     * @param deskNo
     */
    fun openOcCloseDeskLight(isOpen: Boolean, deskNo: Int): Int

    /**
     * 所有副柜板全开、全关灯操作
     * @param isOpen
     * @return
     */
    fun openOrCloseAllDeskLight(isOpen: Boolean): Int

    /**
     * 开关A风扇操作
     * @param deskNo
     * @param isOpen
     * @return
     */
    fun openOrCloseAFan(deskNo: Int, isOpen: Boolean): Int

    /**
     * 开关B风扇操作
     * @param deskNo
     * @param isOpen
     * @return
     */
    fun openOrCloseBFan(deskNo: Int, isOpen: Boolean): Int

    /**
     * 查询副柜版uuid（平台不用）
     *
     * @param deskNo 副柜板地址
     * @return uuid / ""(空串 error)
     */
    fun getBoardUid(deskNo: Int): String

}
