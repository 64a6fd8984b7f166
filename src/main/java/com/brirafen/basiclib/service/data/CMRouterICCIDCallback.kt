package com.brirafen.basiclib.service.data

import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.network.routerApi.ManualParseJson
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reads the ICCID out of the CaiMao router's message log and reports it as FunctionEvent 1101
 * "status,2,iccid,text": 200 when found, 201 when the log has none, 500 when the router did not
 * answer (SysDataService then asks the Four-Faith router over telnet).
 */
class CMRouterICCIDCallback : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val body = response.body()
        if (response.code() != 200 || body == null) {
            post("500,2,0,连接失败")
            return
        }
        val log = ManualParseJson.parseSteam(body.byteStream()) ?: ""
        val iccid = ICCID.find(log)?.groupValues?.get(1)
        if (iccid.isNullOrEmpty()) {
            post("201,2,0,连接成功，获取失败")
        } else {
            post("200,2,$iccid,连接成功")
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        post("500,2,0,连接失败")
    }

    private fun post(msg: String) {
        EventBus.getDefault().post(FunctionEvent(1101, msg))
    }

    companion object {
        // "ICCID: 8986..." or "iccid=8986..." in the log; an ICCID has 19 or 20 characters.
        private val ICCID = Regex("(?i)iccid\\W*([0-9A-F]{19,20})")
    }
}
