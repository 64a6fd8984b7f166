/*
 * Drives an identity-card reader on a serial port and turns each read into one listener callback
 * with the name, the card number, a decoded head image and the path of a JPEG saved from it.
 * openIdCardDevice opens the port, wraps it in IdCardIOProtocol and binds RemoteDecodeService,
 * whose binder arrives later through serviceConnection and is used by decodeWlt. startRead
 * replaces any running ReadThread with a new one that polls the protocol until a card appears, the
 * time limit passes or it is stopped. closeAndReleaseIdCard closes the port, stops the thread and
 * unbinds the service.
 */
package com.brirafen.devlib.idcard

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.IBinder

import com.brirafen.devlib.api.IReadCard
import com.brirafen.devlib.api.IReadCardListener
import com.brirafen.devlib.bean.IDCard
import com.brirafen.devlib.entrance.DyControlCenter
import com.solbelix.devices.serialport.IOReadSeriaPort
import com.synjones.idcard.DecodeAIDLService
import com.synjones.idcard.RemoteDecodeService

import java.io.File
import java.io.FileOutputStream

class IdCardControl : IReadCard {
    private var ioProtocol: IdCardIOProtocol? = null
    private var myAIDLService: DecodeAIDLService? = null
    private var mIsBound = false
    private var isDevOpened: Boolean = false
    private var iOReadSeriaPort: IOReadSeriaPort? = null
    private var mListener: IReadCardListener? = null
    private var mReadThread: ReadThread? = null

    companion object {
        /**
         * If this directory does not exist, FileOutputStream in ReadThread throws and the reported
         * path is empty.
         */
        var BASE_PIC_PATH = Environment.getExternalStorageDirectory().path + "/DIYI/TakePic/"
    }

    /**
     * Until the bind completes, myAIDLService stays null and decodeWlt returns null.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Bind服务成功后回调
            myAIDLService = DecodeAIDLService.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    /**
     * Returns null both when no service is connected yet and when the remote call throws, so
     * callers treat null as no photo.
     */
    fun decodeWlt(wlt: ByteArray?): ByteArray? {
        return try {
            // 调用返回照片
            myAIDLService?.decode(wlt)
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Returns 0 on success and 1 when opening throws.
     */
    override fun openIdCardDevice(comPath: String): Int {
        try {
            if (iOReadSeriaPort != null) {
                iOReadSeriaPort?.closeDevice()
            }
            // Cleared before the new port is built, so a failed open leaves no stale port or
            // protocol behind.
            ioProtocol = null
            iOReadSeriaPort = null
            // The baud rate is fixed at 115200 here, while the scanner passes it in the same
            // position.
            iOReadSeriaPort = IOReadSeriaPort(File(comPath), 115200, 0, 8, 1, 78)
            if (iOReadSeriaPort != null) {
                ioProtocol = IdCardIOProtocol(iOReadSeriaPort!!)
            }
            isDevOpened = true
            //启动初始化身份证服务
            val idIntent = Intent(DyControlCenter.getInstance().context, RemoteDecodeService::class.java)
            // Binding is asynchronous: 0 is returned before onServiceConnected runs, so a read
            // started at once may report a null image.
            DyControlCenter.getInstance().context?.bindService(idIntent, serviceConnection, Context.BIND_AUTO_CREATE)
            mIsBound = true
            return 0
        } catch (ex: Exception) {
            ex.printStackTrace()
            isDevOpened = false
            return 1
        }
    }

    override fun closeAndReleaseIdCard() {
        iOReadSeriaPort?.closeDevice()
        // stopRead joins the worker, so this call blocks until that thread has delivered its last
        // callback.
        stopRead()
        ioProtocol = null
        //取消绑定服务
        if (mIsBound) {
            DyControlCenter.getInstance().context?.unbindService(serviceConnection)
            mIsBound = false
        }
    }

    /**
     * 开始读取二号身份证数据
     * @param mListener : 读取结果回调
     * @param timeoutMills : 读取身份证信息时间
     */
    override fun startRead(mListener: IReadCardListener, timeoutMills: Long) {
        // The old read is stopped and joined before the new listener is stored, so only one
        // ReadThread polls at a time and the old listener, not the new one, gets the old thread's
        // result.
        stopRead()
        this.mListener = mListener
        mReadThread = ReadThread(timeoutMills)
        mReadThread?.start()
    }

    /**
     * 停止读取 终端上报的数据都为空
     */
    override fun stopRead() {
        if (mReadThread != null && mReadThread!!.isAlive) {
            mReadThread?.stopRead()
            mReadThread?.interrupt()
            // A thread joining itself would wait forever, as when stopRead is reached from inside
            // a listener callback.
            if (mReadThread !== Thread.currentThread()) {
                mReadThread?.join()
            }
            mReadThread = null
        }
    }

    /**
     * 读身份证线程
     */
    inner class ReadThread(private val readTime: Long) : Thread() {
        /**
         * Also checked after the loop, so a card found just before stopRead is still reported as
         * empty.
         */
        private var runFlag = true
        fun stopRead() {
            runFlag = false
        }

        override fun run() {
            val startTime = System.currentTimeMillis()
            var idCard: IDCard? = null
            var headImg: Bitmap? = null
            var currentPath = ""
            while (!isInterrupted && runFlag) {
                // Example: with readTime 5000 the loop polls about every 100 ms and leaves idCard
                // null once 5000 ms have passed.
                if (System.currentTimeMillis() - startTime >= readTime) {
                    break
                }
                idCard = ioProtocol?.idCard
                if (idCard != null) {
                    break
                }
                try {
                    // Catching the interrupt clears the interrupted flag, so the loop ends through
                    // runFlag, which stopRead clears before interrupting.
                    sleep(100)
                } catch (e: InterruptedException) {
                }
            }
            if (runFlag && idCard != null) {
                try {
                    // If decoding yields nothing, headImg stays null and the file is still
                    // created, but nothing is compressed into it.
                    val photoBuf = decodeWlt(idCard.wlt)
                    if (photoBuf != null) {
                        headImg = BitmapFactory.decodeByteArray(photoBuf, 0, photoBuf.size)
                    }
                    // The millisecond timestamp keeps earlier images rather than overwriting them.
                    currentPath = "currentHeadImg" + System.currentTimeMillis() + ".jpg"
                    val headFile = File(BASE_PIC_PATH, currentPath)
                    if (headFile.exists()) {
                        headFile.delete()
                    }
                    FileOutputStream(headFile).use { fos ->
                        headImg?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    // The image may still be passed on, but the path is reported as empty.
                    currentPath = ""
                }
                // Listeners run on this worker thread, not on the thread that called startRead.
                mListener?.onReadResultCallback(idCard.name, idCard.idCardNo, headImg, currentPath)
            } else {
                mListener?.onReadResultCallback("", "", null, "")
            }
        }

    }
}
