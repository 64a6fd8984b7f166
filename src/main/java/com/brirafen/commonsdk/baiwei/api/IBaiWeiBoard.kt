/*
 * Declares the board calls: open and close the serial device, open a box, query box status.
 */
package com.brirafen.commonsdk.baiwei.api

interface IBaiWeiBoard {
    fun isDeviceOpened(): Boolean
    fun openBoardDevice(comPath: String): Int
    fun closeAndReleaseBoard()
    fun openBox(deskNo: Int, deskBoxNo: Int): Int
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int
}
