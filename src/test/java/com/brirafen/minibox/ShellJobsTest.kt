/*
 * Drives the MiniBox application shell under Robolectric: boot and package broadcasts that
 * relaunch the app, the watchdog AIDL link in both directions, and EventBus commands that the main
 * menu turns into vendor broadcasts. Before each test the router is reset and the application's
 * init runs again. Work that receivers and subscribers post to the main looper only runs when
 * idle() drains it, so those assertions come after idle().
 */
package com.brirafen.minibox

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.ControlEvent
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.minibox.remote.RemoteService
import com.brirafen.resource.Constant
import com.brirafen.watchdog.IMyAidlInterface
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/** Boot and upgrade relaunch, the watchdog link and the vendor system controls. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun bindRouterToThisApplication() {
        ARouter.openDebug()
        // destroy clears router state left by an earlier test, so init binds it to this test's
        // application; openDebug is set before init.
        ARouter.getInstance().destroy()
        (app as MiniBoxApplication).init()
    }

    /**
     * Runs everything queued on the main looper, so posted receiver and subscriber work finishes
     * before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun bootAndOwnUpgradeRelaunchTheApp_otherPackagesDoNot() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        // nextStartedActivity removes the launch it returns, so the null check after the
        // other-package broadcast sees only what that broadcast started.
        val launch = shadowOf(app).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, launch.component!!.className)
        // The launch comes from a receiver, not an activity, so it needs a new task.
        assertTrue(launch.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // The package broadcasts go, as the system sends them, to the receivers the manifest registers.
        fun deliver(intent: Intent) = shadowOf(app).getReceiversForIntent(intent).forEach { it.onReceive(app, intent) }
        deliver(Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.other.app")))
        assertNull(shadowOf(app).nextStartedActivity)
        // An ADDED broadcast for this app's own package is expected to relaunch it, like a boot.
        deliver(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.brirafen.minibox")))
        assertEquals(LaunchActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun watchdogHeartbeatBothWays() {
        // The watchdog app binds this app's RemoteService and calls connect.
        val binder = Robolectric.buildService(RemoteService::class.java).create().get().onBind(Intent())
        // Cleared first, so the assertion proves connect set it.
        BaseApplication.getInstance().receiveWatchDog = false
        // asInterface on a binder from the same process returns the Stub itself, so connect runs
        // synchronously here.
        IMyAidlInterface.Stub.asInterface(binder).connect("com.brirafen.watchdog", false)
        assertTrue(BaseApplication.getInstance().receiveWatchDog)

        // The sync's ControlEvent 6000 makes the menu bind the watchdog's service and send a heartbeat.
        val heartbeats = mutableListOf<String?>()
        val watchdog = object : IMyAidlInterface.Stub() {
            override fun basicTypes(anInt: Int, aLong: Long, aBoolean: Boolean, aFloat: Float, aDouble: Double, aString: String?) {}
            override fun connect(packageId: String?, isNeedToSmartSendData: Boolean) { heartbeats.add(packageId) }
        }
        // Binding an intent with the interface's class name as its action and the watchdog package
        // now returns the fake stub.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(IMyAidlInterface::class.java.name).setPackage("com.brirafen.watchdog"),
            ComponentName("com.brirafen.watchdog", "com.brirafen.watchdog.WatchDogService"), watchdog
        )
        // setup creates the menu before the post, so the menu is present when the event is posted.
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java).setup()
        EventBus.getDefault().post(ControlEvent(6000, ""))
        idle()
        // Compared as a set, so repeated heartbeats still pass.
        assertEquals(setOf("com.brirafen.minibox"), heartbeats.toSet())
        menu.destroy()
    }

    @Test
    fun ndjLogPullAndRebootGoToTheVendorRom() {
        ShadowBuild.setModel(Constant.ndjScreenModel)
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java).setup()
        EventBus.getDefault().post(ControlEvent(5000, ""))
        idle()
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "android.intent.action.NDJ_UPLOAD_LOG" })

        // The model changes between posts to the same menu, so the reboot branch is chosen by the
        // model at event time.
        ShadowBuild.setModel(Constant.diXiaoErBigScreenOldModel)
        EventBus.getDefault().post(FunctionEvent(1007, ""))
        idle()
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.android.settings.action.REQUEST_REBOOT" })
        menu.destroy()
    }
}
