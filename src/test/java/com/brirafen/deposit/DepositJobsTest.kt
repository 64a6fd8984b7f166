/*
 * Runs the deposit screens against a simulated lock board and a local HTTP server whose deposit
 * endpoints `DepositOrderApi` scripts, with pages hosted by a `NavHostFragment` in a bare
 * `FragmentActivity`. Tests that need the board call `startBoard` first. It registers the
 * collector and starts the board service, so `drive` can post a `BoardDriveEvent` and take the
 * `MainFlowCmdEvent` answer from `results`. `show` builds a fresh activity and host for one start
 * destination, and `current` and `waitAt` read that host, so they work only after `show`.
 * `tearDown` undoes this state in reverse: server URL, server, activity, service, board port,
 * collector, ports, database.
 */
package com.brirafen.deposit

import android.os.Bundle
import android.os.Looper
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.device.DeviceControlService
import com.brirafen.deposit.databinding.DepositFragmentLoginBinding
import com.brirafen.deposit.fragment.DepositConfirmFragment
import com.brirafen.deposit.fragment.DepositHomeFragment
import com.brirafen.deposit.fragment.DepositLoginFragment
import com.brirafen.deposit.fragment.DepositPickupFragment
import com.brirafen.deposit.fragment.DepositPickupOpenBoxFragment
import com.brirafen.deposit.fragment.DepositPickupPayFragment
import com.brirafen.deposit.fragment.DepositProtocolFragment
import com.brirafen.deposit.fragment.DepositPutPayFragment
import com.brirafen.deposit.fragment.DepositSelectBoxFragment
import com.brirafen.deposit.viewmodel.DepositLoginViewModel
import com.brirafen.deposit.viewmodel.DepositSelectBoxViewModel
import com.brirafen.deskBox
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.devlib.entrance.DyControlCenter
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.resetDatabase
import com.brirafen.shownDialog
import com.brirafen.waitUntil
import com.solbelix.devices.serialport.SimulatedDyLockBoard
import com.solbelix.devices.serialport.SimulatedPorts
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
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
import standin.http.DepositOrderApi
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The deposit pages on the simulated lock board, with the backend's deposit endpoints
 * answered by the stand-in server (its cells, prices and deposits seeded per test).
 */
@RunWith(RobolectricTestRunner::class)
class DepositJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One board instance serves both sides: the service reaches it through the simulated port, and
     * the tests read and change its doors directly through `isOpen` and `closeDoor`.
     */
    private val lockBoard = SimulatedDyLockBoard(1, 24)
    /**
     * Stays null when a test never calls `startBoard`; `tearDown` uses that to skip destroying the
     * service and closing the board.
     */
    private var service: DeviceControlService? = null
    /**
     * Replaced by each `show`, so `tearDown` destroys only the last activity built.
     */
    private var activity: ActivityController<FragmentActivity>? = null
    private val results = LinkedBlockingQueue<MainFlowCmdEvent>()
    /**
     * Each test instance starts its own server at construction; `setUp` hands its URL to the
     * request singleton.
     */
    private val server = ApiStandIn.start()
    /**
     * Seeds cells, prices, agreements and deposits on the server, and exposes the codes it sent
     * and each deposit's state for assertions.
     */
    private val api = DepositOrderApi().also { it.install(server) }

    @Before
    fun setUp() {
        // The request client is a process-wide singleton, so every app request in this test goes
        // to this server until `tearDown` sets the URL back to null.
        DyRequestApi.INSTANCE.serverUrl = server.url()
    }

    /**
     * Queues only events whose source is "test", which are the answers to `drive`'s own
     * `BoardDriveEvent`s; other board results posted by the service are dropped.
     */
    inner class ResultCollector {
        /**
         * POSTING delivers on whatever thread the service posts from, so an answer reaches the
         * queue without waiting for the main looper.
         */
        @Subscribe(threadMode = ThreadMode.POSTING)
        fun onEvent(event: MainFlowCmdEvent) {
            if (event.cmdFrom == "test") results.add(event)
        }
    }

    /**
     * One instance, so `tearDown` unregisters the same object `startBoard` registered.
     */
    private val collector = ResultCollector()

    @After
    fun tearDown() {
        DyRequestApi.INSTANCE.serverUrl = null
        server.stop()
        // Safe calls skip the lifecycle teardown when no page was shown.
        activity?.pause()?.stop()?.destroy()
        service?.onDestroy()
        // The board driver is a singleton: its port is closed so that no later test talks to
        // this test's board.
        if (service != null) DyControlCenter.getInstance().mBoard?.closeAndReleaseBoard()
        EventBus.getDefault().unregister(collector)
        SimulatedPorts.reset()
        // Clears the local store `startLockBoard` filled, so the next test starts with no boxes.
        resetDatabase(app)
    }

    /** The board service on a simulated port, with box 5 (and the given cells) in the local store. */
    private fun startBoard(vararg cells: Int) {
        // Registered before the service starts, so no answer to a later `drive` is missed.
        EventBus.getDefault().register(collector)
        // The spread forwards extra cell numbers. The pickup test passes 6 so that cells 5 and 6
        // both exist locally.
        service = com.brirafen.startLockBoard(app, lockBoard, 5, *cells)
    }

    private fun drive(cmdType: Int): MainFlowCmdEvent {
        // Always desk 1, box 5; cmdType 0 is the open request, whose success result is "0".
        EventBus.getDefault().post(BoardDriveEvent(1000, "test", cmdType, 1, 5))
        // Runs pending main-thread work of the service before the queue is polled.
        shadowOf(Looper.getMainLooper()).idle()
        // A missing answer after 5 seconds makes `!!` throw and fails the test; a "-3" result adds
        // a 100 ms pause before returning.
        return results.poll(5, TimeUnit.SECONDS)!!.also { if (it.result == "-3") Thread.sleep(100) }
    }

    /** Shows one destination of the deposit graph, as the home screen's nav host would. */
    private fun show(destination: Int, args: Bundle): Fragment {
        // The theme is set before `setup()` runs create, start and resume, so the layouts inflate
        // with AppTheme attributes.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup()
        host = NavHostFragment()
        activity!!.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        // Overriding `startDestination` opens the wanted page directly, with `args` as its
        // arguments, e.g. `preDepositOrderId` 7 for the confirm page.
        nav.setGraph(nav.navInflater.inflate(R.navigation.deposit_nav_graph).apply { startDestination = destination }, args)
        shadowOf(Looper.getMainLooper()).idle()
        return current()
    }

    /**
     * Set only by `show`; `current` and `waitAt` throw if called earlier.
     */
    private lateinit var host: NavHostFragment

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> current(): T = host.childFragmentManager.primaryNavigationFragment as T

    private fun waitAt(destination: Int) = waitUntil { host.navController.currentDestination!!.id == destination }

    @Test
    fun loginFormBindsPhoneAndCodeAndChecksThemBeforeAnyRequest() {
        // Needs no board, server or page: the binding is inflated on the application context and
        // fed the view model's login model.
        val viewModel = DepositLoginViewModel()
        val binding = DepositFragmentLoginBinding.inflate(LayoutInflater.from(app))
        binding.loginModel = viewModel.mLoginModel
        binding.executePendingBindings()
        assertEquals("获取验证码", binding.tvGetVerCode.text.toString())
        // With no number typed, the code button starts disabled.
        assertFalse(binding.tvGetVerCode.isEnabled)

        // Typing goes into the model (two-way binding); a ten-digit number is refused locally.
        binding.etName.setText("1380013800")
        assertEquals("1380013800", viewModel.mLoginModel.userName.get())
        // The check is local: it posts an `ErrorState` and sends no request.
        viewModel.sendVerCode()
        assertEquals("请输入正确手机号", (viewModel.mStateLiveData.value as ErrorState).message)

        binding.etName.setText("13800138000")
        // With an eleven-digit number, login stops at the empty-code check.
        viewModel.userLogin()
        assertEquals("请输入验证码", (viewModel.mStateLiveData.value as ErrorState).message)
    }

    @Test
    fun putInPageHoldsTheOrderUntilTheOpenedBoxIsClosed() {
        startBoard()
        // The "0" result opens box 5 first, so the page starts with its door open.
        assertEquals("0", drive(0).result)
        val page = show(R.id.deposit_nav_confirm_put,
            bundleOf("preDepositOrderId" to 7L, "box" to deskBox(5), "pickupMobile" to "13800138000")) as DepositConfirmFragment
        val views = page.mViewBinding
        assertEquals("1副柜-5号格口", views.tvBoxInfo.text.toString())
        assertEquals(View.GONE, views.imgRight.visibility)

        // The door is still open: continuing is refused and the page stays.
        views.btnContinuePut.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.deposit_nav_confirm_put,
            NavHostFragment.findNavController(page).currentDestination!!.id)

        // The page polls the door; once the depositor shuts it, it says so.
        lockBoard.closeDoor(1, 5)
        waitUntil { views.tvOpen.text.toString() == "格口已关闭" }

        // Left alone, the page confirms the deposit once when its minute runs out, not on every later tick.
        val confirms = { server.requests("/V2/DepositOrder/DepositConfirmExpressIn").size }
        // Advances the main looper one second at a time for 61 seconds, so each per-second tick of
        // the page runs on its own.
        repeat(61) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        waitUntil { confirms() == 1 }
        // Five more ticks, with sleeps that let background requests land, make a second confirm
        // visible before the count is checked.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(100) }
        assertEquals(1, confirms())
    }

    @Test
    fun totalCostIsFreeAtZeroAndHighlightsOnlyThePrice() {
        val viewModel = DepositSelectBoxViewModel()
        // A zero price gives "免费" whatever the text passed.
        assertEquals("免费", viewModel.buildPrice(0.0, "存物费用：\u00A50.0元").toString())
        val cost = viewModel.buildPrice(2.5, "存物费用：\u00A52.5元")
        val spans = cost.getSpans(0, cost.length, ForegroundColorSpan::class.java)
            .map { Triple(cost.getSpanStart(it), cost.getSpanEnd(it), it.foregroundColor) }.sortedBy { it.first }
        val white = ContextCompat.getColor(app, R.color.white)
        val price = ContextCompat.getColor(app, R.color.theme_title_bg)
        // In "存物费用：¥2.5元" the label and yen sign span 0–6, the digits "2.5" span 6–9 and "元" spans
        // 9–10, so only the number takes the price colour.
        assertEquals(listOf(Triple(0, 6, white), Triple(6, 9, price), Triple(9, 10, white)), spans)
    }

    @Test
    fun boxOpenedPageShowsTheBoxAndReopensIt() {
        startBoard()
        val page = show(R.id.deposit_nav_open_box, bundleOf("boxNo" to 5)) as DepositPickupOpenBoxFragment
        val root = page.requireView()
        assertEquals("1副柜-5号格口", root.findViewById<TextView>(R.id.tvBoxInfo).text.toString())
        // Showing the page does not open the box; only the reopen control does.
        assertFalse(lockBoard.isOpen(1, 5))

        val reopen = root.findViewById<View>(R.id.ll_box_unopen)
        reopen.performClick()
        // The control hides itself once the open succeeds.
        waitUntil { reopen.visibility == View.GONE }
        assertTrue(lockBoard.isOpen(1, 5))
    }

    @Test
    fun depositorLogsInBySms_paysForTwoHours_putsTheItemIn() {
        startBoard()
        // Cell 5 is seeded with size 1 at 2.0 per hour, which the home page shows as a count of 1
        // and "收费2.0元".
        api.cells.add(5, 1, "1", "5").depositPrice(1, 2.0)
        show(R.id.deposit_nav_home, Bundle())
        val home = current<DepositHomeFragment>()
        waitUntil { home.mViewBinding.tvSamllBoxCount.text.toString() == "1" }
        assertEquals("收费2.0元", home.mViewBinding.tvSmallBox.text.toString())
        home.mViewBinding.clSave.performClick()
        waitAt(R.id.deposit_nav_login)

        // The SMS code: a wrong one is refused by the server, the one sent logs the depositor in.
        val login = current<DepositLoginFragment>().mViewBinding
        waitUntil { login.imgShow.drawable != null }
        login.etName.setText("13800138000")
        login.tvGetVerCode.performClick()
        waitUntil { api.codeSentTo("13800138000") != null }
        val code = api.codeSentTo("13800138000")!!
        // (code + 1) mod 1,000,000, zero-padded to six digits, always differs from the sent code;
        // "999999" becomes "000000".
        login.etPassword.setText(String.format("%06d", (code.toInt() + 1) % 1_000_000))
        login.btnLogin.performClick()
        waitUntil { shownDialog("验证码错误") != null }
        login.etPassword.setText(code)
        login.btnLogin.performClick()
        waitAt(R.id.deposit_nav_select_box)

        // Small cell for two hours: 4 yuan, paid on the phone while the page polls.
        val select = current<DepositSelectBoxFragment>().mViewBinding
        assertEquals("13800138000", select.etPickupMobile.text.toString())
        waitUntil { select.tvSmallPrice.text.toString() == "2.0元/小时" }
        select.rlSmallBox.performClick()
        select.tvSelectTime.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1L)
        assertEquals("存物费用：\u00A54.0元", select.tvTotalCost.text.toString())
        select.tvSubmitOrder.performClick()
        waitAt(R.id.deposit_nav_pay)
        assertEquals("￥4.0", current<DepositPutPayFragment>().mViewBinding.tvPayMoney.text.toString())
        val deposit = api.depositFor("13800138000")!!
        // Payment is made only after the pay page has applied for it, so the page's polling sees
        // the paid state.
        waitUntil { server.requests("/DepositOrder/DepositApplyPaid").isNotEmpty() }
        api.pay(deposit.preDepositOrderId)
        waitAt(R.id.deposit_nav_confirm_put)
        assertTrue(lockBoard.isOpen(1, 5))

        // The door shut, going home confirms the deposit; the pickup mobile gets its code.
        val put = current<DepositConfirmFragment>().mViewBinding
        lockBoard.closeDoor(1, 5)
        waitUntil { put.tvOpen.text.toString() == "格口已关闭" }
        put.btnGoHome.performClick()
        waitUntil { deposit.state == DepositOrderApi.State.CONFIRMED }
        // Confirming sends the pickup code to the depositor's mobile, replacing the login code as
        // the last code sent there.
        assertEquals(deposit.pickupCode, api.codeSentTo("13800138000"))
        assertEquals(2, deposit.hours)
    }

    @Test
    fun unpricedSizeBlocksDeposits_agreement_freeCellOpensAtOnce_cancelGivesItBack() {
        startBoard()
        // Size 2 is priced 0.0 and so free; size 3 gets no price, which the home page shows as
        // "未设置".
        api.cells.add(5, 2, "1", "5").add(9, 3, "1", "9").depositPrice(2, 0.0)
        api.agreement(3, "存物协议", "<p>物品存放不超过24小时</p>")
        // One size has no price set by the merchant: depositing is refused on the home page.
        show(R.id.deposit_nav_home, Bundle())
        val home = current<DepositHomeFragment>()
        waitUntil { home.mViewBinding.tvLargeBox.text.toString() == "未设置" }
        home.mViewBinding.clSave.performClick()
        assertTrue(shownDialog("商户未设置格口费，暂不支持存物") != null)
        assertEquals(R.id.deposit_nav_home, host.navController.currentDestination!!.id)

        // Setting the mobile directly skips the login page that would otherwise supply it.
        BaseApplication.instance.depositMobile = "13800138000"
        show(R.id.deposit_nav_select_box, Bundle())
        current<DepositSelectBoxFragment>().mViewBinding.tvDepositProtocol.performClick()
        waitAt(R.id.deposit_nav_protocol)
        val protocol = current<DepositProtocolFragment>().mViewBinding
        waitUntil { protocol.tvContent.text.toString().trim() == "物品存放不超过24小时" }
        // Back to the select page; the idle lets it resume before its views are read.
        host.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()

        // The middle size is free: the applied cell opens without payment.
        val select = current<DepositSelectBoxFragment>().mViewBinding
        waitUntil { select.tvMiddlePrice.text.toString() == "免费" }
        select.rlMiddleBox.performClick()
        select.tvSubmitOrder.performClick()
        waitAt(R.id.deposit_nav_confirm_put)
        assertTrue(lockBoard.isOpen(1, 5))
        val deposit = api.depositFor("13800138000")!!
        // A free order takes the cell at once, with no payment step.
        assertFalse(api.cells.isFree(5))

        // Cancelled after a change of mind: the cell opens again to take the item back, and is free.
        lockBoard.closeDoor(1, 5)
        current<DepositConfirmFragment>().mViewBinding.btnCancelPut.performClick()
        shownDialog("请确认是否取消支付，确认后已支付的费用将在3个工作日内以原支付方式退回。")!!.findViewById<Button>(R.id.btnOk).performClick()
        waitUntil { lockBoard.isOpen(1, 5) }
        assertEquals(DepositOrderApi.State.CANCELLED, deposit.state)
        assertTrue(api.cells.isFree(5))
    }

    @Test
    fun pickupByCode_unknownCodeRefused_overdueHoursPaidFirst() {
        startBoard(6)
        api.cells.add(5, 1, "1", "5").add(6, 1, "1", "6").depositPrice(1, 1.5)
        // Cell 5 is deposited for 4 hours and cell 6 for 1. After 3 hours the first is on time and
        // the second is 2 hours over: 2 × 1.5 = 3.0.
        val onTime = api.deposited(5, "13800138000", 4)
        val late = api.deposited(6, "13900139000", 1)
        api.advanceHours(3)
        show(R.id.deposit_nav_pickup, Bundle())
        var page = current<DepositPickupFragment>().mViewBinding
        waitUntil { page.imgShow.drawable != null }
        // "12345" matches no deposit on the server.
        page.edtPickUpCode.setText("12345")
        page.btnPickUp.performClick()
        waitUntil { shownDialog("取件码不存在或已过期") != null }

        // Within its hours: the cell opens, the pickup is confirmed, the opened page shows it.
        page.edtPickUpCode.setText(onTime.pickupCode)
        page.btnPickUp.performClick()
        waitAt(R.id.deposit_nav_open_box)
        assertTrue(lockBoard.isOpen(1, 5))
        assertEquals("1副柜-5号格口", current<DepositPickupOpenBoxFragment>().mViewBinding.tvBoxInfo.text.toString())
        waitUntil { onTime.state == DepositOrderApi.State.TAKEN }

        // Two hours late (scanned code): 3 yuan to pay; paid on the phone, the cell opens.
        show(R.id.deposit_nav_pickup, Bundle())
        // The code arrives as a function event, as a scan would, with no typing.
        EventBus.getDefault().post(FunctionEvent(1000, late.pickupCode))
        waitAt(R.id.deposit_nav_overdue_pay)
        assertEquals("￥3.0", current<DepositPickupPayFragment>().mViewBinding.tvPayMoney.text.toString())
        // The overdue cell stays shut until payment.
        assertFalse(lockBoard.isOpen(1, 6))
        api.pay(late.preDepositOrderId)
        waitAt(R.id.deposit_nav_open_box)
        assertTrue(lockBoard.isOpen(1, 6))
        waitUntil { late.state == DepositOrderApi.State.TAKEN }
        // Taking the item frees the cell on the server.
        assertTrue(api.cells.isFree(6))
    }
}
