/*
 * Drives the courier and pickup pages end to end under Robolectric. Each test seeds cells,
 * waybills, parcels and the courier account in the ApiStandIn server, starts the simulated lock
 * board for the cells it needs, then shows a navigation graph in GraphHostActivity and works its
 * views. Progress is awaited with waitUntil on named conditions and checked three ways: what the
 * pages show, which doors the board reports open, and which requests and parcel states the server
 * recorded. show() replaces any earlier activity, so one test can move from the courier graph to
 * the pickup graph. tearDown undoes what is shared through singletons, the board, the ports and
 * the database.
 */
package com.brirafen.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.brirafen.GraphHostActivity
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.service.device.DeviceControlService
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.mqtt.event.MqttQueneEvent
import com.brirafen.basiclib.service.mqtt.event.NoticeEvent
import com.brirafen.devlib.entrance.DyControlCenter
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.main.courier.fragment.CourierDispatchListFragment
import com.brirafen.main.courier.fragment.CourierLoginFragment
import com.brirafen.main.courier.fragment.CourierPersonalCenterFragment
import com.brirafen.main.courier.fragment.CourierRegisterFragment
import com.brirafen.main.courier.fragment.CourierRetentionListFragment
import com.brirafen.main.courier.fragment.CourierStorageBoxStateFragment
import com.brirafen.main.courier.fragment.CourierStorageInfoEntryFragment
import com.brirafen.main.courier.viewmodel.CourierLoginViewModel
import com.brirafen.main.courier.viewmodel.CourierStorageInfoEntryViewModel
import com.brirafen.main.user.fragment.PickUpAgainFragment
import com.brirafen.main.user.fragment.PickUpHelpFragment
import com.brirafen.main.user.fragment.PickupFragment
import com.brirafen.main.user.fragment.PickupPayFragment
import com.brirafen.main.user.fragment.PickupResultFragment
import com.brirafen.main.user.fragment.PwdTakeOrderListFragment
import com.brirafen.main.user.repository.UserPickupRepository
import com.brirafen.resetDatabase
import com.brirafen.sqlitelib.bean.OrderShadowVo
import com.brirafen.sqlitelib.controller.OrderShadowController
import com.brirafen.sqlitelib.controller.SystemSetController
import com.brirafen.waitUntil
import com.solbelix.devices.serialport.SimulatedDyLockBoard
import com.solbelix.devices.serialport.SimulatedPorts
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.http.ApiStandIn
import standin.http.CourierAccountApi
import standin.http.SendOrderApi
import java.time.Duration

/**
 * The courier and pickup jobs that call the backend, as the home screen shows their
 * graphs, against the HTTP stand-in (setting DyRequestApi.serverUrl) and the simulated lock board.
 */
@RunWith(RobolectricTestRunner::class)
class ServerJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val lockBoard = SimulatedDyLockBoard(1, 24)
    /**
     * JUnit builds a new instance for every test, so each test starts its own server and registers
     * the two companies and the one courier afresh; tearDown stops it.
     */
    private val server = ApiStandIn.start()
    /**
     * parcels holds the order side of the server, knowing companies 1 and 2; cells, waybills and
     * parcels are added by each test as it needs them.
     */
    private val parcels = SendOrderApi().install(server).addCompany(1, "顺丰速运", "SF").addCompany(2, "中通快递", "ZTO")
    private val accounts = CourierAccountApi(parcels).install(server)
    /**
     * The returned id is what login must put into the application's account id; the balance 100.0
     * shows as 100.00 on the centre before any deposit.
     */
    private val courierId = accounts.addCourier("13800138000", "pw1234", "张三", 1, 100.0)
    /**
     * Both stay null in tests that never show a page or start the board, hence the safe calls in
     * tearDown.
     */
    private var host: ActivityController<GraphHostActivity>? = null
    private var service: DeviceControlService? = null

    @Before
    fun setUp() {
        // DyRequestApi.INSTANCE is shared by every test in the JVM, so it is pointed at this
        // test's server before any request is sent and cleared again in tearDown.
        DyRequestApi.INSTANCE.serverUrl = server.url()
        BaseApplication.instance.deviceSn = "SN001"
        BaseApplication.instance.isEnableStatus = "1"
        // runBlocking waits for the settings write, so the value is stored before the first page
        // is built.
        runBlocking { SystemSetController.setSysInfo(app, "device_install_status", "true") }
    }

    @After
    fun tearDown() {
        // Torn down in turn: the page host, the device service, the board and ports, the server
        // and its URL, and last the database.
        host?.pause()?.stop()?.destroy()
        service?.onDestroy()
        // mBoard may be null when no board was started.
        DyControlCenter.getInstance().mBoard?.closeAndReleaseBoard()
        SimulatedPorts.reset()
        server.stop()
        DyRequestApi.INSTANCE.serverUrl = null
        resetDatabase(app)
    }

    /** Desk 1 of the simulated board; each cell n is box n of desk 1 here and at the server. */
    private fun startLockBoard(vararg cells: Int) {
        // Each cell is registered with the server under its own number before the board starts, so
        // the server can hand it out; the call is fully qualified because an unqualified
        // startLockBoard here would resolve to this private function.
        cells.forEach { parcels.addCell("$it", 1, "1", "$it") }
        service = com.brirafen.startLockBoard(app, lockBoard, *cells)
    }

    private fun show(graph: Int): NavController {
        // Only one GraphHostActivity lives at a time: the previous one is fully destroyed before
        // the next graph is shown.
        host?.pause()?.stop()?.destroy()
        val intent = Intent(app, GraphHostActivity::class.java).putExtra("graph", graph)
        // setup() takes the activity through create, start and resume, with the graph resource id
        // passed as the "graph" extra.
        host = Robolectric.buildActivity(GraphHostActivity::class.java, intent).setup()
        // Idling the main looper lets the nav host finish its first navigation, so the start
        // destination is current when this returns.
        shadowOf(Looper.getMainLooper()).idle()
        return navHost().navController
    }

    /**
     * The nav host is found under the tag "nav"; host!! fails if no graph has been shown yet.
     */
    private fun navHost() = host!!.get().supportFragmentManager.findFragmentByTag("nav") as NavHostFragment

    /**
     * The cast is unchecked, so asking for the wrong page type fails with ClassCastException where
     * the result is assigned, not inside this function.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> current(): T = navHost().childFragmentManager.primaryNavigationFragment as T

    /**
     * The wait is named by the destination's resource entry name, so a timeout says which page
     * never came.
     */
    private fun NavController.waitAt(destination: Int) =
        waitUntil(app.resources.getResourceEntryName(destination)) { currentDestination!!.id == destination }

    /** Logs the courier in on the login page; the personal centre shows. */
    private fun login(): NavController {
        // Uses the account added by the fields and returns only once the centre is current, so
        // callers can read the centre page straight away.
        val nav = show(R.navigation.main_nav_graph_courier)
        val page = current<CourierLoginFragment>()
        page.mViewBinding.etName.setText("13800138000")
        page.mViewBinding.etPassword.setText("pw1234")
        page.mViewBinding.btnLogin.performClick()
        nav.waitAt(R.id.nav_fragment_courier_center)
        return nav
    }

    /**
     * One cell, cell 7, goes the whole round: login, deposit, door shut, pickup with the
     * eight-digit code the server generated, then a reopen from the result page.
     */
    @Test
    fun courierDepositsAParcel_receiverTakesItOutWithTheCodeTheServerMade() {
        startLockBoard(7)
        // With only cell 7 registered the centre counts one free small cell; its price 2.0 shows
        // as ￥2.0 and is charged on deposit.
        parcels.addWaybill("SF1234567890", "13900001111", 1).setCellPrice(1, 2.0)
        val nav = login()
        assertEquals(courierId.toInt(), BaseApplication.instance.getAccountID())
        val centre = current<CourierPersonalCenterFragment>()
        waitUntil("the free cells") { centre.mViewBinding.tvSmallAllRemain.text.toString() == "1" }
        assertEquals("100.00", centre.mViewBinding.tvCourierPrice.text.toString())
        assertEquals("￥2.0", centre.mViewBinding.tvSmallPrice.text.toString())

        // A small box: the typed waybill finds its receiver and company at the server.
        centre.mViewBinding.rlSmallBox.performClick()
        nav.waitAt(R.id.nav_fragment_courier_info_entry)
        val entry = current<CourierStorageInfoEntryFragment>()
        entry.mViewBinding.etExpressNo.setText("SF1234567890")
        entry.mViewBinding.etReceiptMobile.requestFocus()
        // Focus moves off the waybill field before the wait; the mobile filled in must be the one
        // addWaybill set for this waybill.
        waitUntil("the receiver") { entry.mViewBinding.etReceiptMobile.text.toString() == "13900001111" }
        assertEquals("顺丰速运", entry.mViewBinding.tvExpressCompany.text.toString())
        // A scan while the waybill field has focus looks the receiver up again.
        entry.mViewBinding.etExpressNo.requestFocus()
        EventBus.getDefault().post(FunctionEvent(1000, "SF1234567890"))
        waitUntil("the receiver again") { entry.mViewBinding.etReceiptMobile.text.toString() == "13900001111" }
        entry.mViewBinding.btnConfirmInfo.performClick()
        // Confirming applies to the server for a cell and opens it; cell 7 is the only one, so its
        // door must be open once the box state page appears.
        nav.waitAt(R.id.nav_fragment_courier_storage_box_state)
        assertTrue(lockBoard.isOpen(1, 7))
        // single() also proves the apply was sent exactly once despite the second lookup; each
        // field is compared as the server received it, AccountId being the courier's id.
        val apply = server.requests("V2/SendOrder/ApplyExpressIn").single()
        assertEquals(listOf("1", "$courierId", "SF1234567890", "13900001111", "1"),
            listOf("CellType", "AccountId", "ExpressNo", "ReceiverMobile", "ExpressCompanyId").map { apply[it].asString })

        // The page polls the door; once shut, the deposit is confirmed and the centre shows again.
        val state = current<CourierStorageBoxStateFragment>()
        // The page polls the door again once its view is rebuilt.
        navHost().childFragmentManager.beginTransaction().detach(state).commitNow()
        // Detaching and re-attaching keeps the fragment but rebuilds its view, so the door check
        // that follows runs on the rebuilt view.
        navHost().childFragmentManager.beginTransaction().attach(state).commitNow()
        lockBoard.closeDoor(1, 7)
        // The continue button only shows after the door is shut.
        waitUntil("the closed door") { state.mViewBinding.btnContinueDelivery.visibility == View.VISIBLE }
        state.mViewBinding.btnContinueDelivery.performClick()
        nav.waitAt(R.id.nav_fragment_courier_center)
        // The server made the code at apply time; the test reads it back and requires eight
        // digits.
        val code = parcels.passwordOf("SF1234567890")
        assertTrue(code.matches(Regex("\\d{8}")))
        val after = current<CourierPersonalCenterFragment>()
        // Worked numbers: the one free cell is now taken, so the count drops from 1 to 0, and the
        // balance 100.00 less the small-cell price 2.0 gives 98.00.
        waitUntil("no free cell") { after.mViewBinding.tvSmallAllRemain.text.toString() == "0" }
        assertEquals("98.00", after.mViewBinding.tvCourierPrice.text.toString())

        // The receiver types the code: the box opens and the pickup is confirmed to the server.
        val pickup = show(R.navigation.main_nav_graph_pickup)
        // Setting the text alone, with no button pressed, makes the page look the code up.
        current<PickupFragment>().mViewBinding.edtPickUpCode.setText(code)
        pickup.waitAt(R.id.nav_fragment_pick_result)
        assertTrue(lockBoard.isOpen(1, 7))
        // The confirmation is awaited through the parcel state, then matched to the single
        // password-confirm request carrying the same code.
        waitUntil("the confirmation") { parcels.stateOf("SF1234567890") == 3 }
        assertEquals(code, server.requests("V2/SendOrder/ConfirmExpressOutByPassword").single()["Password"].asString)
        // "Not open?": the server still lets the cell of the parcel just taken open again.
        lockBoard.closeDoor(1, 7)
        current<PickupResultFragment>().mViewBinding.llBoxUnopen.performClick()
        waitUntil("the cell open again") { lockBoard.isOpen(1, 7) }
        // The reopen check reached the server with cell sn "7".
        assertEquals("7", server.requests("V2/SendOrder/CheckOrderInBoxCell").single()["CellSn"].asString)
    }

    /**
     * Reads the message view of the newest dialog; it throws if no dialog has been shown.
     */
    private fun latestDialogText() =
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_tips_msg).text.toString()

    /**
     * Covers the register page twice, once with the server's default link and once with a link
     * carrying no code, then the MQTT scan-login with a wrong and a right password.
     */
    @Test
    fun loginPage_registerHelp_scanLoginAnsweredOverMqtt_wrongPasswordRefused() {
        val nav = show(R.navigation.main_nav_graph_courier)
        current<CourierLoginFragment>().mViewBinding.btnReg.performClick()
        nav.waitAt(R.id.nav_fragment_courier_register)
        val register = current<CourierRegisterFragment>()
        waitUntil("the registration code") { register.mViewBinding.tvRegCode.text.startsWith("注册码:") }
        // The code shown is the prefix followed by six upper-case hex digits, and the QR image is
        // drawn once the link arrives.
        assertTrue(register.mViewBinding.tvRegCode.text.matches(Regex("注册码:[0-9A-F]{6}")))
        waitUntil("the QR code") { register.mViewBinding.imgQrReg.drawable != null }
        nav.popBackStack()
        nav.waitAt(R.id.nav_fragment_courier_login)
        // A link without a registration code shows the page with no code.
        server.on("Download/GetCourierRegisterLink") { ApiStandIn.map("ExcuteResult", server.url() + "/courier/app") }
        // The override set just above now answers the link request.
        current<CourierLoginFragment>().mViewBinding.btnReg.performClick()
        nav.waitAt(R.id.nav_fragment_courier_register)
        val bare = current<CourierRegisterFragment>()
        waitUntil("the bare link's QR code") { bare.mViewBinding.imgQrReg.drawable != null }
        // With no code in the link, only the prefix remains.
        assertEquals("注册码:", bare.mViewBinding.tvRegCode.text.toString())
        nav.popBackStack()
        nav.waitAt(R.id.nav_fragment_courier_login)

        // The scan-login pushed over MQTT logs in on this page; each outcome is answered back.
        val answers = mutableListOf<MqttQueneEvent>()
        // An anonymous subscriber records every MqttQueneEvent the page sends back.
        val collector = object : Any() {
            @Subscribe fun onEvent(event: MqttQueneEvent) { answers.add(event) }
        }
        EventBus.getDefault().register(collector)
        // The wrong password must give result 400 and the error dialog.
        EventBus.getDefault().post(NoticeEvent(5000, "13800138000", "wrong"))
        waitUntil("the refusal") { answers.size == 1 }
        assertEquals(400, answers[0].resultCode)
        assertEquals("账号或密码错误", latestDialogText())
        EventBus.getDefault().post(NoticeEvent(5000, "13800138000", "pw1234"))
        nav.waitAt(R.id.nav_fragment_courier_center)
        // Both answers are kept in order, 400 then 200.
        assertEquals(listOf(400, 200), answers.map { it.resultCode })
        // Unregistered so the default EventBus holds no reference to the collector past this test.
        EventBus.getDefault().unregister(collector)
        // Index 1 is the second login request, the one with the right password; the server must
        // get it as DiyiSignUtils.encodePassword of the account and password, not as typed.
        assertEquals(DiyiSignUtils.encodePassword("13800138000", "pw1234"),
            server.requests("UserAccount/LoginInfoLine")[1]["CourierPassword"].asString)
    }

    @Test
    fun retainedParcelsAreTakenBackBeforeTheNextDeposit() {
        // Cell 5 already holds one of this courier's parcels; cell 6 is free.
        startLockBoard(5, 6)
        parcels.parcelInBox("5", "ZT0005", "13900002222", 2, courierId, 72)
        val nav = login()
        val centre = current<CourierPersonalCenterFragment>()
        // The dispatch label counts that parcel as retained, and the small box button then leads
        // to the retention list instead of the info entry.
        assertEquals("派件记录（滞留1）", centre.mViewBinding.tvDispatchList.text.toString())
        centre.mViewBinding.rlSmallBox.performClick()
        nav.waitAt(R.id.nav_fragment_courier_retention_list)
        val list = current<CourierRetentionListFragment>()
        waitUntil("the list") { list.mViewBinding.recycler.childCount == 1 }
        // Taking it back confirms it out at the server, moving it to state 3, and opens its door.
        list.mViewBinding.btnRecycle.performClick()
        waitUntil("the taken-back parcel") { parcels.stateOf("ZT0005") == 3 }
        assertTrue(lockBoard.isOpen(1, 5))
        lockBoard.closeDoor(1, 5)
        // The confirm button appears once the door is closed and the list is done.
        waitUntil("the end of the list") { list.mViewBinding.btnConfirm.visibility == View.VISIBLE }
        list.mViewBinding.btnConfirm.performClick()
        nav.waitAt(R.id.nav_fragment_courier_info_entry)
        // The take-back went out as one ConfirmExpressOut with Type "313".
        assertEquals("313", server.requests("V2/SendOrder/ConfirmExpressOut").single()["Type"].asString)
    }

    /** A retained parcel the server will not give back is skipped, and confirm still leads on to the deposit. */
    @Test
    fun retainedParcelTheServerRefuses_confirmLeadsOnToTheDeposit() {
        startLockBoard(5)
        // The pickup code returned by parcelInBox lets the receiver's side act on the same parcel
        // below.
        val code = parcels.parcelInBox("5", "ZT0005", "13900002222", 2, courierId, 72)
        val nav = login()
        current<CourierPersonalCenterFragment>().mViewBinding.rlSmallBox.performClick()
        nav.waitAt(R.id.nav_fragment_courier_retention_list)
        val list = current<CourierRetentionListFragment>()
        waitUntil("the list") { list.mViewBinding.recycler.childCount == 1 }
        // Meanwhile its receiver is let pick it up remotely, fee waived: it is no longer the courier's to take back.
        runBlocking { UserPickupRepository().applyExpressOutByPassword(code, "0", "") }
        // The take-back is now refused, so cell 5 stays shut, yet the list still ends and confirm
        // still reaches the info entry.
        list.mViewBinding.btnRecycle.performClick()
        waitUntil("the end of the list") { list.mViewBinding.btnConfirm.visibility == View.VISIBLE }
        assertFalse(lockBoard.isOpen(1, 5))
        list.mViewBinding.btnConfirm.performClick()
        nav.waitAt(R.id.nav_fragment_courier_info_entry)
    }

    @Test
    fun dispatchListTakesAParcelBack_backOnTheCentreSignsOut() {
        // The dispatch list's return button takes a parcel back row by row; the row leaves the
        // list once the parcel reaches state 3.
        startLockBoard(8)
        parcels.parcelInBox("8", "SF0008", "13900003333", 1, courierId, 1)
        val nav = login()
        val centre = current<CourierPersonalCenterFragment>()
        centre.mViewBinding.tvDispatchList.performClick()
        nav.waitAt(R.id.nav_fragment_courier_dispatch_list)
        val list = current<CourierDispatchListFragment>()
        waitUntil("the row") { list.mViewBinding.recycler.childCount == 1 }
        list.mViewBinding.recycler.getChildAt(0).findViewById<View>(R.id.btn_return).performClick()
        waitUntil("the taken-back parcel") { parcels.stateOf("SF0008") == 3 }
        assertTrue(lockBoard.isOpen(1, 8))
        waitUntil("the emptied list") { list.mViewBinding.recycler.childCount == 0 }

        nav.popBackStack()
        nav.waitAt(R.id.nav_fragment_courier_center)
        // The centre is read as a plain Fragment; its back view signs out, and the account id is 0
        // right after the click with no looper idle.
        current<Fragment>().requireView().findViewById<View>(R.id.ll_back).performClick()
        assertEquals(0, BaseApplication.instance.getAccountID())
    }

    @Test
    fun depositRefusedWithoutAFreeCell_cancelAfterFailedOpensMarksTheCellFaulty() {
        // Runs on the view models alone, with no page and no board; cell 4 is the only cell the
        // server knows.
        parcels.addCell("4", 1, "1", "4")
        val login = CourierLoginViewModel()
        login.login("13800138000", "pw1234")
        waitUntil("the login") { login.userInfoData.value != null }
        // The login result from userInfoData is stored on the shared application before the entry
        // view model is used.
        BaseApplication.instance.setLoginInfo(login.userInfoData.value)
        val vm = CourierStorageInfoEntryViewModel()
        val errors = mutableListOf<String>()
        // Every ErrorState message is collected in order, so the number of refusals can be
        // checked.
        vm.mStateLiveData.observeForever { (it as? ErrorState)?.message?.let(errors::add) }

        // First argument 2 finds no free cell of that size and is refused; argument 1 is given
        // cell 4.
        vm.confirmStorageInfo(2, "ZT0001", "13900004444", 2, "0")
        waitUntil("the refusal") { errors.isNotEmpty() }
        assertEquals(listOf("该尺寸暂无可用格口"), errors)
        vm.confirmStorageInfo(1, "ZT0001", "13900004444", 2, "0")
        waitUntil("the cell") { vm.applyExpressIn.value != null }
        val applied = vm.applyExpressIn.value!!
        assertEquals("4", applied.cellSn)
        // The third failed open cancels with the cell set faulty: it is not offered again.
        vm.cancelExpressIn("ZT0001", applied.orderId.toString(), applied.cellSn, 1, false)
        // The cancel marks cell 4 faulty at the server and moves the parcel to state 4.
        waitUntil("the cancel") { vm.cancelExpressIn.value != null }
        assertTrue(parcels.isFaulty("4"))
        assertEquals(4, parcels.stateOf("ZT0001"))
        // The same request that got cell 4 before is now refused, so the error count reaches 2.
        vm.confirmStorageInfo(1, "ZT0001", "13900004444", 2, "0")
        waitUntil("the second refusal") { errors.size == 2 }
    }

    @Test
    fun severalParcelsUnderOneCode_eachIsTakenFromTheList() {
        // Two parcels for one receiver, in cells 2 and 3, share the first parcel's code, so the
        // code opens a list rather than a box.
        startLockBoard(2, 3)
        val code = parcels.parcelInBox("2", "SF0002", "13900005555", 1, courierId, 1)
        parcels.shareCode(parcels.parcelInBox("3", "ZT0003", "13900005555", 2, courierId, 1), code)
        val nav = show(R.navigation.main_nav_graph_pickup)
        current<PickupFragment>().mViewBinding.edtPickUpCode.setText(code)
        nav.waitAt(R.id.nav_fragment_pick_order_list)
        val list = current<PwdTakeOrderListFragment>()
        waitUntil("the rows") { list.mViewBinding.recyclerView.childCount == 2 }
        // The second row is the parcel in cell 3: only its door opens and only it is confirmed,
        // while SF0002 keeps state 1.
        list.mViewBinding.recyclerView.getChildAt(1).findViewById<View>(R.id.btn_take_out).performClick()
        nav.waitAt(R.id.nav_fragment_pick_result)
        assertTrue(lockBoard.isOpen(1, 3))
        assertFalse(lockBoard.isOpen(1, 2))
        waitUntil("the confirmation") { parcels.stateOf("ZT0003") == 3 }
        assertEquals(1, parcels.stateOf("SF0002"))
    }

    @Test
    fun overdueParcelOpensOnceTheFeeIsPaid() {
        startLockBoard(4)
        val code = parcels.parcelInBox("4", "SF0004", "13900007777", 1, courierId, 60)
        val nav = show(R.navigation.main_nav_graph_pickup)
        current<PickupFragment>().mViewBinding.edtPickUpCode.setText(code)
        nav.waitAt(R.id.nav_fragment_pick_pay)
        val pay = current<PickupPayFragment>()
        // The fee page shows 1.00 for this parcel, and the box stays shut while the pay status is
        // 0.
        assertEquals("超期费用：1.00元", pay.requireView().findViewById<TextView>(R.id.tv_pay_money).text.toString())
        waitUntil("the unpaid status") { pay.mViewModel.payStateInfo.value?.payStatus == 0 }
        assertFalse(lockBoard.isOpen(1, 4))
        // Paid by phone: the next poll, 5 s later, opens the box.
        parcels.pay(server.requests("SendOrder/QueryPayOverTimeStatus")[0]["PayOrderNo"].asString)
        // The pay order number comes from the first status query; advancing the main looper clock
        // by 5 s runs the next poll, which finds it paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        nav.waitAt(R.id.nav_fragment_pick_result)
        assertTrue(lockBoard.isOpen(1, 4))
        waitUntil("the confirmation") { parcels.stateOf("SF0004") == 3 }
    }

    @Test
    fun slowServer_theLocalShadowRecordOpensTheBox() {
        // Cell 9 opens from the local shadow record while the server is slowed, and the confirm
        // request is still sent afterwards.
        startLockBoard(9)
        val code = parcels.parcelInBox("9", "SF0009", "13900006666", 1, courierId, 1)
        // The shadow record is in the local database before the pickup page exists.
        runBlocking { OrderShadowController.insertOrderShadow(app, OrderShadowVo(0, "9,1,9,13900006666", code, "SF0009", 0, "1009", "1", 0, 0)) }
        parcels.slowDown(2000)
        val nav = show(R.navigation.main_nav_graph_pickup)
        current<PickupFragment>().mViewBinding.edtPickUpCode.setText(code)
        nav.waitAt(R.id.nav_fragment_pick_result)
        assertTrue(lockBoard.isOpen(1, 9))
        waitUntil("the confirmation attempt") { server.requests("V2/SendOrder/ConfirmExpressOutByPassword").isNotEmpty() }
    }

    @Test
    fun helpPage_pickUpAgainReopensTheCell_followWechatCachesTheQr() {
        startLockBoard(6)
        val code = parcels.parcelInBox("6", "SF0006", "13900008888", 1, courierId, 1)
        // An empty file served by the server; its URL is what the follow page must cache.
        val qr = server.serveFile("wx.png", ByteArray(0))
        parcels.setWechatQrUrl(qr)
        var nav = show(R.navigation.main_nav_graph_pickup)
        current<PickupFragment>().mViewBinding.edtPickUpCode.setText(code)
        // The first pickup takes the parcel, so the later reopen is for a parcel already taken.
        waitUntil("the taken parcel") { parcels.stateOf("SF0006") == 3 }
        lockBoard.closeDoor(1, 6)

        nav = show(R.navigation.main_nav_graph_pickup)
        // On a fresh pickup page, btnLogin leads to the problem page.
        current<PickupFragment>().mViewBinding.btnLogin.performClick()
        nav.waitAt(R.id.nav_fragment_pick_problem)
        current<PickUpHelpFragment>().mViewBinding.reOpenBoxBtn.performClick()
        nav.waitAt(R.id.nav_fragment_pick_again)
        val again = current<PickUpAgainFragment>()
        again.mViewBinding.edtPickUpCode.setText("00000000")
        // A code the server does not know is sent once and refused with a dialog.
        waitUntil("the refusal") { server.requests("V2/SendOrder/ApplyExpressOutByPasswordAgain").size == 1 }
        waitUntil("the refusal shown") { latestDialogText() == "取件码不存在或已超过重新开箱时间" }
        again.mViewBinding.edtPickUpCode.setText(code)
        // The real code then reopens cell 6.
        waitUntil("the cell open again") { lockBoard.isOpen(1, 6) }

        nav.popBackStack()
        nav.waitAt(R.id.nav_fragment_pick_problem)
        current<PickUpHelpFragment>().mViewBinding.btnFollow.performClick()
        nav.waitAt(R.id.nav_fragment_pick_follow_wechat)
        // The follow page stores the QR URL under wechatPickUpQrUrl in the local settings.
        waitUntil("the cached QR") { runBlocking { SystemSetController.getSysInfo(app, "wechatPickUpQrUrl") } == qr }
    }
}
