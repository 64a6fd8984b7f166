/*
 * Holds the shared HTTP setup for the library: static helpers attach thread scheduling and
 * response unwrapping to Retrofit observables, and a lazily built singleton keeps the JWT token, a
 * list of server addresses and the current base URL. Services are built through createBaiscUrl or
 * the create overloads, which all delegate to FunApi.getApiService. createBaiscUrl records the
 * current and default URLs that serverApiRefresh and startChangeServerApi later compare against.
 * When either of those picks a different server, it updates currentUrl and reports the new address
 * through IDyConnectListener.onServerExpired. init must run first, because the IoT and monitor
 * starters check for a stored Context.
 */
package com.brirafen.dynetlib.http

import android.content.Context
import android.util.Log
import com.brirafen.dynetlib.bean.base.DyHttpResponse
import com.brirafen.dynetlib.bean.base.HttpResponse
import com.brirafen.dynetlib.bean.base.IotResponse
import com.brirafen.dynetlib.bean.request.DeviceInfo
import com.brirafen.dynetlib.bean.request.StarMonitorRequest
import com.brirafen.dynetlib.bean.result.IotInitResult
import com.brirafen.dynetlib.bean.router.ServiceItem
import com.brirafen.dynetlib.http.api.IDyConnectListener
import com.brirafen.dynetlib.http.constants.Constants
import com.brirafen.dynetlib.http.download.DownLoadListener
import com.brirafen.dynetlib.http.retrofit.FunApi
import com.brirafen.dynetlib.http.retrofit.IotRxTransformer
import com.brirafen.dynetlib.http.retrofit.RxTransformer
import com.brirafen.dynetlib.http.subscriber.BaseSubscriber
import com.brirafen.dynetlib.iot.DyIotLink
import com.brirafen.dynetlib.iot.inter.ILinkIotRequestListener
import com.brirafen.dynetlib.monitor.DyMonitor
import com.brirafen.dynetlib.tool.NetUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.Interceptor
import okhttp3.ResponseBody

class DyRequestApi {
    companion object {
        val INSTANCE: DyRequestApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DyRequestApi()
        }

        /**
         * 用于IOT平台请求的转换
         */
        fun <T> commitIotHttpRequest(observable: Observable<IotResponse<T>>?): Observable<T>? {
            // Safe calls mean a null observable yields null rather than a stream; thread
            // scheduling is composed before the IoT data parsing step.
            return observable?.compose(IotRxTransformer.applyIOtThreadSchedulers())?.compose(IotRxTransformer.dataParseTransformer())
        }

        fun <T> commitHttpRequest(observable: Observable<HttpResponse<T>>?): Observable<T>? {
            return observable?.compose(RxTransformer.applyCommonThreadSchedulers())?.compose(RxTransformer.dataParseTransformer())
        }

        fun <T> commitRequest(observable: Observable<DyHttpResponse<T>>?): Observable<T>? {
            return observable?.compose(RxTransformer.applyCommonThreadSchedulers())?.compose(RxTransformer.dataTransformer())
        }


        /**
         * Unlike the helpers above, this only applies schedulers and passes the emitted value
         * through unwrapped.
         */
        fun <T> commitHttpRequestNoDataParse(observable: Observable<T>): Observable<T> {
            return observable.compose(RxTransformer.applyCommonThreadSchedulers())
        }

        /**
         * 用于文件下载的转换
         */
        fun commitDownloadRequest(observable: Observable<ResponseBody>, destFileDir: String, destFileName: String, mListener: DownLoadListener<File>) {
            // saveFile runs on an io thread because it writes the body to disk; the listener
            // callbacks are then delivered on the Android main thread.
            observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .map {
                        mListener.saveFile(it, destFileDir, destFileName)
                    }
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseSubscriber<File>() {
                        override fun onSuccess(file: File) {
                            mListener.onDownLoadSuccess(file)
                        }

                        // The base handler runs first, then the listener hears of the failure,
                        // whether it came from the network or from saveFile.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            mListener.onDownLoadFail(e)
                        }

                        override fun onComplete() {
                            super.onComplete()
                            mListener.onComplete()
                        }
                    })
        }
    }


    private var mContext: Context? = null
    /**
     * Order matters: index 0 is treated as the preferred server, and failover walks forward from
     * the current entry.
     */
    var adressList: MutableList<ServiceItem> = mutableListOf()
    private var mIDyConnectListener: IDyConnectListener? = null
    private var currentUrl: String? = null
    /**
     * Set only by createBaiscUrl when isDefault is true; serverApiRefresh re-appends it to any
     * refreshed list that lacks it.
     */
    private var defaultUrl: String? = null
    @JvmField
    var mJWTToken: String = ""

    /**
     * The server that every HTTP request goes to instead of the host it was built with; none by
     * default. It starts from the setting minibox.server and changes when the app takes a server
     * change (IDyConnectListener.onServerExpired).
     */
    @Volatile
    var serverUrl: String? = System.getProperty("minibox.server")

    /**
     * A null listener leaves any previously registered listener in place instead of clearing it.
     */
    fun init(mContext: Context,mListener:IDyConnectListener?): DyRequestApi {
        this.mContext = mContext
        if (mListener != null) {
            this@DyRequestApi.mIDyConnectListener = mListener
        }
        return this
    }

    fun setJwtToken(jwtToken: String) {
        mJWTToken = jwtToken
    }

    /**
     * Clearing the token and then calling onInitExpired lets the listener start a fresh login.
     */
    fun jwtTokenExpired() {
        mJWTToken = ""
        mIDyConnectListener?.onInitExpired()
    }

    /**
     * 申请服务器列表
     */
    fun serverApiRefresh(list: List<ServiceItem>) {
        // An empty list returns before clear(), so the previous addresses survive an empty
        // refresh.
        if (list.isNullOrEmpty()) {
            return
        }
        adressList.clear()
        adressList.addAll(list)
        //当前地址不包括默认地址，则添加默认地址
        if (adressList.find {
                    it.address == defaultUrl
                } == null && !defaultUrl.isNullOrEmpty()) {
            adressList.add(ServiceItem().apply {
                address = defaultUrl
                name = "defUrl"
            })
        }

        // The first entry is the preferred server: it becomes the current one and the listener is
        // told to switch. Index 0 exists because an empty list returned early.
        if (adressList[0].address != currentUrl && adressList[0].address != null) {
            currentUrl = adressList[0].address
            mIDyConnectListener?.onServerExpired(adressList[0].address ?: "")
        }
    }

    /**
     * 当前服务不可用，调用下一个服务器地址，主动告知
     */
    fun startChangeServerApi(errorUrl: String) {
        // Failover is skipped when NetUtil reports no connection, so a device without network does
        // not rotate through servers.
        if (!NetUtil.checkIsInternetConnected(mContext)) {
            return
        }
        // Only failures from the current server cause a switch. A null currentUrl becomes "-1", so
        // ordinary URLs never match it.
        if (!errorUrl.startsWith(currentUrl ?: "-1")) {
            return
        }
        var serverApi = ""
        var isHitIndex = false
        // Picks the first http entry after the current one. With [A, B, C] and current B, it
        // chooses C; with current C, this loop finds nothing.
        for (address in adressList) {
            // Entries whose address does not start with "http" are skipped as candidates but can
            // still mark the current position.
            if (isHitIndex && address.address?.startsWith("http") == true) {
                serverApi = address.address ?: ""
                break
            }
            if (address.address == currentUrl) {
                isHitIndex = true
            }
        }
        //所有地址都尝试过了，还是没找到，继续从头开始寻找
        if (serverApi.isEmpty()) {
            for (address in adressList) {
                if (address.address?.startsWith("http") == true) {
                    serverApi = address.address ?: ""
                    break
                }
            }
        }
        // If the only usable address is the current one, nothing changes and no callback fires.
        if (serverApi.isNotEmpty() && currentUrl != serverApi) {
            currentUrl = serverApi
            mIDyConnectListener?.onServerExpired(serverApi)
        }
    }

    /**
     * 初始化IOT平台
     */
    fun startIotInit(httlUrl: String, params: DeviceInfo, isDebug: Boolean, mListener: ILinkIotRequestListener<IotInitResult>?): DyRequestApi {
        // Without init, the IoT link is not set up, only an error is logged, and the instance is
        // still returned for chaining.
        if (mContext == null) {
            Log.e("DyRequestApi", "openFailed withOut DyRequestApi init")

        } else {
            DyIotLink.getInstance().run {
                this.init(httlUrl, params, isDebug, mListener)
            }
        }
        return this
    }

    /**
     * 初始化星辰平台
     */
    fun startMonitorInit(appName: String, appId: String, clientId: String, baseUrl: String, isDebug: Boolean): DyRequestApi {
        if (mContext == null) {
            Log.e("DyRequestApi", "openFailed withOut DyRequestApi init")
        } else mContext?.let {
            // An empty baseUrl is replaced with the built-in monitor address before the monitor is
            // initialised.
            DyMonitor.getInstance().init(it, if (baseUrl == "") "https://monitor.example:6600" else baseUrl, StarMonitorRequest(appName, appId, clientId), isDebug)
        }
        return this
    }

    /**
     * Every call overwrites currentUrl, so the last service built this way is the one failover
     * tracks.
     */
    fun <T> createBaiscUrl(service: Class<T>,baseUrl: String, isDefault: Boolean, childInterceptor: Array<out Interceptor>, useCoroutines: Boolean = false): T {
        if (isDefault) {
            defaultUrl = baseUrl
        }
        currentUrl = baseUrl
        return FunApi.getApiService(service, baseUrl, Constants.DEFAULT_TIMEOUT, childInterceptor.toList(), useCoroutines)
    }

    /**
     * Unlike createBaiscUrl, these overloads leave currentUrl and defaultUrl untouched.
     */
    fun <T> create(service: Class<T>, baseUrl: String, childInterceptor: Array<out Interceptor>, useCoroutines: Boolean = false): T {
        return FunApi.getApiService(service, baseUrl, Constants.DEFAULT_TIMEOUT, childInterceptor.toList(), useCoroutines)
    }

    /**
     * The vararg parameter is an Array<out Interceptor>, so this forwards to the array overload
     * with useCoroutines left false.
     */
    fun <T> create(service: Class<T>, baseUrl: String, vararg childInterceptor: Interceptor): T = create(service, baseUrl, childInterceptor)

    /**
     * Forwards to the timeout-taking array overload below, with useCoroutines left false.
     */
    fun <T> create(service: Class<T>, baseUrl: String, timeOut: Long, vararg childInterceptor: Interceptor): T = create(service, baseUrl, timeOut, childInterceptor)

    /**
     * isCheckTrusted is passed straight to FunApi together with the default timeout.
     */
    fun <T> create(service: Class<T>, baseUrl: String, isCheckTrusted: Boolean, childInterceptor: Array<out Interceptor>, useCoroutines: Boolean = false): T {
        return FunApi.getApiService(service, baseUrl, Constants.DEFAULT_TIMEOUT, isCheckTrusted, childInterceptor.toList(), useCoroutines)
    }

    fun <T> create(service: Class<T>, baseUrl: String, timeOut: Long, childInterceptor: Array<out Interceptor>, useCoroutines: Boolean = false): T {
        return FunApi.getApiService(service, baseUrl, timeOut, childInterceptor.toList(), useCoroutines)
    }

    fun <T> create(service: Class<T>, baseUrl: String, isCheckTrusted: Boolean, timeOut: Long, childInterceptor: Array<out Interceptor>, useCoroutines: Boolean = false): T {
        return FunApi.getApiService(service, baseUrl, timeOut, isCheckTrusted, childInterceptor.toList(), useCoroutines)
    }
}
