package lock

import com.brirafen.commonsdk.DyBoxApi
import com.brirafen.commonsdk.newpoint.board.NewPointBoard
import com.brirafen.sqlitelib.bean.DeskConfigVo
import com.brirafen.sqlitelib.controller.DeskConfigController
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** The NewPoint RS485 lock wrapper opens a door and reads the door bitmap back. */
@RunWith(RobolectricTestRunner::class)
class LockJniTest {

    @Test
    fun openDoorThenDoorStatusShowsItOpen() {
        val callBack = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LOCK_CallBack::class.java)) { _, _, _ -> null } as LOCK_CallBack
        val lock = LOCK.getLOCK(callBack)
        lock.openDoor(2, 10)
        Thread.sleep(200)

        val status = lock.sendGetDoorStatusSync(2, SendGetDoorStatus.getSendGetDoorStatus())
        assertNotNull(status)
        // Door 10 is bit 1 of byte 1.
        assertEquals(1, status.byDoorStatus[1][1].toInt())
        assertEquals(0, status.byDoorStatus[1][0].toInt())
        UartLock.closeDoor(2, 10)
    }

    /** A 36-box desk spans three 12-door boards, so box 30 is door 6 of the third. */
    @Test
    fun boxOfAThirtySixBoxDeskOpensOnItsThirdBoard() {
        val app = RuntimeEnvironment.getApplication()
        DyBoxApi.getInstance().init(app, 3, true)
        runBlocking { DeskConfigController.addDeskConfig(app, DeskConfigVo(0, 1, "A", 36, 0, 1, "", "", 0, 0, 1, "", "", 0)) }
        NewPointBoard().apply { openBoardDevice("") }.openBox(1, 30)

        val status = LOCK.getLOCK(null).sendGetDoorStatusSync(3, SendGetDoorStatus.getSendGetDoorStatus())
        // Door 6 is bit 5 of byte 0.
        assertEquals(1, status.byDoorStatus[0][5].toInt())
        UartLock.closeDoor(3, 6)
    }
}
