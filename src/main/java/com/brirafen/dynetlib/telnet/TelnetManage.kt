/*
 * Runs a telnet session through Apache Commons Net: connect opens the socket and keeps its
 * streams, login answers the login and password prompts, and sendMsg waits for a "#" prompt, sends
 * one command, reads the reply and then writes exit. Each step runs on the RxJava io scheduler and
 * hands its outcome to telnetMsgCall on the Android main thread. The shared fields are set only by
 * connect, so login and sendMsg depend on a prior successful connect. All prompt matching goes
 * through readUntil, which consumes the input stream up to the prompt text.
 */
package com.brirafen.dynetlib.telnet

import com.brirafen.dynetlib.http.subscriber.BaseSubscriber
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.io.InputStream
import java.io.PrintStream
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import org.apache.commons.net.telnet.TelnetClient

class TelnetManage {

    /**
     * Created on the first connect and reused by later connects; disconnect leaves the reference
     * in place.
     */
    private var telnetClient: TelnetClient? = null
    /**
     * Both streams are replaced on every connect and then written or read from io threads by login
     * and sendMsg.
     */
    private var out: PrintStream? = null
    private var input: InputStream? = null

    /**
     * Receives the results of connect, login and sendMsg; the Rx paths skip it when it is null.
     */
    var telnetMsgCall: TelnetMsgCall? = null

    companion object {
        private var telnetManage: TelnetManage? = null

        /**
         * Creates the single instance on the first call and returns that same object afterwards.
         */
        fun getInstance(): TelnetManage {
            if (telnetManage == null) {
                telnetManage = TelnetManage()
            }

            return telnetManage!!
        }
    }

    fun connect(ip: String, port: Int) {
        // Emits exactly one Boolean: isConnected after a connect, or false if connecting or
        // opening the streams throws.
        Observable.create<Boolean> { emitter ->
            try {
                if (telnetClient == null) {
                    telnetClient = TelnetClient()
                }
                telnetClient?.connect(ip, port)
                input = telnetClient?.inputStream
                // PrintStream.println adds the platform line separator, so a line written as text
                // plus "\r" goes out as text, "\r" and that separator.
                out = PrintStream(telnetClient?.outputStream)
                emitter.onNext(telnetClient?.isConnected == true)
            } catch (e: Exception) {
                e.printStackTrace()
                emitter.onNext(false)
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<Boolean>() {
                    override fun onSuccess(t: Boolean) {
                        // Runs on the main thread because of observeOn.
                        telnetMsgCall?.onConnectState(t)
                    }
                })
    }

    fun login(username: String, pwd: String) {
        // Emits true whenever nothing throws; nothing the server sends after the password is read
        // here.
        Observable.create<Boolean> { emitter ->
            try {
                val loginKeys = "login: "
                readUntil(loginKeys)
                out?.println(username + "\r")
                out?.flush()
                // The one-second pause after each line holds the io thread and gives the server
                // time to send its next prompt.
                TimeUnit.SECONDS.sleep(1)

                val passwordKeys = "Password: "
                readUntil(passwordKeys)
                out?.println(pwd + "\r")
                out?.flush()
                TimeUnit.SECONDS.sleep(1)
                emitter.onNext(true)
            } catch (e: Exception) {
                e.printStackTrace()
                emitter.onNext(false)
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<Boolean>() {
                    override fun onSuccess(t: Boolean) {
                        telnetMsgCall?.onLoginState(t)
                    }
                })
    }

    fun sendMsg(cmd: String) {
        // Without a connected stream the placeholder reply is delivered at once on the caller's
        // thread, not through Rx.
        if (out != null) {
            Observable.create<String> { emitter ->
                try {
                    val endKeys = "#"
                    // Consumes output up to the shell prompt so the bytes read later begin after
                    // the command was sent.
                    readUntil(endKeys)
                    out?.println(cmd + "\r")
                    out?.flush()
                    // The pause lets the reply arrive before available() is sampled.
                    TimeUnit.SECONDS.sleep(1)

                    var bytes: ByteArray
                    var len: Int
                    var available = 0;

                    // Wait until the reply is available, then read exactly that many bytes
                    while (true) {
                        if (available == 0) {
                            available = input!!.available()
                            continue
                        }
                        // If available() reported 120, read is repeated until all 120 bytes are
                        // in; output arriving after that sample is not part of msg.
                        bytes = ByteArray(available)
                        len = 0
                        while (len < available) {
                            // read may return fewer bytes than asked, so len adds up each partial
                            // read.
                            val result = input!!.read(bytes, len, available - len)
                            len += result
                        }
                        break
                    }

                    val msg = String(bytes, Charset.forName("UTF-8"))
                    emitter.onNext(msg)

                } catch (e: Exception) {
                    e.printStackTrace()
                    // On failure the exception message, or its toString when it has none, is
                    // delivered as the reply.
                    emitter.onNext(e.message ?: e.toString())

                } finally {
                    // exit is written after every command, whether the read succeeded or threw.
                    out?.println("exit\r\n")
                    out?.flush()
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseSubscriber<String>() {
                        override fun onSuccess(t: String) {
                            // The reply is paired with the command that produced it.
                            telnetMsgCall?.onMessage(cmd, t)
                        }
                    })
        } else {
            telnetMsgCall!!.onMessage(cmd, "无数据")
        }

    }

    /**
     * The IOException from closing is only logged; out and input keep their old references.
     */
    fun disconnect() {
        try {
            telnetClient?.disconnect()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Reads one byte at a time, each turned into one Char. Stops when the text ends with parrent,
     * testing only when parrent's last char arrives. Returns null after 1000 chars, at end of
     * stream or on an exception; callers ignore the result and write anyway.
     */
    private fun readUntil(parrent: String): String? {
        try {
            // An empty parrent makes this index -1; the exception is caught below and null is
            // returned.
            val lastChar = parrent[parrent.length - 1]
            val sb = StringBuilder()
            var ch: Char? = input?.read()?.toChar()

            for (i in 0..999) {
                if (ch == '\uFFFF') break // read() returned -1: end of stream
                sb.append(ch)
                //如果遇到结束符且最后以pattern结尾
                if (ch == lastChar) {
                    if (sb.toString().endsWith(parrent)) {
                        return sb.toString()
                    }
                }
                ch = input!!.read().toChar()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * One callback each for connect, login and sendMsg results.
     */
    interface TelnetMsgCall {
        fun onConnectState(isConnected: Boolean)

        fun onLoginState(isLoginSuccess: Boolean)

        fun onMessage(cmd: String, msg: String)

    }

}
