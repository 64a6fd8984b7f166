/*
 * Reads SIM, phone number, device identifier and carrier details through a TelephonyManager
 * fetched once at construction, and turns them into strings or small integer codes. hasSim is true
 * only when that manager exists and the SIM state is READY, and it gates most reads. The
 * operator-type methods store the raw MCC+MNC in the shared networkOperator field before matching
 * it, and getCellularOperator maps the resulting code to a label. Several getters return
 * placeholder text rather than null, so callers must compare strings.
 */
package com.brirafen.basiclib.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import java.util.Locale

/****
 * 手机信息相关操作类 SPI数据有关内容
 */
open class SimInfoUtils(context: Context) {
    /**
     * Overwritten by each operator-type call, so it holds whichever code was read last.
     */
    private var networkOperator: String? = null
    private var context: Context? = context
    private var telephonyManager: TelephonyManager? = null

    init {
        // Stays null if the service is unavailable; hasSim is then false and the ?. reads give
        // null.
        telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    }

    // The same values in the property form callers read them in.
    @get:JvmName("imeiValue") val imei: String? get() = getImei()
    /**
     * JvmName gives these getters names that do not clash with getSimSerialNumber and
     * getNetworkOperatorName, which the properties would otherwise also compile to.
     */
    @get:JvmName("simSerialNumberValue") val simSerialNumber: String? get() = getSimSerialNumber()
    @get:JvmName("networkOperatorNameValue") val networkOperatorName: String get() = getNetworkOperatorName() ?: ""


    // 获取SIM卡的ICCID
    @SuppressLint("MissingPermission")
    open fun getSimIccID(): String? {
        // toString on a null result gives the text "null", so callers receive "null" rather than
        // null. getSubscriberId, getLine1Number and getNetworkOperatorName behave the same
        // way.
        return telephonyManager?.simSerialNumber.toString()
    }

    // 获取本机号码
    @SuppressLint("MissingPermission")
    open fun getNativePhoneNumber(): String? {
        // Without a ready SIM this is null; with one, a missing number still comes back as the
        // text null.
        return if (hasSim()) {
            telephonyManager?.line1Number.toString()
        } else null
    }

    // 获取SubscriberId
    @SuppressLint("MissingPermission", "HardwareIds")
    open fun getSubscriberId(): String? {
        return telephonyManager?.subscriberId.toString()
    }

    @SuppressLint("MissingPermission")
    open fun getSimSerialNumber(): String? {
        var serialNumber: String? = null
        // The real serial is returned only when a SIM is ready and readable. Otherwise the result
        // is a Chinese status message, with the numeric simState appended in the locked or unknown
        // case, so it is never null.
        serialNumber = if (hasSim()) {
            if (StringUtil.isNull(telephonyManager?.simSerialNumber)) {
                // 拔卡或插卡状态，造成在该状态下无法获取sim卡序列号信息
                "sim卡状态正常，无法取得SIM卡的序列号"
            } else {
                telephonyManager?.simSerialNumber.toString()
            }
        } else if (telephonyManager?.simState == TelephonyManager.SIM_STATE_ABSENT) { // 未安装SIM卡
            "未知sim卡，未安装sim卡"
        } else {
            //此处不对数据库做更新
            if (StringUtil.isNull(telephonyManager?.simSerialNumber)) {
                // 拔卡或插卡状态，造成在该状态下无法获取sim卡序列号信息
                "SIM卡被锁定或未知状态：" + telephonyManager?.simState
            } else {
                "SIM卡被锁定或未知状态：" + telephonyManager?.simState + "，" + telephonyManager?.simSerialNumber
            }
        }
        return serialNumber
    }


    // 获取Imei
    @SuppressLint("MissingPermission", "HardwareIds")
    open fun getImei(): String? {
        // Any exception, such as a SecurityException from a missing phone-state permission, yields
        // the text null, as does having no ready SIM.
        return try {
            // 无sim卡时不获取IMEI
            if (!hasSim()) {
                "null"
            } else {
                var imei: String? = null
                // From API 28 the MEID is tried, and the ANDROID_ID from secure settings is used
                // if it is empty. On older versions IMEI is tried on API 26 and 27, and deviceId
                // fills in when it is empty. The result may therefore not be an IMEI.
                if (Build.VERSION.SDK_INT >= 28) {
                    imei = telephonyManager?.meid
                    if (imei == null || imei.length <= 0) {
                        imei = Settings.Secure.getString(
                            context?.contentResolver,
                            Settings.Secure.ANDROID_ID
                        )
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imei = telephonyManager?.imei
                    }
                    if (imei == null || imei.length <= 0) {
                        imei = telephonyManager!!.deviceId
                    }
                }
                imei
            }
        } catch (ex: java.lang.Exception) {
            "null"
        }
    }

    @SuppressLint("MissingPermission")
    fun getLine1Number(): String? {
        return telephonyManager?.line1Number.toString()
    }

    @SuppressLint("MissingPermission")
    fun getNetworkOperatorName(): String? {
        return telephonyManager?.networkOperatorName.toString()
    }

    @SuppressLint("MissingPermission")
    fun isChinaSim(): Boolean {
        try {
            // toString turns a null operator into the text null, which the lowercase check
            // rejects; only codes starting with MCC 460 count as a Chinese SIM.
            val simOperator = telephonyManager?.simOperator.toString()
            if (simOperator == "") {
                return false
            } else if (simOperator.lowercase(Locale.US).contains("null")) {
                return false
            } else if (simOperator.startsWith("460")) { // 460代表中国 判断简单
                return true
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    /**
     * 获取SIM卡运营商类型
     * 中国联通
     * 中国移动
     * 中国电信
     *
     * @return
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    open fun getSubscriptionOperatorType(): Int {
        // Codes are -1 for no ready SIM, 1 to 4 for the operator groups matched below, and 0 for
        // any other or missing code. This reads networkOperator, the network currently registered
        // on, so roaming can give a different answer from getCellularOperatorType.
        if (!hasSim()) {
            return -1
        }

        // 返回移动网络运营商代码(MCC+MNC)
        // 中国移动：46000，46002，46007
        // 中国联通：46001，46006
        // 中国电信：46003
        networkOperator = telephonyManager?.networkOperator

        // 中国联通
        if ("46001" == networkOperator
            || "46006" == networkOperator
            || "46009" == networkOperator
        ) {
            return 2
        }

        // 中国移动
        if ("46000" == networkOperator
            || "46002" == networkOperator
            || "46004" == networkOperator
            || "46007" == networkOperator
        ) {
            return 1
        }
        // 中国电信
        if ("46003" == networkOperator
            || "46005" == networkOperator
            || "46011" == networkOperator
        ) {
            return 3
        }
        // 中国铁通
        return if ("46020" == networkOperator) {
            4
        } else {
            // 其他运营商
            0
        }
    }

    // 获取数据流量所用SIM卡的运营商类型
    @SuppressLint("MissingPermission", "HardwareIds")
    open fun getCellularOperatorType(): Int {
        if (!hasSim()) {
            return -1
        }
        // Checked after hasSim, so a missing SIM gives -1 even with data off; -2 means a SIM is
        // ready but mobile data is off or unreadable.
        if (!isMobileDataEnabled()) {
            return -2
        }

        // 返回SIM卡运营商代码(MCC+MNC)
        // 中国移动：46000，46002，46007
        // 中国联通：46001，46006
        // 中国电信：46003
        networkOperator = telephonyManager?.simOperator

        // 中国联通
        if ("46001" == networkOperator
            || "46006" == networkOperator
            || "46009" == networkOperator
        ) {
            return 2
        }

        // 中国移动
        if ("46000" == networkOperator
            || "46002" == networkOperator
            || "46004" == networkOperator
            || "46007" == networkOperator
        ) {
            return 1
        }
        // 中国电信
        if ("46003" == networkOperator
            || "46005" == networkOperator
            || "46011" == networkOperator
        ) {
            return 3
        }
        // 中国铁通
        return if ("46020" == networkOperator) {
            4
        } else {
            // 其他运营商
            0
        }
    }

    open fun getCellularOperator(): String {
        // Each code from -2 to 4 maps to a Chinese label, and the empty string remains only for a
        // value outside that range.
        var operator = ""
        when (getCellularOperatorType()) {
            -2 -> {
                operator = "没有开数据流量"
            }
            -1 -> {
                operator = "没有sim卡"
            }
            0 -> {
                operator = "其他运营商"
            }
            1 -> {
                operator = "中国移动"
            }
            2 -> {
                operator = "中国联通"
            }
            3 -> {
                operator = "中国电信"
            }
            4 -> {
                operator = "中国铁通"
            }
        }
        return operator
    }

    // 检查手机流量数据是否启用
    @SuppressLint("MissingPermission")
    open fun isMobileDataEnabled(): Boolean {
        return try {
            val mgr = ConnectivityManager::class.java
            // getMobileDataEnabled is a hidden ConnectivityManager method, so it is found by
            // reflection and made accessible. Any Throwable, including a missing method, a null
            // context or a non-Boolean result, gives false.
            val method = mgr.getDeclaredMethod("getMobileDataEnabled")
            method.isAccessible = true
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            (method.invoke(manager) as Boolean)
        } catch (t: Throwable) {
            Log.d("isMobileDataEnabled", "Check mobile data encountered exception")
            false
        }
    }

    // 是否有sim卡
    open fun hasSim(): Boolean {
        return telephonyManager != null && telephonyManager?.simState == TelephonyManager.SIM_STATE_READY
    }
}
