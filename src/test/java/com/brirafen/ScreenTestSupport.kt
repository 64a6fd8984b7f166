package com.brirafen

import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.brirafen.basiclib.service.device.DeviceControlService
import com.brirafen.devlib.entrance.DyControlCenter
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.SystemSetController
import com.solbelix.devices.serialport.SimulatedPorts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Test-only host: shows one navigation graph, as MainMenuActivity does with setGraph. */
class GraphHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.brirafen.minibox.R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val host = NavHostFragment.create(intent.getIntExtra("graph", 0), intent.getBundleExtra("args"))
        supportFragmentManager.beginTransaction().replace(android.R.id.content, host, "nav")
            .setPrimaryNavigationFragment(host).commitNow()
    }
}

/**
 * Runs the main looper, its clock keeping pace with real time, until the condition holds
 * (coroutine delays and board replies arrive late).
 */
fun waitUntil(what: String = "the condition", timeoutMs: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
    fail("timed out waiting for $what")
}

/** The tips dialog on screen that says text, or null. */
fun shownDialog(text: String): Dialog? = ShadowDialog.getShownDialogs().lastOrNull {
    it.isShowing && it.findViewById<TextView>(com.brirafen.minibox.R.id.tv_tips_msg)?.text?.toString() == text
}

/** Box n of desk 1 on board address 1, cell number n, in the local store's form. */
fun deskBox(n: Int) = BoxVo(0, "C$n", n, 1, n, 1, n, 0, 1, 0, 0, 0, 0, "", 0, 0, 1, 0, 0, 0, "", "")

/**
 * The lock-board service driving a simulated board on the main port /dev/ttyS3, with the given
 * cells of desk 1 in the local store, once the board is open.
 */
fun startLockBoard(app: Application, board: SimulatedPorts.Device, vararg cells: Int): DeviceControlService {
    SimulatedPorts.register("/dev/ttyS3", board)
    runBlocking {
        SystemSetController.setSysInfo(app, "sdk_type", "0")
        SystemSetController.setSysInfo(app, "com_main_board", "/dev/ttyS3")
        SystemSetController.setSysInfo(app, "num_board", "1")
        for (cell in cells) BoxController.insertNewBoxVo(app, deskBox(cell))
    }
    val service = Robolectric.buildService(DeviceControlService::class.java).create().startCommand(0, 1).get()
    waitUntil("the board open") { DyControlCenter.getInstance().mBoard?.isDeviceOpened() == true }
    return service
}
