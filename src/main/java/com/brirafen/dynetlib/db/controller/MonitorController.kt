/*
 * Folds request records, keyed by httpUrl, into windowed rows held by a DAO, and reads them back
 * for upload. It works like the name-keyed app controller but keeps separate caps for success and
 * error samples. insertMonitorVo opens a window, adds a URL to the window found, or merges the
 * record into that URL's row, and needUploadMonitorEvents later gathers one window's rows with
 * their samples. Every call builds a fresh DAO from DyMonitor's context, and does nothing or
 * returns empty or null while that context is null.
 */
package com.brirafen.dynetlib.db.controller

import android.content.Context

import com.brirafen.dynetlib.bean.db.MonitorSampleVo
import com.brirafen.dynetlib.bean.db.MonitorVo
import com.brirafen.dynetlib.bean.request.MonitorEvent
import com.brirafen.dynetlib.db.dao.MonitorEventDao
import com.brirafen.dynetlib.monitor.DyMonitor

object MonitorController {

    /**
     * New DAO per call; null without a context, so callers skip their work.
     */
    private fun getMonitorDao(): MonitorEventDao? {
        val mContext: Context? = DyMonitor.instance.mContext
        return if (mContext != null) {
            MonitorEventDao(mContext)
        } else {
            null
        }
    }

    /**
     * 添加返回信息
     * 如果错误次数大于10次 只记录10个错误信息
     * 如果成功次数大于10次，只记录10次请求信息
     */
    fun insertMonitorVo(vo: MonitorVo, defaltTime: Int) {
        val monitorDao = getMonitorDao()
        monitorDao?.let {
            // Rows the DAO returns for this request's end time; empty means no window matches and
            // a new one is opened.
            val monitorVo = it.getMonitorVo(vo.endTime)
            if (monitorVo.isEmpty()) {
                //插入请求日志
                it.insertSample(
                    MonitorSampleVo(
                        vo.eventId, vo.httpUrl, vo.traceId,
                        vo.requestId, vo.startTime, vo.endTime, "",
                        vo.errorMsg, vo.errorNum, 0
                    )
                )

                //插入主表
                vo.startTime = vo.endTime
                // The window begins at this request's end and spans defaltTime: endTime 5000 with
                // defaltTime 30000 yields 5000 to 35000. The sample above keeps the request's
                // original times.
                vo.endTime = vo.endTime + defaltTime
                it.insert(vo)

            } else {
                // Last index whose httpUrl matches, or -1; the loop always runs to the end.
                var flag = -1
                (0 until monitorVo.size).forEach { j ->
                    if (monitorVo[j].httpUrl == vo.httpUrl) {
                        flag = j
                    }
                }

                if (flag >= 0) {
                    // Successes and failures have separate caps; any nonzero errorNum counts as a
                    // failure.
                    if (vo.errorNum==0) {
                        // requestNum minus errorNum is the stored success count: requestNum 12
                        // with errorNum 3 gives 9, so one more success sample is written, and at
                        // 10 successes no more are.
                        if (monitorVo[flag].requestNum-monitorVo[flag].errorNum<10) {
                            //插入请求日志
                            it.insertSample(
                                MonitorSampleVo(
                                    monitorVo[flag].eventId, vo.httpUrl,
                                    vo.traceId, vo.requestId, vo.startTime, vo.endTime, "", vo.errorMsg,
                                    vo.errorNum, 0
                                )
                            )
                        }
                    }else{
                        // The same cap for failures: a stored errorNum from 0 to 9 still writes a
                        // sample.
                        if (monitorVo[flag].errorNum < 10) {
                            //插入请求日志
                            it.insertSample(
                                MonitorSampleVo(
                                    monitorVo[flag].eventId, vo.httpUrl,
                                    vo.traceId, vo.requestId, vo.startTime, vo.endTime, "", vo.errorMsg,
                                    vo.errorNum, 0
                                )
                            )
                        }
                    }


                    //更新主表
                    monitorVo[flag].costTime = monitorVo[flag].costTime + vo.costTime
                    // requestNum counts every record and errorNum adds vo.errorNum, which keeps
                    // their difference equal to the success count above while each record's
                    // errorNum is 0 or 1.
                    monitorVo[flag].requestNum = monitorVo[flag].requestNum + 1
                    monitorVo[flag].errorNum = monitorVo[flag].errorNum + vo.errorNum
                    // maxTime and minTime keep the extreme costTime seen for this URL in the
                    // window.
                    monitorVo[flag].maxTime =
                        if (vo.costTime >= monitorVo[flag].maxTime) vo.costTime else monitorVo[flag].maxTime
                    monitorVo[flag].minTime =
                        if (vo.costTime <= monitorVo[flag].minTime) vo.costTime else monitorVo[flag].minTime
                    it.update(monitorVo[flag])
                } else {
                    //插入请求日志
                    it.insertSample(
                        MonitorSampleVo(
                            monitorVo[0].eventId, vo.httpUrl,
                            vo.traceId, vo.requestId, vo.startTime, vo.endTime, "",
                            vo.errorMsg, vo.errorNum, 0
                        )
                    )
                    //插入一条主表
                    vo.eventId = monitorVo[0].eventId
                    // A URL new to this window takes row 0's eventId and time range, so all URLs
                    // in a window share one eventId.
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
                // The cutoff is now minus 60000 ms; a null row means there is nothing to upload,
                // and an empty list is returned.
                val uploadMonitor =
                    monitorDao.getNeedUploadMonitor(System.currentTimeMillis() - 1 * 60 * 1000)
                if (uploadMonitor != null) {
                    // Every row with that row's eventId is returned, through the String overload.
                    val monitors: List<MonitorEvent> =
                        monitorDao.getNeedUploadMonitor(uploadMonitor.eventId)
                    val samples = monitorDao.getNeedUpoadMonitorSample(uploadMonitor.eventId)
                    // A sample attaches to each row of the same name: type 0 to samples, type 1 to
                    // errorSamples, and other types to neither.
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
     * Hands the lock to the DAO; a no-op without a context.
     */
    fun lockMonitorUpfalg(eventId: String?, lockNum: Int) {
        val monitorDao = getMonitorDao()
        if (monitorDao != null) {
            monitorDao.lockMonitorUpfalg(eventId, lockNum)
        }
    }

    fun unlockMonitorUpfalg() {
        getMonitorDao()?.unlockMonitorUpfalg()
    }

    /**
     * Deletes a window's rows and then its samples by eventId.
     */
    fun delete(eventId: String?) {
        val monitorDao = getMonitorDao()
        if (monitorDao != null) {
            monitorDao.delete(eventId)
            monitorDao.deleteSample(eventId)
        }

    }

    /**
     * Same two deletions, keyed by a start time.
     */
    fun delete(startTme: Long) {
        val monitorDao = getMonitorDao()
        if (monitorDao != null) {
            monitorDao.delete(startTme)
            monitorDao.deleteSample(startTme)
        }
    }

    /**
     * Forwards to the DAO's sample check for this URL, time and sample count; returns null when
     * there is no context, otherwise the Int the DAO reports.
     */
    fun checkIsNeedSampleData(nowTime:Long,httpUrl:String,sampleNum:Int):Int? {
        return getMonitorDao()?.checkIsNeedSample(nowTime, httpUrl, sampleNum)
    }

}
