/*
 * Implements the board interface over a serial port: openBoardDevice() builds the port and a
 * JSXXBoardIo on it, and openBox() and checkBoxStatus() hand their calls to that protocol object.
 * A device must be opened before commands give real results.
 */
package com.brirafen.commonsdk.jinshanxingxing.board

import com.brirafen.commonsdk.jinshanxingxing.api.IJSXXBoard
import com.solbelix.devices.serialport.BaseIOInterface
import com.solbelix.devices.serialport.IOReadSeriaPort
import java.io.File

/**
 * @Description: 硬件板子具体实现
 */
class JSXXBoard : IJSXXBoard {

    // 串口
    private var iOReadSeriaPort: IOReadSeriaPort? = null

    private var ioProtocol: JSXXBoardIo? = null

    //记录串口是否已经打开
    private var isDevOpened: Boolean = false

    override fun isDeviceOpened(): Boolean {
        // Both are needed, so after closeAndReleaseBoard() clears ioProtocol this reports false
        // even though isDevOpened stays true.
        return isDevOpened && ioProtocol != null
    }

    /**
     * 打开板子串口 如/dev/ttyXRUSB0
     * 返回值： 0-成功  1-失败
     */
    override fun openBoardDevice(comPath: String): Int {
        try {
            // Any earlier port is closed and both references are dropped before reopening, so a
            // failed reopen leaves ioProtocol null.
            iOReadSeriaPort?.closeDevice()
            iOReadSeriaPort = null
            ioProtocol = null
            iOReadSeriaPort = IOReadSeriaPort(File(comPath), 9600, 0, 8, 1, 'N'.code)
            ioProtocol = JSXXBoardIo(iOReadSeriaPort as BaseIOInterface)
            isDevOpened = true
        } catch (e: Exception) {
            e.printStackTrace()
            isDevOpened = false
            return 1
        }
        return 0
    }


    /**
     * 关闭并释放板子.
     */
    override fun closeAndReleaseBoard() {
        iOReadSeriaPort?.closeDevice()
        ioProtocol = null
    }

    /**
     * 命令:开启指定钥匙口
     * deskNo: 板子桌号
     * deskBoxNo: 钥匙口编号
     * 返回值： 1-开启成功/钥匙口已经打开 0-开启失败/钥匙已还 -1:读取数据失败，请用查看状态再次尝试开门和查钥匙状态
     */
    override fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        // -3 means there is no protocol object: the port was never opened, failed to open, or was
        // released.
        return ioProtocol?.openBox(deskNo, deskBoxNo) ?: -3
    }

    /**
     * 命令:查询钥匙状态
     * deskNo: 板子桌号
     * deskBoxNo: 钥匙口编号
     * 1-有钥匙 0-无钥匙 -1:读取数据失败，请用查看状态再次尝试开门和查钥匙状态
     */
    override fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        return ioProtocol?.checkBoxStatus(deskNo, deskBoxNo) ?: -3
    }

}
