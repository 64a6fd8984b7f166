/*
 * Records a finished advertisement download. It appends the new file's path to the resource's
 * stored paths and saves it with the upload flag. Only when isLastOne holds does it then set the
 * refresh flag, post a FunctionEvent and write an alarm log.
 */
package com.brirafen.basiclib.service.data

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.resource.Constant
import com.brirafen.sqlitelib.bean.ZiYuanVo
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.ZiYuanController
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

internal class AdvertisementDownloadSuccessTask(
    private val vo: ZiYuanVo,
    private val filenames: String,
    private val upFlag: Int,
    private val isLastOne: Ref.BooleanRef
) {
    suspend operator fun invoke() {
        // Paths are kept comma-separated: a localPath of a.jpg with site 3 and file b.mp4 becomes
        // a.jpg,<resource path>/3/download/b.mp4, while an empty localPath yields only the new
        // entry.
        var newPath = if ("" != vo.localPath) {
            vo.localPath + "," + Constant.SYSTEM_NEW_RESOURCE_PATH + "/" + vo.advertisingSite + "/download/" + filenames
        } else {
            Constant.SYSTEM_NEW_RESOURCE_PATH + "/" + vo.advertisingSite + "/download/" + filenames
        }
        ZiYuanController.updateZiYuanUpFlag(BaseApplication.getInstance(), upFlag, newPath, vo.advertisingId)

        if (isLastOne.element) {
            BaseApplication.getInstance().needRefreshAdv = true
            EventBus.getDefault().post(FunctionEvent(1004, "通知首页更新广告Path"))
            val name = "接口日志"
            val eventName = "定时任务服务"
            val eventDesc = "设备广告下载完毕"

            LogController.createAlarmLog(BaseApplication.getInstance(), name, eventName, eventDesc)
        }
    }
}
