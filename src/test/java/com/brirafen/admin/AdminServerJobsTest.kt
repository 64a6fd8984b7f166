package com.brirafen.admin

import android.os.Looper
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.launcher.ARouter
import com.brirafen.admin.adapter.BoxStatusAdapter
import com.brirafen.admin.fragment.BackMainFragment
import com.brirafen.admin.fragment.BoardDebugFragment
import com.brirafen.admin.fragment.BoxStatusEditFragment
import com.brirafen.admin.fragment.BoxStatusFragment
import com.brirafen.admin.fragment.DeskConfigFragment
import com.brirafen.admin.fragment.SystemSetFragment
import com.brirafen.admin.repository.SystemSetRepository
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.util.SPUtil
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.minibox.MiniBoxApplication
import com.brirafen.network.bean.DeskConfigInfo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.DeskConfigController
import com.brirafen.waitUntil
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.http.ApiStandIn
import standin.http.BoxAdminApi
import standin.http.DeviceSyncApi

/** The admin jobs that call the backend, against its stand-in (setting minibox.server). */
@RunWith(RobolectricTestRunner::class)
class AdminServerJobsTest : AdminTestBase() {
    private lateinit var api: ApiStandIn
    private lateinit var sync: DeviceSyncApi
    private lateinit var admin: BoxAdminApi
    private lateinit var device: DeviceSyncApi.Device

    @Before
    fun startServer() {
        // ARouter keeps the first Application of the JVM: bind it again to this test's (as the app starts it).
        ARouter.openDebug()
        ARouter.getInstance().destroy()
        (app as MiniBoxApplication).init()
        api = ApiStandIn.start()
        sync = DeviceSyncApi(null).install(api)
        admin = BoxAdminApi(sync).install(api)
        device = sync.addDevice(SN, "pw123456")
        DyRequestApi.INSTANCE.serverUrl = api.url()
    }

    @After
    fun stopServer() {
        api.stop()
        DyRequestApi.INSTANCE.serverUrl = null
    }

    private fun desk(no: Int, boxes: Int, deskAB: Int, left: String, right: String) = JsonObject().apply {
        addProperty("deskNo", no)
        addProperty("boxTotallNum", boxes)
        addProperty("deskAB", deskAB)
        addProperty("deskName", "${no}号柜")
        addProperty("deskType", "2")
        addProperty("leftBoxConfig", left)
        addProperty("rightBoxConfig", right)
        addProperty("thirdBoxConfig", "")
    }

    /** Opens system settings for type 0, skipping the type choice next time. */
    private fun openSystemSettings(): SystemSetFragment {
        val activity = openAdmin()
        activity.navController.navigate(R.id.action_admin_menu_to_nav_admin_system_set_fragment,
            bundleOf("sdkType" to 0, "skipSelect" to true))
        waitUntil("system settings") { activity.current() is SystemSetFragment }
        return activity.current() as SystemSetFragment
    }

    /** Types SN and password into system settings and saves. */
    private fun activate(password: String) {
        val settings = openSystemSettings()
        settings.mViewBinding.etDeviceNo.setText(SN)
        settings.mViewBinding.etPassword.setText(password)
        settings.mViewBinding.btnSave.performClick()
    }

    /** The messages of the tip dialogs on screen. */
    private fun tipsShown() = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.findViewById<TextView>(R.id.tv_tips_msg)?.text?.toString() }

    /** Activation checks SN and password, builds desks and boxes from the server's layout and reports back. */
    @Test
    fun activationBuildsTheServersLayoutAndReportsBack() {
        device.system.addProperty("stationName", "东门驿站")
        // The main desk: the screen in its first column, four boxes beside it; then a desk of six.
        device.desks.add(desk(1, 4, 2, "F", "2222"))
        device.desks.add(desk(2, 6, 1, "333", "111"))
        activate("pw123456")

        waitUntil("activation done") { "保存成功，配置更新成功" in tipsShown() }
        assertEquals("1", device.configStatus)
        assertEquals(2, runBlocking { DeskConfigController.queryAllInfo(app) }.size)
        assertEquals(10, runBlocking { BoxController.queryAllSize(app) })
        // Boxes are numbered on across desks: box 5 is the first box of desk 2, a large one.
        val box5 = runBlocking { BoxController.queryBoxInfoByBoxNo(app, 5) }!!
        assertEquals(listOf(2, 1, 3), listOf(box5.deskNo, box5.deskBoxNum, box5.boxType))
        assertEquals(SN, setting("device_sn"))
        assertEquals("pw123456", setting("device_pw"))
        assertEquals("0", setting("sdk_type"))
        assertEquals("东门驿站", BaseApplication.instance.stationName)
        assertEquals(true, SPUtil.get(app, "sdk_select_is_skip", false))
        // Then the components (CPU, SIM, protocol) are reported under the new SN.
        waitUntil("components reported") { device.components != null }
        assertTrue(device.components.any { it.toString().contains("锁锁控板协议类型") })
    }

    /** A refused password shows the server's message; nothing is stored and no layout is asked for. */
    @Test
    fun refusedActivationShowsTheMessageAndWritesNothing() {
        device.desks.add(desk(1, 4, 2, "F", "2222"))
        activate("wrong")

        waitUntil("refusal shown") { "保存失败，设备编号或密码错误" in tipsShown() }
        assertEquals("", setting("device_sn"))
        assertEquals("", BaseApplication.instance.deviceSn)
        assertEquals(0, runBlocking { BoxController.queryAllSize(app) })
        assertTrue(api.requests("Device/GetDevice").isEmpty())
        assertEquals("", device.configStatus)
    }

    /** On an activated device "get info" reports the components, the double-face toggle is stored and the factory reset wipes the device. */
    @Test
    fun getInfoToggleAndFactoryReset() {
        configureOneDesk()
        setSettings("device_sn" to SN)
        BaseApplication.instance.deviceSn = SN
        SPUtil.put(app, "sdk_select_is_skip", true)
        startDeviceService()
        val settings = openSystemSettings()
        settings.mViewBinding.btnGetInfo.performClick()
        waitUntil("report answered") { "上报成功" in tipsShown() }
        assertTrue(device.components.size() > 0)
        settings.mViewBinding.btnDoubleFace.performClick()
        waitUntil("double face on") { settings.mViewBinding.btnDoubleFace.text == "已打开" }
        assertEquals("true", setting("is_double_face"))

        settings.mViewBinding.btnReset.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnOk).performClick()
        assertEquals("", BaseApplication.instance.deviceSn)
        assertFalse(BaseApplication.instance.isDoubleFacedCheck())
        assertEquals("", setting("device_sn"))
        assertEquals(0, runBlocking { BoxController.queryAllSize(app) })
        assertEquals(false, SPUtil.get(app, "sdk_select_is_skip", true))
    }

    /** Desk 1 of 8 boxes on this machine and on the server, the device signed in. */
    private fun signedInWithOneDesk() {
        configureOneDesk()
        (1..8).forEach { admin.addCell(SN, 1, it, 2) }
        device.token = "token-1"
        BaseApplication.instance.deviceSn = SN
        BaseApplication.instance.deviceToken = "token-1"
    }

    private fun openBoxStatus(activity: AdminHostActivity): BoxStatusFragment {
        activity.navController.navigate(R.id.action_to_nav_admin_box_status_fragment)
        waitUntil("box status") { activity.current() is BoxStatusFragment }
        return activity.current() as BoxStatusFragment
    }

    /** The list shows the server's lock/fault flags; an edit switches them on the server and the list shows it. */
    @Test
    fun boxStatusShowsAndEditsTheServersFlags() {
        signedInWithOneDesk()
        admin.cell(SN, 1, 3).addProperty("BadStatus", 1)
        val activity = openAdmin()
        val status = openBoxStatus(activity)
        val adapter = status.mViewBinding.recyclerView.adapter as BoxStatusAdapter
        waitUntil("fault of box 3 shown") { adapter.itemCount == 8 && adapter.itemData[2].failure == 1 }
        assertEquals(0, adapter.itemData[4].locked)

        clickRow(status.mViewBinding.recyclerView, 4, long = true)
        waitUntil("edit screen") { activity.current() is BoxStatusEditFragment }
        val edit = activity.current() as BoxStatusEditFragment
        edit.mViewBinding.cbLock.isChecked = true
        edit.mViewBinding.btnSave.performClick()

        waitUntil("back on the list") { activity.current() is BoxStatusFragment }
        assertEquals(1, admin.cell(SN, 1, 5)["LockStatus"].asInt)
        assertEquals(0, admin.cell(SN, 1, 5)["BadStatus"].asInt)
        val list = (activity.current() as BoxStatusFragment).mViewBinding.recyclerView.adapter as BoxStatusAdapter
        waitUntil("lock of box 5 shown") { list.itemCount == 8 && list.itemData[4].locked == 1 }
    }

    /** The box grid shows the server's flags on each box of the desk. */
    @Test
    fun boxGridShowsTheServersFlags() {
        signedInWithOneDesk()
        admin.cell(SN, 1, 3).addProperty("BadStatus", 1)
        admin.cell(SN, 1, 6).addProperty("LockStatus", 1)
        val activity = openAdmin()
        (activity.current() as BackMainFragment).mViewBinding.llBoardDebug.performClick()
        waitUntil("box grid") { activity.current() is BoardDebugFragment }
        val grid = activity.current() as BoardDebugFragment
        // The local boxes are shown first, then the server's flags.
        waitUntil("flags shown") { grid.mViewModel.currentBoxStatusList.value.orEmpty().any { it.failed == 1 } }
        val boxes = grid.mViewModel.currentBoxStatusList.value!!
        assertEquals(8, boxes.size)
        assertEquals(listOf(3), boxes.filter { it.failed == 1 }.map { it.deskBoxNo })
        assertEquals(listOf(6), boxes.filter { it.locked == 1 }.map { it.deskBoxNo })
    }

    /** An edit the server does not carry out shows its message and stays on the edit screen. */
    @Test
    fun refusedEditShowsTheMessageAndStays() {
        signedInWithOneDesk()
        device.cells.removeIf { it["SubsidiaryBoxCode"].asString == "2" }
        val activity = openAdmin()
        val status = openBoxStatus(activity)
        waitUntil("boxes listed") { status.mViewBinding.recyclerView.adapter!!.itemCount == 8 }
        clickRow(status.mViewBinding.recyclerView, 1, long = true)
        waitUntil("edit screen") { activity.current() is BoxStatusEditFragment }
        val edit = activity.current() as BoxStatusEditFragment
        edit.mViewBinding.cbFault.isChecked = true
        edit.mViewBinding.btnSave.performClick()

        waitUntil("refusal shown") { "格口不存在" in tipsShown() }
        assertTrue(activity.current() is BoxStatusEditFragment)
    }

    private fun openDeskConfig(): DeskConfigFragment {
        setSettings("sdk_type" to "3")
        BaseApplication.instance.deviceSn = SN
        admin.addHardwareModel(1, "M0", "主柜", 0, 0, 0, "F")
        admin.addHardwareModel(2, "S12", "12格副柜", 0, 6, 6, "222222", "111111")
        admin.addHardwareModel(3, "T1", "测试使用格口", 0, 0, 1, "1")
        val activity = openAdmin()
        activity.navController.navigate(R.id.action_admin_menu_to_nav_admin_desk_config_fragment)
        waitUntil("desk config") { activity.current() is DeskConfigFragment }
        val config = activity.current() as DeskConfigFragment
        waitUntil("hardware models") { config.mViewModel.deskConfigTypes != null }
        return config
    }

    /** A main desk and a 12-box desk are uploaded as the device's layout and rebuild desks and boxes. */
    @Test
    fun deskLayoutIsUploadedAndStored() {
        val config = openDeskConfig()
        // The test model is not offered.
        assertEquals(listOf("M0", "S12"), config.mViewModel.deskConfigTypes!!.map { it.hardwareModel })
        config.mViewBinding.addDesk.performClick()
        config.mViewBinding.addDesk.performClick()
        rowView(config.mViewBinding.recyclerView, 1).findViewById<Spinner>(R.id.sp_device_type).setSelection(1)
        waitUntil("second desk changed") { config.mViewModel.deskConfigs[1].boxNum == 12 }
        // Without a main desk the layout is refused before anything is uploaded.
        rowView(config.mViewBinding.recyclerView, 0).findViewById<Spinner>(R.id.sp_device_type).setSelection(1)
        waitUntil("first desk changed") { config.mViewModel.deskConfigs[0].boxNum == 12 }
        config.mViewBinding.saveDesk.performClick()
        waitUntil("refusal shown") { "配置失败，未配置唯一主柜" in tipsShown() }
        assertNull(admin.layout(SN))
        rowView(config.mViewBinding.recyclerView, 0).findViewById<Spinner>(R.id.sp_device_type).setSelection(0)
        waitUntil("first desk main again") { config.mViewModel.deskConfigs[0].boxNum == 0 }
        config.mViewBinding.saveDesk.performClick()

        waitUntil("layout stored") { "保存成功" in tipsShown() }
        val layout = admin.layout(SN)
        assertEquals("精品柜", layout["AppName"].asString)
        assertEquals("""[{"BoxName":"","CellSorts":["F"],"HardwareId":1,"SubType":1},""" +
            """{"BoxName":"","CellSorts":["222222","111111"],"HardwareId":2,"SubType":2}]""",
            layout["BoxCellInfoList"].toString())
        assertEquals(12, device.cells.size)
        assertEquals(2, runBlocking { DeskConfigController.queryAllInfo(app) }.size)
        assertEquals(12, runBlocking { BoxController.queryAllSize(app) })
    }

    /** An upload the server refuses shows its message and leaves the local layout alone. */
    @Test
    fun refusedUploadKeepsTheLocalLayout() {
        runBlocking {
            SystemSetRepository().createDeskConfigAndBoxInfo(listOf(DeskConfigInfo(1, 0, 2, "1号柜", "2", "F", "", ""),
                DeskConfigInfo(2, 12, 0, "2号柜", "2", "222222", "111111", "")), 3)
        }
        val config = openDeskConfig()
        waitUntil("local layout listed") { config.mViewModel.deskConfigs.size == 2 }
        BaseApplication.instance.deviceSn = "DY-UNKNOWN"
        config.mViewBinding.saveDesk.performClick()

        waitUntil("refusal shown") { "设备不存在" in tipsShown() }
        assertNull(admin.layout(SN))
        assertEquals(12, runBlocking { BoxController.queryAllSize(app) })
    }

    /** A stored desk whose box count matches no model keeps it when the screen shows its row. */
    @Test
    fun deskOfNoModelKeepsItsBoxCount() {
        runBlocking {
            SystemSetRepository().createDeskConfigAndBoxInfo(listOf(DeskConfigInfo(1, 0, 2, "1号柜", "2", "F", "", ""),
                DeskConfigInfo(2, 24, 0, "2号柜", "2", "111111111111", "111111111111", "")), 3)
        }
        val config = openDeskConfig()
        waitUntil("local layout listed") { config.mViewModel.deskConfigs.size == 2 }
        rowView(config.mViewBinding.recyclerView, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(24, config.mViewModel.deskConfigs[1].boxNum)
    }

    companion object {
        const val SN = "DY0123456789"
    }
}
