/*
 * RxJava observer that sends each value to onSuccess and turns errors into a numeric code and
 * message through onError(code, msg). Codes: 5002 network, 5003 timeout, 5004 data, 5005 SSL. An
 * API code 4001 or an HTTP 401 also calls DyRequestApi.INSTANCE.jwtTokenExpired. The Disposable
 * stored in onSubscribe lets unSubscribe cancel the request.
 */
package com.brirafen.dynetlib.http.subscriber

import android.net.ParseException
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.dynetlib.http.callback.OnResultCallBack
import com.brirafen.dynetlib.http.execption.ApiException
import com.google.gson.JsonParseException
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import java.io.EOFException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLKeyException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLProtocolException
import org.json.JSONException

abstract class BaseHttpSubscriber<T> : Observer<T>, OnResultCallBack<T> {
    private var mDisposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        this.mDisposable = d
    }

    override fun onNext(data: T) {
        onSuccess(data)
    }

    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        // Each inner exception is handled on its own, so the code callback may fire more than once
        // for one failure.
        if (e is CompositeException) {
            for (throwable in e.exceptions) {
                dealWithException(throwable)
            }
        } else {
            dealWithException(e)
        }
    }

    /**
     * 处理错误信息
     * @param e
     */
    private fun dealWithException(e: Throwable) {
        // The first matching branch wins; the SSL subclasses listed after SSLException are already
        // caught by it.
        when (e) {
            is ApiException -> {
                onError(e.resultCode, e.message?:"")
                // The caller's error callback runs before the token-expiry handling.
                if (e.resultCode == 4001) {
                    DyRequestApi.INSTANCE.jwtTokenExpired()
                }
            }
            is HttpException -> {
                // HTTP 401 is reported as 4001, the same as the API's own expiry code; every other
                // HTTP status becomes 5002.
                if (e.code() == 401) {
                    onError(4001, "登录状态过期,请重新登录")
                    DyRequestApi.INSTANCE.jwtTokenExpired()
                } else {
                    onError(5002, "请求失败,请检查您的网络状态")
                }
            }
            is ConnectException,
            is UnknownHostException -> onError(5002, "请求失败,请检查您的网络状态")

            is InterruptedIOException,
            is SocketException -> onError(5003, "请求超时,请稍后重试")

            is JsonParseException,
            is JSONException,
            is ParseException -> onError(5004, "请求数据出错,请稍后重试")

            is EOFException -> onError(5004, "请求异常,请稍后重试")
            is IllegalStateException -> onError(5004, "请求数据出错,请稍后重试")
            is SSLException,
            is SSLHandshakeException,
            is SSLKeyException,
            is SSLProtocolException,
            is SSLPeerUnverifiedException -> onError(5005, "ssl握手失败,请检查网络或系统时间是否正确")
            else -> {
                // The match is case-sensitive, so a message containing only "Ssl" falls through to
                // 5004.
                if (e.message?.contains("ssl") == true
                        || e.message?.contains("SSL") == true) {
                    onError(5005, "ssl握手失败,请检查网络或系统时间是否正确")
                } else {
                    // A message-less error reports its class name, for example
                    // "java.lang.NullPointerException".
                    var msg = when (e.message == null) {
                        true -> e::class.java.name
                        else -> e.message!!
                    }
                    onError(5004, msg)
                }
            }
        }
    }

    /**
     * 取消订阅
     */
    fun unSubscribe() {
        // Does nothing before onSubscribe or after disposal.
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
    }
}
