package com.brirafen.mail

import com.brirafen.resetDatabase

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.device.DeviceControlService
import com.brirafen.basiclib.service.event.SocketEvent
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.devlib.entrance.DyControlCenter
import com.brirafen.mail.collection.fragment.CollectionBindingCodeFragment
import com.brirafen.mail.collection.fragment.CollectionBoxOpenedFragment
import com.brirafen.mail.collection.fragment.CollectionListFragment
import com.brirafen.mail.collection.fragment.CollectionRefuseFragment
import com.brirafen.mail.collection.fragment.CollectionResultFragment
import com.brirafen.mail.fragment.MailHelpFragment
import com.brirafen.mail.fragment.MailHomeFragment
import com.brirafen.mail.fragment.MailListFragment
import com.brirafen.mail.fragment.MailPickUpOpenSuccessFragment
import com.brirafen.mail.fragment.MailPickupPayFragment
import com.brirafen.mail.fragment.MainPutInBoxFragment
import com.brirafen.network.bean.ApplyExpressOutByPasswordEntity
import com.brirafen.network.bean.CourierInfo
import com.brirafen.network.bean.PostOrderEntity
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.SystemSetController
import com.google.gson.Gson
import com.solbelix.devices.serialport.SimulatedDyLockBoard
import com.solbelix.devices.serialport.SimulatedPorts
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * J20-J23: the mail graphs as the home screen shows them, on the simulated lock board. Server
 * answers are not available here (no HTTP stand-in yet): where a page waits for one, the test
 * does what that answer triggers (a navigation action with its arguments, or the view model's
 * LiveData).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MailTestApplication::class)
class MailJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val lockBoard = SimulatedDyLockBoard(1, 24)
    private var host: ActivityController<MailHostActivity>? = null
    private var service: DeviceControlService? = null

    @Before
    fun setUp() {
        // The app-level binder mapper gets the modules' mappers through minibox's, which does not
        // compile yet; until then the mail mapper is added here.
        val mapper = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
        (mapper.get(null) as MergedDataBinderMapper).addMapper(DataBinderMapperImpl())
    }

    @After
    fun tearDown() {
        host?.pause()?.stop()?.destroy()
        service?.onDestroy()
        // The board driver is a singleton: its port is closed so that no later test talks to
        // this test's board.
        DyControlCenter.getInstance().mBoard?.closeAndReleaseBoard()
        SimulatedPorts.reset()
        resetDatabase(RuntimeEnvironment.getApplication())
    }

    inner class Probe {
        val results = LinkedBlockingQueue<MainFlowCmdEvent>()

        @Subscribe(threadMode = ThreadMode.POSTING)
        fun onEvent(event: MainFlowCmdEvent) {
            if (event.cmdFrom == "probe") results.add(event)
        }
    }

    /** Desk 1 of the simulated board on the main port; each cell n is box n of desk 1. */
    private fun startLockBoard(vararg cells: Int) {
        SimulatedPorts.register("/dev/ttyS3", lockBoard)
        runBlocking {
            SystemSetController.setSysInfo(app, "sdk_type", "0")
            SystemSetController.setSysInfo(app, "com_main_board", "/dev/ttyS3")
            SystemSetController.setSysInfo(app, "num_board", "1")
            for (cell in cells) {
                BoxController.insertNewBoxVo(app, BoxVo(0, "C$cell", cell, 1, cell, 1, cell, 0, 1, 0, 0, 0, 0, "", 0, 0, 1, 0, 0, 0, "", ""))
            }
        }
        service = Robolectric.buildService(DeviceControlService::class.java).create().startCommand(0, 1).get()
        // The board opens the port on a thread of its own; it is this board once a spare box opens.
        val probe = Probe()
        EventBus.getDefault().register(probe)
        try {
            repeat(50) {
                EventBus.getDefault().post(BoardDriveEvent(1000, "probe", 0, 1, 24))
                probe.results.poll(5, TimeUnit.SECONDS)
                if (lockBoard.isOpen(1, 24)) {
                    lockBoard.closeDoor(1, 24)
                    return
                }
                Thread.sleep(100)
            }
            fail("the lock board did not answer")
        } finally {
            EventBus.getDefault().unregister(probe)
        }
    }

    private fun show(graph: Int): NavController {
        host?.pause()?.stop()?.destroy()
        val intent = Intent(app, MailHostActivity::class.java).putExtra("graph", graph)
        host = Robolectric.buildActivity(MailHostActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return navHost().navController
    }

    private fun navHost() = host!!.get().supportFragmentManager.findFragmentByTag("nav") as NavHostFragment

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> current(): T = navHost().childFragmentManager.primaryNavigationFragment as T

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    private fun NavController.waitAt(destination: Int) =
        waitFor(app.resources.getResourceEntryName(destination)) { currentDestination!!.id == destination }

    private fun latestDialogText() =
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_tips_msg).text.toString()

    private fun order(code: String, cellSn: Int) = PostOrderEntity(code, "顺丰速运", "李四", "13800000000",
        "广东省深圳市", 0, "PO-$code", cellSn, "张三", "13900000000", "浙江省杭州市")

    @Test
    fun sendingAParcel_payNoticeOpensTheCell_closingTheDoorCompletes() {
        startLockBoard(5)
        val nav = show(R.navigation.mail_nav_graph)
        assertEquals("寄件主页", nav.currentDestination!!.label)
        // The code's order (PO-1) got a size on the cell page, which leads to payment.
        nav.navigate(R.id.action_home_to_nav_mail_select_grid_fragment, bundleOf("MailCode" to "PC123456", "Account" to ""))
        nav.navigate(R.id.action_select_grid_to_nav_mail_pay_fees_fragment,
            bundleOf("MailCode" to "PC123456", "OrderId" to "PO-1", "BoxType" to 2))
        nav.waitAt(R.id.nav_mail_pay_fees_fragment)
        // MQTT payment notices: one for another order is ignored, this order's opens its cell.
        EventBus.getDefault().post(SocketEvent(1003, "PO-9,6,1,6"))
        EventBus.getDefault().post(SocketEvent(1003, "PO-1,5,1,5"))
        nav.waitAt(R.id.nav_mail_put_in_box_fragment)
        assertTrue(lockBoard.isOpen(1, 5))
        assertFalse(lockBoard.isOpen(1, 6))
        assertEquals("1副柜-5号格口", current<MainPutInBoxFragment>().mViewBinding.tvBoxInfo.text.toString())
        // The page polls the door; once it is shut the drop-off is confirmed on the next page.
        lockBoard.closeDoor(1, 5)
        nav.waitAt(R.id.nav_mail_complete_fragment)
        val args = current<Fragment>().requireArguments()
        assertEquals("5", args.getString("CellSn"))
        assertEquals("PO-1", args.getString("OrderId"))
        assertEquals(2, args.getInt("BoxType"))
    }

    @Test
    fun scanToMailListFromMqtt() {
        val nav = show(R.navigation.mail_nav_graph)
        // A WeChat scan of the home QR code arrives over MQTT with the account id.
        EventBus.getDefault().post(SocketEvent(1002, "acct-7"))
        nav.waitAt(R.id.nav_mail_list_fragment)
        val list = current<MailListFragment>()
        assertEquals("acct-7", list.requireArguments().getString("Account"))
        // The account's orders (as /PostOrder/WaitPutIn answers); tapping one goes to the cell page.
        list.mViewModel.mailListInfo.value = listOf(order("PC000001", 3), order("PC000002", 4))
        waitFor("the rows") { list.mViewBinding.recycler.childCount == 2 }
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
        assertEquals("该取件码不存在或已过期", latestDialogText())

        // The code's parcel is overdue (as /PostOrder/ApplyExpressOutByPassword answers): once the
        // fee is paid (MQTT notice with the pay order number) its cell opens.
        val overdue = ApplyExpressOutByPasswordEntity(true, 2.0, "超期费用：2元", "PAY-6", "https://pay.example/ali",
            "https://pay.example/wx", true, "6", "1", "6", 0L, "", 0, "SF100", "1", "13800000000", "OUT-6")
        nav.navigate(R.id.action_home_to_nav_mail_pick_pay_fragment,
            bundleOf("PassWord" to "12345678", "MailApplyExpressOutInfo" to overdue))
        nav.waitAt(R.id.nav_mail_pick_pay_fragment)
        val pay = current<MailPickupPayFragment>()
        assertEquals("超期费用：2元", pay.mViewBinding.tvPayMoney.text.toString())
        waitFor("the QR codes") { pay.mViewBinding.imgWchatpayQr.drawable != null }
        EventBus.getDefault().post(SocketEvent(1001, "PAY-6"))
        nav.waitAt(R.id.nav_mail_pickup_open_success_fragment)
        assertTrue(lockBoard.isOpen(1, 6))
        assertEquals("1副柜-6号格口", current<MailPickUpOpenSuccessFragment>().mViewBinding.tvBoxInfo.text.toString())
    }

    @Test
    fun courierCollection_openScanBack_refuseReopens_result() {
        startLockBoard(7)
        BaseApplication.instance.setLoginInfo(
            Gson().fromJson("""{"AccountId":9,"userAccount":"kd001","UserType":30}""", CourierInfo::class.java))
        val nav = show(R.navigation.mail_collection_nav_graph)
        val list = current<CollectionListFragment>()
        // The courier's waiting orders (as /PostOrder/WaitAccept answers), then the accepted one
        // (as /PostOrder/Accepting answers): its cell opens and the inspection page shows.
        list.mViewModel.postOrderList.value = mutableListOf(order("PC000007", 7))
        waitFor("the row") { list.mViewBinding.recycler.childCount == 1 }
        assertEquals(View.INVISIBLE, list.mViewBinding.rlNoData.visibility)
        list.mViewModel.position.value = 0
        nav.waitAt(R.id.mail_nav_collection_box_opened_fragment)
        assertTrue(lockBoard.isOpen(1, 7))
        assertEquals("1副柜-7号格口", current<CollectionBoxOpenedFragment>().mViewBinding.tvBoxInfo.text.toString())

        // Collect: a scanned barcode reaches the page's model through the two-way binding.
        current<CollectionBoxOpenedFragment>().mViewBinding.btnCollect.performClick()
        nav.waitAt(R.id.mail_nav_collection_binding_code_fragment)
        val bind = current<CollectionBindingCodeFragment>()
        EventBus.getDefault().post(FunctionEvent(1000, "SF1234567890"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("SF1234567890", bind.mViewBinding.collectionBindingCodeModel!!.barCode.get())
        bind.requireView().findViewById<View>(R.id.ll_back).performClick()
        nav.waitAt(R.id.mail_nav_collection_box_opened_fragment)

        // Refuse: the reasons act as one group; "not put back" opens the shut cell again.
        lockBoard.closeDoor(1, 7)
        current<CollectionBoxOpenedFragment>().mViewBinding.btnRefuse.performClick()
        nav.waitAt(R.id.mail_nav_collection_refuse_fragment)
        val refuse = current<CollectionRefuseFragment>()
        refuse.mViewBinding.chWeigth.isChecked = true
        assertFalse(refuse.mViewBinding.chContraband.isChecked)
        refuse.mViewBinding.btnConfirmRefuse.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnCancel).performClick()
        waitFor("the cell to open again") { lockBoard.isOpen(1, 7) }
        waitFor("the opened notice") { latestDialogText().contains("号格口已经打开") }
        // The refusal accepted (as /PostOrder/RefuseAccept answers) shows the result page.
        refuse.mViewModel.refuseResult.value = true
        nav.waitAt(R.id.mail_nav_collection_result_fragment)
        assertEquals("拒收成功", current<CollectionResultFragment>().mViewBinding.tvAlert.text.toString())
    }
}
