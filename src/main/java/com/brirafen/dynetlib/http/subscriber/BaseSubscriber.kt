/*
 * Minimal RxJava observer that sends each value to onSuccess and keeps the Disposable so
 * unSubscribe can cancel. Errors and completion are ignored unless a subclass overrides them.
 */
package com.brirafen.dynetlib.http.subscriber

import com.brirafen.dynetlib.http.callback.OnSubscribeBack
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseSubscriber<T> : Observer<T>, OnSubscribeBack<T> {

    /**
     * 请求订阅
     */
    private var mDisposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        this.mDisposable = d
    }

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onComplete() {
    }

    /**
     * Errors are swallowed here; a subclass must override this to see them.
     */
    override fun onError(e: Throwable) {
    }

    fun unSubscribe() {
        // Does nothing if no subscription has been received yet or it is already disposed.
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
    }
}
