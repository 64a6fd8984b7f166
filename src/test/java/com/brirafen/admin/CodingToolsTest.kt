/*
 * Drives the coding tools of the admin screens under Robolectric against a simulated lock board
 * with one desk of eight boxes. openCodingTools goes from the back-main page through the password
 * gate to the type-select page, and each test then picks one coding mode there. The install test
 * first scrambles the stored box addresses so that only the coding run can bring them back to
 * 1..8. The factory test lists the board's boxes, runs the loop test picked from a dialog, and
 * stops it.
 */
package com.brirafen.admin

import androidx.appcompat.app.AlertDialog
import com.brirafen.admin.adapter.CompileFactoryAdapter
import com.brirafen.admin.fragment.BackMainFragment
import com.brirafen.admin.fragment.compile.CompileCommonFragment
import com.brirafen.admin.fragment.compile.CompileFactoryFragment
import com.brirafen.admin.fragment.compile.CompileLoginFragment
import com.brirafen.admin.fragment.compile.CompileTypeSelectFragment
import com.brirafen.admin.model.CompileStatus
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.service.device.DeviceTestApplication
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.waitUntil
import com.solbelix.devices.serialport.SimulatedDyLockBoard
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceTestApplication::class)
class CodingToolsTest : AdminTestBase() {
    /**
     * One simulated desk with eight boxes, shared by both tests.
     */
    private val board = SimulatedDyLockBoard(1, 8)

    /**
     * Reads desk 1's stored lock addresses ordered by box number, so a fully coded desk yields
     * exactly [1, 2, …, 8].
     */
    private fun boxAddresses() = runBlocking { BoxController.queryBoxList4DeskNo(app, 1) }
        .sortedBy { it.deskBoxNum }.map { it.deskAddressBoxNo }

    /** Opens the coding tools through the password gate, which refuses a wrong password. */
    private fun openCodingTools(): AdminHostActivity {
        val activity = openAdmin()
        (activity.current() as BackMainFragment).mViewBinding.llMatchBox.performClick()
        waitUntil("password gate") { activity.current() is CompileLoginFragment }
        val login = activity.current() as CompileLoginFragment
        login.mViewBinding.etPassword.setText("123456")
        login.mViewBinding.btnOk.performClick()
        // A wrong password leaves the gate on its own destination; this is checked right after the
        // click, with no wait.
        assertEquals(R.id.nav_admin_compile_login_fragment, activity.navController.currentDestination!!.id)
        // The gate compares with the literal in CompileLoginFragment.
        login.mViewBinding.etPassword.setText("REPLACE_WITH_PASSWORD")
        login.mViewBinding.btnOk.performClick()
        waitUntil("type select") { activity.current() is CompileTypeSelectFragment }
        return activity
    }

    /** Install coding (old) reads the desk's boxes from the board and stores their addresses. */
    @Test
    fun installCodingStoresTheBoardAddresses() {
        configureOneDesk()
        // Stores box n on lock 9 - n (box 1 on lock 8, box 8 on lock 1), so the final check
        // against 1..8 can only pass once the coding run has rewritten every address.
        runBlocking { (1..8).forEach { BoxController.updateBoxAddressInfo(app, 1, it, 1, 9 - it) } }
        startLockBoard(board)
        BaseApplication.instance.deviceSn = "MB0001"
        val activity = openCodingTools()
        (activity.current() as CompileTypeSelectFragment).mViewBinding.btnInstallOld.performClick()
        waitUntil("install coding") { activity.current() is CompileCommonFragment }
        val coding = activity.current() as CompileCommonFragment
        coding.mViewBinding.btnInit.performClick()
        waitUntil("boards initialised") { coding.mViewBinding.btnStart.isEnabled }
        coding.mViewBinding.btnStart.performClick()
        // The wait allows up to 10 s for the first desk to reach MATCH_SUCCESS; the stored
        // addresses are then awaited on their own.
        waitUntil("desk coded", 10000) { coding.mViewModel.deskList.value?.get(0)?.compileStatus == CompileStatus.MATCH_SUCCESS }
        waitUntil("addresses stored") { boxAddresses() == (1..8).toList() }
    }

    /** Factory coding lists the boxes the board reports and the loop test opens the first one over and over. */
    @Test
    fun factoryCodingListsBoxesAndLoopTestOpensThem() {
        startLockBoard(board)
        val activity = openCodingTools()
        (activity.current() as CompileTypeSelectFragment).mViewBinding.btnFactory.performClick()
        waitUntil("factory coding") { activity.current() is CompileFactoryFragment }
        val factory = activity.current() as CompileFactoryFragment
        val adapter = factory.mViewBinding.recyclerView.adapter as CompileFactoryAdapter
        factory.mViewBinding.btnDeskCompile.performClick()
        waitUntil("boxes listed") { adapter.itemCount == 8 }

        factory.mViewBinding.btnTestLoop.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // Three successful rounds with failCount still 0 show the loop keeps reopening the box; >=
        // allows for more rounds finishing before the check runs.
        waitUntil("three rounds", 10000) { factory.mViewModel.compileFactoryInfo.successCount.get() >= 3 }
        assertEquals(1000, factory.mViewModel.compileFactoryInfo.maxCount.get())
        assertEquals(0, factory.mViewModel.compileFactoryInfo.failCount.get())
        factory.mViewBinding.btnStop.performClick()
        // Stop is expected to clear isLoopTest at once, so it is read without waiting.
        assertFalse(factory.mViewModel.isLoopTest.value!!)
    }
}
