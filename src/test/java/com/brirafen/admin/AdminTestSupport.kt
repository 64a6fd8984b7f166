package com.brirafen.admin

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.admin.repository.SystemSetRepository
import com.brirafen.basiclib.inter.AcConnectFgListener
import com.brirafen.basiclib.inter.touch.TouchObserver
import com.brirafen.basiclib.service.device.DeviceControlService
import com.brirafen.devlib.entrance.DyControlCenter
import com.brirafen.freshEventBus
import com.brirafen.network.bean.DeskConfigInfo
import com.brirafen.resetDatabase
import com.brirafen.sqlitelib.controller.SystemSetController
import com.brirafen.waitUntil
import com.solbelix.devices.serialport.SimulatedPorts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Test-only host: the admin graph in a NavHostFragment, as the shell's menu activity shows it
 * (goBackAdminCenter); back on a screen pops one destination (exchangeFragment(0)).
 */
class AdminHostActivity : AppCompatActivity(), AcConnectFgListener {
    lateinit var navController: NavController
    private lateinit var host: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.brirafen.minibox.R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        host = NavHostFragment()
        supportFragmentManager.beginTransaction().replace(container.id, host)
            .setPrimaryNavigationFragment(host).commitNow()
        navController = host.navController
        navController.setGraph(R.navigation.admin_nav_graph_content)
    }

    /** The fragment on screen. */
    fun current(): Fragment = host.childFragmentManager.primaryNavigationFragment!!

    override fun exchangeFragment(cmdType: Int): Boolean {
        if (cmdType == 0) navController.popBackStack()
        return true
    }

    override fun addObserver(ob: TouchObserver) {}

    override fun removeObserver(ob: TouchObserver) {}
}

/** The view of a list row once the list has laid it out. */
fun rowView(list: RecyclerView, position: Int): View {
    waitUntil("row $position") {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position) != null
    }
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Clicks (or long-presses) a list row once the list has laid it out. */
fun clickRow(list: RecyclerView, position: Int, long: Boolean = false) {
    val row = rowView(list, position)
    if (long) row.performLongClick() else row.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Shared set-up of the admin tests: the host, settings, the desk layout and the lock board. */
abstract class AdminTestBase {
    protected val app: Application = RuntimeEnvironment.getApplication()
    private var host: ActivityController<AdminHostActivity>? = null
    private var service: DeviceControlService? = null

    protected fun setting(key: String) = runBlocking { SystemSetController.getSysInfo(app, key) }

    protected fun setSettings(vararg settings: Pair<String, String>) = runBlocking {
        settings.forEach { SystemSetController.setSysInfo(app, it.first, it.second) }
    }

    /** Shows the admin graph. */
    protected fun openAdmin(): AdminHostActivity {
        host = Robolectric.buildActivity(AdminHostActivity::class.java).setup()
        return host!!.get()
    }

    /** One desk of 8 boxes (addresses 1 to 8 on board 1), as activation builds it from the server's list. */
    protected fun configureOneDesk() = runBlocking {
        SystemSetRepository().createDeskConfigAndBoxInfo(
            listOf(DeskConfigInfo(1, 8, 2, "1号柜", "1", "1111", "1111", "")), 0)
    }

    /** The device service drives a simulated lock board on /dev/ttyS3. */
    protected fun startLockBoard(board: SimulatedPorts.Device) {
        service = com.brirafen.startLockBoard(app, board)
    }

    protected fun startDeviceService() {
        service = Robolectric.buildService(DeviceControlService::class.java).create().startCommand(0, 1).get()
    }

    /**
     * The database (one file for the process), the driver centre with its ports and the event bus
     * outlive a test: each test starts from an empty database, a closed board and a new bus (the
     * old bus's main-thread poster may wait on a message the last test's looper dropped).
     */
    private fun resetSingletons() {
        resetDatabase(app)
        runCatching { DyControlCenter.getInstance().mBoard?.closeAndReleaseBoard() }
        DyControlCenter::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        freshEventBus()
    }

    @Before
    fun setUpAdmin() = resetSingletons()

    @After
    fun tearDownAdmin() {
        host?.pause()?.stop()?.destroy()
        service?.onDestroy()
        SimulatedPorts.reset()
        resetSingletons()
    }
}
