/*
 * Board contract: open the serial device first. Box and light calls then return integer status
 * codes, while UID and desk status come back as strings.
 */
package com.brirafen.commonsdk.tage.api

interface ITgBoard {
    fun openBoardDevice(comPath: String): Int
    fun closeAndReleaseBoard()
    fun getBoardUid(deskNo: Int): String
    fun openBox(deskNo: Int, deskBoxNo: Int): Int
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int
    fun checkDeskAllBoxStatus(deskNo: Int): String
    fun openOcCloseDeskLight(isOpen: Boolean, deskNo: Int): Int
    fun openOrCloseAllDeskLight(isOpen: Boolean): Int

    fun isDeviceOpened():Boolean
}
