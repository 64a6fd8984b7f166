/*
 * Checks the photo path that starts when a CameraEvent is posted on the default bus.
 * DeviceControlService takes a picture, stores the image file and adds a row through
 * OrderPhotoController. The test then reads that row back, compares the event's fields with the
 * stored columns and inspects the image on disk for its size and its first JPEG quantisation
 * table. The bus and the database are reset first, so the row found can only come from this event.
 */
package com.brirafen.basiclib.service.device

import android.graphics.BitmapFactory
import android.os.Looper
import com.brirafen.basiclib.event.CameraEvent
import com.brirafen.freshEventBus
import com.brirafen.resetDatabase
import com.brirafen.resource.Constant
import com.brirafen.sqlitelib.controller.OrderPhotoController
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** A pickup's CameraEvent makes the device service photograph the parcel and record the photo. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceTestApplication::class)
class ParcelPhotoTest {

    @Test
    fun pickupPhotoIsSavedWatermarkedAndRecorded() {
        freshEventBus()
        val app = RuntimeEnvironment.getApplication()
        resetDatabase(app)
        val service = Robolectric.buildService(DeviceControlService::class.java).create().get()
        EventBus.getDefault().post(CameraEvent(1002, "签收", "A03", "556677", "SO1", "YT0001", "7"))
        // Runs the main looper's pending work so that subscribers and main-thread posts can act on
        // the event before polling starts.
        shadowOf(Looper.getMainLooper()).idle()

        // The photo is saved off the test thread, so the row is polled up to 100 times, 100 ms
        // apart (about 10 s), until one shows up.
        var rows = runBlocking { OrderPhotoController.getPhotoListByUpFlag(app, 1, 10) }
        for (i in 0 until 100) {
            if (rows.isNotEmpty()) break
            Thread.sleep(100)
            rows = runBlocking { OrderPhotoController.getPhotoListByUpFlag(app, 1, 10) }
        }
        // single() fails on zero rows and on more than one, so exactly one photo must have been
        // recorded.
        val row = rows.single()
        assertEquals(listOf("A03", "556677", "SO1", "YT0001", "7"), listOf(row.cellId, row.password, row.orderId, row.packageId, row.expressId))
        // The stored file name must begin with the event's packageId followed by an underscore.
        assertTrue(row.picPath.startsWith("YT0001_"))
        // The camera's 640x480 shot (JPEG quality 80), written again by the watermark step at
        // quality 100: its first quantisation table is all ones.
        val photo = File(Constant.orderImagePath, row.picPath)
        // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and decodes
        // no pixels.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        photo.inputStream().use { BitmapFactory.decodeStream(it, null, size) }
        assertEquals(640 to 480, size.outWidth to size.outHeight)
        val jpeg = photo.readBytes()
        // Index of the first DQT marker (0xFF 0xDB); first throws if the file has none, which
        // fails the test.
        val dqt = (0 until jpeg.size - 1).first { jpeg[it] == 0xFF.toByte() && jpeg[it + 1] == 0xDB.toByte() }
        // Per the JPEG layout, the table starts 5 bytes after the marker: 2 marker bytes, 2 length
        // bytes and 1 precision/id byte. Its 64 entries therefore span dqt+5 up to dqt+69.
        assertTrue(jpeg.copyOfRange(dqt + 5, dqt + 69).all { it == 1.toByte() })
        service.onDestroy()
    }
}
