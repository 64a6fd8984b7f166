package lock

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** J35: the NewPoint RS485 lock wrapper opens a door and reads the door bitmap back. */
@RunWith(RobolectricTestRunner::class)
class LockJniTest {

    @Test
    fun openDoorThenDoorStatusShowsItOpen() {
        val callBack = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LOCK_CallBack::class.java)) { _, _, _ -> null } as LOCK_CallBack
        val lock = LOCK.getLOCK(callBack)
        lock.openDoor(2, 10)
        Thread.sleep(200)

        val status = lock.sendGetDoorStatusSync(2, SendGetDoorStatus.getSendGetObjectStatus())
        assertNotNull(status)
        // Door 10 is bit 1 of byte 1.
        assertEquals(1, status.byDoorStatus[1][1].toInt())
        assertEquals(0, status.byDoorStatus[1][0].toInt())
        UartLock.closeDoor(2, 10)
    }
}
