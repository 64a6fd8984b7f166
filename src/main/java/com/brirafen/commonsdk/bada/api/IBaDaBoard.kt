/*
 * Contract for a box board: three device-open variants, opening one box, closing, and an
 * open-state query.
 */
package com.brirafen.commonsdk.bada.api

interface IBaDaBoard {

    fun isDeviceOpened(): Boolean

    /**
     * 打开指定格口
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int

    fun openBoardDevice(comPath: String): Int

    fun openBoardDevice2(comPath: String): Int

    fun openBoardDevice3(comPath: String): Int

    fun closeAndReleaseBoard()

}
