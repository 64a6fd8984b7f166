/*
 * Records HTTP request events and app-defined timing events in a local database from a single
 * writer thread, then uploads them on a schedule. init picks one of two upload formats by an exact
 * match on the base URL, builds the upload API with a server interceptor, opens the database, and
 * starts a scheduler that runs housekeeping and both uploads every 20 seconds. Each upload reads
 * pending rows from its controller, posts them, then deletes via the first row's eventId on
 * success or raises that row's lock count on failure. Request-upload responses retune
 * defaultMonitorTime, which later writes use. Router lookups do nothing until startRouterService
 * runs, and after unInit new events are dropped.
 */
package com.brirafen.dynetlib.monitor

import android.content.Context
import android.util.Log
import com.brirafen.dynetlib.bean.db.AppMonitorVo
import com.brirafen.dynetlib.bean.db.MonitorVo
import com.brirafen.dynetlib.bean.request.MonitorParams
import com.brirafen.dynetlib.bean.request.StarMonitorRequest
import com.brirafen.dynetlib.bean.result.MonitorEventResult
import com.brirafen.dynetlib.bean.result.StarMonitorResult
import com.brirafen.dynetlib.bean.router.RouterResponse
import com.brirafen.dynetlib.bean.router.ServiceItem
import com.brirafen.dynetlib.bean.router.ServiceModel
import com.brirafen.dynetlib.bean.router.ServiceRequest
import com.brirafen.dynetlib.db.MySQLiteOpenHelper
import com.brirafen.dynetlib.db.controller.AppMonitorController
import com.brirafen.dynetlib.db.controller.MonitorController
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.dynetlib.http.interceptor.ServerInterceptor
import com.brirafen.dynetlib.http.retrofit.RxTransformer
import com.brirafen.dynetlib.http.subscriber.BaseHttpSubscriber
import com.brirafen.dynetlib.monitor.api.MonitorApiService
import com.brirafen.dynetlib.monitor.api.RouterApiService
import com.brirafen.dynetlib.monitor.inter.IMonitor
import com.brirafen.dynetlib.params.CreateRequest
import com.google.gson.Gson
import okhttp3.logging.HttpLoggingInterceptor
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 描述：http 请求监控
 */
class DyMonitor : IMonitor {

    var mContext: Context? = null

    /**
     * Both stay null until startRouterService runs, and getRealmNameList returns early while
     * routerApi is null.
     */
    private var routerApi: RouterApiService? = null
    private var mServiceRequest: ServiceRequest? = null
    /**
     * Null before init and after unInit; the upload tasks call it with safe calls, so a null API
     * skips the post without error.
     */
    private var monitorApi: MonitorApiService? = null
    /**
     * Both start at 0, so the first scheduler tick runs the router check and the purge at once.
     */
    private var lastTaskTime = 0L
    private var lastHourTime = 0L
    /**
     * Used only by format 0 uploads; set by init or replaced by resetBaseParam.
     */
    private var baseParam: MonitorParams? = null
    /**
     * Milliseconds, rewritten from the server's period in seconds, e.g. period 30 gives 30000, and
     * read by WriteThread when each request event is stored.
     */
    var defaultMonitorTime = 60000
    /**
     * These tuning values are overwritten by upload responses; format 0 responses update only the
     * period and the two sample limits.
     */
    var defaultSamples = 1
    var defaultErrorSamples = 10
    var timeout = 40000
    var excludes: String? = null
    //是否是数据平台 1：数据平台 0：暂时默认为后台服务
    private var monitorVersion = 0
    //数据平台配置参数
    private var starMonitorParams: StarMonitorRequest? = null
    /**
     * A single thread, so database writes run one at a time in submission order.
     */
    private var executor: ExecutorService? = null
    private var mScheduledExecutorService: ScheduledExecutorService? = null

    /**
     * 初始化
     */
    override fun init(mContext: Context, mBaseUrl: String, params: StarMonitorRequest, isDebug: Boolean): Int? {
        this.mContext = mContext
        // An exact string comparison chooses the format, so any other URL, even one differing only
        // by a trailing slash, selects format 0.
        monitorVersion = if (mBaseUrl == "https://monitor.example:6600") {
            starMonitorParams = params
            1
        } else {
            // Format 0 keeps only appName and appId; starMonitorParams keeps whatever value it had
            // before.
            baseParam = MonitorParams(params.appName, params.appId)
            0
        }

        // The monitor keeps its own server when the app's requests change server; the setting
        // minibox.monitor points it at a stand-in.
        val ownServer = ServerInterceptor(mBaseUrl) { System.getProperty("minibox.monitor") }
        // In debug builds body-level logging is added ahead of the server interceptor.
        monitorApi = if (isDebug) {
            val interceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
            DyRequestApi.INSTANCE.create(MonitorApiService::class.java, mBaseUrl, arrayOf(interceptor, ownServer))
        } else {
            DyRequestApi.INSTANCE.create(MonitorApiService::class.java, mBaseUrl, arrayOf(ownServer))
        }

        //创建数据库
        MySQLiteOpenHelper.getInstance(mContext)
        // Created only when missing, so a repeated init reuses the existing writer.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor()
        }
        // A new scheduler is made only if none exists or the old one is shut down, so a second
        // init does not start a second schedule.
        if (mScheduledExecutorService == null || mScheduledExecutorService!!.isShutdown || mScheduledExecutorService!!.isTerminated) {
            mScheduledExecutorService = Executors.newScheduledThreadPool(1)
            // With a fixed delay, each run starts 20 s after the previous one finishes; if a run
            // throws, the scheduled executor suppresses all later runs.
            mScheduledExecutorService?.scheduleWithFixedDelay({
                //定时任务
                startTimeTask()
                //上传 API 任务
                startUploadTask()
                //上传 app 自定义任务
                startUploadAppNonitorTask()
            }, 0, 1000 * 20, TimeUnit.MILLISECONDS)
        }


        // Always returns 0.
        return 0
    }

    /**
     * Unlike init, this always enables body logging; the ServiceRequest built here becomes the
     * JSON body of every router lookup.
     */
    fun startRouterService(appId: String, station: String, user: String, version: String) {
        val interceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
        val ownServer = ServerInterceptor("http://router.example:10001") { System.getProperty("minibox.monitor") }
        routerApi = DyRequestApi.INSTANCE.create(RouterApiService::class.java, "http://router.example:10001", arrayOf(interceptor, ownServer))
        mServiceRequest = ServiceRequest(appId, station, user, version, "Android")
    }

    /**
     * 销毁
     */
    override fun unInit() {
        // shutdownNow interrupts the running write and discards queued ones; nulling the fields
        // makes the event methods skip new work.
        if (executor != null) {
            executor!!.shutdownNow()
            executor = null
        }
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService?.shutdownNow()
            mScheduledExecutorService = null

        }
        monitorApi = null
    }


    /**
     * 重设基础参数
     */
    override fun resetBaseParam(params: MonitorParams) {
        // Affects only format 0 request uploads; app-event uploads build their own parameters from
        // it at send time.
        baseParam = params
    }

    /**
     * http 请求监控存储
     */
    override fun createHttpMonitorEvent(vo: MonitorVo) {
        // Reading the field once into a local avoids a null between check and submit if unInit
        // runs concurrently; a rejection after shutdown is only logged.
        val current = executor
        if (current != null) {
            try {
                current.submit(WriteThread(vo))
            } catch (e: RejectedExecutionException) {
                Log.w("DyMonitor", "monitor stopped", e)
            }
        }
    }

    /**
     * app 自定义监控事件
     */
    override fun createAppNonitorEvent(name: String, startTime: Long, endTime: Long, isError: Int, errorMsg: String) {
        // The same requestId fills the first and fourth constructor arguments, and cost fills
        // three fields, e.g. start 1000 and end 1500 give 500 each.
        val requestId = StarTraceTool.getRequestId(startTime)
        val cost = endTime - startTime
        val current = executor
        if (current != null) {
            val vo = AppMonitorVo(requestId, name, StarTraceTool.getRequestTraceId(endTime), requestId
                    , 1, 1, isError, cost, cost, cost, startTime, endTime, errorMsg, 0)
            try {
                // Type 1 routes the record to the app-event table in WriteThread.
                current.submit(WriteThread(1, vo))
            } catch (e: RejectedExecutionException) {
                Log.w("DyMonitor", "monitor stopped", e)
            }
        }
    }

    /**
     * 定时任务
     */
    private fun startTimeTask() {
        val mTime = System.currentTimeMillis()
        //10分钟检查一次是否有router server
        if (mTime - lastTaskTime > 1000 * 60 * 10) {
            lastTaskTime = mTime
            getRealmNameList()
            //重置锁
            MonitorController.unlockMonitorUpfalg()
            AppMonitorController.unlockMonitorUpfalg()
        }
        //删除2天前数据
        if (mTime - lastHourTime > 1000 * 60 * 60) {
            lastHourTime = mTime
            // The cutoff is 172800000 ms (48 h) before this hour's timestamp; the product still
            // fits in Int before the Long subtraction.
            MonitorController.delete(lastHourTime - 1000 * 60 * 60 * 48)
            AppMonitorController.delete(lastHourTime - 1000 * 60 * 60 * 48)
        }
    }

    /**
     * 上传请求监控
     */
    private fun startUploadTask() {
        val list = MonitorController.needUploadMonitorEvents
        if (list.isEmpty()) return

        // Format 1 writes the pending list into the shared starMonitorParams object before
        // serializing it.
        if (monitorVersion == 1) {
            starMonitorParams?.builders = list
            val params = Gson().toJson(starMonitorParams)
            val observable = monitorApi?.uploadMonitorEventsToStar(CreateRequest.createRequestBody(params))
            observable?.subscribe(object : BaseHttpSubscriber<StarMonitorResult>() {
                override fun onSuccess(t: StarMonitorResult) {
                    val result = t.data
                    if (result != null) {
                        defaultMonitorTime = result.period * 1000
                        defaultSamples = result.maxSamples
                        defaultErrorSamples = result.maxErrors
                        timeout = result.timeout
                        excludes = result.excludes
                    }
                    // Only the first row's eventId is passed to delete; the whole list was sent in
                    // one request.
                    MonitorController.delete(list[0].eventId)
                }

                override fun onError(code: Int, errorMsg: String) {
                    //失败增加锁定次数
                    MonitorController.lockMonitorUpfalg(list[0].eventId, ++list[0].lockNum)
                }
            })
        } else {
            baseParam?.list = list
            val params = Gson().toJson(baseParam)
            val observable = monitorApi?.uploadMonitorEvents(CreateRequest.createRequestBody(params))
                    ?.compose(RxTransformer.dataParseTransformer())
            observable?.subscribe(object : BaseHttpSubscriber<MonitorEventResult>() {
                override fun onSuccess(t: MonitorEventResult) {
                    defaultMonitorTime = t.period * 1000
                    defaultSamples = t.maxSamples
                    defaultErrorSamples = t.maxErrors
                    MonitorController.delete(list.get(0).eventId)
                }

                override fun onError(code: Int, errorMsg: String) {
                    //失败增加锁定次数
                    MonitorController.lockMonitorUpfalg(list.get(0).eventId, ++list.get(0).lockNum)
                }
            })
        }

    }


    /**
     * 上传自定义请求监控
     */
    private fun startUploadAppNonitorTask() {
        val list = AppMonitorController.needUploadMonitorEvents
        if (list.isEmpty()) return
        if (monitorVersion == 1) {
            // App events go under the app name and id with fixed suffixes; if starMonitorParams is
            // null, interpolation yields the text "null" before each suffix.
            val params = StarMonitorRequest("${starMonitorParams?.appName}_主板", "${starMonitorParams?.appId}_board", starMonitorParams?.clientId)
            params.builders = list
            val param = Gson().toJson(params)
            val observable = monitorApi?.uploadMonitorEventsToStar(CreateRequest.createRequestBody(param))
            observable?.subscribe(object : BaseHttpSubscriber<StarMonitorResult>() {
                override fun onSuccess(t: StarMonitorResult) {
                    AppMonitorController.delete(list[0].eventId)
                }

                override fun onError(code: Int, errorMsg: String) {
                    //失败增加锁定次数
                    AppMonitorController.lockMonitorUpfalg(list[0].eventId, ++list[0].lockNum)
                }
            })
        } else {
            // As above, a null baseParam produces "null" plus the suffix in each name.
            val mParam = MonitorParams("${baseParam?.appName}_主板", "${baseParam?.appId}_board")
            mParam.list = list
            val param = Gson().toJson(mParam)
            val observable = monitorApi?.uploadMonitorEvents(CreateRequest.createRequestBody(param))
                    ?.compose(RxTransformer.dataParseTransformer())
            observable?.subscribe(object : BaseHttpSubscriber<MonitorEventResult>() {
                override fun onSuccess(t: MonitorEventResult) {
                    AppMonitorController.delete(list.get(0).eventId)
                }

                override fun onError(code: Int, errorMsg: String) {
                    //失败增加锁定次数
                    AppMonitorController.lockMonitorUpfalg(list.get(0).eventId, ++list.get(0).lockNum)
                }
            })
        }

    }

    /**
     * 获取服务器列表
     */
    private fun getRealmNameList() {
        // Skips until startRouterService has built the router API.
        if (routerApi == null) return
        val param =Gson().toJson(mServiceRequest)
        routerApi?.getRealmNameList(CreateRequest.createRequestBody(param))?.compose(RxTransformer.applyCommonThreadSchedulers())
                ?.subscribe(object : BaseHttpSubscriber<RouterResponse<ServiceModel>>() {
                    override fun onSuccess(t: RouterResponse<ServiceModel>) {
                        // Both 0 and 200 count as success; any other code leaves the server list
                        // unchanged.
                        if (t.code == 0 || t.code == 200) {
                            var url = ""
                            val list: MutableList<ServiceItem> = ArrayList()
                            val services = t.data?.services
                            if (services != null) {
                                // Addresses of non-empty entries are joined in order, e.g. "a"
                                // then "b" gives "ab", for comparison with the current list.
                                for (item in services) {
                                    if (!item.address.isNullOrEmpty()) {
                                        list.add(item)
                                        url += item.address
                                    }
                                }
                            }
                            var oldUrl = ""
                            for (item in DyRequestApi.INSTANCE.adressList) {
                                // Entries named defUrl are left out of the comparison.
                                if (!item.address.isNullOrEmpty() && item.name != "defUrl") {
                                    oldUrl += item.address
                                }
                            }
                            // Refreshes only when the joined strings differ and at least one
                            // address came back; the same servers in another order also count as
                            // different.
                            if (url != oldUrl && list.isNotEmpty()) {
                                DyRequestApi.INSTANCE.serverApiRefresh(list)
                            }
                        }
                    }

                    // Failures are only logged; the next attempt comes with the next ten-minute
                    // check.
                    override fun onError(code: Int, errorMsg: String) {
                        Log.e("getRealmNameList", errorMsg)

                    }
                })
    }

    /**
     * 创建一个请求监控存储任务
     */
    inner class WriteThread : Runnable {

        /**
         * 0 marks a request event held in monitor, 1 an app event held in appMonitorVo; each
         * constructor fills only its own field.
         */
        private var monitorType = 0
        private var monitor: MonitorVo? = null
        private var appMonitorVo: AppMonitorVo? = null

        constructor(monitor: MonitorVo) {
            this.monitor = monitor
        }

        constructor(monitorType: Int, appMonitorVo: AppMonitorVo) {
            this.monitorType = monitorType
            this.appMonitorVo = appMonitorVo
        }


        override fun run() {
            if (monitorType == 1) {
                if (appMonitorVo != null) {
                    // App events use a fixed 60000, while request events use defaultMonitorTime as
                    // it stands when this runs, not when the event was created.
                    AppMonitorController.insertMonitorVo(appMonitorVo!!, 60 * 1000)
                }
            } else if (monitor != null) {
                MonitorController.insertMonitorVo(monitor!!, defaultMonitorTime)

            }
        }

    }

    companion object {
        /**
         * A synchronized lazy singleton; the JvmName getter and getInstance give Java callers the
         * same object.
         */
        @get:JvmName("instance")
        val instance: DyMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DyMonitor() }
        @JvmStatic fun getInstance(): DyMonitor = instance
    }
}
