/*
 * Supplies RxJava transformers for HttpResponse and DyHttpResponse streams. A shared transformer
 * subscribes and unsubscribes on the I/O scheduler and delivers on the Android main thread, and
 * two typed accessors expose it. Two map transformers turn a response wrapper into its data or an
 * ApiException, which reaches subscribers as onError.
 */
package com.brirafen.dynetlib.http.retrofit;

import com.brirafen.dynetlib.bean.base.DyHttpResponse;
import com.brirafen.dynetlib.bean.base.HttpResponse;
import com.brirafen.dynetlib.http.execption.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx管理类  返回各类转换数据流
 */

public class RxTransformer {


    /**
     * This is a separate instance from the one in IotRxTransformer, with the same scheduling.
     * Being raw, it is cast to whatever item type the caller needs.
     */
    static final ObservableTransformer schedulersTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable observable) {
            return observable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };


    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<HttpResponse<T>, HttpResponse<T>> applyThreadSchedulers() {
        return (ObservableTransformer<HttpResponse<T>, HttpResponse<T>>) schedulersTransformer;
    }

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> applyCommonThreadSchedulers() {
        // Works for any stream type, not only response wrappers, because the items are passed
        // through untouched.
        return (ObservableTransformer<T, T>) schedulersTransformer;
    }


    public static <T> ObservableTransformer<HttpResponse<T>, T> dataParseTransformer() {
        return new ObservableTransformer<HttpResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<HttpResponse<T>> upstream) {
                return upstream.map(new Function<HttpResponse<T>, T>() {
                    @Override
                    public T apply(HttpResponse<T> response) throws ApiException {
                        // Success is decided by the response's isSuccessful rather than a fixed
                        // code, and a successful reply without data still fails with code 5001.
                        if (response.isSuccessful()) {
                            if (response.getData() == null) {
                                throw new ApiException(5001, response.getMessage());
                            }
                            return response.getData();
                        } else if (response.getCode() == 401 || response.getCode() == 403 || response.getCode() == 406) {
                            throw new ApiException(4001, response.getMessage());
                        } else {
                            throw new ApiException(response.getCode(), response.getMessage());
                        }
                    }
                });
            }
        };
    }


    public static <T> ObservableTransformer<DyHttpResponse<T>, T> dataTransformer() {
        return new ObservableTransformer<DyHttpResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<DyHttpResponse<T>> upstream) {
                return upstream.map(new Function<DyHttpResponse<T>, T>() {
                    @Override
                    public T apply(DyHttpResponse<T> response) throws ApiException {
                        // Unlike dataParseTransformer, only code 200 counts as success here; for
                        // example, code 201 with data falls to the last branch and fails with
                        // ApiException 201.
                        if (response.getCode() == 200) {
                            if (response.getData() == null) {
                                throw new ApiException(5001, response.getMessage());
                            }
                            return response.getData();
                        } else if (response.getCode() == 401 || response.getCode() == 403 || response.getCode() == 406) {
                            throw new ApiException(4001, response.getMessage());
                        } else {
                            throw new ApiException(response.getCode(), response.getMessage());
                        }
                    }
                });
            }
        };
    }


}
