/*
 * Supplies RxJava transformers for IotResponse streams. One moves work to the I/O scheduler and
 * delivery to the Android main thread; the other unwraps each response into its data or an
 * ApiException.
 */
package com.brirafen.dynetlib.http.retrofit;

import com.brirafen.dynetlib.bean.base.IotResponse;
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
public class IotRxTransformer {


    /**
     * One shared raw instance serves every element type, since it only changes schedulers and
     * never touches the items.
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
    public static <T> ObservableTransformer<IotResponse<T>, IotResponse<T>> applyIOtThreadSchedulers() {
        // The unchecked cast holds in practice because the shared transformer passes items through
        // unchanged.
        return (ObservableTransformer<IotResponse<T>, IotResponse<T>>) schedulersTransformer;
    }



    public static <T> ObservableTransformer<IotResponse<T>, T> dataParseTransformer() {
        return new ObservableTransformer<IotResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<IotResponse<T>> upstream) {
                return upstream.map(new Function<IotResponse<T>, T>() {
                    @Override
                    public T apply(IotResponse<T> response) throws ApiException {
                        // Code 200 with data returns the data, and 200 with null data fails with
                        // 5001. 401, 403 and 406 all become 4001, and any other code is rethrown
                        // as is, so a 500 reply ends the stream with ApiException code 500.
                        // Throwing inside map turns into an onError signal.
                        if (response.getCode() == 200) {
                            if (response.getData() == null) {
                                throw new ApiException(5001,response.getMessage());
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
