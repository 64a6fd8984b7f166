/*
 * Contract for a locker board driver: a serial device is opened by path, and commands are then
 * addressed by desk and box number and return int codes or status strings.
 */
package com.brirafen.commonsdk.furen.api

interface IFrBoard {
    fun openBoardDevice(comPath: String): Int
    fun isDeviceOpened(): Boolean

    /**
     * 释放连接
     */
    fun closeAndReleaseBoard()

    /**
     * 打开指定格子门
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 检测指定格子状态
     */
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 检测指定桌子所有格子状态
     */
    fun checkDeskAllBoxStatus(deskNo: Int): String

    /**
     * 开、关 指定桌子灯
     */
    fun openOcCloseDeskLight(isOpen: Boolean, deskNo: Int): Int

    /**
     * 开、关 所有桌子灯
     */
    fun openOrCloseAllDeskLight(isOpen: Boolean): Int

    /**
     * 开、关 指定桌子风扇
     */
    fun openOrCloseFan(deskNo: Int, isOpen: Boolean): Int
    fun getBoardUid(deskNo: Int): String?
}
