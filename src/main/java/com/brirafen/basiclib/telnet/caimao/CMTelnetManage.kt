/*
 * Drives one telnet session through a single shared instance. connect opens the TelnetClient and
 * keeps its input and output streams in fields; login and sendMsg then read and write those
 * streams; disconnect closes the client and clears them. connect, login and sendMsg each do their
 * blocking work on the RxJava io scheduler and pass one result to the TelnetMsgCall on the Android
 * main thread. readUntil is the shared reader that consumes input until a prompt appears. The
 * expected order is connect, wait for onConnectState(true), login, then one sendMsg per command.
 */
package com.brirafen.basiclib.telnet.caimao

import com.brirafen.dynetlib.http.subscriber.BaseSubscriber

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.io.InputStream
import java.io.PrintStream
import java.util.concurrent.TimeUnit

import org.apache.commons.net.telnet.TelnetClient

class CMTelnetManage {

    companion object {
        private var telnetManage: CMTelnetManage? = null
        @get:JvmName("instanceValue") val instance: CMTelnetManage get() = getInstance()
        /**
         * Creates the instance on the first call and returns that same object afterwards; the
         * instance property goes through this call too.
         */
        fun getInstance(): CMTelnetManage {
            if (null == telnetManage) {
                telnetManage = CMTelnetManage();
            }
            return telnetManage!!
        }
    }

    /**
     * The client is reused across connects: connect only creates one when the field is null, and
     * disconnect does not clear it.
     */
    private var telnetClient: TelnetClient? = null
    private var input: InputStream? = null
    private var out: PrintStream? = null
    /**
     * Receives every result. Without one, connect and login results are dropped, and the sendMsg
     * success path reaches it through !!, so set it before sending.
     */
    private var telnetMsgCall: TelnetMsgCall? = null

    fun setTelnetMsgCall(telnetMsgCall: TelnetMsgCall?) {
        this.telnetMsgCall = telnetMsgCall
    }

    interface TelnetMsgCall {
        fun onConnectState(isConnected: Boolean)
        fun onLoginState(isLoginSuccess: Boolean)
        fun onMessage(cmd: String, msg: String?)
    }

    fun connect(ip: String, port: Int) {
        Observable.create<Boolean> {
            try {
                if (telnetClient == null) telnetClient = TelnetClient()
                // If connect throws, input and out keep their earlier values and false is
                // reported.
                telnetClient?.connect(ip, port);//连接到服务器
                input = telnetClient?.getInputStream();//获取服务器的输入流
                out = PrintStream(telnetClient?.getOutputStream());//发送到服务器的输出流  
                it.onNext(telnetClient?.isConnected == true)
            } catch (e: Exception) {
                e.printStackTrace()
                it.onNext(false)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<Boolean>() {
                    override fun onSuccess(t: Boolean) {
                        telnetMsgCall?.onConnectState(t)
                    }
                })
    }

    fun login(username: String, pwd: String) {
        Observable.create<Boolean> {
            try {
                // Each write waits for its prompt first. The one-second sleeps give the server
                // time to answer. The result is false when a prompt does not arrive; the reply
                // after the password is not checked.
                if (readUntil("login: ") == null) {
                    it.onNext(false)
                    return@create
                }
                // println adds the line separator after the explicit \r, so each line the server
                // receives ends with a carriage return followed by that separator.
                out?.println("$username\r")
                out?.flush()
                TimeUnit.SECONDS.sleep(1)
                if (readUntil("Password: ") == null) {
                    it.onNext(false)
                    return@create
                }
                out?.println(pwd + "\r");
                out?.flush();
                TimeUnit.SECONDS.sleep(1);
                it.onNext(true)
            } catch (e: Exception) {
                e.printStackTrace()
                it.onNext(false)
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
        if (out != null) {
            Observable.create<String> {
                try {
                    // Waits for a prompt ending in # before writing. If none arrives, the
                    // exception message becomes the text passed to onMessage.
                    readUntil("#") ?: throw IOException("command prompt not received");
                    out?.println(cmd + "\r")
                    out?.flush();
                    TimeUnit.SECONDS.sleep(1);
                    var count = 0;
                    var data = 0
                    // wait until the reply is available
                    while (data == 0) {
                        data = input!!.available()
                    }
                    val buffered: ByteArray = ByteArray(data)
                    while (count < data) {
                        count += input!!.read(buffered, count, data - count)
                    }
                    val str: String = String(buffered, Charsets.UTF_8)
                    it.onNext(str)
                } catch (e: Exception) {
                    e.printStackTrace()
                    it.onNext(
                            e.message ?: e.toString()
                    )
                } finally {
                    // Runs after both success and failure, so every sendMsg ends by writing exit
                    // to the session.
                    out?.println("exit\r\n");
                    out?.flush();
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseSubscriber<String>() {
                        override fun onSuccess(t: String) {
                            this@CMTelnetManage.telnetMsgCall!!.onMessage(cmd, t)
                        }
                    })
        } else {
            // With no output stream, because the session never connected or was disconnected, a
            // fixed text goes to onMessage at once on the caller's thread.
            disconnect()
            telnetMsgCall?.onMessage(cmd, "无数据")
        }
    }

    fun disconnect() {
        try {
            if (telnetClient?.isConnected == true) {
                telnetClient?.disconnect();
            }
            // Clearing the streams makes sendMsg take its else branch until the next connect. If
            // disconnect throws, the streams keep their values.
            out = null
            input = null
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Reads one byte at a time, turning each byte straight into a Char, and returns everything
     * read once the buffer ends with pattern. The whole buffer is compared only when pattern's
     * last character arrives. It returns null after 1000 characters, at end of stream, or on any
     * exception; an empty pattern also ends in null. Example: with pattern "login: ", the input
     * "Welcome\r\nlogin: " returns that whole text.
     */
    fun readUntil(pattern: String): String? {
        try {
            val lastChar = pattern.get(pattern.length - 1)
            val sb = StringBuffer()
            var ch = input?.read()?.takeIf { it >= 0 }?.toChar()
            for (i in 0 until 1000) {
                sb.append(ch)
                if (ch == lastChar) {
                    if (sb.toString().endsWith(pattern)) {
                        return sb.toString()
                    }
                }
                ch = input?.read()?.takeIf { it >= 0 }?.toChar()
                if (ch == null) break;
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


}
