/*
 * Starts DeviceControlService under Robolectric with a simulated 24-box board registered on
 * /dev/ttyS3, and checks how it answers BoardDriveEvents. The test stores the SDK type, board port
 * and board count, then registers a collector that keeps only MainFlowCmdEvents from "test", and
 * only then starts the service. Commands go through drive, which posts an event, idles the main
 * looper and waits up to 5 s for the reply.
 */
package com.brirafen.basiclib.service.device

import android.os.Looper
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.sqlitelib.controller.SystemSetController
import com.solbelix.devices.serialport.SimulatedDyLockBoard
import com.solbelix.devices.serialport.SimulatedPorts
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The lock-board service turns BoardDriveEvents into board commands and answers them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceTestApplication::class)
class LockBoardServiceTest {
    /**
     * Filled on the posting thread by the collector and drained by drive, one reply per command.
     */
    private val results = LinkedBlockingQueue<MainFlowCmdEvent>()
    private val lockBoard = SimulatedDyLockBoard(1, 24)

    inner class ResultCollector {
        @Subscribe(threadMode = ThreadMode.POSTING)
        fun onEvent(event: MainFlowCmdEvent) {
            if (event.cmdFrom == "test") results.add(event)
        }
    }

    private val collector = ResultCollector()

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(collector)
        // Clears the registered ports so the next test starts without this board.
        SimulatedPorts.reset()
    }

    private fun drive(cmdType: Int, desk: Int, box: Int): MainFlowCmdEvent {
        EventBus.getDefault().post(BoardDriveEvent(1000, "test", cmdType, desk, box))
        shadowOf(Looper.getMainLooper()).idle()
        // poll waits up to 5 s; if no reply arrives, !! fails the test with a
        // NullPointerException.
        return results.poll(5, TimeUnit.SECONDS)!!
    }

    @Test
    fun opensBoxesOnTheConfiguredPortAndAnswersEachCommand() {
        val app = RuntimeEnvironment.getApplication()
        SimulatedPorts.register("/dev/ttyS3", lockBoard)
        runBlocking {
            SystemSetController.setSysInfo(app, "sdk_type", "0")
            SystemSetController.setSysInfo(app, "com_main_board", "/dev/ttyS3")
            SystemSetController.setSysInfo(app, "num_board", "1")
        }
        EventBus.getDefault().register(collector)
        val service = Robolectric.buildService(DeviceControlService::class.java).create().startCommand(0, 1).get()
        // The board opens on a thread of its own; the status command answers once it is open.
        var status = drive(1, 1, 5)
        // Retries up to 50 times at 100 ms intervals (about 5 s) while the status reply is still
        // "-3" because the board is not open yet.
        repeat(50) { if (status.result == "-3") { Thread.sleep(100); status = drive(1, 1, 5) } }
        assertEquals("1", status.result)

        val open = drive(0, 1, 5)
        assertEquals(0, open.cmdType)
        // The status read gave "1" before the open; the open answers "0", and the next status read
        // also gives "0" once the door is open.
        assertEquals("0", open.result)
        assertTrue(lockBoard.isOpen(1, 5))
        assertEquals("0", drive(1, 1, 5).result)
        // A command type the service does not know is answered with "-3".
        assertEquals("-3", drive(99, 1, 5).result)
        service.onDestroy()
    }
}
