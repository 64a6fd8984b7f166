/*
 * Declares the board calls: open or close a serial device by path, open one box, and read door
 * status per box or per desk.
 */
package com.brirafen.commonsdk.gege.api

interface IGeGeBoard {

    fun isDeviceOpened(): Boolean

    fun openBoardDevice(comPath: String): Int

    fun closeAndReleaseBoard()

    /**
     *   开箱
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int

    /**
     * 检测门状态
     */
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int

    fun checkDeskAllBoxStatus(deskNo: Int): String
}
