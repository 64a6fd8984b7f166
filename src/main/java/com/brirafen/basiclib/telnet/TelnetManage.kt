/*
 * Drives one telnet session through Apache Commons Net's TelnetClient, held by a lazily created
 * singleton. A caller registers a TelnetMsgCall, then calls connect, login and sendMsg in that
 * order. Each of these runs its blocking socket work on the RxJava io scheduler and hands its
 * result to the callback on the Android main thread. connect sets the input and out streams that
 * login, sendMsg and readUntil share. login and sendMsg wait for server prompts by scanning the
 * input with readUntil.
 */
package com.brirafen.basiclib.telnet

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
     * instance creates the manager on first access and returns that same object afterwards.
     * obtainInstance is a Java-visible name for the same getter.
     */
    companion object {
        private var telnetManage: TelnetManage? = null
        @JvmName("obtainInstance") fun getInstance(): TelnetManage? = instance
        val instance: TelnetManage?
            get() {
                if (telnetManage == null) {
                    telnetManage = TelnetManage()
                }
                return telnetManage
            }
    }

    private var telnetClient: TelnetClient? = null
    private var input: InputStream? = null
    private var out: PrintStream? = null

    private var telnetMsgCall: TelnetMsgCall? = null

    fun connect(ip: String, port: Int) {
        // The client is created once and reused across calls, and each successful connect replaces
        // both streams. Any exception, such as an unreachable host, is printed and reported as
        // false, so onConnectState receives a boolean either way.
        Observable.create<Boolean> { emitter ->
            try {
                if (telnetClient == null) {
                    telnetClient = TelnetClient()
                }

                telnetClient?.connect(ip, port)
                input = telnetClient?.getInputStream()
                out = PrintStream(telnetClient?.getOutputStream())
                emitter.onNext(telnetClient?.isConnected() == true)
            } catch (e: Exception) {
                e.printStackTrace()
                emitter.onNext(false)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseSubscriber<Boolean>() {
            override fun onSuccess(t: Boolean) {
                telnetMsgCall?.onConnectState(t)
            }
        })
    }

    /**
     * Waits for "login: " and then "Password: ". If readUntil returns null for either prompt, the
     * thrown IOException turns the result into false. true only means both prompts were seen and
     * both lines written, because no reply to the password is read.
     */
    fun login(username: String, pwd: String) {
        Observable.create<Boolean> { emitter ->
            try {
                readUntil("login: ") ?: throw IOException("login prompt not received")
                // println appends its own line separator after the "\r". Each write is followed by
                // a one-second pause before the next read.
                out?.println("$username\r")
                out?.flush()

                TimeUnit.SECONDS.sleep(1)

                readUntil("Password: ") ?: throw IOException("password prompt not received")
                out?.println("$pwd\r")
                out?.flush()

                TimeUnit.SECONDS.sleep(1)
                emitter.onNext(true)
            } catch (e: Exception) {
                e.printStackTrace()
                emitter.onNext(false)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseSubscriber<Boolean>() {
            override fun onSuccess(t: Boolean) {
                telnetMsgCall?.onLoginState(t)
            }
        })
    }

    /**
     * Requires connect to have set out. Otherwise it calls disconnect and reports "无数据" at once on
     * the caller's thread, with no background work.
     */
    fun sendMsg(CMD: String) {
        if (out != null) {
            Observable.create<String> { emitter ->
                try {
                    readUntil("#") ?: throw IOException("command prompt not received")
                    out?.println("$CMD\r")
                    out?.flush()

                    TimeUnit.SECONDS.sleep(1)

                    // wait until the reply is available
                    var len = 0
                    // Spins without sleeping until the stream reports buffered bytes, and only
                    // that many bytes are read. For example, if 120 bytes are available, exactly
                    // those 120 form the reply even if more arrive later.
                    while (len == 0) {
                        len = input?.available()!!
                    }

                    val buffer = ByteArray(len)
                    var readCount = 0
                    while (readCount < len) {
                        val read: Int = input?.read(buffer, readCount, len - readCount)!!
                        readCount += read
                    }
                    emitter.onNext(String(buffer, Charset.forName("UTF-8")))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // An exception's message is emitted in place of the reply, so onMessage
                    // receives text either way and cannot tell a failure from output by type.
                    emitter.onNext(e.message ?: e.toString())
                } finally {
                    // Runs after success and failure alike, so every command is followed by exit
                    // on the same session.
                    out?.println("exit\r\n")
                    out?.flush()
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseSubscriber<String>() {
                        override fun onSuccess(t: String) {
                            telnetMsgCall!!.onMessage(CMD, t)

                        }
                    })
        } else {
            disconnect()
            telnetMsgCall?.onMessage(CMD, "无数据")
        }
    }

    fun disconnect() {
        try {
            // Closes the client only when it reports a live connection. input and out keep their
            // previous values.
            if (telnetClient?.isConnected == true) {
                telnetClient?.disconnect()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun setTelnetMsgCall(telnetMsgCall: TelnetMsgCall?) {
        this.telnetMsgCall = telnetMsgCall
    }

    // reads at most 1000 characters until the input ends with the pattern or the stream ends
    fun readUntil(pattern: String): String? {
        try {
            // An empty pattern makes this index -1, which throws, is caught, and leads to a null
            // result.
            val lastChar = pattern[pattern.length - 1]
            val sb = StringBuffer()
            var ch: Char? = (input?.read())?.toChar()
            var flag = 0
            while (flag < 1000) {
                if (ch == '\uFFFF') break // read() returned -1: end of stream
                sb.append(ch)
                // The full endsWith test runs only when the newest character equals the pattern's
                // last character. For "login: " the test runs at each space: it fails at "host "
                // and succeeds at "host login: ".
                if (ch != null && ch == lastChar) {
                    if (sb.toString().endsWith(pattern)) {
                        return sb.toString()
                    }
                }
                // If input is null, the !! throws and the catch below handles it, so without a
                // connection the method returns null.
                ch = input?.read()?.toChar()!!
                flag++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * connect, login and sendMsg deliver these callbacks on the main thread. The branch of sendMsg
     * that finds no output stream calls onMessage on the calling thread.
     */
    interface TelnetMsgCall {
        fun onConnectState(isConnected: Boolean)
        fun onLoginState(isLoginSuccess: Boolean)
        fun onMessage(cmd: String, msg: String?)
    }


}
