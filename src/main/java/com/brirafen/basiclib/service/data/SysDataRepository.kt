/*
 * Wraps the device's server calls, router control and local log and photo bookkeeping in one
 * repository whose methods are used one by one. Most server calls follow one path:
 * HttpParamUtil.createBaseParams builds a map from the device number, the method adds its own
 * fields, the map usually goes through DiyiSignUtils.addSignMD5 with a token, and CreateRequest
 * turns it into a request body for an HttpApiHelper variant. Local methods write upload flags or
 * delete rows through the sqlitelib controllers using the BaseApplication instance. Router methods
 * send form maps through RouterHttp and handle results in callbacks instead of returning them.
 */
package com.brirafen.basiclib.service.data

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.telnet.fourletterstelnet.SXTelnetController
import com.brirafen.basiclib.util.SimInfoUtils
import com.brirafen.basiclib.util.StringUtil
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpApiHelper3
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.HttpThreeSTimeApiHelper
import com.brirafen.network.QiNiuManager
import com.brirafen.network.bean.BaseEntity
import com.brirafen.network.bean.HttpResponse
import com.brirafen.network.bean.InitEntity
import com.brirafen.network.bean.LogoCodeEntity
import com.brirafen.network.bean.OrderShadowBean
import com.brirafen.network.bean.QiNiuTokenEntity
import com.brirafen.network.bean.SystemEntity
import com.brirafen.network.bean.UpInformationBean
import com.brirafen.network.bean.ZiYuanEntity
import com.brirafen.network.routerApi.RouterHttp
import com.brirafen.sqlitelib.bean.LogVo
import com.brirafen.sqlitelib.bean.OrderPhotoVo
import com.brirafen.sqlitelib.bean.OrderShadowVo
import com.brirafen.sqlitelib.controller.DeskConfigController
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.OrderPhotoController
import com.brirafen.sqlitelib.util.DateUtils
import com.google.gson.GsonBuilder
import java.util.Collections
import java.util.HashMap
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no fields, so every call starts from the arguments, BaseApplication.getInstance() or the
 * static helpers; calls share no state inside the instance.
 */
class SysDataRepository {
    /**
     * Returns whatever DeskConfigController.queryAllSize reports for the application context, with
     * no network step.
     */
    suspend fun getDeskCount() = DeskConfigController.queryAllSize(BaseApplication.getInstance())

    suspend fun getWeChatQrCode(deviceNo: String, mToken: String): LogoCodeEntity {
        val mHttpParams = HttpParamUtil.createBaseParams(deviceNo)
        // Signs the base parameters with mToken and adds no other field; data!! throws
        // NullPointerException when the response carries no data.
        HttpApiHelper.getLogoCode(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(
                    DiyiSignUtils.addSignMD5(mHttpParams, mToken)
                )
            )
        )
            .apply {
                return data!!
            }
    }


    /**
     * 智能箱参数修改信息上报接口
     */
    suspend fun upInformation(
        deviceNo: String,
        informationList: List<UpInformationBean>?
    ): HttpResponse<BaseEntity> {
        // Each bean becomes one JSONObject with three keys; a null list still sends an empty array
        // rather than leaving the field out.
        val params = JSONArray()
        if (null != informationList) {
            for (it in informationList) {
                JSONObject().apply {
                    put("NumberCode", it.numberCode)
                    put("HardwareType", it.hardwareType)
                    put("ParameterName", it.parameterName)
                    params.put(this)
                }
            }
        }
        val mHttpParams = HttpParamUtil.createBaseParams(deviceNo)
        mHttpParams["DeviceGroupSn"] = deviceNo
        // Unlike the log uploads, the JSONArray object itself goes into the map here, not its
        // string form.
        mHttpParams["Paramters"] = params
        // This request is not passed through addSignMD5 and the whole HttpResponse is returned, so
        // the caller must check success and data itself.
        return HttpApiHelper3.upInformation(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(
                    mHttpParams
                )
            )
        )
    }

    /**
     * 其它设备鉴权
     */
    suspend fun deviceInit(deviceNo: String, devicePassword: String): InitEntity {
        // Authenticates with the device password and no token, so it can run before any token
        // exists; a missing data field throws.
        val mHttpParams = HttpParamUtil.createBaseParams(deviceNo)
        mHttpParams["DevicePassword"] = devicePassword
        HttpApiHelper.deviceInit(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(
                    mHttpParams
                )
            )
        ).apply {
            return data!!
        }
    }

    suspend fun downloadSystemInfo(deviceNo: String, mToken: String): SystemEntity {
        val mHttpParams = HttpParamUtil.createBaseParams(deviceNo)
        // When SimInfoUtils yields no IMEI, the four-character text "null" is sent instead of
        // leaving the field empty.
        mHttpParams["Imei"] = SimInfoUtils(BaseApplication.getInstance()).imei ?: "null"
        HttpApiHelper.downloadSystemInfo(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(DiyiSignUtils.addSignMD5(mHttpParams, mToken))
            )
        ).apply {
            return data!!
        }
    }

    suspend fun uploadLog(
        deviceNo: String,
        mToken: String,
        logs: List<LogVo>
    ): BaseEntity {
        val mHttpParams = HttpParamUtil.createBaseParams(deviceNo)
        // Each LogVo becomes one object tagged SmartLogType 2; putOpt leaves out any key whose
        // value is null, so a log without a remark simply has no LogDescribe.
        JSONArray().apply {
            for (item in logs) {
                JSONObject().apply {
                    putOpt("SmartLogType", 2)
                    putOpt("EventCode", item.logName)
                    putOpt("ModularName", item.logMsg)
                    putOpt("LogDescribe", item.logRemark)
                    putOpt("RecordTime", item.createTime)
                    put(this)
                }
            }
            // The array is stored as its JSON text, so two logs give one string such as
            // [{...},{...}] rather than a nested array.
            mHttpParams["OperateLogList"] = toString()
        }

        HttpApiHelper
            .uploadLogInfo(
                CreateRequest.createRequestBody(
                    CreateRequest.createRequest(
                        DiyiSignUtils.addSignMD5(mHttpParams, mToken)
                    )
                )
            )
            .apply { return data!! }
    }

    /**
     * Same request as uploadLog except SmartLogType is 1, and the nullable data is returned rather
     * than forced with !!.
     */
    suspend fun uploadAlarmLogInfo(
        deviceNo: String,
        mToken: String,
        logs: List<LogVo>
    ): BaseEntity? {
        val mHttpParams = HttpParamUtil.createBaseParams(deviceNo)
        JSONArray().apply {
            for (item in logs) {
                JSONObject().apply {
                    putOpt("SmartLogType", 1)
                    putOpt("EventCode", item.logName)
                    putOpt("ModularName", item.logMsg)
                    putOpt("LogDescribe", item.logRemark)
                    putOpt("RecordTime", item.createTime)
                    put(this)
                }
            }
            mHttpParams["OperateLogList"] = toString()
        }
        HttpApiHelper.uploadLogInfo(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(DiyiSignUtils.addSignMD5(mHttpParams, mToken))
            )
        ).apply {
            return data
        }
    }


    /**
     * Uses the application's own deviceSn and deviceToken instead of parameters, and returns null
     * when the response has no data.
     */
    suspend fun getOrderShadow(): List<OrderShadowBean>? {
        BaseApplication.getInstance().apply {
            val mHttpParams = HttpParamUtil.createBaseParams(deviceSn)
            HttpApiHelper.getNotSignedOrderListByPoll(
                CreateRequest.createRequestBody(
                    CreateRequest.createRequest(
                        DiyiSignUtils.addSignMD5(mHttpParams, deviceToken)
                    )
                )
            ).apply {
                return data
            }
        }
    }

    suspend fun offLineOutOrderConfirmStatus(
        list: List<OrderShadowVo>
    ): BaseEntity? {
        BaseApplication.getInstance().apply {
            val mHttpParams = HttpParamUtil.createBaseParams(deviceSn)
            // The confirm items are sent as one JSON string built by createOrderConfirmStatus, and
            // the request goes through HttpThreeSTimeApiHelper rather than HttpApiHelper.
            mHttpParams["ConfirmOrderStatusItemsJsonStr"] = createOrderConfirmStatus(list)
            HttpThreeSTimeApiHelper.offLineOutOrderConfirmStatus(
                CreateRequest.createRequestBody(
                    CreateRequest.createRequest(
                        DiyiSignUtils.addSignMD5(mHttpParams, deviceToken)
                    )
                )
            ).apply {
                return data
            }
        }
    }

    /**
     * Builds a new Gson on each call with OrderShadowVoAdapter registered, so OrderShadowVo
     * elements are written through that adapter rather than Gson's default field mapping.
     */
    private fun createOrderConfirmStatus(events: List<OrderShadowVo>): String {
        return GsonBuilder()
            .registerTypeAdapter(OrderShadowVo::class.java, OrderShadowVoAdapter()).create().toJson(events)
    }


    suspend fun getQiNiuToken(
        deviceNo: String,
        mToken: String,
        pictureName: String
    ): QiNiuTokenEntity {
        val mHttpParams = HttpParamUtil.createBaseParams(deviceNo)
        // FileKey is the name the upload token is issued for; the same name should be passed to
        // uploadPhotoToQiNiu with the returned entity.
        mHttpParams["FileKey"] = pictureName

        HttpApiHelper.getSmartQiNiuToken(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(DiyiSignUtils.addSignMD5(mHttpParams, mToken))
            )
        ).apply {
            return data!!
        }
    }

    /**
     * Not suspending, so it blocks the calling thread for the length of the QiNiuManager upload.
     */
    fun uploadPhotoToQiNiu(
        fileName: String,
        filePath: String,
        tokenEntity: QiNiuTokenEntity
    ): BaseEntity {
        QiNiuManager.getInstance().uploadFile(filePath, tokenEntity, fileName).apply {
            // A null upload result counts as failure; the path in the result always comes from
            // tokenEntity.filePath, whether or not the upload succeeded.
            return BaseEntity(this?.isOK ?: false, tokenEntity.filePath)
        }
    }

    /**
    上游渠道使用地址回传接口
     */
    suspend fun uploadPhotoUriToDiYi(
        deviceNo: String,
        token: String,
        expressNo: String,
        expressId: String,
        outImgUrl: String
    ): HttpResponse<BaseEntity> {
        val mHttpParams = HttpParamUtil.createBaseParams(deviceNo)
        // 运单号
        mHttpParams["ExpressNo"] = expressNo
        // 快件ID
        mHttpParams["ExpressId"] = expressId
        // The image address passed in, typically the path from uploadPhotoToQiNiu, is sent
        // unchanged.
        mHttpParams["OutImgUrl"] = outImgUrl

        // Returns the full HttpResponse, so success and a missing data field are left to the
        // caller.
        return HttpApiHelper.uploadOrderPictureUrl(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(DiyiSignUtils.addSignMD5(mHttpParams, token))
            )
        )
    }

    /**
     * Writes the value 10 to the upload flag of each photo by package id, one controller call per
     * photo; an empty list changes nothing.
     */
    suspend fun lockPhotos(photos: List<OrderPhotoVo>) {
        for (item in photos) {
            OrderPhotoController.updatePhotoUpFlag(
                BaseApplication.getInstance(),
                item.packageId,
                10
            )
        }
    }


    /**
     * A null list is skipped, and any exception from a flag update ends the loop, so logs after
     * the failing one keep their old flag.
     */
    suspend fun lockLogs(logs: List<LogVo>?) {
        logs?.apply {
            try {
                Collections.synchronizedList(this).forEach {
                    LogController.updateLogUpFlag(
                        BaseApplication.getInstance(),
                        it.id,
                        10
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                println("--------------${e.printStackTrace()}")
            }
        }
    }


    /**
     * Delegates to LogController.unLockLogs and OrderPhotoController.unLockPhotos in that order
     * for the application context; it takes no list, so it acts on whatever those controllers
     * select.
     */
    suspend fun unLockLogs() {
        BaseApplication.getInstance().apply {
            LogController.unLockLogs(this)
            OrderPhotoController.unLockPhotos(this)
        }
    }

    /**
     * Deletes each log row by id, one call per item.
     */
    suspend fun deleteLogs(logs: List<LogVo>) {
        for (item in logs) {
            LogController.deleteLogById(BaseApplication.getInstance(), item.id)
        }
    }

    suspend fun updateAdminPassword(deviceNo: String, mToken: String, passWord: String): BaseEntity {
        val mHttpParams = HttpParamUtil.createBaseParams(deviceNo)
        mHttpParams["PassWord"] = passWord
        HttpApiHelper.uploadPassWord(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(DiyiSignUtils.addSignMD5(mHttpParams, mToken))
            )
        ).apply {
            return data!!
        }
    }

    suspend fun uploadSystemSetInfo() {
    }

    suspend fun downloadAdvertisement(deviceNo: String, mToken: String): List<ZiYuanEntity> {
        val mHttpParams = HttpParamUtil.createBaseParams(deviceNo)
        return HttpApiHelper.getAdvertiseList(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(DiyiSignUtils.addSignMD5(mHttpParams, mToken))
            )
        ).data!!
    }


    /**
     * Sends the current time in milliseconds as the request argument; the reply is handled
     * asynchronously by CMRouterICCIDCallback, so this returns before any ICCID is known.
     */
    fun getCMRouterICCID() {
        RouterHttp.getCMRouterApi().getCMRouterLog(System.currentTimeMillis().toString())
            .enqueue(CMRouterICCIDCallback())
    }

    @Throws(InterruptedException::class)
    fun getSXRouterICCID() {
        // runBlocking suspends the calling thread until sxRouterStationName finishes; a null name
        // becomes an empty string.
        val stationName = runBlocking { sxRouterStationName() } ?: ""
        if (StringUtil.isNotNull(stationName))
            // SXTelnetController is created only when StringUtil.isNotNull accepts the station
            // name; otherwise no ICCID request is made.
            SXTelnetController(1, stationName).getICCID()
    }


    fun onSXUpdateConfig() {
        // Builds the router's services form as string and number fields and posts it through the
        // SX router API.
        val map = HashMap<String, Any>()
        map["submit_button"] = "Services"
        map["action"] = "ApplyTake"
        map["change_action"] = ""
        map["submit_type"] = ""
        map["commit"] = 1
        map["static_leases"] = 13
        map["openvpn_certtype"] = ""

        map["dhcpd_usejffs"] = ""
        map["dhcpd_usenvram"] = ""
        map["nstx_log"] = ""
        map["dhcpd_options"] = ""
        map["dnsmasq_enable"] = 1
        map["local_dns"] = 0

        map["dnsmasq_no_dns_rebind"] = 3
        map["dnsmasq_options"] = ""

        map["snmpd_enable"] = 0
        map["snmpd_syslocation"] = "Unknown"
        map["snmpd_syscontact"] = "root"
        map["snmpd_sysname"] = "four-faith"
        map["snmpd_rocommunity"] = "public"

        map["snmpd_rwcommunity"] = "private"
        map["sshd_enable"] = 0
        map["sshd_forwarding"] = 0
        map["sshd_passwd_auth"] = 1
        map["sshd_port"] = 22
        map["sshd_authorized_keys"] = ""
        map["debuglog_enable"] = 1
        map["syslogd_enable"] = 3
        map["syslogd_rem_ip"] = ""

        map["telnetd_enable"] = 1
        map["ttraff_enable"] = 1

        RouterHttp.getSXRouterApi().updateServicesConfig(map)
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    // Only an HTTP 200 reply leads to onSXReboot, so the reboot follows a
                    // successful config save; any other code and any transport failure are
                    // silently dropped.
                    when (response.code()) {
                        200 -> {
                            onSXReboot()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {}
            })
    }

    fun onSXReboot() {
        // Builds the serial application form with a Reboot action and posts it; the outcome goes
        // to SXRebootResultCallback and nothing is returned.
        val map: MutableMap<String, Any> = HashMap()
        map["submit_button"] = "Serial_App"
        map["action"] = "Reboot"
        map["change_action"] = ""
        map["submit_type"] = ""
        map["xescape"] = 1
        map["commit"] = 1
        map["del_value"] = ""
        map["ser_app_en"] = 0
        map["ser_baudrate1"] = 10
        map["ser_databit1"] = 1
        map["ser_stopbit1"] = 1
        map["ser_parity1"] = 1
        map["ser_flowcontrol1"] = 1
        map["ser_submodesw"] = 3
        map["ser_remoteip"] = "203.0.113.10"
        map["ser_remoteport"] = 5001
        map["localip"] = ""
        map["ser_tcpsvr_listen_port"] = 5001
        map["ser_dtuid"] = "12345678901"
        map["ser_dtudeviceid"] = "12345678"
        map["_xescape"] = 1
        map["ser_onlnrptintvl"] = 60
        map["ser_tcp_custom_hrt"] = ""
        map["tcst_hex"] = 0
        map["ser_tcp_custom_reg"] = ""
        RouterHttp.getSXRouterApi().reboot(map).enqueue(SXRebootResultCallback())
    }

    suspend fun uploadDeviceRouterConfigSetting(
        deviceNo: String, mToken: String,
        mRouterType: Int,
        mICCID: String?
    ): BaseEntity {
        val httpParams = HttpParamUtil.createBaseParams(deviceNo)
        // The router type is sent as its decimal text, so 2 becomes "2", while DeviceNetworkType
        // is always "3".
        httpParams["DeviceRouterType"] = "$mRouterType"
        httpParams["DeviceGroupSn"] = deviceNo
        httpParams["DeviceNetworkType"] = "3"
        // mICCID may be null and is put into the map as it is.
        httpParams["IccId"] = mICCID
        // 当前更新时间
        httpParams["UpdateTime"] = DateUtils.getStringDate()
        HttpApiHelper.uploadDeviceRouterConfigSetting(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(DiyiSignUtils.addSignMD5(httpParams, mToken))
            )
        ).apply {
            return data!!
        }
    }

    suspend fun postConfirmPutIn(postCode: String, payOrderNo: String, cellSn: String): BaseEntity {
        // Takes the device number and signing token from the application instance rather than from
        // parameters; a missing data field throws.
        val mHttpParams = HttpParamUtil.createBaseParams(BaseApplication.getInstance().deviceSn)
        mHttpParams["PayOrderNo"] = payOrderNo
        mHttpParams["PostCode"] = postCode
        mHttpParams["CellSn"] = cellSn
        HttpApiHelper.postConfirmPutIn(
            CreateRequest.createRequestBody(
                CreateRequest.createRequest(
                    DiyiSignUtils.addSignMD5(mHttpParams, BaseApplication.getInstance().deviceToken)
                )
            )
        ).apply {
            return data!!
        }
    }
}
