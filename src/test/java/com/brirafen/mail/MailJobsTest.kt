package com.brirafen.mail

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.brirafen.GraphHostActivity
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.device.DeviceControlService
import com.brirafen.basiclib.service.event.SocketEvent
import com.brirafen.devlib.entrance.DyControlCenter
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.mail.collection.fragment.CollectionBindingCodeFragment
import com.brirafen.mail.collection.fragment.CollectionBoxOpenedFragment
import com.brirafen.mail.collection.fragment.CollectionListFragment
import com.brirafen.mail.collection.fragment.CollectionRefuseFragment
import com.brirafen.mail.collection.fragment.CollectionResultFragment
import com.brirafen.mail.fragment.MailCompleteFragment
import com.brirafen.mail.fragment.MailHelpFragment
import com.brirafen.mail.fragment.MailHomeFragment
import com.brirafen.mail.fragment.MailListFragment
import com.brirafen.mail.fragment.MailPayFeesFragment
import com.brirafen.mail.fragment.MailPickUpOpenSuccessFragment
import com.brirafen.mail.fragment.MailPickupPayFragment
import com.brirafen.mail.fragment.MailSelectGridFragment
import com.brirafen.mail.fragment.MainPutInBoxFragment
import com.brirafen.network.bean.CourierInfo
import com.brirafen.resetDatabase
import com.brirafen.shownDialog
import com.brirafen.sqlitelib.controller.SystemSetController
import com.brirafen.waitUntil
import com.google.gson.Gson
import com.solbelix.devices.serialport.SimulatedDyLockBoard
import com.solbelix.devices.serialport.SimulatedPorts
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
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
import standin.http.PostOrderApi
import java.time.Duration

/**
 * The mail graphs as the home screen shows them, on the simulated lock board, with the
 * backend's mail endpoints answered by the stand-in server (its orders seeded per test).
 */
@RunWith(RobolectricTestRunner::class)
class MailJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val lockBoard = SimulatedDyLockBoard(1, 24)
    private var host: ActivityController<GraphHostActivity>? = null
    private var service: DeviceControlService? = null
    private val server = ApiStandIn.start()
    private val api = PostOrderApi().also { it.install(server) }

    @Before
    fun setUp() {
        DyRequestApi.INSTANCE.serverUrl = server.url()
    }

    @After
    fun tearDown() {
        DyRequestApi.INSTANCE.serverUrl = null
        server.stop()
        host?.pause()?.stop()?.destroy()
        service?.onDestroy()
        // The board driver is a singleton: its port is closed so that no later test talks to
        // this test's board.
        if (service != null) DyControlCenter.getInstance().mBoard?.closeAndReleaseBoard()
        SimulatedPorts.reset()
        resetDatabase(RuntimeEnvironment.getApplication())
    }

    /** Desk 1 of the simulated board on the main port; each cell n is box n of desk 1. */
    private fun startLockBoard(vararg cells: Int) {
        service = com.brirafen.startLockBoard(app, lockBoard, *cells)
    }

    private fun show(graph: Int, args: Bundle? = null): NavController {
        host?.pause()?.stop()?.destroy()
        val intent = Intent(app, GraphHostActivity::class.java).putExtra("graph", graph).putExtra("args", args)
        host = Robolectric.buildActivity(GraphHostActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return navHost().navController
    }

    private fun navHost() = host!!.get().supportFragmentManager.findFragmentByTag("nav") as NavHostFragment

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> current(): T = navHost().childFragmentManager.primaryNavigationFragment as T

    private fun NavController.waitAt(destination: Int) =
        waitUntil(app.resources.getResourceEntryName(destination)) { currentDestination!!.id == destination }

    @Test
    fun sendingAParcel_codeCellPayPutInConfirmed() {
        startLockBoard(5)
        api.cells.add(5, 2, "1", "5")
        api.fee(2, 6.0, 5000)
        val order = api.addOrder("PC123456", "")
        val nav = show(R.navigation.mail_nav_graph)
        assertEquals("寄件主页", nav.currentDestination!!.label)
        // The eighth character submits the send code; the server knows its order.
        current<MailHomeFragment>().mViewBinding.etCode.setText("PC123456")
        nav.waitAt(R.id.nav_mail_select_grid_fragment)
        val grid = current<MailSelectGridFragment>()
        waitUntil("the order") { grid.mViewBinding.tvUserInfo.text.toString() == "李四 13800000000" }
        assertEquals("￥6.0", grid.mViewBinding.tvMiddlePrice.text.toString())
        grid.mViewBinding.rlMiddleBox.performClick()
        grid.mViewBinding.btnConfirmOrder.performClick()
        nav.waitAt(R.id.nav_mail_pay_fees_fragment)
        val pay = current<MailPayFeesFragment>()
        waitUntil("the amount") { pay.mViewBinding.tvPayMoney.text.toString() == "￥6.0" }

        // Checked before paying, the server says so; a pay notice for another order is ignored.
        pay.mViewBinding.btnPayCheckStatus.performClick()
        waitUntil("the unpaid answer") { shownDialog("暂未查询到支付结果") != null }
        EventBus.getDefault().post(SocketEvent(1003, "PO9,6,1,6"))
        // Paid on the phone: the order gets cell 5, which the check opens.
        api.pay(api.payOrderNo("PC123456"))
        pay.mViewBinding.btnPayCheckStatus.performClick()
        nav.waitAt(R.id.nav_mail_put_in_box_fragment)
        assertTrue(lockBoard.isOpen(1, 5))
        assertFalse(lockBoard.isOpen(1, 6))
        assertEquals("1副柜-5号格口", current<MainPutInBoxFragment>().mViewBinding.tvBoxInfo.text.toString())

        // The page polls the door; once it is shut the drop-off is confirmed to the server.
        lockBoard.closeDoor(1, 5)
        nav.waitAt(R.id.nav_mail_complete_fragment)
        val complete = current<MailCompleteFragment>()
        complete.mViewBinding.btnConfirm.performClick()
        waitUntil("the confirmation") { complete.mViewBinding.btnConfirm.text.toString() == "返回首页" }
        assertEquals(PostOrderApi.State.IN_BOX, order.state)
        assertEquals(5, order.cellSn())
    }

    @Test
    fun sendCodesTheServerRefuses_cancelledPaymentFreesTheCell() {
        api.cells.add(5, 2, "1", "5")
        api.fee(2, 6.0, 5000)
        api.addOrder("PC000002", "").supported = false
        val nav = show(R.navigation.mail_nav_graph)
        val home = current<MailHomeFragment>()
        home.mViewBinding.etCode.setText("PC000001")
        waitUntil("the unknown code") { shownDialog("该寄件码不存在或已过期") != null }
        home.mViewBinding.etCode.setText("PC000002")
        waitUntil("the unsupported order") { shownDialog("该订单暂不支持寄件，请在公众号重新下单寄件") != null }
        assertEquals(R.id.nav_mail_home_fragment, nav.currentDestination!!.id)

        // A paid order gives its cell back when the payment is cancelled, and the user chooses again.
        val order = api.addOrder("PC000003", "")
        nav.navigate(R.id.action_home_to_nav_mail_select_grid_fragment, bundleOf("MailCode" to "PC000003", "Account" to ""))
        nav.navigate(R.id.action_select_grid_to_nav_mail_pay_fees_fragment,
            bundleOf("MailCode" to "PC000003", "OrderId" to order.orderId, "BoxType" to 2))
        nav.waitAt(R.id.nav_mail_pay_fees_fragment)
        waitUntil("the pay order") { api.payOrderNo("PC000003") != null }
        api.pay(api.payOrderNo("PC000003"))
        assertFalse(api.cells.isFree(5))
        current<MailPayFeesFragment>().mViewBinding.btnCancelPay.performClick()
        shownDialog("请确认是否取消支付，确认后已支付的费用将在3个工作日内以原支付方式退回。")!!.findViewById<Button>(R.id.btnOk).performClick()
        nav.waitAt(R.id.nav_mail_select_grid_fragment)
        assertTrue(api.cells.isFree(5))
    }

    @Test
    fun scanToMailListFromMqtt() {
        api.addOrder("PC000001", "acct-7")
        api.addOrder("PC000009", "acct-8")
        api.addOrder("PC000002", "acct-7")
        val nav = show(R.navigation.mail_nav_graph)
        // A WeChat scan of the home QR code arrives over MQTT with the account id.
        EventBus.getDefault().post(SocketEvent(1002, "acct-7"))
        nav.waitAt(R.id.nav_mail_list_fragment)
        val list = current<MailListFragment>()
        // The account's orders waiting to be put in; tapping one goes to the cell page.
        waitUntil("the rows") { list.mViewBinding.recycler.childCount == 2 }
        val row = list.mViewBinding.recycler.getChildAt(1)
        assertEquals("李四", row.findViewById<TextView>(R.id.tv_receiveName).text.toString())
        row.findViewById<View>(R.id.ll_mail).performClick()
        nav.waitAt(R.id.nav_mail_select_grid_fragment)
        val args = current<Fragment>().requireArguments()
        assertEquals("PC000002", args.getString("MailCode"))
        assertEquals("acct-7", args.getString("Account"))
    }

    @Test
    fun pickup_helpPage_shortCodeRejected_overdueFeePaidOpensTheCell() {
        startLockBoard(6)
        api.cells.add(6, 1, "1", "6")
        val parcel = api.returned("PC000006", 6).apply { overdueFee = 2.0 }
        runBlocking { SystemSetController.setSysInfo(app, "local_phone", "4008001234") }
        var nav = show(R.navigation.mail_nav_graph)
        current<MailHomeFragment>().mViewBinding.tvHelp.performClick()
        nav.waitAt(R.id.nav_mail_help_fragment)
        assertEquals("客服电话：4008001234", current<MailHelpFragment>().mViewBinding.tvPhone.text.toString())

        // On the pick-up tab a code shorter than eight characters is refused without a request.
        nav = show(R.navigation.mail_nav_graph)
        val home = current<MailHomeFragment>()
        home.mViewBinding.tvPick.performClick()
        assertEquals("立即取件", home.mViewBinding.btnConfirm.text.toString())
        home.mViewBinding.etCode.setText("1234")
        home.mViewBinding.btnConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shownDialog("该取件码不存在或已过期") != null)
        assertTrue(server.requests("/PostOrder/ApplyExpressOutByPassword").isEmpty())

        // The parcel is overdue: the page polls the fee's pay order and waits while it is unpaid;
        // once it is paid, the next poll (5 s later) opens the cell and the pickup is confirmed.
        home.mViewBinding.etCode.setText(parcel.pickupPassword)
        nav.waitAt(R.id.nav_mail_pick_pay_fragment)
        val pay = current<MailPickupPayFragment>()
        val dialogs = ShadowDialog.getShownDialogs().size
        assertEquals("超期费用：2.0元", pay.mViewBinding.tvPayMoney.text.toString())
        waitUntil("the QR codes") { pay.mViewBinding.imgWchatpayQr.drawable != null }
        waitUntil("the unpaid status") { pay.mViewModel.payStateInfo.value?.payStatus == 0 }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertFalse(lockBoard.isOpen(1, 6))
        api.pay(api.payOrderNo(parcel.pickupPassword))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        nav.waitAt(R.id.nav_mail_pickup_open_success_fragment)
        assertTrue(lockBoard.isOpen(1, 6))
        assertEquals("1副柜-6号格口", current<MailPickUpOpenSuccessFragment>().mViewBinding.tvBoxInfo.text.toString())
        waitUntil("the pickup confirmed") { parcel.state == PostOrderApi.State.RETRIEVED }
        assertTrue(api.cells.isFree(6))
    }

    /** A remote pickup handed to the mail graph is asked for once, not again when the home page is shown anew. */
    @Test
    fun remotePickupOpensOnce_notAgainBackOnTheHomePage() {
        startLockBoard(6)
        api.cells.add(6, 1, "1", "6")
        val parcel = api.returned("PC000006", 6)
        // As the home screen passes on the MQTT order: password, account mobile, isPayment, account id.
        val nav = show(R.navigation.mail_nav_graph,
            bundleOf("remoteEvent" to SocketEvent(1014, "${parcel.pickupPassword},13900000000,1,42")))
        nav.waitAt(R.id.nav_mail_pickup_open_success_fragment)
        assertTrue(lockBoard.isOpen(1, 6))
        waitUntil("the pickup confirmed") { parcel.state == PostOrderApi.State.RETRIEVED }
        nav.popBackStack()
        nav.waitAt(R.id.nav_mail_home_fragment)
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(100) }
        assertEquals(1, server.requests("/PostOrder/ApplyExpressOutByPassword").size)
    }

    @Test
    fun courierCollection_bindOne_refuseOne_senderTakesItBack() {
        startLockBoard(7, 8)
        api.cells.add(7, 1, "1", "7").add(8, 1, "1", "8")
        val collected = api.putIn("PC000007", 7)
        val refused = api.putIn("PC000008", 8)
        BaseApplication.instance.setLoginInfo(
            Gson().fromJson("""{"AccountId":9,"userAccount":"kd001","UserType":30}""", CourierInfo::class.java))
        val nav = show(R.navigation.mail_collection_nav_graph)
        var list = current<CollectionListFragment>()
        // The orders waiting in the locker; the accepted one's cell opens for inspection.
        waitUntil("the rows") { list.mViewBinding.recycler.childCount == 2 }
        assertEquals(View.INVISIBLE, list.mViewBinding.rlNoData.visibility)
        list.mViewBinding.recycler.getChildAt(0).findViewById<View>(R.id.rl_root).performClick()
        nav.waitAt(R.id.mail_nav_collection_box_opened_fragment)
        assertTrue(lockBoard.isOpen(1, 7))
        assertEquals("1副柜-7号格口", current<CollectionBoxOpenedFragment>().mViewBinding.tvBoxInfo.text.toString())

        // Collect: the scanned barcode reaches the page's model (two-way binding) and is bound.
        current<CollectionBoxOpenedFragment>().mViewBinding.btnCollect.performClick()
        nav.waitAt(R.id.mail_nav_collection_binding_code_fragment)
        val bind = current<CollectionBindingCodeFragment>()
        EventBus.getDefault().post(FunctionEvent(1000, "SF1234567890"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("SF1234567890", bind.mViewBinding.collectionBindingCodeModel!!.barCode.get())
        bind.mViewBinding.btnConfirm.performClick()
        nav.waitAt(R.id.mail_nav_collection_result_fragment)
        assertEquals(PostOrderApi.State.COLLECTED, collected.state)
        assertEquals("SF1234567890", collected.receiveCode)

        // Back to the list, which now holds the other order; it is refused.
        current<CollectionResultFragment>().mViewBinding.btnCollect.performClick()
        nav.waitAt(R.id.mail_nav_collection_list_fragment)
        list = current()
        waitUntil("the remaining row") { list.mViewBinding.recycler.childCount == 1 }
        list.mViewBinding.recycler.getChildAt(0).findViewById<View>(R.id.rl_root).performClick()
        nav.waitAt(R.id.mail_nav_collection_box_opened_fragment)
        lockBoard.closeDoor(1, 8)
        current<CollectionBoxOpenedFragment>().mViewBinding.btnRefuse.performClick()
        nav.waitAt(R.id.mail_nav_collection_refuse_fragment)
        val refuse = current<CollectionRefuseFragment>()
        // The reasons act as one group; "not put back" opens the shut cell again.
        refuse.mViewBinding.chContraband.isChecked = true
        refuse.mViewBinding.chWeigth.isChecked = true
        assertFalse(refuse.mViewBinding.chContraband.isChecked)
        refuse.mViewBinding.btnConfirmRefuse.performClick()
        shownDialog("请确认包裹是否放回原格口")!!.findViewById<Button>(R.id.btnCancel).performClick()
        waitUntil("the cell to open again") { lockBoard.isOpen(1, 8) }
        refuse.mViewBinding.btnConfirmRefuse.performClick()
        shownDialog("请确认包裹是否放回原格口")!!.findViewById<Button>(R.id.btnOk).performClick()
        nav.waitAt(R.id.mail_nav_collection_result_fragment)
        assertEquals("拒收成功", current<CollectionResultFragment>().mViewBinding.tvAlert.text.toString())
        assertEquals(refuse.mViewBinding.chWeigth.text.toString(), refused.refuseReason)

        // The sender takes the refused parcel out with the pickup password the server gave.
        lockBoard.closeDoor(1, 8)
        val home = show(R.navigation.mail_nav_graph).let { current<MailHomeFragment>() }
        home.mViewBinding.tvPick.performClick()
        home.mViewBinding.etCode.setText(refused.pickupPassword)
        waitUntil("the cell to open") { lockBoard.isOpen(1, 8) }
        waitUntil("the pickup confirmed") { refused.state == PostOrderApi.State.RETRIEVED }
        assertEquals(R.id.nav_mail_pickup_open_success_fragment, navHost().navController.currentDestination!!.id)
    }
}
