/*
 * Holds process-wide kiosk state: device identity, the logged-in courier, feature switches kept as
 * "true"/"false" strings, and short-lived flags for fast storage and package pickup that expire by
 * timestamp. onCreate reads the attached displays first, then runs the superclass, then publishes
 * this object through the companion instance, and only then calls the subclass init(). Code
 * reached from init() can therefore already use the instance. showExternalAd uses the captured
 * display list to put a presentation on the last display when two or more exist. Many members are
 * also exposed through wrapper properties and functions with explicit JVM names, all backed by the
 * same fields.
 */
package com.brirafen.basiclib.base

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import android.view.WindowManager
import com.brirafen.ResourceApplication
import com.brirafen.basiclib.presentation.ViceScreenPresentation
import com.brirafen.network.bean.CourierInfo
import com.brirafen.sqlitelib.controller.LogController

abstract class BaseApplication:ResourceApplication() {
    private var mDisplayManager: DisplayManager? = null
    private var displays: Array<Display>? = null

    /**
     * Millisecond timestamp of the last pickup marking. isTakePackaging() measures a one-minute
     * window from it, and factoryReset puts it back to 0.
     */
    private var lastTakeTime: Long = 0 //取件时间
    private var takePackagingFlag: Boolean = false //是否取件

    private var isNeedRefreshAdv: Boolean = false //刷新广告
    /**
     * Starts true, so isNeedUpdateTime() reports true until setNeedUpdateTime(false) is called.
     */
    private var isNeedUpdateTime: Boolean = true

    var deviceSn: String = "" //设备编号
    var devicePwd: String = "" //设备密码
    var deviceToken: String = ""
    var stationName: String = "" //驿站名称

    /**
     * The renamed accessors leave the JVM names getLoginInfo/setLoginInfo free for the explicit
     * functions below, which use this same field.
     */
    @get:JvmName("loginInfoValue") @set:JvmName("loginInfoValue")
    var loginInfo: CourierInfo? = null

    var isLogin: Boolean = false //是否登陆
    var isOccupy: Boolean = false //自动开门后，格口是否被占用

    var isFastStorage: Boolean = false //是否快速存件
        // Read as set within the last 5 minutes, the window of getIsFastStorage().
        get() = field && System.currentTimeMillis() - lastStorage < 5 * 60 * 1000

    /**
     * Set by updateFastStorage to the current time when fast storage turns on, and to 0 when it
     * turns off. Example: turned on at t=0, isFastStorage reads true at 299 999 ms and false at
     * 300 000 ms.
     */
    var lastStorage: Long = 0
    /**
     * Created at most once by showExternalAd. It is set back to null if creating or showing it
     * throws, so a later call tries again.
     */
    private var mPresentation: ViceScreenPresentation? = null
    var depositMobile: String? = ""
    /**
     * Switches like this one are strings, and the ...True() checks below accept only the exact
     * value "true".
     */
    var playVoiceWithStaticCode: String = "false"//开启静态二维码播放语音开关  true:开启 false:关闭
    var isEnableStatus: String = "0" //平台是否允许通过启用开关
    var lockBoardNo = 0  //暗码开锁板号
    var sdk_type = 0 //请求下发的密码类型
    var isDoubleFace = "false"    //是否开启双面寄件开关  true:开启 false：关闭
    var isLockOppositeStatus = "false" //是否开启锁定对面开关   true:开启   false:关闭
    var isOpenPickCheckBox = "false"  //取件二维码开关状态 true 打开 false 关闭
    var networkLevel = 0    //网络质量等级
    var exitSystem = false
    var isReceiveWatchDog = false //是否收到过开门狗
    var mainColorType = 0 //当前界面主色调类型
    var isAdvTipStatus: String = "true" //是否开启广告声音控制开关  true:开启 false:关闭
    var isAgainStart: Boolean = false //App是否需要二次启动

    /**
     * Called at the end of onCreate, after mInstance has been assigned.
     */
    abstract fun init()

    override fun onCreate() {
        // The display list is captured before super.onCreate() runs.
        displayPresentation()
        super.onCreate()
        // mInstance is lateinit, so reading instance or getInstance() before this line throws
        // UninitializedPropertyAccessException.
        mInstance = this
        init()
    }

    /**
     * Returns 0 while no courier is logged in. getLoginUser likewise returns an empty string.
     */
    fun getAccountID():Int {
        return loginInfo?.accountId ?: 0
    }

    fun getLoginUser(): String {
        return loginInfo?.userAccount ?: ""
    }

    fun setLoginInfo(localInfo: CourierInfo?) {
        loginInfo = localInfo
    }

    fun getLoginInfo():CourierInfo? = loginInfo

    private fun displayPresentation() {
        mDisplayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        displays = mDisplayManager?.displays
    }

    fun showExternalAd(context: Context) {
        // Re-reads the display list if onCreate did not capture one.
        if (displays == null) {
            displays = mDisplayManager?.displays
        }
        // With fewer than two displays, the method only writes an alarm log and creates no
        // presentation.
        if (displays!!.size < 2) {
            LogController.createAlarmLog(
                this, "双屏异显日志",
                "单屏显示", "检测到仅有一个屏幕，不创建第二屏幕"
            )
        } else {
            LogController.createAlarmLog(
                this, "双屏异显日志",
                "双屏显示", "检测到有两个屏幕,创建第二屏幕"
            )
            try {
                // Existing presentations are reused, so repeated calls do not stack windows.
                if (mPresentation == null) {
                    // The last display in the array is chosen. With two displays, index 1 is used.
                    val display = displays!![displays!!.size - 1]
                    mPresentation = ViceScreenPresentation(context, display)
                    // TYPE_APPLICATION_OVERLAY is the window type from Android O (API 26) on;
                    // older releases use TYPE_SYSTEM_ALERT.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mPresentation?.window!!.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                    } else {
                        mPresentation?.window!!.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
                    }
                    mPresentation?.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Clearing the reference lets the next showExternalAd call retry creation.
                mPresentation = null
            }
        }
    }

    /**
     * Maps the numeric userType to a role label, and any unlisted code gets the same label as 21.
     * Call it only while loginInfo is set, because the !! throws NullPointerException otherwise.
     */
    fun getUserTypeValue(): String {
        return when (loginInfo!!.userType) {
            1 -> "平台管理员"
            10 -> "ERP用户"
            11 -> "ERP超级管理员"
            20 -> "驿站管理员"
            22 -> "代收点管理员"
            21 -> "驿站操作员"
            41 -> "小飞侠"
            40 -> "小飞侠管理员"
            50 -> "公司管理员"
            30 -> "快递员"
            42 -> "店铺管理员"
            else -> "驿站操作员"
        }
    }

    /**
     * Only loginInfo and depositMobile are cleared. isLogin and every other field keep their
     * values.
     */
    fun signOut() {
        loginInfo = null
        depositMobile = null
    }

    fun setNeedUpdateTime(isNeed: Boolean) {
        isNeedUpdateTime = isNeed
    }

    fun isNeedUpdateTime(): Boolean {
        return isNeedUpdateTime
    }

    /**
     * Applies the same five-minute check as the isFastStorage getter, which already includes it,
     * so the result matches reading the property.
     */
    fun getIsFastStorage(): Boolean {
        return isFastStorage && System.currentTimeMillis() - lastStorage < 5 * 60 * 1000
    }

    /**
     * Returns the stored timestamp: the current time when turned on, 0 when turned off.
     */
    fun updateFastStorage(fastStorage: Boolean): Long {
        this.isFastStorage = fastStorage
        lastStorage = if (fastStorage) {
            System.currentTimeMillis()
        } else {
            0
        }
        return lastStorage
    }

    fun isTakePackaging(): Boolean {
        // The flag expires one minute after lastTakeTime. For example, if it is set at t, it reads
        // true until t+59 999 ms.
        return takePackagingFlag && System.currentTimeMillis() - lastTakeTime < 1 * 60 * 1000
    }

    fun setTakePackaging(takePackaging: Boolean) {
        takePackagingFlag = takePackaging
        // Passing false leaves lastTakeTime untouched. The cleared flag already makes
        // isTakePackaging() false.
        if (takePackaging) {
            resetTakeTime()
        }
    }

    fun isNeedRefreshAdv(): Boolean {
        return isNeedRefreshAdv
    }

    fun setNeedRefreshAdv(needRefreshAdv: Boolean) {
        isNeedRefreshAdv = needRefreshAdv
    }

    /**
     * Restarts the one-minute pickup window without changing the flag.
     */
    fun resetTakeTime() {
        lastTakeTime = System.currentTimeMillis()
    }

    /**
     * 出厂重置
     */
    fun factoryReset() {
        // Clears identity, login and both timed flags, and restores the switch strings.
        // stationName, depositMobile, isEnableStatus, lockBoardNo, sdk_type, networkLevel,
        // mainColorType and the remaining fields are left unchanged.
        deviceSn = ""
        devicePwd = ""
        deviceToken = ""
        loginInfo = null
        isLogin = false
        isOccupy = false
        isFastStorage = false
        lastStorage = 0
        takePackagingFlag = false
        lastTakeTime = 0
        isDoubleFace = "false"
        isLockOppositeStatus = "false"
        isOpenPickCheckBox = "false"
        playVoiceWithStaticCode = "false"
        // This switch returns to "true", unlike the others, which return to "false".
        isAdvTipStatus = "true"
    }

    /**
     * Reads the current resources' pixel size, whose width and height swap with orientation.
     * isLandscape() depends on this.
     */
    fun getScreenWidth(): Int {
        return resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(): Int {
        return resources.displayMetrics.heightPixels
    }

    fun isDoubleFacedCheck(): Boolean {
        return isDoubleFace == "true"
    }

    fun isLockOppositeStatusTrue(): Boolean {
        return isLockOppositeStatus == "true"
    }

    fun isAdvTipStatusTrue(): Boolean {
        return isAdvTipStatus == "true"
    }

    fun isOpenPickCheckBoxTrue(): Boolean {
        return isOpenPickCheckBox == "true"
    }

    /**
     * A square screen, where width equals height, counts as not landscape.
     */
    fun isLandscape(): Boolean {
        return getScreenWidth() > getScreenHeight()
    }

    // The same state under the other names and forms that callers use.
    @get:JvmName("loginUserValue") val loginUser: String get() = getLoginUser()
    /**
     * Delegates to getUserTypeValue, so reading it carries the same logged-in precondition.
     */
    @get:JvmName("userTypeValue") val userTypeValue: String get() = getUserTypeValue()
    @get:JvmName("accountIDValue") val accountID: Int get() = getAccountID()
    @get:JvmName("isLandscapeValue") val isLandscape: Boolean get() = isLandscape()
    @get:JvmName("isDoubleFacedCheckValue") val isDoubleFacedCheck: Boolean get() = isDoubleFacedCheck()
    @get:JvmName("screenHeightValue") val screenHeight: Int get() = getScreenHeight()
    /**
     * Both this property and isTakePackaging route through the same function pair, so reads apply
     * the one-minute window and writes refresh the timestamp.
     */
    @get:JvmName("takePackagingValue") @set:JvmName("takePackagingValue")
    var takePackaging: Boolean
        get() = isTakePackaging()
        set(value) = setTakePackaging(value)
    @get:JvmName("isTakePackagingValue") @set:JvmName("isTakePackagingValue")
    var isTakePackaging: Boolean
        get() = isTakePackaging()
        set(value) = setTakePackaging(value)
    /**
     * Only the setter is renamed; the getter reads the private field directly.
     */
    @set:JvmName("needUpdateTimeValue")
    var needUpdateTime: Boolean
        get() = isNeedUpdateTime
        set(value) = setNeedUpdateTime(value)
    @set:JvmName("needRefreshAdvValue")
    var needRefreshAdv: Boolean
        get() = isNeedRefreshAdv
        set(value) = setNeedRefreshAdv(value)
    @set:JvmName("enableStatusValue")
    var enableStatus: String
        get() = isEnableStatus
        set(value) { isEnableStatus = value }
    @set:JvmName("openPickCheckBoxValue")
    var openPickCheckBox: String
        get() = isOpenPickCheckBox
        set(value) { isOpenPickCheckBox = value }
    @set:JvmName("lockOppositeStatusValue")
    var lockOppositeStatus: String
        get() = isLockOppositeStatus
        set(value) { isLockOppositeStatus = value }
    @set:JvmName("advTipStatusValue")
    var advTipStatus: String
        get() = isAdvTipStatus
        set(value) { isAdvTipStatus = value }
    @set:JvmName("receiveWatchDogValue")
    var receiveWatchDog: Boolean
        get() = isReceiveWatchDog
        set(value) { isReceiveWatchDog = value }
    /**
     * Getter/setter pairs below share one JVM name and differ only by parameters, which is allowed
     * as overloads.
     */
    @JvmName("isEnableStatusValue") fun isEnableStatus(): String = isEnableStatus
    @JvmName("deviceTokenValue") fun getDeviceToken(): String = deviceToken
    @JvmName("deviceSnValue") fun getDeviceSn(): String = deviceSn
    @JvmName("sdkTypeValue") fun getSdk_type(): Int = sdk_type
    @JvmName("networkLevelValue") fun getNetworkLevel(): Int = networkLevel
    @JvmName("lockBoardNoValue") fun getLockBoardNo(): Int = lockBoardNo
    @JvmName("deviceTokenValue") fun setDeviceToken(value: String) { deviceToken = value }
    @JvmName("deviceSnValue") fun setDeviceSn(value: String) { deviceSn = value }
    @JvmName("devicePwdValue") fun setDevicePwd(value: String) { devicePwd = value }
    @JvmName("stationNameValue") fun setStationName(value: String) { stationName = value }
    @JvmName("sdkTypeValue") fun setSdk_type(value: Int) { sdk_type = value }
    @JvmName("networkLevelValue") fun setNetworkLevel(value: Int) { networkLevel = value }
    @JvmName("lockBoardNoValue") fun setLockBoardNo(value: Int) { lockBoardNo = value }
    @JvmName("mainColorTypeValue") fun setMainColorType(value: Int) { mainColorType = value }
    @JvmName("occupyValue") fun setOccupy(value: Boolean) { isOccupy = value }
    @JvmName("doubleFaceValue") fun setDoubleFace(value: String) { isDoubleFace = value }
    /**
     * The suffix 2 is needed because the lockOppositeStatus property setter already takes
     * lockOppositeStatusValue with the same String parameter. advTipStatusValue2 below follows the
     * same rule.
     */
    @JvmName("lockOppositeStatusValue2") fun setLockOppositeStatus(value: String) { isLockOppositeStatus = value }
    @JvmName("advTipStatusValue2") fun setAdvTipStatus(value: String) { isAdvTipStatus = value }

    companion object {
        private lateinit var mInstance: BaseApplication

        /**
         * Both this property and getInstance() return the object assigned in onCreate.
         */
        @get:JvmName("instance")
        val instance: BaseApplication get() = mInstance

        fun getInstance(): BaseApplication {
            return mInstance
        }
    }
}
