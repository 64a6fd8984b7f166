/*
 * Starts the app through LaunchActivity and MainMenuActivity under Robolectric and checks the home
 * screen, its entry buttons, and the events that switch the menu's navigation graph. Each test
 * rebinds ARouter and the application first, because routing to the menu and between modules goes
 * through it. Settings are written with SystemSetController before an activity is built, so the
 * activity reads them as it starts. A module switch is checked by comparing the nav host's current
 * graph id with the id of the expected graph resource inflated on the spot.
 */
package com.brirafen.minibox

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.data.SysDataService
import com.brirafen.basiclib.service.device.DeviceControlService
import com.brirafen.basiclib.service.event.SocketEvent
import com.brirafen.basiclib.service.mqtt.MQTTClientService
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.dynetlib.monitor.DyMonitor
import com.brirafen.freshEventBus
import com.brirafen.minibox.fragment.MainMenuFragment
import com.brirafen.resetDatabase
import com.brirafen.sqlitelib.controller.SystemSetController
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import standin.http.ApiStandIn
import java.time.Duration

/**
 * The launcher asks for its permissions, loads the settings into the application and
 * routes to the main menu, whose home screen shows the device's status and entries.
 */
@RunWith(RobolectricTestRunner::class)
class ProgramStartTest {

    @Before
    fun bindRouterToThisApplication() {
        // ARouter keeps the first Application it was given for the whole JVM, and Robolectric
        // makes a new one per test: set it up again on this test's.
        freshEventBus()
        ARouter.openDebug()
        ARouter.getInstance().destroy()
        (RuntimeEnvironment.getApplication() as MiniBoxApplication).init()
    }

    @After
    fun clearStores() {
        // The monitor is uninitialised and the database cleared so no state reaches the next test.
        DyMonitor.getInstance().unInit()
        resetDatabase(RuntimeEnvironment.getApplication())
    }

    @Test
    fun launcherOpensTheMainMenuAtTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MiniBoxApplication)
        // Granting these four permissions and the overlay permission lets the launcher go on
        // without asking.
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE
        )
        ShadowSettings.setCanDrawOverlays(true)
        // These are the settings the launcher must load into BaseApplication and the home screen
        // must show.
        runBlocking {
            SystemSetController.setSysInfo(app, "device_sn", "DY0123456789")
            SystemSetController.setSysInfo(app, "station_name", "东门驿站")
            SystemSetController.setSysInfo(app, "local_phone", "4008001234")
            SystemSetController.setSysInfo(app, "device_enable_status", "1")
        }

        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        // 600 ms of main-looper time lets the launcher load the settings and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals("DY0123456789", BaseApplication.instance.deviceSn)
        assertEquals("1", BaseApplication.instance.enableStatus)
        assertTrue(launch.get().isFinishing)
        // ARouter runs its interceptors on a worker thread, then starts the menu on the main one.
        var menuIntent: Intent? = null
        // Up to 100 rounds: each idles the main looper and takes the next recorded activity start,
        // stopping at the first one found.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            menuIntent = shadowOf(app).nextStartedActivity ?: continue.also { Thread.sleep(20) }
            break
        }
        assertEquals(MainMenuActivity::class.java.name, menuIntent!!.component!!.className)

        // The menu is built from the very intent the launcher sent.
        val menuController = Robolectric.buildActivity(MainMenuActivity::class.java, menuIntent).setup()
        val menu = menuController.get()
        shadowOf(Looper.getMainLooper()).idle()
        // Drains every recorded service start until none is left, keeping class names; the three
        // services may come in any order and among others.
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(started.containsAll(listOf(MQTTClientService::class.java.name,
            DeviceControlService::class.java.name, SysDataService::class.java.name)))

        val host = menu.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content) as NavHostFragment
        val home = host.childFragmentManager.primaryNavigationFragment as MainMenuFragment
        val view = home.requireView()
        assertEquals("DY0123456789", view.findViewById<TextView>(R.id.tv_sn).text.toString())
        assertEquals("东门驿站", view.findViewById<TextView>(R.id.tv_site_name).text.toString())
        // The phone number follows a fixed prefix.
        assertEquals("客服电话：4008001234", view.findViewById<TextView>(R.id.tv_kf_mobile).text.toString())
        assertEquals("快递员登录", view.findViewById<TextView>(R.id.rl_courier).text.toString())
        menuController.destroy()
    }

    @Test
    fun homeEntriesOpenTheirModulesAndHomeComesBack() {
        val app = RuntimeEnvironment.getApplication()
        runBlocking {
            SystemSetController.setSysInfo(app, "device_install_status", "true")
            SystemSetController.setSysInfo(app, "is_open_express_delivery", "true")
            SystemSetController.setSysInfo(app, "is_open_items_staging", "false")
        }
        // The enable status is set directly on the application.
        BaseApplication.instance.enableStatus = "1"
        val menuController = Robolectric.buildActivity(MainMenuActivity::class.java).setup()
        val menu = menuController.get()
        val nav = (menu.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content) as NavHostFragment).navController
        // Each tap first asserts the home destination is current by its label, then clicks the
        // entry on the current page and idles so the switch completes.
        fun tap(id: Int) {
            nav.currentDestination!!.let { assertEquals("应用主页", it.label) }
            menu.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content)!!.childFragmentManager
                .primaryNavigationFragment!!.requireView().findViewById<android.view.View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Each entry button maps to the graph it must load; exchangeFragment(-1) after each brings
        // the home graph back for the next tap.
        val entries = mapOf(R.id.rl_pick_up to R.navigation.main_nav_graph_pickup,
            R.id.rl_mail to R.navigation.mail_nav_graph, R.id.rl_courier to R.navigation.main_nav_graph_courier)
        for ((button, graph) in entries) {
            tap(button)
            // The expected graph is inflated here only to compare its id with the one the
            // controller holds.
            assertEquals(nav.navInflater.inflate(graph).id, nav.graph.id)
            menu.exchangeFragment(-1)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Deposit is switched off: the home screen stays and says so.
        tap(R.id.rl_deposit)
        assertEquals("应用主页", nav.currentDestination!!.label)
        // The graph is still the app graph, so no module was loaded.
        assertEquals(nav.navInflater.inflate(R.navigation.app_nav_graph).id, nav.graph.id)
        menuController.destroy()
    }

    @Test
    fun scansAndRemoteEventsOpenTheirModules_countdownReturnsHome() {
        // This test starts its own server, and clears the URL and stops the server at its end.
        val server = ApiStandIn.start()
        DyRequestApi.INSTANCE.serverUrl = server.url()
        val menuController = Robolectric.buildActivity(MainMenuActivity::class.java).setup()
        val nav = (menuController.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content) as NavHostFragment).navController
        // Posts on the test thread, then idles so any navigation the event causes completes.
        fun post(event: Any) {
            EventBus.getDefault().post(event)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The home graph id, kept to compare against after each event.
        val home = nav.graph.id
        // A scanned code must have 8 characters to open pickup with it.
        post(FunctionEvent(1000, "1234567"))
        assertEquals(home, nav.graph.id)
        // Eight characters switch to the pickup graph and pass the text to its start destination
        // as pickupCode.
        post(FunctionEvent(1000, "12345678"))
        assertEquals(nav.navInflater.inflate(R.navigation.main_nav_graph_pickup).id, nav.graph.id)
        assertEquals("12345678", nav.graph.let { nav.getBackStackEntry(it.startDestination).arguments!!.getString("pickupCode") })
        // Untouched for 120 s, the page goes home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125))
        // Advancing 125 s, past the 120 s limit, returns the graph to home.
        assertEquals(home, nav.graph.id)
        // The backend's remote deposit pickup opens the deposit module with its code and account.
        post(SocketEvent(1013, "87654321,op9,1,acct7"))
        // The fourth comma-separated field, acct7, reaches the deposit graph's start destination
        // as remoteAccountId.
        assertEquals(nav.navInflater.inflate(R.navigation.deposit_nav_graph).id, nav.graph.id)
        assertEquals("acct7", nav.getBackStackEntry(nav.graph.startDestination).arguments!!.getString("remoteAccountId"))
        // The menu is destroyed before the server stops.
        menuController.destroy()
        DyRequestApi.INSTANCE.serverUrl = null
        server.stop()
    }
}
