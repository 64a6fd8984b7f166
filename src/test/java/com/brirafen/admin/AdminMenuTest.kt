/*
 * Drives the admin menu in AdminHostActivity under Robolectric and checks the settings it stores
 * and where it navigates. Each test opens the menu with openAdmin from AdminTestBase, whose set-up
 * empties the database first. Where results arrive later, the tests poll with waitUntil. They read
 * stored values through setting(key) and the screen shown through the host's NavController.
 */
package com.brirafen.admin

import com.brirafen.admin.fragment.BackMainFragment
import com.brirafen.admin.fragment.DeviceTypeSelectFragment
import com.brirafen.admin.fragment.SystemSetFragment
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.service.device.DeviceTestApplication
import com.brirafen.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceTestApplication::class)
class AdminMenuTest : AdminTestBase() {

    /** The menu fills in the serial ports for the board model, keeps the theme colour and opens its screens. */
    @Test
    fun menuFillsPortsKeepsThemeAndOpensDeviceDebug() {
        // The model is set before the menu opens, since the ports asserted below are the ones
        // filled in for this model.
        ShadowBuild.setModel("CM580-6BF")
        val activity = openAdmin()
        val filled = listOf("com_main_board", "com_main_board2", "com_scan", "num_board", "baudrate_scan")
        // The menu writes these five settings after it is shown, so the test waits until each is
        // non-empty.
        waitUntil("ports filled in") { filled.all { setting(it).isNotEmpty() } }
        assertEquals("/dev/ttyS3", setting("com_main_board"))
        assertEquals("/dev/ttyS4", setting("com_main_board2"))
        assertEquals("/dev/ttyS0", setting("com_scan"))
        assertEquals("100", setting("num_board"))

        val menu = activity.current() as BackMainFragment
        // Spinner position 2 must reach both the application's mainColorType and the stored
        // setting "2". The wait is on the application value, then the stored one is checked.
        menu.mViewBinding.selectMainColor.setSelection(2)
        waitUntil("theme stored") { BaseApplication.instance.mainColorType == 2 }
        assertEquals("2", setting("mainColorType"))

        menu.mViewBinding.llDeviceDebug.performClick()
        assertEquals(R.id.nav_admin_device_debug_fragment, activity.navController.currentDestination!!.id)
    }

    /** Without the skip flag, system settings go through the hardware type choice, which passes type and flag on. */
    @Test
    fun typeChoiceOpensSystemSettingsWithTypeAndSkipFlag() {
        val activity = openAdmin()
        (activity.current() as BackMainFragment).mViewBinding.llSystemSet.performClick()
        // Without the skip flag, the click leads to the type choice rather than straight to system
        // settings.
        waitUntil("type choice") { activity.current() is DeviceTypeSelectFragment }

        val select = activity.current() as DeviceTypeSelectFragment
        select.mViewBinding.spDeviceType.setSelection(3)
        select.mViewBinding.cbSkipSelect.isChecked = true
        select.mViewBinding.btnNext.performClick()
        assertEquals(R.id.nav_admin_system_set_fragment, activity.navController.currentDestination!!.id)
        // The arguments come from the back stack entry: type 3 from spinner position 3, and the
        // skip flag from the checked box.
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals(3, args.getInt("sdkType"))
        assertTrue(args.getBoolean("skipSelect"))
        waitUntil("system settings") { activity.current() is SystemSetFragment }
        // The type choice left the back stack: back returns to the menu.
        activity.navController.popBackStack()
        assertEquals(R.id.nav_admin_menu_fragment, activity.navController.currentDestination!!.id)
    }
}
