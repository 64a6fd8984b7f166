/*
 * Tests the courier ViewModels against the Robolectric database and the default EventBus. Box rows
 * and settings are written straight through the controllers. Each ViewModel call is then driven by
 * idling the main looper, and its outcome is read from its LiveData or from the BoardDriveEvent
 * and Message objects the inner collector records. setUp registers the collector and fixes the
 * device flags on the BaseApplication singleton, and tearDown unregisters it and wipes the
 * database, so each test starts from the same state.
 */
package com.brirafen.main

import com.brirafen.resetDatabase

import android.os.Looper
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.base.viewmodel.StateActionEvent
import com.brirafen.basiclib.service.device.DeviceTestApplication
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.main.courier.viewmodel.CourierDispatchListViewModel
import com.brirafen.main.courier.viewmodel.CourierLoginViewModel
import com.brirafen.main.courier.viewmodel.CourierRetentionListViewModel
import com.brirafen.main.courier.viewmodel.CourierStorageInfoEntryViewModel
import com.brirafen.network.bean.Message
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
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

/** Courier jobs at the ViewModel level: login, parcel entry, dispatch, retention. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceTestApplication::class)
class CourierFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled by the collector in the order the bus delivers events; JUnit builds a new test
     * instance for each method, so each test starts with empty lists.
     */
    private val boardEvents = mutableListOf<BoardDriveEvent>()
    private val messages = mutableListOf<Message>()

    /**
     * An inner class so its handlers write into this test's lists; EventBus picks the handler by
     * the parameter type of the posted event.
     */
    inner class Collector {
        @Subscribe
        fun onEvent(event: BoardDriveEvent) { boardEvents.add(event) }

        @Subscribe
        fun onEvent(event: Message) { messages.add(event) }
    }

    private val collector = Collector()

    @Before
    fun setUp() {
        // Registered before any ViewModel runs so no board event is missed; the matching
        // unregister in tearDown keeps later tests' posts out of this instance's lists.
        EventBus.getDefault().register(collector)
        BaseApplication.instance.deviceSn = "SN001"
        // Reset on every test because BaseApplication.instance is shared across tests and two
        // tests switch it to "true".
        BaseApplication.instance.isDoubleFace = "false"
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(collector)
        resetDatabase(app)
    }

    /** Runs the main looper until the condition holds (the ViewModels read the database off it). */
    private fun awaitTrue(condition: () -> Boolean) {
        // At most 200 rounds of draining the main looper and sleeping 10 ms, roughly two seconds
        // in all, before the final assert reports failure.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue("condition not reached", condition())
    }

    /**
     * Gives null both for a null state and for any state that is not an ErrorState.
     */
    private fun message(state: StateActionEvent?) = (state as? ErrorState)?.message

    /** Every error message the ViewModel posts (a later DismissProgress replaces the value). */
    private fun errorsOf(vm: BaseViewModel) = mutableListOf<String>().also { list ->
        vm.mStateLiveData.observeForever { message(it)?.let(list::add) }
    }

    /**
     * Only the box number and the desk address and position vary; the box number also forms the
     * code, so box 7 gets "C7".
     */
    private fun box(boxNo: Int, deskAddressNo: Int, deskAddressBoxNo: Int) =
        BoxVo(0, "C$boxNo", boxNo, 1, boxNo, deskAddressNo, deskAddressBoxNo, 0, 1, 0, 0, 0, 0, "", 0, 0, 1, 0, 0, 0, "", "")

    @Test
    fun loginGatesAdminPasswordAndLoginQr() {
        runBlocking { SystemSetController.setSysInfo(app, app.getString(R.string.admin_password), "654321") }
        val vm = CourierLoginViewModel()

        // The platform enable status stays in force for couriers.
        BaseApplication.instance.isEnableStatus = "0"
        vm.login("13800138000", "pw")
        // Checked without waiting: the refusal is already in mStateLiveData when login returns.
        assertEquals("柜机状态未启用,请联系商户启用", message(vm.mStateLiveData.value))

        // No phone number: only the stored back-office password opens the back office.
        vm.adminLogin("111111")
        awaitTrue { message(vm.mStateLiveData.value) == "请输入手机号" }
        // The wrong password must leave adminLoginData unset, not false.
        assertEquals(null, vm.adminLoginData.value)
        vm.adminLogin("654321")
        awaitTrue { vm.adminLoginData.value == true }

        vm.createRequest(emptyMap())
        awaitTrue { vm.qrcode.value != null }
    }

    @Test
    fun parcelEntryChecksFieldsThenOpensTheBackFaceBox() {
        runBlocking { BoxController.insertNewBoxVo(app, box(7, 2, 5)) }
        val vm = CourierStorageInfoEntryViewModel()
        // Each call leaves exactly one field invalid: an empty waybill, a seven-digit phone, then
        // company -1. That way each message pins down one check, and all three are read at once.
        vm.confirmStorageInfo(1, "", "13800138000", 3, "0")
        assertEquals("请输入运单号", message(vm.mStateLiveData.value))
        vm.confirmStorageInfo(1, "YT123456789", "1380013", 3, "0")
        assertEquals("请输正确的手机号", message(vm.mStateLiveData.value))
        vm.confirmStorageInfo(1, "YT123456789", "13800138000", -1, "0")
        assertEquals("请选择快递公司", message(vm.mStateLiveData.value))

        BaseApplication.instance.isDoubleFace = "true"
        vm.sendBoxOpenCmd("delivery_info", 7)
        awaitTrue { boardEvents.isNotEmpty() }
        val open = boardEvents.single()
        assertEquals("delivery_info", open.cmdFrom)
        assertEquals(0, open.cmdType)
        // Box 7 was stored at desk address 2, position 5; with double face on, the event carries
        // desk 102 and the position 5 unchanged.
        assertEquals(102, open.deskAddressNo)
        assertEquals(5, open.deskAddressBoxNo)
    }

    @Test
    fun dispatchListOpensTheSameFaceAsDelivery() {
        runBlocking { BoxController.insertNewBoxVo(app, box(7, 2, 5)) }
        BaseApplication.instance.isDoubleFace = "true"
        CourierDispatchListViewModel().sendBoxOpenCmd("dispatch_list", 7)
        awaitTrue { boardEvents.isNotEmpty() }
        // The dispatch list gives the same 102 and 5 as the entry page for the same box under
        // double face.
        assertEquals(listOf(102 to 5), boardEvents.map { it.deskAddressNo to it.deskAddressBoxNo })
    }

    @Test
    fun retentionDoorCheckGoesToTheBoxAndAnUnknownCellIsSkipped() {
        runBlocking { BoxController.insertNewBoxVo(app, box(7, 2, 5)) }
        val vm = CourierRetentionListViewModel()
        val errors = errorsOf(vm)
        vm.sendBoxOpenOrCheckCmd("back_retention", 1, 7)
        awaitTrue { boardEvents.isNotEmpty() }
        // The cmdType 1 passed in comes through to the event, and the desk stays 2 because setUp
        // turned double face off.
        assertEquals(listOf(Triple(1, 2, 5)), boardEvents.map { Triple(it.cmdType, it.deskAddressNo, it.deskAddressBoxNo) })

        // A cell the box table does not know: no command, an error, and the list moves on.
        vm.sendBoxOpenOrCheckCmd("back_retention", 0, 99)
        awaitTrue { messages.isNotEmpty() }
        // Only this one Message is expected, and the board event count stays at 1 from the first
        // call.
        assertEquals(listOf(Message(1000, true)), messages)
        assertEquals(1, boardEvents.size)
        assertEquals(listOf("未查询到本地格口信息,请联系客服"), errors)
    }
}
