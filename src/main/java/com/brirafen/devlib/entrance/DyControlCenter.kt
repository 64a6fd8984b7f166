/*
 * Holds one process-wide set of device controls in a singleton, which init must create before
 * getInstance is called. One default control per device kind is built when the instance is made.
 * setGateControls and setScannerControls then build lists that put that default control at index
 * 0, ahead of fresh controls. Serial device paths for choosing a port come from a
 * SerialPortFinder.
 */
package com.brirafen.devlib.entrance

import android.content.Context

import com.brirafen.devlib.api.IBoard
import com.brirafen.devlib.api.ICamera
import com.brirafen.devlib.api.IGate
import com.brirafen.devlib.api.IReadCard
import com.brirafen.devlib.api.IScan
import com.brirafen.devlib.board.BoardControl
import com.brirafen.devlib.camera.CameraControl
import com.brirafen.devlib.gate.ControlFactory
import com.brirafen.devlib.gate.GateControl
import com.brirafen.devlib.idcard.IdCardControl
import com.brirafen.devlib.scan.ScanControl
import com.solbelix.devices.serialport.SerialPortFinder

import java.util.ArrayList

class DyControlCenter private constructor(private val mContext: Context, var isAuto: Boolean) {

    companion object {

        @Volatile
        private var mInstance: DyControlCenter? = null

        /**
         * Only the first call creates the instance; later calls are ignored and keep the first
         * context and isAuto.
         */
        fun init(context: Context, isAuto: Boolean) {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null)
                        mInstance = DyControlCenter(context, isAuto)
                }
            }
        }

        fun getInstance(): DyControlCenter {
            // Throws until init has run, because the instance cannot be built without a Context.
            return mInstance ?: throw IllegalAccessException("driver is not initialized")
        }
    }

    private val mComFinder = SerialPortFinder()

    val context: Context
        get() = mContext

    var mBoard: IBoard? = BoardControl()
    var mScanner: IScan? = ScanControl()
    var mIdCard: IReadCard? = IdCardControl()
    var mCamera: ICamera? = CameraControl()
    var mGate: IGate? = GateControl()

    var mGates: ArrayList<IGate>? = null
    var mScanners: ArrayList<IScan>? = null

    val deviceDriverComList: Array<String>
        get() = mComFinder.allDevicesPath

    private var useNativeCamera: Boolean = false

    fun setUseNativeCamera(enable: Boolean) {
        useNativeCamera = enable
    }

    fun useNativeCamera(): Boolean {
        return useNativeCamera
    }

    /**
     * When mGate is non-null the list holds count + 1 entries: count 2 gives [mGate, new, new],
     * and count 0 or less gives just [mGate]. Each call replaces the previous list.
     */
    fun setGateControls(count: Int) {
        mGates = ControlFactory(count).createGate()
        val gate = mGate
        if (gate != null)
            mGates?.add(0, gate)
    }

    /**
     * Same layout as setGateControls, with mScanner at index 0.
     */
    fun setScannerControls(count: Int) {
        mScanners = ControlFactory(count).createScan()
        val scanner = mScanner
        if (scanner != null)
            mScanners?.add(0, scanner)
    }
}
