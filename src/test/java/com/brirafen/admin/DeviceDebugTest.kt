package com.brirafen.admin

import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.SurfaceHolder
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.admin.fragment.BackMainFragment
import com.brirafen.admin.fragment.CameraTestFragment
import com.brirafen.admin.fragment.DeviceDebugFragment
import com.brirafen.admin.fragment.IdentificationCardFragment
import com.brirafen.admin.fragment.LightDebugFragment
import com.brirafen.admin.fragment.ScannerDebugFragment
import com.brirafen.basiclib.service.device.DeviceTestApplication
import com.brirafen.commonsdk.DyBoxApi
import com.brirafen.devlib.idcard.IdCardControl
import com.brirafen.waitUntil
import com.solbelix.devices.serialport.SimulatedDyLockBoard
import com.solbelix.devices.serialport.SimulatedPorts
import com.synjones.idcard.RemoteDecodeService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceTestApplication::class)
class DeviceDebugTest : AdminTestBase() {

    private fun openDeviceDebug(activity: AdminHostActivity): DeviceDebugFragment {
        (activity.current() as BackMainFragment).mViewBinding.llDeviceDebug.performClick()
        waitUntil("device debug") { activity.current() is DeviceDebugFragment }
        val debug = activity.current() as DeviceDebugFragment
        // The stored ports arrive late and overwrite the page's choices; a pick is made after them.
        waitUntil("ports loaded") { debug.mViewModel.debugViewModelData.value != null && debug.mViewModel.devicesPath.value != null }
        return debug
    }

    /** The scanner port picked from the port list is saved, and the scanner test shows what is scanned on it. */
    @Test
    fun pickedScannerPortIsSavedAndScansShow() {
        val activity = openAdmin()
        startDeviceService()
        val debug = openDeviceDebug(activity)
        debug.mViewBinding.tvSelectScannerSerialPort.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        clickRow(dialog.findViewById<RecyclerView>(R.id.recyclerView), SimulatedPorts.paths().indexOf("/dev/ttyS0"))
        assertEquals("/dev/ttyS0", debug.mViewBinding.tvSelectScannerSerialPort.text.toString())

        debug.mViewBinding.btnScanner.performClick()
        waitUntil("port saved") { setting("com_scan") == "/dev/ttyS0" }
        waitUntil("scanner test") { activity.current() is ScannerDebugFragment }
        val scannerTest = activity.current() as ScannerDebugFragment
        waitUntil("port shown") { scannerTest.mViewBinding.tvScannerPort.text.toString() == "扫描器串口：/dev/ttyS0" }
        // The service reopens the scanner on the saved port; its reader clears the port first.
        Thread.sleep(300)
        SimulatedPorts.push("/dev/ttyS0", "SF1234567890\r\n".toByteArray())
        waitUntil("scan shown") { scannerTest.mViewBinding.tvScanResult.text.startsWith("SF1234567890") }
    }

    /** The light test switches the lights of every desk on and off. */
    @Test
    fun lightTestSwitchesAllDeskLights() {
        val board = SimulatedDyLockBoard(2, 8)
        startLockBoard(board)
        val activity = openAdmin()
        openDeviceDebug(activity).mViewBinding.btnLightTest.performClick()
        waitUntil("light test") { activity.current() is LightDebugFragment }
        val light = activity.current() as LightDebugFragment
        light.mViewBinding.btOpenAll.performClick()
        waitUntil("lights on") { board.isLightOn(1) && board.isLightOn(2) }
        light.mViewBinding.btCloseAll.performClick()
        waitUntil("lights off") { !board.isLightOn(1) && !board.isLightOn(2) }
    }

    /** On a model that is not DiYi's, the camera test draws the camera's frames until the page is left. */
    @Test
    fun cameraTestDrawsThePreviewUntilLeft() {
        DyBoxApi.instance.init(app, 0, false)
        val activity = openAdmin()
        openDeviceDebug(activity).mViewBinding.btnCamera.performClick()
        waitUntil("camera test") { activity.current() is CameraTestFragment }
        val surface = (activity.current() as CameraTestFragment).mViewBinding.surfaceView
        // The window system creates the page's surface; what is drawn on it lands in screen.
        val screen = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
        val frames = AtomicInteger()
        val holder = object : SurfaceHolder by surface.holder {
            override fun lockCanvas() = Canvas(screen)
            override fun unlockCanvasAndPost(canvas: Canvas) { frames.incrementAndGet() }
        }
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(holder) }
        waitUntil("frames drawn") { frames.get() > 2 }
        // The simulated camera's test pattern, not a plain fill.
        assertTrue((0 until 640).map { screen.getPixel(it, 240) }.toSet().size > 100)

        activity.navController.popBackStack()
        waitUntil("page left") { activity.current() !is CameraTestFragment }
        Thread.sleep(200)
        val drawn = frames.get()
        Thread.sleep(400)
        assertEquals(drawn, frames.get())
    }

    /** A reader on /dev/ttyS7 with a card on it: answers find (9F), select and read (90). */
    private fun idCardReply(status: Int, data: ByteArray = ByteArray(0)): ByteArray {
        val len = 3 + data.size + 1
        val frame = byteArrayOf(0xAA.toByte(), 0xAA.toByte(), 0xAA.toByte(), 0x96.toByte(), 0x69,
            (len shr 8).toByte(), len.toByte(), 0, 0, status.toByte()) + data + byteArrayOf(0)
        var xor = 0
        for (i in 5 until frame.size - 1) xor = xor xor (frame[i].toInt() and 0xFF)
        frame[frame.size - 1] = xor.toByte()
        return frame
    }

    /** The ID-card test opens the reader on its port and shows the card holder's name and number. */
    @Test
    fun idCardTestShowsTheCardHolder() {
        val text = ByteArray(256) { if (it % 2 == 0) 0x20 else 0 }
        "张三".toByteArray(Charsets.UTF_16LE).copyInto(text, 0)
        "11010519491231002X".toByteArray(Charsets.UTF_16LE).copyInto(text, 122)
        val base = byteArrayOf(0x01, 0x00, 0x04, 0x00) + text + ByteArray(1024) { 7 }
        SimulatedPorts.register("/dev/ttyS7") { frame ->
            when ((frame[7].toInt() shl 8) or frame[8].toInt()) {
                0x2001 -> idCardReply(0x9F)
                0x2002 -> idCardReply(0x90, ByteArray(4))
                0x3001 -> idCardReply(0x90, base)
                else -> null
            }
        }
        setSettings("com_idcard" to "/dev/ttyS7")
        // The reader binds the photo decoder service and stores the photo under BASE_PIC_PATH.
        val decoder = Robolectric.buildService(RemoteDecodeService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, RemoteDecodeService::class.java), decoder.onBind(null))
        File(IdCardControl.BASE_PIC_PATH).mkdirs()
        DyBoxApi.instance.init(app, 0, false)
        val activity = openAdmin()
        (activity.current() as BackMainFragment).mViewBinding.llIdCard.performClick()
        waitUntil("ID-card test") { activity.current() is IdentificationCardFragment }
        val idCard = activity.current() as IdentificationCardFragment
        waitUntil("card read") { idCard.mViewBinding.idCard.text.toString() == "11010519491231002X" }
        assertEquals("张三", idCard.mViewBinding.name.text.toString().trim())
        assertTrue(idCard.mViewBinding.relativeResult.isShown)
        assertFalse(idCard.mViewBinding.noData.isShown)
    }
}
