/*
 * Holds one process-wide set of device wrappers for a chosen hardware vendor type. init records
 * the application, vendor type and auto flag, then runs the matching vendor SDK center's init. It
 * always follows that with DyControlCenter init and disables its native camera. Last, it builds
 * fresh scanner, board, ID-card and camera wrappers, which callers read from the public fields.
 * resetSDKType simply reruns init, replacing every wrapper, while serial port paths come
 * separately from a finder created with the object.
 */
package com.brirafen.commonsdk

import android.app.Application
import com.brirafen.commonsdk.api.IDyBoard
import com.brirafen.commonsdk.api.IDyCamera
import com.brirafen.commonsdk.api.IDyReadCard
import com.brirafen.commonsdk.api.IDyScan
import com.brirafen.commonsdk.bada.BaDaSdkCenter
import com.brirafen.commonsdk.baiwei.BaiWeiSdkCenter
import com.brirafen.commonsdk.beichao.BeiChaoSdkCenter
import com.brirafen.commonsdk.board.DyBoard
import com.brirafen.commonsdk.camera.DyCamera
import com.brirafen.commonsdk.camera2.DyCamera2
import com.brirafen.commonsdk.camera2.imp.IDyCamera2
import com.brirafen.commonsdk.dewo.DeWoSdkCenter
import com.brirafen.commonsdk.ems.EMSSdkCenter
import com.brirafen.commonsdk.furen.FrSdkCenter
import com.brirafen.commonsdk.gege.GeGeSdkCenter
import com.brirafen.commonsdk.haixin.HxSdkCenter
import com.brirafen.commonsdk.idcard.DyIdCard
import com.brirafen.commonsdk.jinlinbao.JinLinBaoSdkCenter
import com.brirafen.commonsdk.jinshanxingxing.JSXXSdkCenter
import com.brirafen.commonsdk.lvcheng.LvChengSdkCenter
import com.brirafen.commonsdk.newpoint.NewPointSdkCenter
import com.brirafen.commonsdk.quanshi.QsSdkCenter
import com.brirafen.commonsdk.scan.DyScan
import com.brirafen.commonsdk.tengyunbao.TYBSdkCenter
import com.brirafen.commonsdk.xintian.XinTianSdkCenter
import com.brirafen.devlib.entrance.DyControlCenter
import com.solbelix.devices.serialport.SerialPortFinder
import kotlin.LazyThreadSafetyMode

class DyBoxApi {
    companion object {

        /**
         * Built on first access under a lock, so concurrent first callers all receive the same
         * object.
         */
        val instance: DyBoxApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { DyBoxApi() }

        // The JVM name differs from the getter of instance, which is also getInstance().
        @JvmName("obtainInstance") fun getInstance() = instance


    }


    /**
     * The wrapper fields stay null until init runs and are replaced, not reused, on each later
     * init.
     */
    var mScanner: IDyScan? = null
    var mBoard: IDyBoard? = null
    var mIdCard: IDyReadCard? = null
    /**
     * 自动适配指令
     */
    var isAuto = false

    var mCamera: IDyCamera? = null

    var mCamera2: IDyCamera2? = null

    /**
     * Vendor type from the last init; it is 0 before init, and 0, like any unlisted value, takes
     * the else branch.
     */
    var sdkType = 0


    /**
     * 获取Context
     */
    private var mContext: Application? = null
    /**
     * Returns null until init has stored the application.
     */
    fun getContext(): Application? = mContext

    /**
     * Stores the arguments first, then initializes the SDKs, then builds the wrappers, so the
     * wrappers are created only after DyControlCenter is initialized.
     */
    fun init(mContext: Application, sdkType: Int, isAuto: Boolean) {
        this.isAuto = isAuto
        this.mContext = mContext
        this.sdkType = sdkType
        // Every branch ends with DyControlCenter.init followed by setUseNativeCamera(false);
        // branches differ only in which vendor center, if any, is initialized first. For example,
        // sdkType 9 runs BaDaSdkCenter.init and then DyControlCenter.init.
        when (sdkType) {
            1 -> {
                HxSdkCenter.init(mContext, isAuto)
                DyControlCenter.init(mContext, isAuto)
                DyControlCenter.getInstance().setUseNativeCamera(false);
            }
            2 -> {
                FrSdkCenter.init(mContext, isAuto)
                DyControlCenter.init(mContext, isAuto)
                DyControlCenter.getInstance().setUseNativeCamera(false);
            }
            3 -> {
                NewPointSdkCenter.init(mContext, isAuto)
                DyControlCenter.init(mContext, isAuto)
                DyControlCenter.getInstance().setUseNativeCamera(false);
            }
            // Types 4 and 5 share the same vendor center.
            4, 5 -> {
                QsSdkCenter.init(mContext, isAuto)
                DyControlCenter.init(mContext, isAuto)
                DyControlCenter.getInstance().setUseNativeCamera(false);
            }
            6 -> {
                JinLinBaoSdkCenter.init(mContext, isAuto)
                DyControlCenter.init(mContext, isAuto)
                DyControlCenter.getInstance().setUseNativeCamera(false);
            }
            7 -> {
                DeWoSdkCenter.init(mContext, isAuto)
                DyControlCenter.init(mContext, isAuto)
                DyControlCenter.getInstance().setUseNativeCamera(false);
            }

            // Type 8 initializes no vendor center, matching the else branch.
            8 -> {
                DyControlCenter.init(mContext, isAuto)
                DyControlCenter.getInstance().setUseNativeCamera(false);
            }

            9 -> {
                BaDaSdkCenter.init(mContext, isAuto)
                DyControlCenter.init(mContext, isAuto)
                DyControlCenter.getInstance().setUseNativeCamera(false);
            }

            10 -> {
                XinTianSdkCenter.init(mContext, isAuto)
                DyControlCenter.init(mContext, isAuto)
                DyControlCenter.getInstance().setUseNativeCamera(false);
            }

            11 -> {
                BeiChaoSdkCenter.init(mContext, isAuto)
                DyControlCenter.init(mContext, isAuto)
                DyControlCenter.getInstance().setUseNativeCamera(false);
            }

            12 -> {
                LvChengSdkCenter.init(mContext, isAuto)
                DyControlCenter.init(mContext, isAuto)
                DyControlCenter.getInstance().setUseNativeCamera(false);
            }

            //EMS
            13 -> {
                EMSSdkCenter.init(mContext, isAuto)
                DyControlCenter.init(mContext, isAuto)
                DyControlCenter.getInstance().setUseNativeCamera(false);
            }

            14 -> {
                JSXXSdkCenter.init(mContext, isAuto)
                DyControlCenter.init(mContext, isAuto)
                DyControlCenter.getInstance().setUseNativeCamera(false);
            }
            15 -> {
                BaiWeiSdkCenter.init(mContext, isAuto)
                DyControlCenter.init(mContext, isAuto)
                DyControlCenter.getInstance().setUseNativeCamera(false);
            }
            16 -> {
                TYBSdkCenter.init(mContext, isAuto)
                DyControlCenter.init(mContext, isAuto)
                DyControlCenter.getInstance().setUseNativeCamera(false);
            }
            17 -> {
                GeGeSdkCenter.init(mContext, isAuto)
                DyControlCenter.init(mContext, isAuto)
                DyControlCenter.getInstance().setUseNativeCamera(false);
            }
            else -> {
                // Type 0 and any value outside 1 to 17 reach here, with no vendor center
                // initialized.
                DyControlCenter.init(mContext, isAuto)
                DyControlCenter.getInstance().setUseNativeCamera(false);
            }

        }
        // The scanner, board and ID-card wrappers are each built with the same sdkType, and the
        // scanner also gets the application.
        mScanner = DyScan(mContext, sdkType)
        mBoard = DyBoard(sdkType)
        mIdCard = DyIdCard(sdkType)

        // The camera wrappers are built without sdkType, so they are the same kind for every
        // vendor type.
        mCamera = DyCamera(0)
        mCamera2 = DyCamera2()
    }

    /**
     * isAuto defaults to false here, so a reset that omits it turns auto mode off even if the
     * earlier init enabled it.
     */
    fun resetSDKType(
        context: Application,
        sdkType: Int,
        isAuto: Boolean = false
    ) {
        init(context, sdkType, isAuto)
    }

    /**
     * 获取设备支持的串口号
     */
    private val mComFinder = SerialPortFinder()
    /**
     * Queries the finder on every read; nothing is cached, so each access returns the current list
     * of device paths.
     */
    val deviceDriverComList: Array<String?> get() {
        return mComFinder.allDevicesPath
    }

}
