/*
 * Runs the system ping command three times against a host and reduces its output to a millisecond
 * figure or a score. pingService parses the packet-loss and average round-trip lines and returns
 * the rounded average when nothing was lost. On partial loss it substitutes a fixed bucket value,
 * and it returns timeOut as a sentinel for failure. pingStrategy maps that figure onto the same
 * 0–4 scale as DefaultPingStrategy. Default hosts are picked at random from a fixed list.
 */
package com.brirafen.dybasiclib.tools.ping

import java.io.BufferedReader
import java.io.InputStreamReader
import java.math.BigDecimal
import kotlin.random.Random

object PingUtil {
    private val TAG = "PingUtil"

    private var timeOut:Int = 0

    fun pingStrategy(timeOut: Long,ip:String = getIP()) : Int {
        val pingMillis = pingService(timeOut,ip)
        if (pingMillis == timeOut) return 0

        // Same bucketing as DefaultPingStrategy, e.g. 150 ms scores 3.
        return when(pingMillis){
            in Long.MIN_VALUE..99L -> 4
            in 100L..299L -> 3
            in 300L..999L -> 2
            in 1000L..1999L -> 1
            else -> 0
        }
    }

    /**
     * @param timeOut 1000(ms)
     */
    fun pingService(timeOut:Long = 1000,pingHost:String = getIP()): Long {
        var started: Process? = null
        var reader: BufferedReader? = null
        try {
            //-c 设置完成要求回应的次数
            val process = Runtime.getRuntime().exec("ping -c 3 ${convertIp(pingHost)}")
            started = process
            val lineReader = BufferedReader(InputStreamReader(process.inputStream))
            reader = lineReader
            var str: String? = null
            var pingTime:String? = null
            var loss:String? = null
            while (lineReader.readLine()?.also { str = it } != null) {
                str?.let {line->
                    if (line.contains("packet loss")){
                        // Skips the ", " after "received", e.g. "3 packets transmitted, 3
                        // received, 0% packet loss" gives "0".
                        val start = line.indexOf("received", 0) + "received".length + 2
                        val end = line.indexOf("%", 0)
                        loss = line.substring(start, end)
                    }
                    if (line.contains("avg")){
                        // Searching from index 20 skips the slashes in the "min/avg/max/mdev"
                        // label, e.g. "rtt min/avg/max/mdev = 10.1/12.6/15.0/2.1 ms" gives "12".
                        val start = line.indexOf("/", 20) + 1
                        val end = line.indexOf(".", start)
                        pingTime = line.substring(start,end)
                    }
                }
            }
            // A nonzero ping exit status is treated as failure.
            return if (process.waitFor() != 0) {
                timeOut
            } else {

                // Unparsable loss falls back to 0, so the average time decides the result.
                val tempLoss = try {
                    BigDecimal(loss).setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
                }catch (e:Exception){
                    e.printStackTrace()
                    0
                }

                val tempTime = try {
                    BigDecimal(pingTime).setScale(0, BigDecimal.ROUND_HALF_UP)
                        .toLong()
                }catch (e:Exception){
                    e.printStackTrace()
                    timeOut
                }

                if ((tempLoss == 0)){//丢包率为0
                    return tempTime
                }
                // Partial loss replaces latency with a bucket ceiling, e.g. 33% gives 999, which
                // pingStrategy scores 2; 100% returns timeOut.
                when(tempLoss){
                    in 0..30 ->299
                    in 31..69 ->999
                    in 70..99 ->1999
                    else ->{
                        timeOut}
                }
            }.let {
                lineReader.close()
                process.destroy()
                return it
            }
        } catch (e: Exception) {
            // 执行失败时按超时处理
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
            started?.destroy()
        }

        // Reached only after an exception, since every completed path returns inside try.
        return timeOut
    }

    fun convertIp(ip:String): String {
        return  ip.replace("http://", "").replace("https://", "")
            .replace("/", "")
    }

    private fun getIP(): String {
        // nextInt(0,6) yields 0 to 5, and 0 falls to else, so each of the six hosts is equally
        // likely.
        return  when(Random.nextInt(0,6)){
            1 -> "bilibili.com"
            2 -> "note.youdao.com"
            3 -> "zhuanlan.zhihu.com"
            4 -> "graph.qq.com"
            5 -> "open.qq.com"
            else -> "baidu.com"
        }
    }

}
