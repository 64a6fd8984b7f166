/*
 * Declares the locker board operations: opening and releasing its serial device, opening a box,
 * and reading the status of one box or of a whole desk.
 */
package com.brirafen.commonsdk.jinlinbao.api

interface IJinLinBaoBoard {

    /**
     * 判断柜子是否已被实例化
     */
    fun isDeviceOpened():Boolean

    /**
     * 打开卡子IO设备
     * @param comPath
     */
    fun openBoardDevice(comPath:String):Int

    /**
     * 关闭并释放柜子SDK
     */
    fun closeAndReleaseBoard()

    /**
     * 开箱
     */
    fun openBox(deskNo:Int,deskBox:Int):Int

    /**
     * 查询单个格口状态
     */
    fun checkBoxStatus(deskNo:Int,deskBox:Int):Int

    /**
     * 查询整个副柜状态
     */
    fun checkDeskAllBoxStatus(deskNo:Int):String

    fun boardVersion(deskNo:Int)
}
