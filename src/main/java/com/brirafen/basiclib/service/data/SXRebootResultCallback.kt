/*
 * Retrofit calls back here once the reboot request ends. An HTTP answer counts as success only
 * with status 200, and any other status is logged with its code. A transport failure is logged
 * with the exception's message, and each outcome writes one entry under the same category and
 * action.
 */
package com.brirafen.basiclib.service.data

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.sqlitelib.controller.LogController
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Records in the alarm log whether the Four-Faith router accepted the reboot form.
 */
class SXRebootResultCallback : Callback<ResponseBody?> {

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        val result = if (response.code() == 200) "路由器重启成功" else "路由器重启失败：${response.code()}"
        LogController.createAlarmLog(BaseApplication.getInstance(), "四信路由控制指令", "路由器重启", result)
    }

    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        LogController.createAlarmLog(BaseApplication.getInstance(), "四信路由控制指令", "路由器重启", "路由器重启失败：${t.message}")
    }
}
