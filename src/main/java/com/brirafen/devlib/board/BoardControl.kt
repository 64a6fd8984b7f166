/*
 * Routes desk and box commands from an IBoard caller to up to three serial-port boards, each
 * wrapped in its own BoardIOProtocol. Opening a board closes any earlier port in that slot, builds
 * a new IOReadSeriaPort and protocol, and returns 0 on success or 1 after an exception.
 * Desk-addressed calls choose a board by comparing deskNo with board1LastDesk and board2LastDesk,
 * both set by setLimitNum. The doubleFaceEnable and lockOppositeStatus flags are set by their
 * setters and read on each routed call, so limits and flags should be set before commands are
 * sent. Many calls go only to board 1 or only to board 2, and a call whose target protocol is null
 * returns -3, "-3", or null for the power status.
 */
package com.brirafen.devlib.board

import com.brirafen.devlib.api.IBoard
import com.brirafen.devlib.bean.PowerStatusVo
import com.solbelix.devices.serialport.BaseIOInterface
import com.solbelix.devices.serialport.IOReadSeriaPort
import java.io.File

class BoardControl : IBoard {
    /**
     * Each numbered slot holds the port for one board, and the protocol with the same suffix wraps
     * that port; the matching open method always replaces both together.
     */
    private var ioReadSeriaPort: IOReadSeriaPort? = null
    private var ioReadSeriaPort2: IOReadSeriaPort? = null
    private var ioReadSeriaPort3: IOReadSeriaPort? = null
    private var ioProtocol: BoardIOProtocol? = null
    private var ioProtocol2: BoardIOProtocol? = null
    private var ioProtocol3: BoardIOProtocol? = null
    /**
     * Set true when the matching open method succeeds and false when it throws; only the board 1
     * flag is read, by isDeviceOpened.
     */
    private var isDevOpened = false
    private var isDevOpened2 = false
    private var isDevOpened3 = false

    /**
     * Both limits default to 20, so until setLimitNum is called the board 2 range 21..20 is empty
     * and desk 21 or higher falls through to board 3.
     */
    private var board1LastDesk = 20
    private var board2LastDesk = 20

    /**
     * When true, board 2 calls in the conditionally rebasing methods receive deskNo -
     * board1LastDesk instead of the global desk number.
     */
    private var doubleFaceEnable = false
    /**
     * Passed unchanged to every board's open-box and box-status calls, including the diBao
     * variants.
     */
    private var lockOppositeStatus = false

    /**
     * Looks only at board 1. closeAndReleaseBoard nulls ioProtocol, so this returns false after a
     * close even though isDevOpened is not reset there.
     */
    override fun isDeviceOpened(): Boolean {
        return isDevOpened && ioProtocol != null
    }

    override fun openBoardDevice(comPath: String): Int {
        try {
            // The old port is closed and both fields are nulled first. If the constructor below
            // then throws, the slot stays empty and routed calls return -3 rather than reaching
            // the closed port.
            ioReadSeriaPort?.closeDevice()
            ioReadSeriaPort = null
            ioProtocol = null

            // Board 1 opens at a fixed 19200 baud here; the remaining constructor arguments are
            // passed as given.
            ioReadSeriaPort = IOReadSeriaPort(File(comPath), 19200, 0, 8, 1, 78)
            ioProtocol = BoardIOProtocol(ioReadSeriaPort as BaseIOInterface)
            isDevOpened = true
            return 0
        } catch (e: Exception) {
            e.printStackTrace()
            isDevOpened = false
        }
        // Reached only after an exception, with isDevOpened left false.
        return 1
    }

    /**
     * Same steps as the overload above, except that the caller picks the baud rate, for example
     * 9600 in place of 19200.
     */
    override fun openBoardDevice(comPath: String, baudRate: Int): Int {
        try {
            ioReadSeriaPort?.closeDevice()
            ioReadSeriaPort = null
            ioProtocol = null

            ioReadSeriaPort = IOReadSeriaPort(File(comPath), baudRate, 0, 8, 1, 78)
            ioProtocol = BoardIOProtocol(ioReadSeriaPort as BaseIOInterface)
            isDevOpened = true
            return 0
        } catch (e: Exception) {
            e.printStackTrace()
            isDevOpened = false
        }
        return 1
    }

    // board2LastDesk is the cumulative upper desk number of the first two boards
    override fun setLimitNum(board1: Int, board2: Int) {
        this.board1LastDesk = board1
        // Example: setLimitNum(20, 12) gives board1LastDesk = 20 and board2LastDesk = 32. Desk 25
        // then routes to board 2 (as desk 5 when rebased) and desk 33 routes to board 3.
        this.board2LastDesk = board1 + board2
    }

    /**
     * Boards 2 and 3 have no baud-rate overload and always open at 19200. Opening them does not
     * change isDevOpened, so isDeviceOpened still reflects board 1 alone.
     */
    override fun openBoardDevice2(comPath: String): Int {
        try {
            ioReadSeriaPort2?.closeDevice()
            ioReadSeriaPort2 = null
            ioProtocol2 = null

            ioReadSeriaPort2 = IOReadSeriaPort(File(comPath), 19200, 0, 8, 1, 78)
            ioProtocol2 = BoardIOProtocol(ioReadSeriaPort2 as BaseIOInterface)
            isDevOpened2 = true
            return 0
        } catch (e: Exception) {
            e.printStackTrace()
            isDevOpened2 = false
        }
        return 1
    }

    override fun openBoardDevice3(comPath: String): Int {
        try {
            ioReadSeriaPort3?.closeDevice()
            ioReadSeriaPort3 = null
            ioProtocol3 = null

            ioReadSeriaPort3 = IOReadSeriaPort(File(comPath), 19200, 0, 8, 1, 78)
            ioProtocol3 = BoardIOProtocol(ioReadSeriaPort3 as BaseIOInterface)
            isDevOpened3 = true
            return 0
        } catch (e: Exception) {
            e.printStackTrace()
            isDevOpened3 = false
        }
        return 1
    }

    /**
     * Closes each port that exists and nulls all three protocols, so every later routed call
     * returns -3 until a board is opened again. The port fields keep their references until the
     * next open call on that slot replaces them.
     */
    override fun closeAndReleaseBoard() {
        ioReadSeriaPort?.closeDevice()
        ioProtocol = null

        ioReadSeriaPort2?.closeDevice()
        ioProtocol2 = null

        ioReadSeriaPort3?.closeDevice()
        ioProtocol3 = null
    }

    /**
     * Sent to each open board in order 1, 2, 3; the safe calls skip any board whose protocol is
     * null.
     */
    override fun initDeskCompile() {
        ioProtocol?.initDeskCompile()
        ioProtocol2?.initDeskCompile()
        ioProtocol3?.initDeskCompile()
    }

    /**
     * Board 1 only. deskNo is passed as given and not routed by board1LastDesk or board2LastDesk.
     */
    override fun deskCompile(deskNo: Int): Int {
        return ioProtocol?.deskCompile(deskNo) ?: -3
    }

    /**
     * Desk numbers are global across up to three boards. board1LastDesk and board2LastDesk split
     * them: deskNo <= board1LastDesk goes to board 1, board1LastDesk+1..board2LastDesk to board 2,
     * and anything above board2LastDesk to board 3. This method always rebases, so board 2 gets
     * deskNo - board1LastDesk and board 3 gets deskNo - board2LastDesk.
     */
    override fun deskBoxMatch(deskNo: Int): String {
        // Desk numbers of zero or below also take this first branch and go to board 1 unchanged.
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.deskBoxMatch(deskNo) ?: "-3"
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.deskBoxMatch(deskNo - board1LastDesk) ?: "-3"
        } else {
            // Desks above board2LastDesk, including those above any configured range, land here.
            // A null board 3 yields "-3".
            return ioProtocol3?.deskBoxMatch(deskNo - board2LastDesk) ?: "-3"
        }
    }

    /**
     * Only protocols that exist now receive the timeout. A board opened later gets a new
     * BoardIOProtocol that does not hold this value, so call this again after any reopen.
     */
    override fun setDeskCompileAndMatchTime(timeOut: Long) {
        ioProtocol?.deskCompileWithMatchTimeOut = timeOut
        ioProtocol2?.deskCompileWithMatchTimeOut = timeOut
        ioProtocol3?.deskCompileWithMatchTimeOut = timeOut
    }

    /**
     * Board 1 only, with no routing, unlike deskCompileAndMatchWithMonitor, which routes across
     * all three boards.
     */
    override fun deskCompileAndMatch(deskNo: Int): String {
        return ioProtocol?.deskCompileAndMatch(deskNo) ?: "-3"
    }

    /**
     * Example with setLimitNum(20, 12): desk 25 reaches board 2 as 5 when doubleFaceEnable is true
     * and as 25 when it is false. Desk 35 reaches board 3 as 35, whereas deskBoxMatch would send
     * it as 3.
     */
    override fun deskCompileWithMatch(deskNo: Int): String {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.deskCompileWithMatch(deskNo) ?: "-3"
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.deskCompileWithMatch(if (doubleFaceEnable) deskNo - board1LastDesk else deskNo)
                ?: "-3"
        } else {
            return ioProtocol3?.deskCompileWithMatch(deskNo) ?: "-3"
        }

    }

    /**
     * Box compile has no routing. Both the init call and boxCompile act on board 1 only.
     */
    override fun initBoxCompile() {
        ioProtocol?.initBoxCompile()
    }

    override fun boxCompile(deskBoxNo: Int): Int {
        return ioProtocol?.boxCompile(deskBoxNo) ?: -3
    }

    override fun getBoardUid(deskNo: Int): String {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.getBoardUid(deskNo) ?: "-3"
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.getBoardUid(if (doubleFaceEnable) deskNo - board1LastDesk else deskNo) ?: "-3"
        } else {
            return ioProtocol3?.getBoardUid(deskNo) ?: "-3"
        }
    }

    /**
     * Board 2 sees deskNo - board1LastDesk only when doubleFaceEnable is set, otherwise the global
     * number. Board 3 always receives the global deskNo unchanged. The same pattern holds in the
     * other lockOppositeStatus-based box, light, status and UID methods.
     */
    override fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.openBox(deskNo, deskBoxNo, lockOppositeStatus) ?: -3
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.openBox(
                if (doubleFaceEnable) deskNo - board1LastDesk else deskNo,
                deskBoxNo,
                lockOppositeStatus
            ) ?: -3
        } else {
            return ioProtocol3?.openBox(deskNo, deskBoxNo, lockOppositeStatus) ?: -3
        }
    }

    override fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.checkBoxStatus(deskNo, deskBoxNo, lockOppositeStatus) ?: -3
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.checkBoxStatus(
                if (doubleFaceEnable) deskNo - board1LastDesk else deskNo,
                deskBoxNo,
                lockOppositeStatus
            ) ?: -3
        } else {
            return ioProtocol3?.checkBoxStatus(deskNo, deskBoxNo, lockOppositeStatus) ?: -3
        }
    }

    override fun checkDeskAllBoxStatus(deskNo: Int): String {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.checkDeskAllBoxStatus(deskNo, lockOppositeStatus) ?: "-3"
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.checkDeskAllBoxStatus(
                if (doubleFaceEnable) deskNo - board1LastDesk else deskNo,
                lockOppositeStatus
            ) ?: "-3"
        } else {
            return ioProtocol3?.checkDeskAllBoxStatus(deskNo, lockOppositeStatus) ?: "-3"
        }
    }

    override fun openDeskLight(deskNo: Int): Int {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.openDeskLight(deskNo) ?: -3
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.openDeskLight(if (doubleFaceEnable) deskNo - board1LastDesk else deskNo)
                ?: -3
        } else {
            return ioProtocol3?.openDeskLight(deskNo) ?: -3
        }
    }

    override fun closeDeskLight(deskNo: Int): Int {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.closeDeskLight(deskNo) ?: -3
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.closeDeskLight(if (doubleFaceEnable) deskNo - board1LastDesk else deskNo)
                ?: -3
        } else {
            return ioProtocol3?.closeDeskLight(deskNo) ?: -3
        }
    }

    /**
     * Every board is switched, but only board 1's result is returned. If board 1 is not open, the
     * result is -3 even when boards 2 and 3 carried out the command.
     */
    override fun openOrCloseAllDeskLight(isOpen: Boolean): Int {
        ioProtocol2?.openOrCloseAllDeskLight(isOpen)
        ioProtocol3?.openOrCloseAllDeskLight(isOpen)
        return ioProtocol?.openOrCloseAllDeskLight(isOpen) ?: -3
    }

    /**
     * Board 1 only. alveTime is passed to the protocol unchanged.
     */
    override fun watchDogAliveHear(alveTime: Int): Int {
        return ioProtocol?.watchDogAliveHear(alveTime) ?: -3
    }

    override fun openBoxWithMonitor(deskNo: Int, deskBoxNo: Int): String {

        if (deskNo <= board1LastDesk) {
            return ioProtocol?.openBoxWithMonitor(deskNo, deskBoxNo, lockOppositeStatus) ?: "-3"
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.openBoxWithMonitor(
                if (doubleFaceEnable) deskNo - board1LastDesk else deskNo,
                deskBoxNo,
                lockOppositeStatus
            ) ?: "-3"
        } else {
            return ioProtocol3?.openBoxWithMonitor(deskNo, deskBoxNo, lockOppositeStatus) ?: "-3"
        }
    }

    override fun checkBoxStatusWithMonitor(deskNo: Int, deskBoxNo: Int): String {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.checkBoxStatusWithMonitor(
                deskNo,
                deskBoxNo,
                lockOppositeStatus
            ) ?: "-3"
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.checkBoxStatusWithMonitor(
                if (doubleFaceEnable) deskNo - board1LastDesk else deskNo,
                deskBoxNo,
                lockOppositeStatus
            )
                ?: "-3"
        } else {
            return ioProtocol3?.checkBoxStatusWithMonitor(deskNo, deskBoxNo, lockOppositeStatus)
                ?: "-3"
        }
    }

    override fun checkDeskAllBoxStatusWithMonitor(deskNo: Int): String {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.checkDeskAllBoxStatusWithMonitor(deskNo, lockOppositeStatus) ?: "-3"
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.checkDeskAllBoxStatusWithMonitor(
                if (doubleFaceEnable) deskNo - board1LastDesk else deskNo,
                lockOppositeStatus
            )
                ?: "-3"
        } else {
            return ioProtocol3?.checkDeskAllBoxStatusWithMonitor(deskNo, lockOppositeStatus) ?: "-3"
        }
    }

    /**
     * Unlike deskCompileWithMatch, this always rebases. With setLimitNum(20, 12), desk 35 reaches
     * board 3 as desk 3 and desk 25 reaches board 2 as desk 5, whatever doubleFaceEnable is.
     */
    override fun deskCompileWithMatchWithMonitor(deskNo: Int): String {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.deskCompileWithMatchWithMonitor(deskNo) ?: "-3"
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.deskCompileWithMatchWithMonitor(deskNo - board1LastDesk) ?: "-3"
        } else {
            return ioProtocol3?.deskCompileWithMatchWithMonitor(deskNo - board2LastDesk) ?: "-3"
        }
    }

    /**
     * The colour components are forwarded without any range check. Routing follows the conditional
     * pattern, so board 3 gets the global deskNo.
     */
    override fun controllerOpenDeskBoxLightColor(
        deskNo: Int,
        deskBoxNo: Int,
        red: Int,
        green: Int,
        blue: Int
    ): Int {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.controllerOpenDeskBoxLightColor(
                deskNo,
                deskBoxNo,
                red,
                green,
                blue
            ) ?: -3
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.controllerOpenDeskBoxLightColor(
                if (doubleFaceEnable) deskNo - board1LastDesk else deskNo,
                deskBoxNo,
                red,
                green,
                blue
            )
                ?: -3
        } else {
            return ioProtocol3?.controllerOpenDeskBoxLightColor(
                deskNo,
                deskBoxNo,
                red,
                green,
                blue
            ) ?: -3
        }
    }

    /**
     * Board 2 rebases only when doubleFaceEnable is set, and board 3 receives the global number.
     * The board-1-only deskCompileAndMatch does no routing.
     */
    override fun deskCompileAndMatchWithMonitor(deskNo: Int): String {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.deskCompileAndMatchWithMonitor(deskNo) ?: "-3"
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.deskCompileAndMatchWithMonitor(if (doubleFaceEnable) deskNo - board1LastDesk else deskNo)
                ?: "-3"
        } else {
            return ioProtocol3?.deskCompileAndMatchWithMonitor(deskNo) ?: "-3"
        }
    }

    /**
     * The heating, fan, ultraviolet and light methods in this group talk to board 1 only. deskNo
     * is not routed, so a desk above board1LastDesk is still sent to board 1 as given.
     */
    override fun openOrCloseHeating(isOpen: Boolean, deskNo: Int): String {
        return ioProtocol?.openOrCloseHeating(isOpen, deskNo) ?: "-3"
    }

    override fun openOrCloseFanFunction(isOpen: Boolean, deskNo: Int): String {
        return ioProtocol?.openOrCloseFanFunction(isOpen, deskNo) ?: "-3"
    }

    override fun openOrCloseUltraviolet(isOpen: Boolean, deskNo: Int): String {
        return ioProtocol?.openOrCloseUltraviolet(isOpen, deskNo) ?: "-3"
    }

    override fun openOrCloseUltraviolet(isOpen: Boolean, deskNo: Int, deskBoxNo: Int): String {
        return ioProtocol?.openOrCloseUltraviolet(isOpen, deskNo, deskBoxNo) ?: "-3"
    }

    override fun openOrCloseFullLight(isOpen: Boolean): String {
        return ioProtocol?.openOrCloseFullLight(isOpen) ?: "-3"
    }

    override fun openOrCloseLight(isOpen: Boolean, deskNo: Int, deskBoxNo: Int): String {
        return ioProtocol?.openOrCloseLight(isOpen, deskNo, deskBoxNo) ?: "-3"
    }

    /**
     * The mail and meal sensor queries in this group go to board 2 only, with the global deskNo
     * and no rebasing. They return "-3" when board 2 is not open, even if board 1 is.
     */
    override fun checkBoxGoodsStatusCodingForMail(deskNo: Int): String {
        return ioProtocol2?.checkBoxGoodsStatusCodingForMail(deskNo) ?: "-3"
    }

    override fun checkVoltageForMeal(deskNo: Int): String {
        return ioProtocol2?.checkVoltageForMeal(deskNo) ?: "-3"
    }

    override fun checkTemperatureForMeal(deskNo: Int): String {
        return ioProtocol2?.checkTemperatureForMeal(deskNo) ?: "-3"
    }

    override fun checkBoxMatchForMailResult(deskNo: Int): String {
        return ioProtocol2?.checkBoxMatchForMailResult(deskNo) ?: "-3"
    }

    /**
     * Board 1 only. These whole-cabinet switches take no desk number.
     */
    override fun openOrCloseTopLight(isOpen: Boolean): String {
        return ioProtocol?.openOrCloseTopLight(isOpen) ?: "-3"
    }

    override fun openOrCloseAdvLight(isOpen: Boolean): String {
        return ioProtocol?.openOrCloseAdvLight(isOpen) ?: "-3"
    }

    /**
     * Board 1 only. isMark and functionCode are forwarded unchanged.
     */
    override fun markOrCancelFailed(isMark: Boolean, functionCode: Int): String {
        return ioProtocol?.markOrCancelFailed(isMark, functionCode) ?: "-3"
    }

    /**
     * The meal-style methods always rebase by board1LastDesk or board2LastDesk, so each board
     * receives its own 1-based desk number.
     */
    override fun openBoxForMeal(deskNo: Int, deskBoxNo: Int): String {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.openBoxForMeal(deskNo, deskBoxNo) ?: "-3"
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.openBoxForMeal(deskNo - board1LastDesk, deskBoxNo) ?: "-3"
        } else {
            return ioProtocol3?.openBoxForMeal(deskNo - board2LastDesk, deskBoxNo) ?: "-3"
        }
    }

    override fun checkBoxStatusForMeal(deskNo: Int, deskBoxNo: Int): String {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.checkBoxStatusForMeal(deskNo, deskBoxNo) ?: "-3"
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.checkBoxStatusForMeal(deskNo - board1LastDesk, deskBoxNo) ?: "-3"
        } else {
            return ioProtocol3?.checkBoxStatusForMeal(deskNo - board2LastDesk, deskBoxNo) ?: "-3"
        }
    }

    /**
     * Board 1 only, with deskNo not routed. colorCmd and fanCmd in the next method are passed
     * through as given.
     */
    override fun boxControllerLightColor(deskNo: Int, deskBoxNo: Int, colorCmd: Int): Int {
        return ioProtocol?.boxControllerLightColor(deskNo, deskBoxNo, colorCmd) ?: -3
    }

    override fun boxControllerFan(deskNo: Int, deskBoxNo: Int, fanCmd: Int): Int {
        return ioProtocol?.boxControllerFan(deskNo, deskBoxNo, fanCmd) ?: -3
    }

    /**
     * Board 2 only, as is checkBoxGoodsStatusCoding below. Nothing happens when board 2 is not
     * open.
     */
    override fun checkBoxGoodsStatusInit() {
        ioProtocol2?.checkBoxGoodsStatusInit()
    }

    override fun checkBoxGoodsStatusCoding(deskNo: Int): String {
        return ioProtocol2?.checkBoxGoodsStatusCoding(deskNo) ?: "-3"
    }

    /**
     * Only stores the flag. It takes effect on the next routed call and is not sent to any board.
     */
    override fun doubleFaceEnable(doubleFaceEnable: Boolean) {
        this.doubleFaceEnable = doubleFaceEnable
    }

    override fun xieChengOpenBoxForMeal(deskNo: Int, deskBoxNo: Int): String {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.xieChengOpenBoxForMeal(deskNo, deskBoxNo) ?: "-3"
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.xieChengOpenBoxForMeal(deskNo - board1LastDesk, deskBoxNo) ?: "-3"
        } else {
            return ioProtocol3?.xieChengOpenBoxForMeal(deskNo - board2LastDesk, deskBoxNo) ?: "-3"
        }
    }

    override fun xieChengOpenOrCloseLightForMeal(
        isOpen: Boolean,
        deskNo: Int,
        deskBoxNo: Int
    ): String {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.xieChengOpenLightForMeal(isOpen, deskNo, deskBoxNo) ?: "-3"
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            // The protocol method is xieChengOpenLightForMeal, and isOpen is passed so the same
            // call both opens and closes.
            return ioProtocol2?.xieChengOpenLightForMeal(isOpen, deskNo - board1LastDesk, deskBoxNo) ?: "-3"
        } else {
            return ioProtocol3?.xieChengOpenLightForMeal(isOpen, deskNo - board2LastDesk, deskBoxNo)
                ?: "-3"
        }
    }

    /**
     * The ByNew light, ultraviolet and temperature variants talk only to board 1 with an unrouted
     * deskNo. The older xieChengOpenOrCloseLightForMeal above routes and rebases.
     */
    override fun xieChengOpenOrCloseLightForMealByNew(
        isOpen: Boolean,
        deskNo: Int,
        deskBoxNo: Int
    ): String {
        return ioProtocol?.xieChengOpenOrCloseLightForMealByNew(isOpen, deskNo, deskBoxNo) ?: "-3"
    }

    override fun xieChengOpenOrCloseUltravioletLightForMealByNew(
        isOpen: Boolean,
        deskNo: Int,
        deskBoxNo: Int
    ): String {
        return ioProtocol?.xieChengOpenOrCloseUltravioletLightForMealByNew(isOpen, deskNo, deskBoxNo)
            ?: "-3"
    }

    override fun xieChengOpenOrCloseTemperatureController(isOpen: Boolean, deskNo: Int): String {
        return ioProtocol?.xieChengOpenOrCloseTemperatureController(isOpen, deskNo) ?: "-3"
    }

    /**
     * temperature is forwarded to board 1 unchanged; no limits are applied here.
     */
    override fun xieChengTemperature(deskNo: Int, temperature: Int): String {
        return ioProtocol?.xieChengTemperature(deskNo, temperature) ?: "-3"
    }

    override fun xieChengCheckDeskTemperature(deskNo: Int): String {
        return ioProtocol?.xieChengCheckDeskTemperature(deskNo) ?: "-3"
    }

    /**
     * Follows the conditional rebasing pattern, but calls the protocol's getDiBaoBoardUid rather
     * than getBoardUid.
     */
    override fun diBaoGetUid(deskNo: Int): String {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.getDiBaoBoardUid(deskNo) ?: "-3"
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.getDiBaoBoardUid(if (doubleFaceEnable) deskNo - board1LastDesk else deskNo)
                ?: "-3"
        } else {
            return ioProtocol3?.getDiBaoBoardUid(deskNo) ?: "-3"
        }
    }

    override fun checkDeskBoardInfos(deskNo: Int): String {
        // Always returns "-3" without touching any board, whatever deskNo is and whether any port
        // is open.
        return "-3"
    }

    override fun diBaoOpenBox(deskNo: Int, deskBoxNo: Int): String {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.diBaoOpenBox(deskNo, deskBoxNo, lockOppositeStatus) ?: "-3"
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.diBaoOpenBox(
                if (doubleFaceEnable) deskNo - board1LastDesk else deskNo,
                deskBoxNo,
                lockOppositeStatus
            )
                ?: "-3"
        } else {
            return ioProtocol3?.diBaoOpenBox(deskNo, deskBoxNo, lockOppositeStatus) ?: "-3"
        }
    }

    override fun diBaoCheckBoxStatus(deskNo: Int, deskBoxNo: Int): String {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.diBaoCheckBoxStatus(deskNo, deskBoxNo, lockOppositeStatus) ?: "-3"
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.diBaoCheckBoxStatus(
                if (doubleFaceEnable) deskNo - board1LastDesk else deskNo,
                deskBoxNo,
                lockOppositeStatus
            )
                ?: "-3"
        } else {
            return ioProtocol3?.diBaoCheckBoxStatus(deskNo, deskBoxNo, lockOppositeStatus) ?: "-3"
        }
    }

    override fun diBaoCheckDeskAllBoxStatus(deskNo: Int): String {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.diBaoCheckDeskAllBoxStatus(deskNo, lockOppositeStatus) ?: "-3"
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.diBaoCheckDeskAllBoxStatus(
                if (doubleFaceEnable) deskNo - board1LastDesk else deskNo,
                lockOppositeStatus
            ) ?: "-3"
        } else {
            return ioProtocol3?.diBaoCheckDeskAllBoxStatus(deskNo, lockOppositeStatus) ?: "-3"
        }
    }

    /**
     * equipmentType and openClose pass through unchanged. Only the desk number is adjusted, and
     * only for board 2 when doubleFaceEnable is set.
     */
    override fun diBaoBoardJoinCmd(deskNo: Int, equipmentType: Int, openClose: Int): Int {
        if (deskNo <= board1LastDesk) {
            return ioProtocol?.diBaoBoardJoinCmd(deskNo, equipmentType, openClose) ?: -3
        } else if (deskNo in 1 + board1LastDesk..board2LastDesk) {
            return ioProtocol2?.diBaoBoardJoinCmd(
                if (doubleFaceEnable) deskNo - board1LastDesk else deskNo,
                equipmentType,
                openClose
            )
                ?: -3
        } else {
            return ioProtocol3?.diBaoBoardJoinCmd(deskNo, equipmentType, openClose) ?: -3
        }
    }

    override fun lockOppositeStatus(lockOppositeStatus: Boolean) {
        // Read on every later open-box and status call. Changing it between an open and a status
        // check means the two calls send different values.
        this.lockOppositeStatus = lockOppositeStatus
    }

    /**
     * Board 2 only, with deskNo passed as the global number and no rebasing.
     */
    override fun checkBoxGoodsStatus(deskNo: Int, deskBoxNo: Int): String {
        return ioProtocol2?.checkBoxGoodsStatus(deskNo, deskBoxNo) ?: "-3"
    }

    override fun factoryOpenOrCloseFan(isOpen: Boolean): String {
        return ioProtocol?.factoryOpenOrCloseFan(isOpen) ?: "-3"
    }

    /**
     * Returns null rather than a code when board 1 is not open, so callers must check for null
     * before reading the result.
     */
    override fun factoryPowerStatus(): PowerStatusVo? {
        return ioProtocol?.factoryPowerStatus()
    }

    override fun factoryRestartPower(): String {
        return ioProtocol?.factoryRestartPower() ?: "-3"
    }

    /**
     * The firmware methods from here on (version, download, CRC, reboot, OTA clean) all talk to
     * board 1. deskNo is passed as given, so a desk on board 2 or 3 is still addressed through
     * board 1's port.
     */
    override fun getBoardBinVersion(deskNo: Int): String {
        return ioProtocol?.getBoardBinVersionCmd(deskNo) ?: "-3"
    }

    /**
     * Declares InterruptedException so that Java callers must handle it. bin is handed to the
     * protocol as it is.
     */
    @Throws(InterruptedException::class)
    override fun getDownloadBin(deskNo: Int, bin: ByteArray): String {
        return ioProtocol?.getDownloadBinCmd(deskNo, bin) ?: "-3"
    }

    override fun getBinCrc(deskNo: Int): String {
        return ioProtocol?.getBinCrcCmd(deskNo) ?: "-3"
    }

    override fun getUpdateReboot(deskNo: Int): String {
        return ioProtocol?.getUpdateRebootCmd(deskNo) ?: "-3"
    }

    override fun getCleanOtaData(deskNo: Int): String {
        return ioProtocol?.getCleanOtaDataCmd(deskNo) ?: "-3"
    }
}
