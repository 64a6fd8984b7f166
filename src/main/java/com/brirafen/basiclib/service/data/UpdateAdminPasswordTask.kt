/*
 * Rotates the admin password and records it locally once the server accepts it. The repository
 * call comes first. Only on success are the timestamp, the stored password, the SharedPreferences
 * copy and an alarm log written, in that order.
 */
package com.brirafen.basiclib.service.data

import com.brirafen.basiclib.R
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.util.SPUtil
import com.brirafen.basiclib.util.StringUtil
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.SystemSetController

private class UpdateAdminPasswordTask(
    private val lastUpdatePassWord: Long,
    private val model: SysDataViewModel,
    private val deviceNo: String,
    private val token: String,
) {
    suspend operator fun invoke() {
        // 已更新过则生成随机密码
        var passWords = if (lastUpdatePassWord != 0L) {
            StringUtil.getRandomNumStringByLength(6)
        } else {
            // 首次更新使用默认密码
            "000000"
        }
        // On a failed result nothing local changes, so the stored password and timestamp keep
        // their old values.
        val result = model.sysDataRepository.updateAdminPassword(deviceNo, token, passWords)
        if (!result.excuteResult) {
            return
        }
        // Seconds come from integer division, so 12,345 ms gives 12. This is set before the SPUtil
        // write because that write reads this value back.
        model.upPassWord.value = System.currentTimeMillis() / 1000
        SystemSetController.setSysInfo(BaseApplication.getInstance(), BaseApplication.getInstance()
            .getString(R.string.admin_password), passWords, "后台管理密码")
        SPUtil.put(
            BaseApplication.getInstance(), BaseApplication.getInstance().getString(
                R.string.admin_password_update
            ), model.upPassWord.value.toString()
        )
        // 写入本地的LOG日志
        LogController.createAlarmLog(
            BaseApplication.getInstance(),
            "接口日志",
            "定时任务服务",
            "管理员动态密码更新成功"
        )
    }
}

internal fun updateAdminPasswordTask(lastUpdatePassWord: Long, model: SysDataViewModel, deviceNo: String, token: String): suspend () -> Unit =
    UpdateAdminPasswordTask(lastUpdatePassWord, model, deviceNo, token)::invoke
