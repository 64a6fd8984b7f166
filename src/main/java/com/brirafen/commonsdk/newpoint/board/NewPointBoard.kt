/*
 * Drives the lock boards through the LOCK library, turning configured desk and box numbers into
 * board addresses computed from the desk configuration table. Commands are sent asynchronously,
 * and the LOCK callback stores acknowledgements in cmdResult and door replies in mGetDoorStatus;
 * openBox and the light code poll cmdResult for up to timeOut. Door states are instead read with
 * blocking sendGetDoorStatusSync calls. openBoardDevice must run first, because it creates the
 * LOCK object and several paths dereference it with !!. Desks with more than 12 boxes span
 * consecutive addresses, 12 boxes per address, so status and light calls cover every address of a
 * desk.
 */
package com.brirafen.commonsdk.newpoint.board

import android.util.Log
import com.brirafen.commonsdk.DyBoxApi
import com.brirafen.commonsdk.newpoint.api.INewPointBoard
import com.brirafen.sqlitelib.bean.DeskConfigVo
import com.brirafen.sqlitelib.controller.DeskConfigController
import com.file.FileCmdLogTxt
import lock.LOCK
import lock.LOCK_CallBack
import lock.ResponseGetConfigParameter
import lock.ResponseGetDoorStatus
import lock.ResponseGetObjectStatus
import lock.ResponseGetPowerType
import lock.ResponseGetTemper
import lock.ResponseGetTime
import lock.ResponseHeartBeat
import lock.ResponseLockHardwareCapabity
import lock.ResponseRegister
import lock.ResponseRunStatus
import lock.ResponseT1
import lock.ResponseUpgrade
import lock.SendGetDoorStatus
import lock.SendSetLedCtrl

/**
 *    desc   :  单独管理新版格口项目的板子,不管串口路径实际上是什么,都认为正常工作
 */
class NewPointBoard : INewPointBoard {

    override fun closeAndReleaseBoard() {

    }

    private val TAG = "NewPointBoard"

    /** 串口是否打开成功  */
    private var isDevOpened: Boolean = false

    /** 锁控对象  */
    private var lock: LOCK? = null
    /**
     * Cleared before each command and filled by the callback's responseWrite with the command
     * code; the polling loops treat a non-null value as the acknowledgement.
     */
    private var cmdResult: String? = null
    /**格口等待返回超时，毫秒单位  */
    private var timeOut = 2000.toLong()
    /** 最近一次收到的门状态  */
    private var mGetDoorStatus: ResponseGetDoorStatus? = null
    /** 记录上一次操作的板子号  */
    private var lastOperationDeskNo: Int = 0

    override fun isDeviceOpened(): Boolean {
        return isDevOpened
    }

    /**
     * Ignores comPath and always returns 0; it marks the device open and creates the LOCK object
     * only if none exists yet.
     */
    override fun openBoardDevice(comPath: String): Int {
        // 直接返回成功
        isDevOpened = true
        if (lock == null) {
            getLock()
        }
        return 0
    }

    /**
     * Sends openDoor to the translated address, then waits up to timeOut (2000 ms) in 50 ms steps
     * for an acknowledgement. The return value always comes from a fresh checkBoxStatus call, with
     * or without an acknowledgement: 0 if that box reads open, 1 otherwise.
     */
    override fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        // Cleared first so that an acknowledgement left over from an earlier command does not end
        // the wait at once.
        cmdResult = null
        val realAddress = getRealAddress(deskNo, deskBoxNo)
        Log.d(TAG, "openBox :" + realAddress.deskNo + "," + realAddress.deskBoxNo)
        // With lock still null, no command is sent and the loop runs for the full timeout.
        lock?.openDoor(realAddress.deskNo, realAddress.deskBoxNo)
        val startTime = System.currentTimeMillis()
        while (startTime + timeOut - System.currentTimeMillis() > 0 && cmdResult == null) {
            // The class-level monitor only wraps each 50 ms sleep; the callback writes cmdResult
            // without taking it.
            synchronized(NewPointBoard::class) {
                if (cmdResult == null) {
                    try {
                        Thread.sleep(50)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return checkBoxStatus(deskNo, deskBoxNo)
    }

    /**
     * Example: if the configuration lists desk 1 with 20 boxes and then desk 2, checkBoxStatus(2,
     * 5) queries address 3, box 5.
     */
    override fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        val realAddress = getRealAddress(deskNo, deskBoxNo)
        return getLockStatus(realAddress.deskNo, realAddress.deskBoxNo)
    }

    /**
     * Appends one 12-character string per address of the desk, so a desk with 20 boxes yields 24
     * characters. In each string, '0' marks an open door and '1' a closed door or a missing reply.
     */
    override fun checkDeskAllBoxStatus(deskNo: Int): String {
        /** 取出当前格口板的所有板子，多个index*/
        val boxList = getAllBoard(deskNo)
        val statusBuffer = StringBuffer()
        for (boxNo in boxList) {
            val status = realCheckDeskAllBoxStatus(boxNo)
            statusBuffer.append(status)
        }
        return statusBuffer.toString()
    }

    private fun realCheckDeskAllBoxStatus(deskNo: Int): String {
        Log.d(TAG, "lockControl: adr485 = $deskNo")
        val doorStatus = SendGetDoorStatus.getSendGetDoorStatus()
        // Request mask is a 16 by 8 byte grid; the loop below sets every byte of rows 0 and 1 to
        // 1, and rows 2 to 15 stay 0.
        val status = Array(16) { ByteArray(0) }
        for (i in 0..15) {
            status[i] = ByteArray(8)
        }
        status[0][0] = 1
        status[0][1] = 1
        status[0][7] = 1
        for (i in 0..status.size - 1) {
            if (i > 1) break
            for (j in 0..7) {
                status[i][j] = 1
            }
        }

        doorStatus.setByDoorStatus(status)
        var doorStatusResponse: ResponseGetDoorStatus? = null
        val time = System.currentTimeMillis()
        // Blocks the calling thread until the library returns; the elapsed time is only logged.
        doorStatusResponse = lock!!.sendGetDoorStatusSync(deskNo, doorStatus)
        val elapsed = System.currentTimeMillis() - time
        Log.d(TAG, "主线程阻塞时间 time = $elapsed")
        val s = StringBuilder()
        // With no reply, all twelve doors are reported as closed.
        if (doorStatusResponse == null) {
            return "111111111111"
        } else {
            // Door number is i * 8 + j + 1, so row 0 covers doors 1 to 8 and row 1 covers doors 9
            // to 16.
            for (i in 0..15) {
                for (j in 0..7) {
                    if (doorStatusResponse!!.byDoorStatus[i][j] == 1.toByte()) {
                        s.append("0")
                        Log.d(TAG, "第" + (i * 8 + j + 1) + "个门为开门状态")
                    } else {
                        s.append("1")
                    }

                    // Stops after the 12th character: all of row 0 and the first four entries of
                    // row 1.
                    if (s.length == 12) {
                        return s.toString()
                    }
                }
            }
            return "111111111111"
        }
    }

    /**
     * Switches the light on each address of the desk in turn and returns only the result of the
     * last address.
     */
    override fun openOcCloseDeskLight(isOpen: Boolean, deskNo: Int): Int {
        /** 取出当前格口板的所有板子，多个index*/
        val boxList = getAllBoard(deskNo)
        var result = 0
        for (boxNo in boxList) {
            result = realOpenOcCloseDeskLight(isOpen, boxNo)
        }
        return result
    }

    /**
     * Sends openLed and then a SendSetLedCtrl whose cabinet flag and all 16 byLed entries are 1
     * for on or 0 for off, with all 16 byLedCtrl entries set to 1. Returns 0 if responseWrite sets
     * cmdResult within timeOut, otherwise -3.
     */
    private fun realOpenOcCloseDeskLight(isOpen: Boolean, deskNo: Int): Int {
        cmdResult = null
        /** open light  */
        lock?.openLed(deskNo, if (isOpen) 1 else 0, 1)
        val ledctrl = SendSetLedCtrl.getSendSetLedCtrl()
        ledctrl.setByCabinetLed(if (isOpen) 1 else 0)
        val byledCtrl = IntArray(16)
        for (i in byledCtrl.indices) {
            byledCtrl[i] = 1
        }
        ledctrl.setByLedCtrl(byledCtrl)
        val byled = IntArray(16)
        for (i in byled.indices) {
            byled[i] = if (isOpen) 1 else 0
        }
        ledctrl.setByLed(byled)
        lock!!.sendSetLedCtrl(deskNo, ledctrl)
        val error_code = -3
        val startTime = System.currentTimeMillis()
        while (startTime + timeOut - System.currentTimeMillis() > 0 && cmdResult == null) {
            synchronized(NewPointBoard::class) {
                if (mGetDoorStatus == null) {
                    try {
                        Thread.sleep(50)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // cmdResult was cleared at the start, so only an acknowledgement that arrived during this
        // call counts as success.
        if (cmdResult == null) return error_code
        return 0
    }

    /**
     * Goes through the desks in stored order, ignores each per-desk result and always returns 0.
     */
    override fun openOrCloseAllDeskLight(isOpen: Boolean): Int {
        val dvList = getDeskList()
        for (deskConfigVo in dvList) {
            val deskNo = deskConfigVo.deskNo
            openOcCloseDeskLight(isOpen, deskNo)
        }
        return 0
    }

    override fun openOrCloseFan(deskNo: Int, isOpen: Boolean): Int {
        return 0
    }

    /**
     * 获取电磁锁的状态
     *
     * @param address 地址
     * @param deskBoxNo 格口号
     * @return 0开 1关
     */
    private fun getLockStatus(address: Int, deskBoxNo: Int): Int {
        Log.d(TAG, "lockControl: adr485 = $address")
        val doorStatus = SendGetDoorStatus.getSendGetDoorStatus()
        val status = Array(16) { ByteArray(0) }
        for (i in 0..15) {
            status[i] = ByteArray(8)
        }
        for (i in 0..status.size - 1) {
            if (i > 1) break
            for (j in 0..7) {
                status[i][j] = 1
            }
        }

        doorStatus.setByDoorStatus(status)
        var doorStatusResponse: ResponseGetDoorStatus? = null
        val time = System.currentTimeMillis()
        doorStatusResponse = lock!!.sendGetDoorStatusSync(address, doorStatus)
        val elapsed = System.currentTimeMillis() - time
        Log.d(TAG, "主线程阻塞时间 time = $elapsed")
        // Starts as 1 (closed) and becomes 0 only if the door numbered i * 8 + j + 1 equal to
        // deskBoxNo has status byte 1. For example, box 10 is row 1, column 1. A deskBoxNo of 0,
        // which getRealAddress gives for an unknown desk, never matches, so the result stays 1.
        var result = 1
        if (doorStatusResponse == null) {
            return result
        } else {
            for (i in 0..15) {
                for (j in 0..7) {
                    if (doorStatusResponse!!.byDoorStatus[i][j] == 1.toByte()) {
                        if (deskBoxNo == i * 8 + j + 1) {
                            result = 0
                        }
                        Log.d(TAG, "第" + (i * 8 + j + 1) + "个门为开门状态")
                    }
                }
            }
            return result
        }
    }

    /**
     * Returns the same constant for every desk number.
     */
    override fun getBoardUid(deskNo: Int): String {
        return "NewPoint"
    }

    /**
     * **内部方法**
     * 获取锁控对象
     */
    private fun getLock() {
        // Only two responses change state: door-status replies go to mGetDoorStatus, and write
        // acknowledgements go to cmdResult, which ends the polling loops. Every other response is
        // ignored.
        lock = LOCK.getLOCK(object : LOCK_CallBack {

            override fun responseGetDoorStatus(getDoorStatus: ResponseGetDoorStatus) {
                mGetDoorStatus = getDoorStatus
            }

            override fun responseWrite(cmd: Int, error_code: Int) {
                cmdResult = cmd.toString()
            }

            override fun responseGetConfigParameter(getConfigParameter: ResponseGetConfigParameter) {

            }

            override fun responseGetObjectStatus(getObjectStatus: ResponseGetObjectStatus) {

            }

            override fun responseGetPowerType(getPowerType: ResponseGetPowerType) {

            }

            override fun responseGetTemper(responseGetTemper: ResponseGetTemper) {

            }

            override fun responseGetTime(responseGetTime: ResponseGetTime) {

            }

            override fun responseHeartBeat(responseHeartBeat: ResponseHeartBeat) {

            }

            override fun responseLockHardwareCapabity(responseLockHardwareCapabity: ResponseLockHardwareCapabity) {

            }

            override fun responseRegister(register: ResponseRegister) {

            }

            override fun responseRunStatus(runStatus: ResponseRunStatus) {

            }

            override fun responseT1(t1: ResponseT1) {

            }

            override fun responseUpgrade(upgrade: ResponseUpgrade) {

            }
        })
    }

    /**
     * Walks the desk configuration in stored order from address 1. Each desk before the target
     * advances the address by 1, 2 or 3 for 1–12, 13–24 or 25–36 boxes; any other count adds
     * nothing. If no desk matches, the address ends past all the listed desks and the box stays 0.
     */
    private fun getRealAddress(deskNo: Int, deskBoxNo: Int): RealAddress {
        var realAddress: Int = 1

        // 找不到对应板子时格口号为 0
        var realboxNo: Int = 0
        // Reads the configuration on every call through DyBoxApi's context; the !! throws if that
        // context is null.
        val dvList = DeskConfigController.queryAllInfo(DyBoxApi.getInstance().getContext()!!)
        for (deskVo in dvList) {
            if (deskVo.deskNo != deskNo) {
                val nowBoxNum = deskVo.boxNum
                if (1 <= nowBoxNum && nowBoxNum <= 12) {
                    realAddress += 1
                } else if (13 <= nowBoxNum && nowBoxNum <= 24) {
                    realAddress += 2
                } else if (25 <= nowBoxNum && nowBoxNum <= 36) {
                    realAddress += 3
                }
            } else {
                realboxNo = deskBoxNo
                // Boxes above 12 go to the following addresses, 12 per address, and are renumbered from 1.
                if (deskBoxNo > 12) {
                    // Example: box 14 gives (14 - 1) % 12 + 1 = 2 and an address offset of (14 -
                    // 1) / 12 = 1; box 25 gives box 1 at offset 2.
                    realboxNo = (deskBoxNo - 1) % 12 + 1
                    realAddress += (deskBoxNo - 1) / 12
                }
                break
            }
        }
        return RealAddress(realAddress, realboxNo)
    }

    /**
     * When the desk differs from the last recorded non-zero desk, runs a door-status query for box
     * 1 on the new desk before recording it; the first call only records the desk.
     */
    private fun restCmd(deskNo: Int) {
        if (lastOperationDeskNo != 0 && lastOperationDeskNo != deskNo) {
            getLockStatus(deskNo, 1)
            Log.d(TAG, "写入临时指令")
        }
        lastOperationDeskNo = deskNo
    }

    /**
     * deskNo here holds the bus address, not the configured desk number.
     */
    data class RealAddress(var deskNo: Int, var deskBoxNo: Int)

    /**
     * Uses the same address walk as getRealAddress, returning one address, two when the desk
     * has more than 12 boxes, or three when it has more than 24.
     */
    private fun getAllBoard(deskNo: Int): ArrayList<Int> {
        var realAddress: Int = 1
        val dvList = DeskConfigController.queryAllInfo(DyBoxApi.getInstance().getContext()!!)
        for (deskVo in dvList) {
            if (deskVo.deskNo == deskNo) {
                return if (deskVo.boxNum > 24) {
                    arrayListOf(realAddress, realAddress + 1, realAddress + 2)
                } else if (deskVo.boxNum > 12) {
                    arrayListOf(realAddress, realAddress + 1)
                } else {
                    arrayListOf(realAddress)
                }
            } else {
                val nowBoxNum = deskVo.boxNum
                if (1 <= nowBoxNum && nowBoxNum <= 12) {
                    realAddress += 1
                } else if (13 <= nowBoxNum && nowBoxNum <= 24) {
                    realAddress += 2
                } else if (25 <= nowBoxNum && nowBoxNum <= 36) {
                    realAddress += 3
                }
            }
        }
        /**
         * For a desk missing from the configuration, the desk number itself is returned as the
         * single address instead of the walked address.
         */
        return arrayListOf(deskNo)
    }

    private fun getDeskList(): List<DeskConfigVo> {
        return DeskConfigController.queryAllInfo(DyBoxApi.getInstance().getContext()!!)
    }

    /**
     * Same as fileRecvCmd, except that getCmdInfo receives 0 instead of 1 as its first argument.
     */
    private fun fileCmd(cmdType: String, cmd: String) {
        val received = FileCmdLogTxt.getCmdInfo(0, cmdType, cmd)
        FileCmdLogTxt.writeLogFile(received)
    }

    private fun fileRecvCmd(cmdType: String, cmd: String) {
        val received = FileCmdLogTxt.getCmdInfo(1, cmdType, cmd)
        FileCmdLogTxt.writeLogFile(received)
    }
}
