package com.brirafen.admin

import android.widget.EditText
import androidx.core.os.bundleOf
import com.brirafen.admin.adapter.BoxStatusAdapter
import com.brirafen.admin.fragment.BoxManualMatchFragment
import com.brirafen.admin.fragment.BoxMatchFragment
import com.brirafen.admin.fragment.BoxStatusFragment
import com.brirafen.basiclib.service.device.DeviceTestApplication
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.waitUntil
import com.solbelix.devices.serialport.SimulatedDyLockBoard
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceTestApplication::class)
class BoxToolsTest : AdminTestBase() {
    private val board = SimulatedDyLockBoard(1, 8)

    private fun boxAddresses() = runBlocking { BoxController.queryBoxList4DeskNo(app, 1) }
        .sortedBy { it.deskBoxNum }.map { it.deskAddressBoxNo }

    /** The box status list opens a tapped box and the whole desk, and the door query reads the doors back. */
    @Test
    fun boxStatusOpensBoxesAndReadsDoors() {
        configureOneDesk()
        startLockBoard(board)
        val activity = openAdmin()
        // No device SN here, so the server's lock/fault flags are not fetched (that needs the network).
        activity.navController.navigate(R.id.action_to_nav_admin_box_status_fragment)
        waitUntil("box status") { activity.current() is BoxStatusFragment }
        val status = activity.current() as BoxStatusFragment
        val adapter = status.mViewBinding.recyclerView.adapter as BoxStatusAdapter
        waitUntil("boxes listed") { adapter.itemCount == 8 }

        clickRow(status.mViewBinding.recyclerView, 2)
        waitUntil("box 3 open") { board.isOpen(1, 3) && adapter.itemData[2].isOpen }
        status.mViewBinding.btnBatchOpen.performClick()
        waitUntil("desk open") { (1..8).all { board.isOpen(1, it) } }

        board.closeDoor(1, 3)
        status.mViewBinding.btnCheckDeskStatus.performClick()
        waitUntil("door 3 read closed") { !adapter.itemData[2].isOpen }
        assertEquals(7, adapter.itemData.count { it.isOpen })
    }

    /** The lock sweep assigns the closed locks in order to the desk's boxes and confirm stores the addresses. */
    @Test
    fun lockSweepStoresTheMatchedAddresses() {
        configureOneDesk()
        // Boxes wired to the wrong addresses: box n on lock 9 - n.
        runBlocking { (1..8).forEach { BoxController.updateBoxAddressInfo(app, 1, it, 1, 9 - it) } }
        startLockBoard(board)
        val activity = openAdmin()
        activity.navController.navigate(R.id.nav_admin_box_match_fragment, bundleOf("deskNo" to 1))
        waitUntil("lock sweep") { activity.current() is BoxMatchFragment }
        val match = activity.current() as BoxMatchFragment

        match.mViewBinding.btnStart.performClick()
        waitUntil("locks matched") { match.mViewModel.boxList.map { it.deskAddressBoxNo } == (1..8).toList() }
        match.mViewBinding.btnConfirm.performClick()
        waitUntil("addresses stored") { boxAddresses() == (1..8).toList() }
    }

    /** Manual match skips an address that is not a whole number, and confirm stores the typed one. */
    @Test
    fun manualMatchSkipsAnAddressThatIsNotANumber() {
        configureOneDesk()
        val activity = openAdmin()
        activity.navController.navigate(R.id.nav_admin_box_manual_match_fragment, bundleOf("deskNo" to 1))
        waitUntil("manual match") { activity.current() is BoxManualMatchFragment }
        val match = activity.current() as BoxManualMatchFragment
        waitUntil("boxes listed") { match.mViewBinding.recyclerView.adapter!!.itemCount == 8 }

        val address = rowView(match.mViewBinding.recyclerView, 0).findViewById<EditText>(R.id.boxAddress)
        address.setText("9a")
        address.setText("9")
        match.mViewBinding.confirmBatch.performClick()
        waitUntil("address stored") { boxAddresses().first() == 9 }
    }
}
