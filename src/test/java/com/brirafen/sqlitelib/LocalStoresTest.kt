/*
 * Exercises each local store through its controller on Robolectric's SQLite, with
 * StoreTestApplication as the application so Constant can resolve the database path. The database
 * is reset after every test, so no rows carry over. Controller writes that return before the row
 * exists are read through awaitValue, which polls; the others are read right after the call. The
 * tests follow server syncs that remove rows missing from a new list, lock flags that hide rows
 * until unlocked, and try counters that stop rows being handed out.
 */
package com.brirafen.sqlitelib

import com.brirafen.resetDatabase

import android.content.Context
import com.brirafen.network.bean.SystemEntity
import com.brirafen.resource.Constant
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.bean.DeskConfigVo
import com.brirafen.sqlitelib.bean.LightAlarmVo
import com.brirafen.sqlitelib.bean.OrderShadowVo
import com.brirafen.sqlitelib.bean.ZiYuanVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.DeskConfigController
import com.brirafen.sqlitelib.controller.LightAlarmController
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.OrderPhotoController
import com.brirafen.sqlitelib.controller.OrderShadowController
import com.brirafen.sqlitelib.controller.SystemSetController
import com.brirafen.sqlitelib.controller.ZiYuanController
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** The Room stores, each through its controller, on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StoreTestApplication::class)
class LocalStoresTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()

    @After
    fun resetDatabase() {
        resetDatabase(ctx)
    }

    // Controllers that write on GlobalScope return before the row exists.
    private suspend fun <T> awaitValue(read: suspend () -> T, ok: (T) -> Boolean): T {
        // Reads once before checking, so read runs up to 101 times. That is about two seconds of
        // 20 ms waits.
        var value = read()
        repeat(100) {
            if (ok(value)) return value
            delay(20)
            value = read()
        }
        // If the condition never holds, the last value is returned, so the caller's assertion
        // reports the failure.
        return value
    }

    /**
     * Both boxes differ only in cellId, boxNo and the fifth argument, so queryBoxList4DeskNo(ctx,
     * 1) returns both.
     */
    private fun box(boxNo: Int, deskBoxNum: Int) =
        BoxVo(0, "C$boxNo", boxNo, 1, deskBoxNum, 0, 0, 0, 1, 0, 0, 0, 0, "", 0, 0, 1, 0, 0, 0, "", "")

    @Test
    fun boxAndDeskStores() = runBlocking {
        assertTrue(Constant.database().endsWith("/DyMiniBox/database/dyMiniBox.db"))
        BoxController.insertNewBoxVo(ctx, box(1, 1))
        BoxController.insertNewBoxVo(ctx, box(2, 2))
        assertEquals(2, BoxController.queryAllSize(ctx))
        assertEquals(listOf(1, 2), BoxController.queryBoxList4DeskNo(ctx, 1).map { it.boxNo }.sorted())
        // Gives box 2 of desk 1 the address 7, 9. The next two lines find it by address and by
        // desk and box number.
        BoxController.updateBoxAddressInfo(ctx, 1, 2, 7, 9)
        assertEquals(2, BoxController.queryBoxInfoByAddress(ctx, 7, 9)?.boxNo)
        assertEquals("C2", BoxController.queryBoxInfoByLogic(ctx, 1, 2)?.cellId)
        // An unknown box number reads as null, not as an exception.
        assertNull(BoxController.queryBoxInfoByBoxNo(ctx, 5))
        BoxController.deleteAllBox(ctx)
        assertEquals(0, BoxController.queryAllSize(ctx))

        // The main desk is the one with deskAB 2; none stored reads as 0.
        DeskConfigController.addDeskConfig(ctx, DeskConfigVo(0, 1, "A", 10, 1, 2, "", "", 0, 0, 1, "", "", 0))
        // The second row is the one with deskAB 2, so its desk number 5 is returned.
        DeskConfigController.addDeskConfig(ctx, DeskConfigVo(0, 1, "B", 12, 2, 5, "", "", 1, 0, 1, "", "", 0))
        assertEquals(5, DeskConfigController.getMainDeskNo(ctx))
        assertEquals(listOf("A", "B"), DeskConfigController.queryAllInfo(ctx).map { it.deskName }.sorted())
        DeskConfigController.deleteAllDeskConfigInfo(ctx)
        assertEquals(0, DeskConfigController.getMainDeskNo(ctx))
        assertEquals(0, DeskConfigController.queryAllSize(ctx))
    }

    @Test
    fun logsAreHandedOutByTypeUntilLockedAndDeleted() = runBlocking {
        LogController.createOperateLog(ctx, "op", "model", "first")
        LogController.createAlarmLog(ctx, "alarm", "model", "second")
        // The creates are awaited; logs come back by type, 0 for the operate log and 2 for the
        // alarm log.
        val operate = awaitValue({ LogController.queryLogsByType(ctx, 0, 20) }) { it.isNotEmpty() }
        assertEquals(listOf("first"), operate.map { it.logRemark })
        assertEquals(1, awaitValue({ LogController.queryLogsByType(ctx, 2, 10) }) { it.isNotEmpty() }.size)

        // A refused batch is locked with flag 10 until unLockLogs.
        LogController.updateLogUpFlag(ctx, operate[0].id, 10)
        // Locking hides the row from queryLogsByType without deleting it.
        assertTrue(LogController.queryLogsByType(ctx, 0, 20).isEmpty())
        LogController.unLockLogs(ctx)
        assertEquals(1, LogController.queryLogsByType(ctx, 0, 20).size)
        LogController.deleteLogById(ctx, operate[0].id)
        assertTrue(LogController.queryLogsByType(ctx, 0, 20).isEmpty())
    }

    @Test
    fun systemSettingsAreKeyedByName() = runBlocking {
        // A key with no row reads as an empty string, not null.
        assertEquals("", SystemSetController.getSysInfo(ctx, "missing"))
        SystemSetController.setSysInfo(ctx, "k", "1", "remark")
        // A null value keeps the row and its remark but makes the value read as empty.
        SystemSetController.setSysInfo(ctx, "k", null)
        // An empty key name writes nothing, which is why only "k" is stored below.
        SystemSetController.setSysInfo(ctx, "", "ignored")
        val rows = MiniDatabase.getInstance(ctx).systemSetDao().queryAllSystemSets()
        assertEquals(listOf("k" to "remark"), rows.map { it.keyName to it.keyRemark })
        assertEquals("", SystemSetController.getSysInfo(ctx, "k"))

        // Each entity field is written under its own key as text, as the reads below show.
        SystemSetController.resetSystemInfo(ctx, SystemEntity(
            backOverTime = 3, backOverTimeUnit = 1, deviceInstallStatus = true, freeSeconds = 60,
            hornEndTime = "22:00", hornEndTimeIsNextDay = true, hornStartTime = null,
            isOpenExpressDelivery = false, isOpenItemsStaging = true, isOpenForbidUseSmartBox = false,
            isSupportCoupon = false, overTimeFee = 5, companyFullName = "Full Co", companyShortName = "Co",
            deviceName = "dev", servicePhone = "100", smsRate = 2, stationName = "st", stationNum = "9",
            stationPhone = "200", volume = "", enableStatus = 2))
        assertEquals("Full Co", SystemSetController.getSysInfo(ctx, "company_full_name"))
        assertEquals("3", SystemSetController.getSysInfo(ctx, "over_back_time"))
        assertEquals("2", SystemSetController.getSysInfo(ctx, "device_enable_status"))
        // No horn start time: both times default to 00:00 and the next-day flag is stored false.
        assertEquals("00:00", SystemSetController.getSysInfo(ctx, "voice_open_time"))
        // The end time keeps the given 22:00.
        assertEquals("22:00", SystemSetController.getSysInfo(ctx, "voice_close_time"))
        assertEquals("false", SystemSetController.getSysInfo(ctx, "horn_end_time_is_next_day"))
        // An empty volume is stored as 100.
        assertEquals("100", SystemSetController.getSysInfo(ctx, "voice_value"))
    }

    /**
     * Counts with raw SQL, so rows the controllers' queries filter out still count. The table name
     * is pasted into the query, and it is only called with a literal.
     */
    private fun count(table: String): Int =
        MiniDatabase.getInstance(ctx).openHelper.readableDatabase.query("SELECT count(*) FROM $table")
            .use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun orderPhotosWaitForUploadUntilDeleted() = runBlocking {
        OrderPhotoController.insertOrderPhoto(ctx, "A1", "pw", "send-1", "EXP1", "co", "p1.jpg")
        // insertOrderPhoto returns before the row exists, so the read waits until the photo is
        // handed out.
        val waiting = awaitValue({ OrderPhotoController.getPhotoListByUpFlag(ctx, 1, 1) }) { it.isNotEmpty() }
        assertEquals(listOf("EXP1" to "p1.jpg"), waiting.map { it.packageId to it.picPath })

        OrderPhotoController.updatePhotoUpFlag(ctx, "EXP1", 10)
        assertTrue(OrderPhotoController.getPhotoListByUpFlag(ctx, 1, 1).isEmpty())
        OrderPhotoController.unLockPhotos(ctx)
        // After unlocking, the uploaded image URL is set on the locked photo and shows up in the
        // next hand-out.
        OrderPhotoController.updateLockedUriPic(ctx, "EXP1", "Http://x/p1.jpg")
        assertEquals("Http://x/p1.jpg", OrderPhotoController.getPhotoListByUpFlag(ctx, 1, 1).single().imgUrl)

        // Each lock counts a try; after five the photo is no longer handed out, but stays stored.
        repeat(4) {
            OrderPhotoController.updatePhotoUpFlag(ctx, "EXP1", 10)
            OrderPhotoController.unLockPhotos(ctx)
        }
        assertTrue(OrderPhotoController.getPhotoListByUpFlag(ctx, 1, 1).isEmpty())
        assertEquals(1, count("order_photo"))
        OrderPhotoController.deletePhotoByPackageId(ctx, "EXP1")
        assertEquals(0, count("order_photo"))
    }

    /**
     * The package id is derived from the order id, and upflag is 0 unless given otherwise.
     */
    private fun shadow(cell: String, code: String, order: String, expire: Long = 0L) =
        OrderShadowVo(0, cell, code, order, expire, "pkg-$order", "e", 0, 0)

    @Test
    fun orderShadowsFollowTheServerListAndPickups() = runBlocking {
        OrderShadowController.insertListOrderShadow(ctx, listOf(shadow("A,1", "11111111", "O1"), shadow("A,2", "22222222", "O2")))
        // Second sync: O1 is gone on the server, O2 changes its code and expiry, O3 is new.
        OrderShadowController.insertListOrderShadow(ctx, listOf(shadow("A,2", "22220000", "O2", 99L), shadow("A,3", "33333333", "O3")))
        // Read through the DAO, so rows the controller's queries filter out also show.
        val all = MiniDatabase.getInstance(ctx).orderShadowDao().queryAllInfo()
        assertEquals(listOf("O2", "O3"), all.map { it.orderId }.sorted())
        // O2's old pickup code no longer finds a row once the second sync has replaced it.
        assertNull(OrderShadowController.queryPickUpCodeByOrder(ctx, "22222222"))
        assertEquals(99L, OrderShadowController.queryPickUpCodeByOrder(ctx, "22220000")?.expireTime)

        // Opening the box runs the given delete: a pickup code is neither a cell text nor an order id.
        OrderShadowController.addCreateTime(ctx, "33333333")
        assertEquals("A,3", OrderShadowController.queryOrderByOrder(ctx, "O3")!!.cellId)
        // Rows taken out offline (flag 3) get the order id and flag given; the others stay.
        OrderShadowController.insertOrderShadow(ctx, OrderShadowVo(0, "A,4", "44444444", "O4", 0, "pkg-O4", "e", 0, 3))
        OrderShadowController.updateOrderIDCodeByUpFlag(ctx, "O4", 2)
        assertEquals(2, OrderShadowController.queryPickUpCodeByOrder(ctx, "44444444")?.upflag)
        assertEquals(0, OrderShadowController.queryOrderByOrder(ctx, "O3")?.upflag)

        // Removes every row with flag 2, which here is only O4.
        OrderShadowController.deleteUpFlagByOrder(ctx, 2)
        assertNull(OrderShadowController.queryOrderByOrder(ctx, "O4"))
        OrderShadowController.deleteOrderIDByOrder(ctx, "O2")
        assertEquals(listOf("O3"), MiniDatabase.getInstance(ctx).orderShadowDao().queryAllInfo().map { it.orderId })
    }

    @Test
    fun lightRulesAreStoredInIdOrder() = runBlocking {
        // Times are minutes of the day: 480 is 08:00. The middle rule has status 2.
        for ((time, status) in listOf(480 to 0, 600 to 2, 1200 to 0)) {
            LightAlarmController.insertLightAlarmVo(ctx, LightAlarmVo(0, "t$time", time, 1, 0, "1,2", status, 0))
        }
        val rules = LightAlarmController.getAllLightAlarmVosByIdAsc(ctx)
        assertEquals(listOf(480, 600, 1200), rules.map { it.upTimeValue })
        // The next rule after 08:00 skips the status-2 one; after the last it wraps to the first.
        assertEquals(1200, LightAlarmController.getNextNeedSetAlarmVo(rules, 480)?.upTimeValue)
        assertEquals(480, LightAlarmController.getNextNeedSetAlarmVo(rules, 1300)?.upTimeValue)

        // Sets status 1 on the 1200 rule, which getIndexByStatus then finds from a fresh read.
        LightAlarmController.updateLightAlarmStatusByIDMq(ctx, 1, rules[2].id)
        assertEquals(1200, LightAlarmController.getIndexByStatus(LightAlarmController.getAllLightAlarmVos(ctx))?.upTimeValue)
        LightAlarmController.deleteAll(ctx)
        // deleteAll returns before the rows are gone, so the read polls until the list is empty.
        assertTrue(awaitValue({ LightAlarmController.getAllLightAlarmVos(ctx) }) { it.isEmpty() }.isEmpty())
    }

    // validTimeType 1: playable only inside start..end (an empty bound is open).
    private fun ad(id: Int, path: String, start: String = "", end: String = "") =
        ZiYuanVo(0, id, 0, 1, 1, "ad$id", "", "", path, id, 1, 0, start, end, 0, "", 0)

    @Test
    fun adResourcesSyncWithTheServerAndFiles() = runBlocking {
        // The result is true here, where rows are added, false at the second sync where none are
        // new, and true again when the row is re-added.
        assertTrue(ZiYuanController.insertZiYuanList(ctx, mutableListOf(ad(1, "http://h/1.mp4"), ad(2, "http://h/2.jpg"))))
        assertFalse(ZiYuanController.isAbsent(ctx, 1))
        assertTrue(ZiYuanController.isAbsent(ctx, 9))

        // Each pick counts one download try, and a resource with files (upFlag 1) is not picked.
        val next = ZiYuanController.getUpFlagZiYuanListWithLimit(ctx)!!
        assertEquals(1, next.downloadCount)
        val file = File(ctx.filesDir, "ad${next.advertisingId}.bin").apply { writeText("x") }
        // Marks the picked resource as downloaded with its file path, so the next pick returns the
        // other one.
        ZiYuanController.updateZiYuanUpFlag(ctx, 1, file.path, next.advertisingId)
        val other = ZiYuanController.getUpFlagZiYuanListWithLimit(ctx)!!
        assertTrue(other.advertisingId != next.advertisingId)
        // After five more counts no resource is handed out.
        repeat(5) { ZiYuanController.updateDownloadCount(ctx) }
        assertNull(ZiYuanController.getUpFlagZiYuanListWithLimit(ctx))

        // Next sync: the downloaded resource stays with its new window; the one gone from the
        // server is deleted.
        val kept = ad(next.advertisingId, next.advertisingFilePath, "2000-01-01", "2000-01-02")
        assertFalse(ZiYuanController.insertZiYuanList(ctx, mutableListOf(kept)))
        assertTrue(ZiYuanController.isAbsent(ctx, other.advertisingId))
        // The file of the kept resource is left on disk; only the resource missing from the list
        // is deleted.
        assertTrue(file.exists())
        // A window in the past makes the resource unplayable, so the main list is empty.
        assertFalse(ZiYuanController.isCanPlay(ctx, next.advertisingId))
        assertTrue(ZiYuanController.getMainLocalZiYuanList(ctx).isEmpty())

        // A missing local file drops the row and adds the server copy again for download.
        file.delete()
        assertTrue(ZiYuanController.insertZiYuanList(ctx, mutableListOf(ad(next.advertisingId, next.advertisingFilePath))))
        // The re-added row starts with upFlag 0, waiting for download again, and with open bounds
        // it is playable at once.
        assertEquals(0, MiniDatabase.getInstance(ctx).ziYuanDao().queryZiYuanByAdvertisingId(next.advertisingId)?.upFlag)
        assertTrue(ZiYuanController.isCanPlay(ctx, next.advertisingId))
        assertEquals(1, ZiYuanController.getMainLocalZiYuanList(ctx).size)
    }
}
