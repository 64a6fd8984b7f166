package com.brirafen.basiclib.telnet.fourletterstelnet

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.network.routerApi.ManualParseJson
import com.brirafen.network.routerApi.RouterHttp
import com.brirafen.sqlitelib.controller.LogController
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Last step of the Four-Faith router check: makes sure the router is listed on the router
 * management server under the device number (with the station name), then reboots the router when
 * the check changed any setting. The reboot waits for the server's answer, since the router
 * carries that connection.
 */
class SXDeviceInfoRote {

    fun deviceInfo(isModify: Boolean, deviceNo: String?, stationName: String) {
        if (deviceNo.isNullOrEmpty()) {
            finish(isModify)
            return
        }
        val map = HashMap<String, Any>()
        map["deviceNum"] = deviceNo
        RouterHttp.getDeviceList().deviceInfo(map).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val list = response.body()?.let { ManualParseJson.parseSteam(it.byteStream()) } ?: ""
                if (response.code() == 200 && list.contains(deviceNo)) {
                    finish(isModify)
                } else {
                    map["deviceName"] = stationName
                    upload(map, isModify)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                log("查询路由设备信息失败：${t.message}")
                finish(isModify)
            }
        })
    }

    private fun upload(map: HashMap<String, Any>, isModify: Boolean) {
        RouterHttp.getDeviceList().uploadDeviceInfo(map).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                log(if (response.code() == 200) "上传路由设备信息成功" else "上传路由设备信息失败：${response.code()}")
                finish(isModify)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                log("上传路由设备信息失败：${t.message}")
                finish(isModify)
            }
        })
    }

    private fun finish(isModify: Boolean) {
        if (isModify) {
            SXTelnetCmd.reboot()
        }
    }

    private fun log(description: String) {
        LogController.createAlarmLog(BaseApplication.getInstance(), "四信路由控制指令", "路由设备信息", description)
    }
}
