package com.brirafen.deposit

import com.brirafen.resetDatabase

import android.os.Bundle
import android.os.Looper
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.service.device.DeviceControlService
import com.brirafen.basiclib.service.device.DeviceTestApplication
import com.brirafen.deposit.databinding.DepositFragmentLoginBinding
import com.brirafen.deposit.fragment.DepositConfirmFragment
import com.brirafen.deposit.fragment.DepositPickupOpenBoxFragment
import com.brirafen.deposit.viewmodel.DepositLoginViewModel
import com.brirafen.deposit.viewmodel.DepositSelectBoxViewModel
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.SystemSetController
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * J24-J26, the parts that need no server: the depositor login form, the put-in page watching the
 * door, and the pickup's box-opened page reopening a box. The lock board is simulated.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceTestApplication::class)
class DepositJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val lockBoard = SimulatedDyLockBoard(1, 24)
    private var service: DeviceControlService? = null
    private var activity: ActivityController<FragmentActivity>? = null
    private val results = LinkedBlockingQueue<MainFlowCmdEvent>()

    inner class ResultCollector {
        @Subscribe(threadMode = ThreadMode.POSTING)
        fun onEvent(event: MainFlowCmdEvent) {
            if (event.cmdFrom == "test") results.add(event)
        }
    }

    private val collector = ResultCollector()

    // Desk 1 box 5, cell number 5, on board address 1 box 5; deskAB 0 shows the left desk only.
    private val box = BoxVo(0, "C5", 5, 1, 5, 1, 5, 0, 1, 0, 0, 0, 0, "", 0, 0, 1, 0, 0, 0, "", "")

    @After
    fun tearDown() {
        activity?.pause()?.stop()?.destroy()
        service?.onDestroy()
        EventBus.getDefault().unregister(collector)
        SimulatedPorts.reset()
        resetDatabase(app)
    }

    /** The board service on a simulated port, with box 5 in the local store. */
    private fun startBoard() {
        SimulatedPorts.register("/dev/ttyS3", lockBoard)
        runBlocking {
            SystemSetController.setSysInfo(app, "sdk_type", "0")
            SystemSetController.setSysInfo(app, "com_main_board", "/dev/ttyS3")
            SystemSetController.setSysInfo(app, "num_board", "1")
            BoxController.insertNewBoxVo(app, box)
        }
        EventBus.getDefault().register(collector)
        service = Robolectric.buildService(DeviceControlService::class.java).create().startCommand(0, 1).get()
        // The board opens on a thread of its own; until then commands are answered with "-3".
        repeat(50) { if (drive(1).result != "-3") return }
    }

    private fun drive(cmdType: Int): MainFlowCmdEvent {
        EventBus.getDefault().post(BoardDriveEvent(1000, "test", cmdType, 1, 5))
        shadowOf(Looper.getMainLooper()).idle()
        return results.poll(5, TimeUnit.SECONDS)!!.also { if (it.result == "-3") Thread.sleep(100) }
    }

    /** Shows one destination of the deposit graph, as the home screen's nav host would. */
    private fun show(destination: Int, args: Bundle): Fragment {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = NavHostFragment()
        activity!!.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        nav.setGraph(nav.navInflater.inflate(R.navigation.deposit_nav_graph).apply { startDestination = destination }, args)
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(50)
        }
        return condition()
    }

    @Test
    fun loginFormBindsPhoneAndCodeAndChecksThemBeforeAnyRequest() {
        val viewModel = DepositLoginViewModel()
        val binding = DepositFragmentLoginBinding.inflate(LayoutInflater.from(app))
        binding.loginModel = viewModel.mLoginModel
        binding.executePendingBindings()
        assertEquals("获取验证码", binding.tvGetVerCode.text.toString())
        assertFalse(binding.tvGetVerCode.isEnabled)

        // Typing goes into the model (two-way binding); a ten-digit number is refused locally.
        binding.etName.setText("1380013800")
        assertEquals("1380013800", viewModel.mLoginModel.userName.get())
        viewModel.sendVerCode()
        assertEquals("请输入正确手机号", (viewModel.mStateLiveData.value as ErrorState).message)

        // A valid number enables "get code" until a code has been sent.
        viewModel.mLoginModel.phoneNumberValid = true
        binding.executePendingBindings()
        assertTrue(binding.tvGetVerCode.isEnabled)
        viewModel.mLoginModel.sendCodeEnable = true
        binding.executePendingBindings()
        assertFalse(binding.tvGetVerCode.isEnabled)

        binding.etName.setText("13800138000")
        viewModel.userLogin()
        assertEquals("请输入验证码", (viewModel.mStateLiveData.value as ErrorState).message)
    }

    @Test
    fun putInPageHoldsTheOrderUntilTheOpenedBoxIsClosed() {
        startBoard()
        assertEquals("0", drive(0).result)
        val page = show(R.id.deposit_nav_confirm_put,
            bundleOf("preDepositOrderId" to 7L, "box" to box, "pickupMobile" to "13800138000")) as DepositConfirmFragment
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
        assertTrue(waitFor { views.tvOpen.text.toString() == "格口已关闭" })
    }

    @Test
    fun totalCostIsFreeAtZeroAndHighlightsOnlyThePrice() {
        val viewModel = DepositSelectBoxViewModel()
        assertEquals("免费", viewModel.buildPrice(0.0, "存物费用：\u00A50.0元").toString())
        val cost = viewModel.buildPrice(2.5, "存物费用：\u00A52.5元")
        val spans = cost.getSpans(0, cost.length, ForegroundColorSpan::class.java)
            .map { Triple(cost.getSpanStart(it), cost.getSpanEnd(it), it.foregroundColor) }.sortedBy { it.first }
        val white = ContextCompat.getColor(app, R.color.white)
        val price = ContextCompat.getColor(app, R.color.theme_title_bg)
        assertEquals(listOf(Triple(0, 6, white), Triple(6, 9, price), Triple(9, 10, white)), spans)
    }

    @Test
    fun boxOpenedPageShowsTheBoxAndReopensIt() {
        startBoard()
        val page = show(R.id.deposit_nav_open_box, bundleOf("boxNo" to 5)) as DepositPickupOpenBoxFragment
        val root = page.requireView()
        assertEquals("1副柜-5号格口", root.findViewById<TextView>(R.id.tvBoxInfo).text.toString())
        assertFalse(lockBoard.isOpen(1, 5))

        val reopen = root.findViewById<View>(R.id.ll_box_unopen)
        reopen.performClick()
        assertTrue(waitFor { reopen.visibility == View.GONE })
        assertTrue(lockBoard.isOpen(1, 5))
    }
}
