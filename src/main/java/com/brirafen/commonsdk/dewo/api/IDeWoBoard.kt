/*
 * Declares what a control board offers: opening and closing its serial port, a flag that inverts
 * reported box status, and opening boxes, checking them and switching lights, addressed by desk
 * number and box number, with integer or string result codes.
 */
package com.brirafen.commonsdk.dewo.api

interface IDeWoBoard {
    /**
     * 打开控制板串口
     *
     * @param comPath 串口地址
     */
    fun openBoardDevice(comPath: String): Int

    /**
     * 关闭开发版
     */
    fun closeAndReleaseBoard()

    /**
     * @return 开发板是否打开
     */
    fun isDeviceOpened(): Boolean

    fun lockOppositeStatus(lockOpposite: Boolean)
    fun openBox(deskNo: Int, deskBox: Int): Int
    fun checkBoxStatus(deskNo: Int, deskBox: Int): Int
    fun checkDeskAllBoxStatus(deskNo: Int): String
    fun readDeskAllInfraredStatus(deskNo: Int): String
    fun readBoxInfraredStatus(deskNo: Int, deskBox: Int): Int
    fun openOrCloseDeskLight(isOpen: Boolean, deskNo: Int): Int
}
