/*
 * Persists per-URL request statistics in the SQLite table a_monitor_event and individual request
 * samples in a_monitor_sample, reaching the database through the helper singleton. Event rows are
 * keyed by eventId plus httpUrl and carry counters, timing figures and a time window; samples hang
 * off the same eventId. The methods support an upload cycle: rows with upflag 0 whose window has
 * ended are found, lockMonitorUpfalg marks an event's rows with upflag 10 and a lock count,
 * unlockMonitorUpfalg puts flag 10 back to 0, and the delete methods purge rows by eventId or age.
 * Reads copy cursor rows into MonitorVo, MonitorEvent or MonitorSample objects through the private
 * parse methods at the bottom.
 */
package com.brirafen.dynetlib.db.dao

import android.content.Context
import android.database.Cursor
import com.brirafen.dynetlib.bean.db.MonitorSampleVo
import com.brirafen.dynetlib.bean.db.MonitorVo
import com.brirafen.dynetlib.bean.request.MonitorEvent
import com.brirafen.dynetlib.bean.request.MonitorSample
import com.brirafen.dynetlib.db.MySQLiteOpenHelper

/**
 * 监控事件及采集样本的数据持久化
 */
class MonitorEventDao(mContext: Context) {
    /**
     * Nullable; every method reaches it with safe calls, so while it is null writes do nothing and
     * reads return an empty list, null, or 1 from checkIsNeedSample.
     */
    private var helper: MySQLiteOpenHelper? = null

    init {
        // The helper receives the application context rather than the context given to this
        // constructor.
        helper = MySQLiteOpenHelper.getInstance(mContext.applicationContext)
    }


    /**
     * 写入本地
     * @param vo
     */
    fun insert(vo: MonitorVo) {
        // Numbers are bound as strings. upflag and lockNum are not written here, so they get
        // whatever the table gives a new row.
        helper?.writableDatabase?.execSQL(
            "insert into a_monitor_event(eventId,httpUrl,requestNum,errorNum,costTime,maxTime,minTime,startTime,endTime)"
                    + "values(?,?,?,?,?,?,?,?,?)",
            arrayOf(
                vo.eventId,
                vo.httpUrl,
                vo.requestNum.toString(),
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
     * 更新数据
     * @param vo
     */
    fun update(vo: MonitorVo) {
        // Matches on both eventId and httpUrl, so only one URL's row of an event changes.
        // startTime, endTime, upflag and lockNum are left as they were.
        helper?.writableDatabase?.execSQL(
            "update a_monitor_event set requestNum=?,errorNum=?,costTime=?,maxTime=?,minTime=? where eventId=? and httpUrl=?",
            arrayOf(
                vo.requestNum.toString(),
                vo.errorNum.toString(),
                vo.costTime.toString(),
                vo.maxTime.toString(),
                vo.minTime.toString(),
                vo.eventId,
                vo.httpUrl
            )
        )
    }

    /**
     * 删除数据
     * @param eventId
     */
    fun delete(eventId: String?) {
        helper?.writableDatabase?.execSQL(
            "delete from a_monitor_event where eventId = ?",
            arrayOf(eventId)
        )
    }


    /**
     * 删除指定时间之前开始的数据及锁定次数过多的数据
     *
     * @param startTime
     */
    fun delete(startTime: Long) {
        // Example: with startTime 1000, a row that started at 1000 is removed, and so is any row
        // whose lockNum has reached 5, whatever its time.
        helper?.writableDatabase?.execSQL(
            "delete from a_monitor_event where startTime <= ? or lockNum >= 5",
            arrayOf(startTime.toString())
        )

    }

    /**
     * 获取时间段包含当前时间的数据
     * @param nowTime
     * @return
     */
    fun getMonitorVo(nowTime: Long): List<MonitorVo> {
        val readableDatabase = helper?.readableDatabase
        var cursor: Cursor? = null
        if (readableDatabase != null) {
            // Both bounds are inclusive: a row spanning 100 to 200 is returned for any nowTime
            // from 100 through 200.
            cursor = readableDatabase.rawQuery(
                "select * from a_monitor_event where startTime <= ? and endTime >= ?",
                arrayOf(nowTime.toString(), nowTime.toString())
            )
        }
        var vo: MutableList<MonitorVo> = mutableListOf<MonitorVo>()
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    vo.add(parseMonitorVo(cursor))
                } while (cursor.moveToNext())
            }
        }
        cursor?.close()
        return vo
    }

    /**
     * 获取一条已结束且未上传的数据
     */
    fun getNeedUploadMonitor(nowTime:Long): MonitorVo? {
        val readableDatabase = helper?.readableDatabase
        var cursor: Cursor? = null
        if (readableDatabase != null) {
            // Rows locked with upflag 10 are excluded. With no ORDER BY, SQLite picks which
            // matching row comes back when several qualify.
            cursor = readableDatabase.rawQuery(
                "select * from a_monitor_event where  upflag=0 and endTime <= ? limit 1",
                arrayOf(nowTime.toString())
            )
        }
        var vo: MonitorVo? = null
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                vo = parseMonitorVo(cursor)
            }
        }
        cursor?.close()
        return vo
    }

    /**
     * 获取指定事件的所有待上传数据
     */
    fun getNeedUploadMonitor(eventId:String?): List<MonitorEvent> {
        val readableDatabase = helper?.readableDatabase
        var cursor: Cursor? = null
        if (readableDatabase != null) {
            // Filters only by eventId, not by upflag, so every URL row of the event is returned,
            // including locked ones, each carrying its lockNum.
            cursor = readableDatabase.rawQuery(
                "select * from a_monitor_event where eventId = ?",
                arrayOf(eventId)
            )
        }
        var vo: MutableList<MonitorEvent> = mutableListOf<MonitorEvent>()
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    vo.add(parseWithMonitorEvent(cursor))
                } while (cursor.moveToNext())
            }
        }
        cursor?.close()
        return vo
    }


    /**
     * 获取指定事件的所有采集样本
     */
    fun getNeedUpoadMonitorSample(eventId: String?): List<MonitorSample> {
        val readableDatabase = helper?.readableDatabase
        var cursor: Cursor? = null
        if (readableDatabase != null) {
            // Returns every sample stored under the eventId, in the order SQLite yields them.
            cursor = readableDatabase.rawQuery(
                "select * from a_monitor_sample where eventId = ?",
                arrayOf(eventId)
            )
        }
        var list: MutableList<MonitorSample> = mutableListOf<MonitorSample>()
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    list.add(parseMonitorSampleVo(cursor))
                } while (cursor.moveToNext())
            }
        }
        cursor?.close()
        return list
    }

    /**
     * 锁定指定事件的数据并记录锁定次数
     * @param eventId
     * @param lockNum
     */
    fun lockMonitorUpfalg(eventId: String?, lockNum: Int) {
        // Every URL row of the event gets upflag 10 and the same lockNum. The value is stored as
        // passed, not incremented, so the caller keeps the count; once it reaches 5, delete(Long)
        // removes the row.
        helper?.writableDatabase?.execSQL(
            "update a_monitor_event set upflag = 10,lockNum = ? where eventId = ?",
            arrayOf(lockNum.toString(), eventId)
        )

    }

    /**
     * 解锁所有已锁定的数据
     */
    fun unlockMonitorUpfalg() {
        // Only rows whose flag is exactly 10 return to 0; other flag values keep what they hold.
        helper?.writableDatabase?.execSQL(
            "update a_monitor_event set upflag = 0 where upflag = ?",
            arrayOf(10.toString())
        )
    }

    /**
     * 写入本地 采集数据
     * @param vo
     */
    fun insertSample(vo: MonitorSampleVo) {
        // type is bound as a string like the times; the sample is linked to its event only through
        // eventId.
        helper?.writableDatabase?.execSQL(
            "insert into a_monitor_sample(eventId,httpUrl,traceId,requestId,dataTag,errorMsg,startTime,endTime,type)"
                    + "values(?,?,?,?,?,?,?,?,?)",
            arrayOf(
                vo.eventId,
                vo.httpUrl,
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
     * 检测是否继续采集样本
     *
     * @param nowTime
     * @param httpUrl
     * @return 1 需要采集，0 不需要采集
     */
    fun checkIsNeedSample(nowTime: Long, httpUrl: String, sampleNum: Int): Int {
        // Starts at 1, so sampling continues when no row covers nowTime for this URL, or when
        // there is no database.
        var isNeed = 1
        val readableDatabase = helper?.readableDatabase
        var cursor: Cursor? = null
        if (readableDatabase != null) {
            cursor = readableDatabase.rawQuery(
                "select requestNum,errorNum from a_monitor_event where httpUrl = ? "
                        + "and startTime <= ? and endTime >= ? " + "Limit 1",
                arrayOf(httpUrl, nowTime.toString(), nowTime.toString())
            )
        }
        if (cursor != null) {
            // The break ends the loop after one pass, so this acts as a single check of the first
            // row.
            while (cursor.moveToFirst()) {
                val requestNum = cursor.getInt(0)
                val errorNum = cursor.getInt(1)
                // Successful requests are requestNum minus errorNum. Example: 12 requests, 3
                // errors, sampleNum 9 gives 9 ≥ 9, so 0; with 4 errors it gives 8 and stays 1.
                if (requestNum - errorNum >= sampleNum) {
                    isNeed = 0
                }
                break
            }
        }
        cursor?.close()
        return isNeed
    }

    /**
     * 删除采集样本
     *
     * @param eventId
     */
    fun deleteSample(eventId: String?) {
        helper?.writableDatabase?.execSQL(
            "delete from a_monitor_sample where eventId = ?",
            arrayOf(eventId)
        )
    }

    /**
     * 删除指定时间之前开始的样本
     *
     * @param startTime
     */
    fun deleteSample(startTime: Long) {
        // Samples are removed by start time alone; unlike delete(Long), no lock count is checked
        // here.
        helper?.writableDatabase?.execSQL(
            "delete from a_monitor_sample where startTime <= ?",
            arrayOf(startTime.toString())
        )
    }


    /*****************************************************方法*************************************************/

    private fun parseMonitorVo(cursor: Cursor): MonitorVo {
        // Columns are found by name, so this works with select *; a column missing from the result
        // gives index -1.
        val eventId = cursor.getString(cursor.getColumnIndex("eventId"))
        val httpUrl = cursor.getString(cursor.getColumnIndex("httpUrl"))
        val requestNum = cursor.getInt(cursor.getColumnIndex("requestNum"))
        val errorNum = cursor.getInt(cursor.getColumnIndex("errorNum"))
        val costTime = cursor.getLong(cursor.getColumnIndex("costTime"))
        val maxTime = cursor.getLong(cursor.getColumnIndex("maxTime"))
        val minTime = cursor.getLong(cursor.getColumnIndex("minTime"))
        val startTime = cursor.getLong(cursor.getColumnIndex("startTime"))
        val endTime = cursor.getLong(cursor.getColumnIndex("endTime"))
        val upflag = cursor.getInt(cursor.getColumnIndex("upflag"))
        // Only upflag is added beyond the counters and times; lockNum is not read, and the three
        // string arguments not taken from the row are empty strings.
        return MonitorVo(eventId, httpUrl, "", "", requestNum, errorNum, costTime, maxTime, minTime, startTime, endTime, "", upflag)

    }

    private fun parseWithMonitorEvent(cursor: Cursor): MonitorEvent {
        val eventId = cursor.getString(cursor.getColumnIndex("eventId"))
        val httpUrl = cursor.getString(cursor.getColumnIndex("httpUrl"))
        val requestNum = cursor.getInt(cursor.getColumnIndex("requestNum"))
        val errorNum = cursor.getInt(cursor.getColumnIndex("errorNum"))
        val costTime = cursor.getLong(cursor.getColumnIndex("costTime"))
        val maxTime = cursor.getLong(cursor.getColumnIndex("maxTime"))
        val minTime = cursor.getLong(cursor.getColumnIndex("minTime"))
        val startTime = cursor.getLong(cursor.getColumnIndex("startTime"))
        val endTime = cursor.getLong(cursor.getColumnIndex("endTime"))
        // Unlike parseMonitorVo, this mapping carries lockNum and not upflag.
        val lockNum = cursor.getInt(cursor.getColumnIndex("lockNum"))
        return MonitorEvent(
            eventId,
            httpUrl,
            startTime,
            endTime,
            requestNum,
            errorNum,
            costTime,
            maxTime,
            minTime,
            lockNum
        )
    }

    private fun parseMonitorSampleVo(cursor: Cursor): MonitorSample {
        val httpUrl = cursor.getString(cursor.getColumnIndex("httpUrl"))
        val traceId = cursor.getString(cursor.getColumnIndex("traceId"))
        val requestId =
            cursor.getString(cursor.getColumnIndex("requestId"))
        val dataTag = cursor.getString(cursor.getColumnIndex("dataTag"))
        val errorMsg = cursor.getString(cursor.getColumnIndex("errorMsg"))
        val startTime = cursor.getLong(cursor.getColumnIndex("startTime"))
        val endTime = cursor.getLong(cursor.getColumnIndex("endTime"))
        val type = cursor.getInt(cursor.getColumnIndex("type"))
        // eventId is not read. The arguments go in constructor order, with requestId first,
        // httpUrl second and an empty string third.
        return MonitorSample(
            requestId,
            httpUrl,
            "",
            traceId,
            dataTag,
            errorMsg,
            startTime,
            endTime,
            type
        )
    }
}
