/*
 * Folds request records, keyed by name, into windowed rows held by a DAO, and reads them back for
 * upload. insertMonitorVo opens a window, adds a name to the window found, or merges the record
 * into that name's row, writing sample rows beside it. needUploadMonitorEvents later gathers one
 * window's rows with their samples attached, and the lock, unlock and delete calls pass straight
 * to the DAO. Every method builds a fresh DAO from DyMonitor's context, and does nothing or
 * returns empty while that context is null.
 */
package com.brirafen.dynetlib.db.controller

import android.content.Context

import com.brirafen.dynetlib.bean.db.AppMonitorSampleVo
import com.brirafen.dynetlib.bean.db.AppMonitorVo
import com.brirafen.dynetlib.bean.request.MonitorEvent
import com.brirafen.dynetlib.db.dao.AppMonitorEventDao
import com.brirafen.dynetlib.monitor.DyMonitor

object AppMonitorController {

    /**
     * Builds a new DAO on every call; null when DyMonitor has no context, which turns each caller
     * into a no-op.
     */
    private fun getMonitorDao(): AppMonitorEventDao? {
        val mContext: Context? = DyMonitor.instance.mContext
        return if (mContext != null) {
            AppMonitorEventDao(mContext)
        } else {
            null
        }
    }

    /**
     * 添加返回信息
     * 如果错误次数大于10次 只记录10个错误信息
     */
    fun insertMonitorVo(vo: AppMonitorVo, defaltTime: Int) {
        val monitorDao = getMonitorDao()
        monitorDao?.let {
            // Rows the DAO returns for this request's end time; an empty list means no window
            // matches, so a new one is opened below.
            val monitorVo = it.getMonitorVo(vo.endTime)
            if (monitorVo.isEmpty()) {
                //插入请求日志
                it.insertSample(
                    AppMonitorSampleVo(vo.eventId, vo.name,
                        vo.traceId, vo.requestId, vo.startTime, vo.endTime, "",
                        vo.errorMsg, vo.errorNum, 0)
                )

                //插入主表
                vo.startTime = vo.endTime
                // The new window starts at this request's end and spans defaltTime: endTime 1000
                // with defaltTime 60000 gives 1000 to 61000. The sample above was written first,
                // so it keeps the request's own times.
                vo.endTime = vo.endTime + defaltTime
                it.insert(vo)

            } else {
                // Index of the row with the same name, or -1; the loop never stops early, so with
                // duplicates the last match wins.
                var flag = -1
                (0 until monitorVo.size).forEach { j ->
                    if (monitorVo[j].name == vo.name) {
                        flag = j
                    }
                }

                if (flag >= 0) {
                    // Only records with errorNum 1 are sampled here; successes just update the
                    // totals.
                    if (vo.errorNum == 1) {
                        // Caps error samples per row: a stored errorNum of 9 still writes one and
                        // becomes 10 below, after which further errors write none.
                        if (monitorVo[flag].errorNum < 10) {
                            //插入请求日志
                            it.insertSample(
                                AppMonitorSampleVo(monitorVo[flag].eventId, vo.name,
                                    vo.traceId, vo.requestId, vo.startTime, vo.endTime, "",
                                    vo.errorMsg, vo.errorNum, 0)
                            )
                        }
                    }
                    //更新主表
                    monitorVo[flag].costTime = monitorVo[flag].costTime + vo.costTime
                    // totalNum counts every record, errorNum adds vo.errorNum and costTime is
                    // summed, so the row holds the window's totals for this name.
                    monitorVo[flag].totalNum = monitorVo[flag].totalNum + 1
                    monitorVo[flag].errorNum = monitorVo[flag].errorNum + vo.errorNum
                    monitorVo[flag].maxTime =
                        if (vo.costTime >= monitorVo[flag].maxTime) vo.costTime else monitorVo[flag].maxTime
                    monitorVo[flag].minTime =
                        if (vo.costTime <= monitorVo[flag].minTime) vo.costTime else monitorVo[flag].minTime
                    it.update(monitorVo[flag])
                } else {
                    //插入请求日志
                    it.insertSample(
                        AppMonitorSampleVo(monitorVo[0].eventId, vo.name,
                            vo.traceId, vo.requestId, vo.startTime, vo.endTime, "",
                            vo.errorMsg, vo.errorNum, 0)
                    )
                    //插入一条主表
                    vo.eventId = monitorVo[0].eventId
                    // A name new to the window joins it by reusing row 0's eventId and time range,
                    // so all names in one window share an eventId and are uploaded and deleted
                    // together.
                    vo.startTime = monitorVo[0].startTime
                    vo.endTime = monitorVo[0].endTime
                    it.insert(vo)
                }
            }
        }

    }

    /**
     * 将数据组装成上传格式，并将数据对应的样本也组装好
     */
    val needUploadMonitorEvents: List<MonitorEvent>
        get() {
            val monitorDao = getMonitorDao()
            if (monitorDao != null) {
                // Asks the DAO for a row using a cutoff of now minus 60000 ms; null leads to an
                // empty list.
                val uploadMonitor = monitorDao.getNeedUploadMonitor(System.currentTimeMillis() - 1 * 60 * 1000)
                if (uploadMonitor != null) {
                    // Every row sharing that row's eventId, fetched through the String overload,
                    // becomes the upload list.
                    val monitors: List<MonitorEvent> =
                        monitorDao.getNeedUploadMonitor(uploadMonitor.eventId)
                    val samples = monitorDao.getNeedUpoadMonitorSample(uploadMonitor.eventId)
                    // Each sample goes to every row of the same name: type 0 into samples, type 1
                    // into errorSamples, and any other type into neither.
                    for (sample in samples) {
                        for (i in monitors.indices) {
                            if (monitors[i].name == sample.name && sample.type == 0) {
                                monitors[i].samples.add(sample)
                            } else if (monitors[i].name == sample.name && sample.type == 1) {
                                monitors[i].errorSamples.add(sample)
                            }
                        }
                    }
                    return monitors
                }
            }
            return emptyList()
        }

    /**
     * Passes the lock straight to the DAO; ignored when there is no context.
     */
    fun lockMonitorUpfalg(eventId: String?, lockNum: Int) {
        getMonitorDao()?.lockMonitorUpfalg(eventId, lockNum)
    }

    fun unlockMonitorUpfalg() {
        getMonitorDao()?.unlockMonitorUpfalg()
    }

    /**
     * Removes a window's rows and then its samples by eventId.
     */
    fun delete(eventId: String?) {
        getMonitorDao()?.let {
            it.delete(eventId)
            it.deleteSample(eventId)
        }
    }

    /**
     * Same pair of removals, keyed by a start time instead of an eventId.
     */
    fun delete(startTme: Long) {
        getMonitorDao()?.let {
            it.delete(startTme)
            it.deleteSample(startTme)
        }
    }

}
