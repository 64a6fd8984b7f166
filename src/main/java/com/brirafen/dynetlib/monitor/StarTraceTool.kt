/*
 * Helpers for request tracing: extracting a URL's path, generating trace and request ids from time
 * plus random characters, and deciding whether a URL is excluded from tracing.
 */
package com.brirafen.dynetlib.monitor

import android.os.Build
import com.brirafen.dynetlib.params.DiyiSignUtils

object StarTraceTool {
    /**
     * 解析URL 获取Method
     * @param url  https://iot.example/iot.link.service.core.Iot/iotGetConfig
     * @return  /iot.link.service.core.Iot/iotGetConfig
     */
    fun getUrlMethon(url:String):String{
        // The URL must have a "/" after the host; otherwise indexOf returns -1 and substring
        // throws.
        var httpDis = url
        httpDis = if (httpDis.startsWith("https:")) {
            httpDis.replace("https://","")
        } else {
            httpDis.replace("http://","")
        }

        //com.brirafen.iot/id=1/method=tt
        return httpDis.substring(httpDis.indexOf("/"))
    }

    fun getRequestTraceId(nowTime:Long):String?{
        // MD5 over product name, time and 10 random characters, lowercased; null passes through if
        // toMD5 returns null.
        return DiyiSignUtils.toMD5(
            "${Build.PRODUCT}+${nowTime}+${DiyiSignUtils.getRandomStringByLength(10)}".toByteArray())?.lowercase()
    }

    fun getRequestId(nowTime: Long):String?{
        // Shorter id from the 16-character MD5 variant over time and 5 random characters.
        return DiyiSignUtils.toMD5With16("${nowTime}+${DiyiSignUtils.getRandomStringByLength(5)}".toByteArray())?.lowercase()
    }

    /**
     * 判断是否过滤连调接口
     */
    fun checkIsExclude(httpUrl: String, excludes: String?):Boolean{
        if ( httpUrl.endsWith("Report/Transport") || httpUrl.endsWith("Trace/Report")) { //排除StarTrace上报接口
            return true
        }
        if (excludes != null) {
            // Long lists are split on "," or ";" for exact entry matches.
            if (excludes.length >= 500) {
                val exArr =  excludes.split(",",";")
                for(item in exArr){
                    if (item == httpUrl) {
                        return true
                    }
                }
            }
            if (excludes.contains(httpUrl) == true) {
                return true
            }
        }
        return false
    }
}
