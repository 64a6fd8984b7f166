/*
 * Tests the pickup ViewModels against the Robolectric database and the default EventBus. Order
 * shadows, desks, boxes and settings are seeded through the controllers. Board commands are caught
 * by an inner collector, and error messages by a permanent observer on mStateLiveData. Each test
 * calls a ViewModel method, then drives the main looper until a board event, error or LiveData
 * value appears. tearDown unregisters the collector and wipes the database so no rows or
 * subscriptions reach the next test.
 */
package com.brirafen.main

import com.brirafen.resetDatabase

import android.os.Looper
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.service.device.DeviceTestApplication
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.main.user.viewmodel.UserPickupPayViewModel
import com.brirafen.main.user.viewmodel.UserPickupProblemViewModel
import com.brirafen.main.user.viewmodel.UserPickupViewModel
import com.brirafen.network.bean.ApplyExpressOutByPassword
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.bean.DeskConfigVo
import com.brirafen.sqlitelib.bean.OrderShadowVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.DeskConfigController
import com.brirafen.sqlitelib.controller.OrderShadowController
import com.brirafen.sqlitelib.controller.SystemSetController
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Pickup jobs at the ViewModel level: code entry, open-door check, pay, help. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceTestApplication::class)
class PickupFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds every BoardDriveEvent posted while the test runs, in delivery order; a new list per
     * test instance.
     */
    private val boardEvents = mutableListOf<BoardDriveEvent>()

    inner class Collector {
        @Subscribe
        fun onEvent(event: BoardDriveEvent) { boardEvents.add(event) }
    }

    private val collector = Collector()

    @Before
    fun setUp() {
        // Registered before the ViewModels are built so the first command they post is already
        // caught.
        EventBus.getDefault().register(collector)
        BaseApplication.instance.deviceSn = "SN001"
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(collector)
        resetDatabase(app)
    }

    private fun awaitTrue(condition: () -> Boolean) {
        // Up to 200 rounds of idling the main looper with a 10 ms sleep between, about two
        // seconds, then a final assert.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue("condition not reached", condition())
    }

    /** Every error message the ViewModel posts (a later DismissProgress replaces the value). */
    private fun errorsOf(vm: BaseViewModel) = mutableListOf<String>().also { list ->
        vm.mStateLiveData.observeForever { (it as? ErrorState)?.message?.let(list::add) }
    }

    /**
     * The desk number and position fill both the desk pair and the desk-address pair, so box(7, 3,
     * 4) is at desk address 3, position 4.
     */
    private fun box(boxNo: Int, deskNo: Int, deskBoxNum: Int) =
        BoxVo(0, "C$boxNo", boxNo, deskNo, deskBoxNum, deskNo, deskBoxNum, 0, 1, 0, 0, 0, 0, "", 0, 0, 1, 0, 0, 0, "", "")

    /**
     * Only the desk number varies; rows differ by the name "D1" and "D2" and by that number.
     */
    private fun desk(deskNo: Int) = DeskConfigVo(0, 1, "D$deskNo", 24, 0, deskNo, "", "", 0, 0, 1, "", "", 0)

    @Test
    fun pickupCodeIsCheckedBeforeTheServer() {
        runBlocking { OrderShadowController.insertOrderShadow(app, OrderShadowVo(0, "7,1,7,138", "12345678", "O1", 0, "P1", "2", 0, 2)) }
        val vm = UserPickupViewModel()
        val errors = errorsOf(vm)
        // Four characters are refused before any lookup, so the only effect is the first error
        // message.
        vm.applyExpressOutByPassword(false, "1234")
        awaitTrue { errors.isNotEmpty() }
        assertEquals(listOf("请输入正确的取件码"), errors)

        // A code whose local record is already confirmed (upflag 2) is refused locally.
        vm.applyExpressOutByPassword(false, "12345678")
        awaitTrue { errors.size == 2 }
        assertEquals("你输入的取件码不存在", errors[1])
        // After the local refusal the ViewModel has cleared its requesting flag, so another code
        // can be entered.
        assertEquals(false, vm.isRequesting.value)
    }

    @Test
    fun openDoorCheckScansEachDeskUntilAnOpenBox() {
        runBlocking {
            DeskConfigController.addDeskConfig(app, desk(1))
            DeskConfigController.addDeskConfig(app, desk(2))
            BoxController.insertNewBoxVo(app, box(1, 1, 1))
            BoxController.insertNewBoxVo(app, box(2, 1, 24))
        }
        BaseApplication.instance.isOpenPickCheckBox = "true"
        val vm = UserPickupViewModel()
        vm.checkDeskIsHasOpenBox()
        awaitTrue { boardEvents.isNotEmpty() }
        // Only desk 1 is asked for its status at first, with cmdType 2 and the source tag that its
        // reply must carry back.
        assertEquals(listOf(Triple("cmdFromCheckDeskStatus", 2, 1)), boardEvents.map { Triple(it.cmdFrom, it.cmdType, it.deskAddressNo) })

        // Desk 1 reports 22 closed doors; box 24 lies past the status string and is not read.
        vm.onMainFlowCmdEvent(MainFlowCmdEvent(1000, 2, 1, 0, "1".repeat(22), "cmdFromCheckDeskStatus"))
        awaitTrue { boardEvents.size == 2 }
        // With no open box found on desk 1, the scan moves on and the second event goes to desk 2.
        assertEquals(2, boardEvents[1].deskAddressNo)
    }

    @Test
    fun paidPickupOpensTheBoxOfTheCell() {
        runBlocking { BoxController.insertNewBoxVo(app, box(7, 3, 4)) }
        val vm = UserPickupPayViewModel()
        val errors = errorsOf(vm)
        vm.sendBoxOpenOrCheckCmd("user_pay_pickup_box", paid("7"))
        awaitTrue { boardEvents.isNotEmpty() }
        // Cell "7" matches box 7, so the command goes to desk address 3, position 4 as an open
        // (cmdType 0).
        assertEquals(listOf(Triple(0, 3, 4)), boardEvents.map { Triple(it.cmdType, it.deskAddressNo, it.deskAddressBoxNo) })
        // The loading flag stays true while the open is pending.
        assertEquals(true, vm.payCompleteOpenBoxLoading.value)

        vm.sendBoxOpenOrCheckCmd("user_pay_pickup_box", paid("99"))
        awaitTrue { vm.payCompleteOpenBoxLoading.value == false }
        // Cell "99" has no box row, so the open is dropped, the loading flag clears and one error
        // is posted.
        assertEquals(listOf("未查询到本地格口信息,请联系客服"), errors)
    }

    /**
     * Only the cell number differs between the two calls, so the different outcomes come from the
     * box lookup by cell number.
     */
    private fun paid(cellSn: String) = ApplyExpressOutByPassword(
        false, 0f, "PAY1", "", "", "", true, cellSn, "3", "4", 11L, "", 0, "EXP1", 2, "138", 21L
    )

    @Test
    fun followWechatShowsTheCachedQr() {
        runBlocking { SystemSetController.setSysInfo(app, "wechatPickUpQrUrl", "https://qr.example/wx.png") }
        val vm = UserPickupProblemViewModel()
        vm.getWechatQrUrl()
        awaitTrue { vm.wechatPickUpQrUrl.value != null }
        // The stored URL comes back unchanged from the settings table.
        assertEquals("https://qr.example/wx.png", vm.wechatPickUpQrUrl.value)
    }
}
