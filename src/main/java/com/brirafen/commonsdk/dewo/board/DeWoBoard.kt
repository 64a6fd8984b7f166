/*
 * Implements IDeWoBoard over a serial port. openBoardDevice builds an IOReadSeriaPort and wraps it
 * in DeWoBoardIo, and the box and light operations forward to that wrapper, passing the stored
 * inversion flag. While the wrapper is null (before opening, after a failed open, or after
 * closeAndReleaseBoard), those operations return -3 or "-3". The two infrared reads return -3
 * without touching the device.
 */
package com.brirafen.commonsdk.dewo.board

import com.brirafen.commonsdk.dewo.api.IDeWoBoard
import com.solbelix.devices.serialport.IOReadSeriaPort
import java.io.File

class DeWoBoard : IDeWoBoard {

    private var iOReadSeriaPort: IOReadSeriaPort? = null
    private var ioProtocol: DeWoBoardIo? = null
    private var lockOppositeStatus // 是否反转柜格状态
            = false
    private var isDevOpened = false

    override fun isDeviceOpened(): Boolean {
        // closeAndReleaseBoard never resets isDevOpened, so the null check on ioProtocol is what
        // makes this report false after a close.
        return isDevOpened && ioProtocol != null
    }

    /**
     * 打开开发板
     *
     * @param comPath 开发板串口地址
     * @return 打开结果  0 成功，1 打开失败
     */
    override fun openBoardDevice(comPath: String): Int {
        return try {
            // Any port left from an earlier open is closed first, so reopening does not leave the
            // old handle open.
            if (null != iOReadSeriaPort) {
                iOReadSeriaPort!!.closeDevice()
            }
            iOReadSeriaPort = null
            // Both are cleared before the new port is built, so if construction throws, the board
            // stays unusable and operations return -3.
            ioProtocol = null
            iOReadSeriaPort = IOReadSeriaPort(File(comPath), 9600, 0, 8, 1, 78)
            ioProtocol = DeWoBoardIo(iOReadSeriaPort)
            isDevOpened = true
            0
        } catch (e: Exception) {
            e.printStackTrace()
            isDevOpened = false
            1
        }
    }

    /**
     * 关闭开发板
     */
    override fun closeAndReleaseBoard() {
        if (null != iOReadSeriaPort) {
            iOReadSeriaPort!!.closeDevice()
        }
        ioProtocol = null
    }

    /**
     * 设置是否反转柜格状态
     *
     * @param lockOpposite true-反转   false-不反转（默认）
     */
    override fun lockOppositeStatus(lockOpposite: Boolean) {
        lockOppositeStatus = lockOpposite
    }

    /**
     * 打开单个柜格
     *
     * @param deskNo    格口号
     * @param deskBoxNo 柜格号
     * @return 打开结果  0 成功 ，-3 设备未打开
     */
    override fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        // -3 means the device was never opened or has been released.
        return if (null == ioProtocol) {
            -3
        } else ioProtocol!!.openBox(deskNo, deskBoxNo, lockOppositeStatus)
    }

    /**
     * 检测柜格
     *
     * @param deskNo    格口号
     * @param deskBoxNo 柜格号
     * @return 柜格状态  0 空箱，1 有物品，-1 失败
     */
    override fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        // Besides the documented 0, 1 and -1, this also returns -3 when no device is open, or when
        // DeWoBoardIo gets no reply.
        return if (null == ioProtocol) {
            -3
        } else ioProtocol!!.checkBoxStatus(deskNo, deskBoxNo, lockOppositeStatus)
    }

    /**
     * 检查副柜所有格口
     *
     * @param deskNo 格口号
     * @return 柜格状态   1111，0010，0100 备注：0和1表示，0不多物品，1代表有物品，-1代表失败
     */
    override fun checkDeskAllBoxStatus(deskNo: Int): String {
        return if (null == ioProtocol) {
            "-3"
        } else ioProtocol!!.batchCheckBoxStatus(deskNo, lockOppositeStatus)
    }

    /**
     * 读取副柜所有格口红外状态
     *
     * @param deskNo 格口号
     * @return 固定返回 -3
     */
    override fun readDeskAllInfraredStatus(deskNo: Int): String {
        return "-3"
    }

    override fun readBoxInfraredStatus(deskNo: Int, deskBoxNo: Int): Int {
        return -3
    }

    override fun openOrCloseDeskLight(isOpen: Boolean, deskNo: Int): Int {
        return if (null == ioProtocol) {
            -3
        } else ioProtocol!!.openOrCloseDeskLight(deskNo, isOpen)
    }

}
