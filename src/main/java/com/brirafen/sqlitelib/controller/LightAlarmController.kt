/*
 * Wraps the light-alarm dao of the shared MiniDatabase and picks which stored rule should run
 * next. The suspend methods wait for their dao call. updateLightAlarmStatusByID instead launches
 * in GlobalScope and returns at once, so the new status may not be written yet when it returns;
 * updateLightAlarmStatusByIDMq is the form that waits. The three selectors keep no state and scan
 * a list in the order given.
 */
package com.brirafen.sqlitelib.controller

import android.content.Context
import com.brirafen.sqlitelib.MiniDatabase
import com.brirafen.sqlitelib.bean.LightAlarmVo
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 灯光无人
 */
object LightAlarmController {
    /**
     * 添加灯光无人
     */
    suspend fun insertLightAlarmVo(context: Context, lightAlarmVo: LightAlarmVo) {
        return MiniDatabase.getInstance(context)
            .lightAlarmDao().insertLightAlarm(lightAlarmVo)
    }

    /**
     * 查询所有灯光无人
     */
    suspend fun getAllLightAlarmVosByIdAsc(context: Context):List<LightAlarmVo> {
        return MiniDatabase.getInstance(context)
            .lightAlarmDao().getAllLightAlarmVosByIdAsc()
    }

    /**
     * 查询所有灯光无人(倒序)
     */
    suspend fun getAllLightAlarmVos(context: Context):List<LightAlarmVo> {
        return MiniDatabase.getInstance(context)
            .lightAlarmDao().getAllLightAlarmVos()
    }

    /**
     * 删除所有灯光无人
     */
    suspend fun deleteAll(context: Context) {
        // Waits for the delete, so that a schedule written next is not deleted with the old one.
        MiniDatabase.getInstance(context)
            .lightAlarmDao()
            .deleteAllLightAlarms()
    }

    /**
     * 根据id更新灯光无人的状态
     */
    fun updateLightAlarmStatusByID(
        context: Context,
        status: Int,
        id: Long
    ) {
        // Fire-and-forget: the caller regains control before the update runs, and a failure inside
        // the launch never reaches the caller.
        GlobalScope.launch {
            MiniDatabase.getInstance(context)
                .lightAlarmDao()
                .updateLightAlarmStatusByID(
                    status,
                    id
                )
        }
    }

   /**
    * Same update as above, but it suspends until the dao call finishes, so later work can be
    * ordered after it.
    */
   suspend fun updateLightAlarmStatusByIDMq(
        context: Context,
        status: Int,
        id: Long
    ) {
        MiniDatabase.getInstance(context)
            .lightAlarmDao()
            .updateLightAlarmStatusByID(
                status,
                id
            )
    }

    /**
     * 取当前时间之后第一个状态不为2的规则，没有则取第一个状态不为2的规则
     */
    fun getIndexByStatusFirstStart(list: List<LightAlarmVo>): LightAlarmVo? {
        var linghtAlarmVo: LightAlarmVo? = null
        val calendar = Calendar.getInstance()
        // Minutes since midnight on the device clock, e.g. 14:30 gives 870, compared directly with
        // each upTimeValue.
        val timeValue =
            calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]
        for (vo in list) {
            val upTimeValue = vo.upTimeValue
            // Strictly greater, so a rule whose upTimeValue equals the current minute is skipped
            // here; a status 2 rule is never returned by either loop.
            if (upTimeValue > timeValue) {
                if (vo.status != 2) {
                    linghtAlarmVo = vo
                    break
                }
            }
        }
        // No usable rule after now: fall back to the first non-2 rule in list order, ignoring
        // time; the result is null if the list is empty or every rule has status 2.
        if (linghtAlarmVo == null) {
            for (vo in list) {
                if (vo.status != 2) {
                    linghtAlarmVo = vo
                    break
                }
            }
        }
        return linghtAlarmVo
    }

    /**
     * 根据状态查询灯光无人规则
     */
    fun getIndexByStatus(list: List<LightAlarmVo>): LightAlarmVo? {
        var linghtAlarmVo: LightAlarmVo? = null
        for (vo in list) {
            val status = vo.status
            // Only status 1 matches here, unlike the other selectors, which accept any status
            // except 2; the first match in list order wins, else null.
            if (status == 1) {
                linghtAlarmVo = vo
                break
            }
        }
        return linghtAlarmVo
    }

    /**
     * 获取下一场规则
     */
    fun getNextNeedSetAlarmVo(
        vos: List<LightAlarmVo>,
        upTimeValue: Int
    ): LightAlarmVo? {
        var vo: LightAlarmVo? = null
        for (alarmVo in vos) {
            val time = alarmVo.upTimeValue
            val status = alarmVo.status
            // Same rule as getIndexByStatusFirstStart but against the given value instead of the
            // clock: with upTimeValue 870 and rules at 870 and 900, both status 1, the 900 rule is
            // returned.
            if (time > upTimeValue) {
                if (status != 2) {
                    vo = alarmVo
                    break
                }
            }
        }
        // The fallback takes the first non-2 rule in list order, which may be the one at exactly
        // upTimeValue.
        if (vo == null) {
            for (alarmVo in vos) {
                val status = alarmVo.status
                if (status != 2) {
                    vo = alarmVo
                    break
                }
            }
        }
        return vo
    }
}
