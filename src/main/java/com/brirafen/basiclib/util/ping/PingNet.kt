/*
 * Runs the system ping command for the address in a PingNetEntity and reads its output line by
 * line, filling the entity's fields as matching lines arrive. Each reply line that carries a
 * "time=" value is passed on to the registered listener as it is read. After the output ends, the
 * command's exit code decides the result and network status. All state sits in the companion
 * object, so every caller shares one process, one success counter and one listener. Set the
 * listener before calling ping, and call destroy afterwards to reset the counter.
 */
package com.brirafen.basiclib.util.ping

import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class PingNet {

    companion object{
        /**
         * Counts reply lines across all ping calls, not per call; only destroy sets it back to
         * zero.
         */
        private var successNum =0
        private val TAG = PingNet::class.java.simpleName
        private var listener: PingNetDataListener? = null
        /**
         * The same list instance is cleared and refilled for each reply, so the listener always
         * receives a one-element list.
         */
        private val listData = java.util.ArrayList<String>()
        /**
         * @param listener 回调
         */
        fun setPingNetDataListener(listener: PingNetDataListener?) {
            Companion.listener = listener
        }
        private var process: Process? = null

         fun getProcess(): Process? {
            return process
        }

         fun setProcess(process: Process?) {
            Companion.process = process
        }

        /**
         * @param entity 参数实体
         */
        fun ping(entity: PingNetEntity): PingNetEntity {
            var reader: BufferedReader? = null

            //ping命令
            val pingCommand = "ping -c" + " " + entity.pingCount + " " + entity.ip

            try {
                // Runtime.exec splits this string on whitespace, so entity.ip must be one token.
                setProcess(Runtime.getRuntime().exec(pingCommand))
                if (getProcess() != null) { //ping的状态
                    reader = BufferedReader(InputStreamReader(getProcess()!!.inputStream))
                    var content: String?
                    while (reader.readLine().also { content = it } != null) {
                        if (content!!.contains("packets transmitted")) {
                            // For the summary line "4 packets transmitted, 4 received, 0% packet
                            // loss, time 3004ms", this gives "time 3004ms", and skipping 5
                            // characters leaves "3004ms".
                            val pingCountTime = content!!.substring(content!!.indexOf("time"))
                            entity.pingCountTime = pingCountTime.substring(5, pingCountTime.length).trim()
                        }
                        // Only per-reply lines contain "time=", so each reply stores its time and
                        // notifies the listener once.
                        val pingTime = getTime(content!!)
                        if (pingTime != null) {
                            entity.pingTime = pingTime
                            getData(entity)
                        }
                        if (content!!.contains("packet loss")) {
                            val receivedIndex = content!!.indexOf("received")
                            val percentIndex = content!!.indexOf("%")
                            // Adding 10 skips "received, ", and the end index includes the "%", so
                            // "4 received, 0% packet loss" yields "0%".
                            entity.packetLossRate = content!!.substring(receivedIndex + 10, percentIndex + 1)
                        }
                        if (content!!.contains("avg")) {
                            // The search starts at index 20, just past "rtt min/avg/max/mdev". In
                            // "rtt min/avg/max/mdev = 10.1/12.3/15.0/2.0 ms" it finds the slash
                            // before "12.3", which gives the whole-number part of avg, "12ms".
                            val slashIndex = content!!.indexOf("/", 20)
                            val point = content!!.indexOf(".", slashIndex)
                            entity.delayRate = content!!.substring(slashIndex + 1, point) + "ms"
                        }
                        // Every line is logged into the buffer, whether or not it was parsed.
                        append(entity.resultBuffer, content!!)
                    }
                    // Exit codes other than 0, 1 and 2 change no fields, so result and status keep
                    // their earlier values.
                    when (getProcess()?.waitFor()) {
                        0 -> {
                            Log.i(TAG, "exec cmd success:$pingCommand")
                            append(entity.resultBuffer, "exec cmd success:$pingCommand")
                            entity.pingDataResult = "连接畅通"
                            entity.result = true
                            entity.netWorkStatus = 0
                        }
                        1 -> {
                            append(entity.resultBuffer, "exec cmd cannot access.")
                            entity.pingDataResult = "网络已连接，但是无法访问"
                            entity.pingTime = null
                            entity.result = false
                            entity.netWorkStatus = 1
                        }
                        2 -> {
                            Log.e(TAG, "exec cmd fail.")
                            append(entity.resultBuffer, "exec cmd fail.")
                            entity.pingDataResult = "访问失败，请检查网址"
                            entity.pingTime = null
                            entity.result = false
                            entity.netWorkStatus = 2
                        }
                        else -> {}
                    }
                    Log.i(TAG, "exec finished.")
                    append(entity.resultBuffer, "exec finished.")
                } else {
                    append(entity.resultBuffer, "ping fail:process is null.")
                    entity.pingTime = null
                    entity.result = false
                    return entity
                }
            } catch (e: IOException) {
                // An I/O failure marks the entity as failed; other parsed fields are kept.
                Log.e(TAG, e.toString())
                entity.pingTime = null
                entity.result = false
                entity.netWorkStatus = 2
            } catch (e: InterruptedException) {
                Log.e(TAG, e.toString())
                entity.pingTime = null
                entity.result = false
                entity.netWorkStatus = 2
            } finally {
                Log.i(TAG, "ping exit.")
                // The process is destroyed after every call, but the field still holds it, so
                // destroy() can find it later.
                getProcess()?.destroy()
                try {
                    reader?.close()
                } catch (e: IOException) {
                    Log.e(TAG, e.toString())
                }
            }
            Log.i(TAG, entity.resultBuffer.toString())
            return entity
        }
        private fun append(stringBuffer: StringBuffer?, text: String) {
            // With a null buffer, the text is dropped without any error.
            if (stringBuffer != null) {
                stringBuffer.append("$text ".trimIndent() + "\n")
            }
        }
        /**
         * @param input ping输出的一行信息
         * @return time=之后的耗时信息
         */
        private fun getTime(input: String): String? {
            // ping passes in single lines from readLine, so the split gives one element. If a line
            // had several "time=" parts, the last one would win.
            val strings = input.split("\n").toTypedArray()
            var subString: String? = null
            for (str in strings) {
                if (str.contains("time=")) {
                    val time = str.indexOf("time=") + 5
                    subString = str.substring(time)
                }
            }
            return subString
        }

        /**
         * @param entity 实体类
         */
        private fun getData(entity: PingNetEntity) {
            successNum++
            entity.pingSuccessCount = successNum
            val message = entity.ip + "\t\t成功次数：" + entity.pingSuccessCount + ";\t\t耗时：" + entity.pingTime + "\t\t检测结果：连接畅通"
            listData.clear()
            listData.add(message)
            if (listener != null) {
                listener?.pingData(listData)
            }
        }

        /**
         * 不要忘记结束Runtime
         */
        fun destroy() {
            // Once any ping has run, the process field is set, so this check mainly guards the
            // counter reset.
            if (getProcess() != null) {
                successNum = 0
                getProcess()!!.destroy()
            }
        }
    }
}
