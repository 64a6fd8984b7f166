/*
 * Stores app monitoring data in two SQLite tables: per-event aggregates in a_app_monitor_event and
 * sampled records in a_app_monitor_sample, reached through a helper from
 * MySQLiteOpenHelper.getInstance. Aggregate rows are inserted, their counters updated, and checked
 * against the current time to find active windows and to decide whether to sample. For upload,
 * getNeedUploadMonitor(nowTime) finds one unlocked row whose window has ended, and
 * lockMonitorUpfalg sets upflag to 10 on every row of that eventId. The rows and samples for that
 * eventId can then be read and deleted by eventId, or unlockMonitorUpfalg can reset all flagged
 * rows to 0. Time-based deletes prune old rows, and rows locked five or more times are removed
 * too.
 */
package com.brirafen.dynetlib.db.dao

import android.content.Context
import android.database.Cursor

import com.brirafen.dynetlib.bean.db.AppMonitorSampleVo
import com.brirafen.dynetlib.bean.db.AppMonitorVo
import com.brirafen.dynetlib.bean.request.MonitorEvent
import com.brirafen.dynetlib.bean.request.MonitorSample
import com.brirafen.dynetlib.db.MySQLiteOpenHelper

class AppMonitorEventDao constructor(mContext: Context) {

    /**
     * Nullable, so every database call below uses safe calls and is skipped when it is null:
     * writes do nothing, list reads return empty lists, getNeedUploadMonitor(nowTime) returns null
     * and checkIsNeedSample returns 1.
     */
    private var helper: MySQLiteOpenHelper? = null

    init {
        // The application context is passed rather than the caller's context.
        helper = MySQLiteOpenHelper.getInstance(mContext.applicationContext)
    }

    /**
     * 插入系统监控数据
     */
    fun insert(vo: AppMonitorVo) {
        // Every value is bound as a string argument. upflag and lockNum are not written, so a new
        // row gets whatever the table gives unset columns.
        helper?.writableDatabase?.execSQL(
            "insert into a_app_monitor_event(eventId,name,monitorType,totalNum,errorNum,costTime,maxTime,minTime,startTime,endTime)values(?,?,?,?,?,?,?,?,?,?)",
            arrayOf(
                vo.eventId,
                vo.name,
                vo.monitorType.toString(),
                vo.totalNum.toString(),
                vo.errorNum.toString(),
                vo.costTime.toString(),
                vo.maxTime.toString(),
                vo.minTime.toString(),
                vo.startTime.toString(),
                vo.endTime.toString()
            )
        )
    }

    /**
     * 更新系统监控
     */
    fun update(vo: AppMonitorVo) {
        // Only the counters and timings change, while monitorType, startTime and endTime stay as
        // inserted. The match needs both eventId and name. If no row matches, nothing changes and
        // no row is inserted.
        helper?.writableDatabase?.execSQL(
            "update a_app_monitor_event set totalNum=?,errorNum=?,costTime=?,maxTime=?,minTime=? where eventId=? and name=?",
            arrayOf(
                vo.totalNum.toString(),
                vo.errorNum.toString(),
                vo.costTime.toString(),
                vo.maxTime.toString(),
                vo.minTime.toString(),
                vo.eventId,
                vo.name
            )
        )
    }

    /**
     * 根据eventId删除数据
     */
    fun delete(eventId: String?) {
        helper?.writableDatabase?.execSQL(
            "delete from a_app_monitor_event where eventId = ?",
            arrayOf(eventId)
        )
    }

    /**
     * 根据开始时间批量删除，同时删除锁定次数达到5次的数据
     */
    fun delete(startTime: Long) {
        // Example: startTime 1000 removes every row that starts at or before 1000, plus any row
        // whose lockNum has reached 5, whatever its times.
        helper?.writableDatabase?.execSQL(
            "delete from a_app_monitor_event where startTime <= ? or lockNum >= 5",
            arrayOf(startTime.toString())
        )
    }

    /**
     * 获取此刻生效的监控项数据
     */
    fun getMonitorVo(nowTime: Long): List<AppMonitorVo> {
        // Both bounds are inclusive. With nowTime 500, a row spanning 100 to 500 matches, but one
        // spanning 501 to 900 does not.
        val cursor = helper?.readableDatabase?.rawQuery(
            "select * from a_app_monitor_event where startTime <= ? and endTime >= ?",
            arrayOf(nowTime.toString(), nowTime.toString())
        )

        val list = ArrayList<AppMonitorVo>()
        // On an empty result moveToFirst is false, so an empty list is returned. The cursor is
        // closed in both cases.
        if (null != cursor && cursor.moveToFirst()) {
            do {
                list.add(parseMonitorVo(cursor))
            } while (cursor.moveToNext())
        }
        cursor?.close()
        return list
    }

    /**
     * 获取当前需要上传的监控数据
     */
    fun getNeedUploadMonitor(nowTime: Long): AppMonitorVo? {
        var cursor: Cursor? = null
        // upflag 0 means the row is not locked, and endTime <= nowTime means its window has
        // closed. limit 1 with no ordering returns any one such row, or null if there is none.
        cursor = helper?.readableDatabase?.rawQuery(
            "select * from a_app_monitor_event where  upflag=0 and endTime <= ? limit 1",
            arrayOf(nowTime.toString())
        )

        var vo: AppMonitorVo? = null
        if (null != cursor && cursor.moveToFirst()) {
            vo = parseMonitorVo(cursor)
        }
        cursor?.close()
        return vo
    }

    /**
     * 获取当前需要上传的监控数据
     */
    fun getNeedUploadMonitor(eventId: String?): List<MonitorEvent> {
        var cursor: Cursor? = null
        // Returns every row with this eventId whatever its upflag, so rows locked by
        // lockMonitorUpfalg are included.
        cursor = helper?.readableDatabase?.rawQuery(
            "select * from a_app_monitor_event where eventId = ?",
            arrayOf(eventId)
        )

        val list = ArrayList<MonitorEvent>()
        if (null != cursor && cursor.moveToFirst()) {
            do {
                list.add(parseWithMonitorEvent(cursor))
            } while (cursor.moveToNext())
        }
        cursor?.close()
        return list
    }

    /**
     * 获取当前需要上传的监控数据抽样数据
     */
    fun getNeedUpoadMonitorSample(eventId: String?): List<MonitorSample> {
        var cursor: Cursor? = null
        // Reads the sample table, which is keyed by the same eventId as the aggregate rows.
        cursor = helper?.readableDatabase?.rawQuery(
                "select * from a_app_monitor_sample where eventId = ?",
                arrayOf(eventId)
        )

        val list = ArrayList<MonitorSample>()
        if (null != cursor && cursor.moveToFirst()) {
            do {
                list.add(parseMonitorSampleVo(cursor))
            } while (cursor.moveToNext())
        }
        cursor?.close()
        return list
    }

    /**
     * 锁住需要上传的eventId，并记录锁定次数
     */
    fun lockMonitorUpfalg(eventId: String?, lockNum: Int) {
        // Overwrites lockNum with the caller's value rather than incrementing it. Once that value
        // reaches 5, delete(startTime) removes the rows.
        helper?.writableDatabase?.execSQL(
            "update a_app_monitor_event set upflag = 10,lockNum = ? where eventId = ?",
            arrayOf(lockNum.toString(), eventId)
        )
    }

    /**
     * 将当前被锁住的监控数据，重新解锁
     */
    fun unlockMonitorUpfalg() {
        // Resets every row flagged 10, across all eventIds, so getNeedUploadMonitor(nowTime) can
        // pick them up again.
        helper?.writableDatabase?.execSQL(
            "update a_app_monitor_event set upflag = 0 where upflag = ?",
            arrayOf("10")
        )
    }

    /**
     * 插入抽样数据
     */
    fun insertSample(vo: AppMonitorSampleVo) {
        helper?.writableDatabase?.execSQL(
            "insert into a_app_monitor_sample(eventId,name,traceId,requestId,dataTag,errorMsg,startTime,endTime,type)values(?,?,?,?,?,?,?,?,?)",
            arrayOf(
                vo.eventId,
                vo.name,
                vo.traceId,
                vo.requestId,
                vo.dataTag,
                vo.errorMsg,
                vo.startTime.toString(),
                vo.endTime.toString(),
                vo.type.toString()
            )
        )
    }

    /**
     * 查看是否需要抽样
     */
    fun checkIsNeedSample(nowTime: Long, name: String, sampleNum: Int): Int {
        var cursor: Cursor? = null
        // Looks only at a row for this name whose window contains nowTime. If several exist, limit
        // 1 picks any one.
        cursor = helper?.readableDatabase?.rawQuery(
            "select totalNum,errorNum from a_app_monitor_event where name = ? and startTime <= ? and endTime >= ? Limit 1",
            arrayOf(name, nowTime.toString(), nowTime.toString())
        )

        // Returns 1 (sample) by default, including when no active row exists. It returns 0 once
        // the successful count totalNum - errorNum reaches sampleNum. Example: totalNum 12,
        // errorNum 3, sampleNum 9 gives 9 >= 9, so 0; with sampleNum 10 it gives 1. Errors never
        // count toward the limit.
        var result = 1
        if (null != cursor && cursor.moveToFirst()) {
            val totalNum = cursor.getInt(0)
            val errorNum = cursor.getInt(1)
            if (totalNum - errorNum >= sampleNum) {
                result = 0
            }
        }

        cursor?.close()
        return result
    }

    /**
     * 根据eventId，删除所有该Id下的抽样
     */
    fun deleteSample(eventId: String?) {
        // Clears only samples. The aggregate rows for the eventId need delete(eventId) separately.
        helper?.writableDatabase?.execSQL(
            "delete from a_app_monitor_sample where eventId = ?",
            arrayOf(eventId)
        )
    }

    /**
     * 根据开始时间，批量删除抽样数据
     */
    fun deleteSample(startTime: Long) {
        // Unlike delete(startTime), this ignores lock counts and filters on the sample's own
        // startTime.
        helper?.writableDatabase?.execSQL(
            "delete from a_app_monitor_sample where startTime <= ?",
            arrayOf(startTime.toString())
        )
    }

    /**
     * Columns are looked up by name, so the column order of select * does not matter. Fields not
     * kept in the table are filled with empty strings, and upflag is read back.
     */
    private fun parseMonitorVo(cursor: Cursor): AppMonitorVo {
        val eventId = cursor.getString(cursor.getColumnIndex("eventId"))
        val name = cursor.getString(cursor.getColumnIndex("name"))
        val totalNum = cursor.getInt(cursor.getColumnIndex("totalNum"))
        val monitorType = cursor.getInt(cursor.getColumnIndex("monitorType"))
        val errorNum = cursor.getInt(cursor.getColumnIndex("errorNum"))
        val costTime = cursor.getLong(cursor.getColumnIndex("costTime"))
        val maxTime = cursor.getLong(cursor.getColumnIndex("maxTime"))
        val minTime = cursor.getLong(cursor.getColumnIndex("minTime"))
        val startTime = cursor.getLong(cursor.getColumnIndex("startTime"))
        val endTime = cursor.getLong(cursor.getColumnIndex("endTime"))
        val upflag = cursor.getInt(cursor.getColumnIndex("upflag"))

        return AppMonitorVo(
            eventId,
            name,
            "",
            "",
            monitorType,
            totalNum,
            errorNum,
            costTime,
            maxTime,
            minTime,
            startTime,
            endTime,
            "",
            upflag
        )
    }

    /**
     * Carries lockNum, unlike parseMonitorVo, but drops monitorType and upflag.
     */
    private fun parseWithMonitorEvent(cursor: Cursor): MonitorEvent {
        val eventId = cursor.getString(cursor.getColumnIndex("eventId"))
        val name = cursor.getString(cursor.getColumnIndex("name"))
        val totalNum = cursor.getInt(cursor.getColumnIndex("totalNum"))
        val errorNum = cursor.getInt(cursor.getColumnIndex("errorNum"))
        val costTime = cursor.getLong(cursor.getColumnIndex("costTime"))
        val maxTime = cursor.getLong(cursor.getColumnIndex("maxTime"))
        val minTime = cursor.getLong(cursor.getColumnIndex("minTime"))
        val startTime = cursor.getLong(cursor.getColumnIndex("startTime"))
        val endTime = cursor.getLong(cursor.getColumnIndex("endTime"))
        val lockNum = cursor.getInt(cursor.getColumnIndex("lockNum"))
        return MonitorEvent(
            eventId,
            name,
            startTime,
            endTime,
            totalNum,
            errorNum,
            costTime,
            maxTime,
            minTime,
            lockNum
        )
    }

    /**
     * eventId is not read from the row, and the third constructor argument is an empty string.
     */
    private fun parseMonitorSampleVo(cursor: Cursor): MonitorSample {
        val name = cursor.getString(cursor.getColumnIndex("name"))
        val traceId = cursor.getString(cursor.getColumnIndex("traceId"))
        val requestId = cursor.getString(cursor.getColumnIndex("requestId"))
        val dataTag = cursor.getString(cursor.getColumnIndex("dataTag"))
        val errorMsg = cursor.getString(cursor.getColumnIndex("errorMsg"))
        val startTime = cursor.getLong(cursor.getColumnIndex("startTime"))
        val endTime = cursor.getLong(cursor.getColumnIndex("endTime"))
        val type = cursor.getInt(cursor.getColumnIndex("type"))

        return MonitorSample(requestId, name, "", traceId, dataTag, errorMsg, startTime, endTime, type)
    }

}
