/*
 * Replaces the stored lighting schedule with the one from a server command, then drives the light
 * to match it. All existing alarm rows are deleted before the new entries are inserted, so an
 * empty set leaves no rows and just posts a close event. Otherwise the controller picks the
 * current entry, and an open or close board event is posted depending on its command. That entry
 * is then marked with status 1, and a resetLight event follows.
 */
package com.brirafen.basiclib.service.mqtt.job

import com.brirafen.basiclib.R
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.mqtt.bean.OperLightingBean
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.sqlitelib.bean.LightAlarmVo
import com.brirafen.sqlitelib.controller.LightAlarmController
import com.brirafen.sqlitelib.controller.SystemSetController
import org.greenrobot.eventbus.EventBus

internal suspend fun CommonControlCmdJob.recvOperLightingConfig(serverResult: ServerResultParent<OperLightingBean>) {
    val operLightingBean = serverResult.con.data
    val set = operLightingBean.set
    val operTime = System.currentTimeMillis()
    LightAlarmController.deleteAll(mContext)
    SystemSetController.setSysInfo(mContext, mContext.getString(R.string.light_control), "all", "开灯副柜")
    if (set.isNotEmpty()) {
        for (i in set.indices) {
            val switch = set[i].switch.toInt()
            val time = set[i].time
            val second = getUpTimeValue(time)
            // Ids start at 1, so three entries get ids 1, 2 and 3. Every row in one command shares
            // the same operTime.
            val lightAlarmVo = LightAlarmVo(i + 1L, time, second, switch, 1, "all", 0, operTime)
            LightAlarmController.insertLightAlarmVo(mContext, lightAlarmVo)
        }
    } else {
        EventBus.getDefault().post(BoardDriveEvent(1000, "close", 9, 0, 0))
        return
    }
    val listAll = LightAlarmController.getAllLightAlarmVos(mContext)
    // If no entry qualifies, the new rows stay stored but no light event is posted.
    val currentLightAlarmVo = LightAlarmController.getIndexByStatusFirstStart(listAll) ?: return
    if (currentLightAlarmVo.cmd == 0) {
        EventBus.getDefault().post(BoardDriveEvent(1000, "close", 9, 0, 0))
    } else {
        EventBus.getDefault().post(BoardDriveEvent(1000, "open", 8, 0, 0))
    }
    val id = currentLightAlarmVo.id
    LightAlarmController.updateLightAlarmStatusByIDMq(mContext, 1, id)
    EventBus.getDefault().post(FunctionEvent(1010, "resetLight"))
}

internal suspend fun recvOperLightingConfigInner(serverResult: ServerResultParent<OperLightingBean>, job: CommonControlCmdJob) = job.recvOperLightingConfig(serverResult)
