/*
 * Runs view-model work as coroutines in viewModelScope, so the work is cancelled along with the
 * view model. When isShowDialog is true, launch brackets the block with ShowProgress and
 * DismissProgress on mStateLiveData so an observer can toggle a loading indicator. Cancellation
 * goes to the cancel callback. Any other exception goes through onError, which maps it to a
 * numeric code and a message for the error callback. onError also calls jwtTokenExpired for result
 * code 4001 or HTTP 401.
 */
package com.brirafen.basiclib.base.viewmodel

import android.net.ParseException
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.dynetlib.http.execption.ApiException
import com.google.gson.JsonParseException
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import java.io.EOFException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONException

open class  BaseViewModel : ViewModel() {
    /**
     * Observers see ShowProgress before the block and DismissProgress after it, whether the block
     * succeeds, fails or is cancelled.
     */
    val mStateLiveData = MutableLiveData<StateActionEvent>()

    /**
     * 捕获协程异常
     */
    internal fun launch(block: suspend () -> Unit, error: (suspend (code: Int, message: String) -> Unit)? = null, cancel: (suspend (e: Exception) -> Unit)? = null, isShowDialog: Boolean = true): Job {
        return viewModelScope.launch {
            try {
                if (isShowDialog) mStateLiveData.value = ShowProgress
                block()
                if (isShowDialog) mStateLiveData.value = DismissProgress
            } catch (e: Exception) {
                when (e) {
                    is CancellationException -> {
                        if (isShowDialog) mStateLiveData.value = DismissProgress
                        cancel?.invoke(e)
                    }
                    else -> {
                        // DismissProgress is posted before onError runs, so the indicator is
                        // hidden before the error callback fires.
                        if (isShowDialog) mStateLiveData.value = DismissProgress
                        onError(e, error)
                    }
                }
            }
        }
    }

    /**
     * 使用协程执行异步操作
     */
    protected fun <T> async(block: suspend () -> T): Deferred<T> {
        // Not wrapped in the progress or error handling of launch; callers await the result and
        // handle failures themselves.
        return viewModelScope.async {
            block()
        }
    }

    /**
     * The exception type picks the code. For example, an HttpException with code 401 yields 4001
     * and a token expiry, and any other HTTP code yields 5002.
     */
    internal suspend fun onError(e: Exception, error: (suspend (code: Int, message: String) -> Unit)? = null) {
        if (e is ApiException) {
            // A null message becomes an empty string.
            error?.invoke(e.resultCode, e.message ?: "")
            // The callback runs first, then jwtTokenExpired.
            if (e.resultCode == 4001) {
                DyRequestApi.INSTANCE.jwtTokenExpired()
            }
        } else if (e is HttpException) {
            if (e.code() == 401) {
                error?.invoke(4001, "登录状态过期,请重新登录")
                DyRequestApi.INSTANCE.jwtTokenExpired()
            } else {
                error?.invoke(5002, "请求失败,请检查您的网络状态")
            }
        } else if (e is ConnectException || e is UnknownHostException) {
            error?.invoke(5002, "请求失败,请检查您的网络状态")
        } else if (e is InterruptedIOException) {
            error?.invoke(5003, "请求超时,请稍后重试")
        } else if (e is SocketTimeoutException) {
            error?.invoke(5003, "请求超时,请稍后重试")
        } else if (e is JsonParseException || e is JSONException || e is ParseException) {
            error?.invoke(5004, "请求数据出错,请稍后重试")
        } else if (e is EOFException) {
            error?.invoke(5004, "请求异常,请稍后重试")
        } else if (e is IllegalStateException) {
            // Treated like a parse failure and given the same data-error message.
            error?.invoke(5004, "请求数据出错,请稍后重试")
        } else {
            error?.invoke(5004, "请求异常,请稍后重试")
        }
    }

    /**
     * 取消协程
     */
    protected fun cancelJob(job: Job?) {
        // Null jobs and jobs that are already finished or cancelled are left alone.
        if (job != null && job.isActive && !job.isCompleted && !job.isCancelled) {
            job.cancel()
        }
    }
}
