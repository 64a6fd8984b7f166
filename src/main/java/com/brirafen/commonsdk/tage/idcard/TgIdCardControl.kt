/*
 * Drives an OTG ID card reader through HsOtgApi and reports each card read to an
 * IReadCardListener. openIdCardDevice must run first; it creates the API with this class's
 * handler. startRead then runs a ReadThread that polls the reader and posts messages to that
 * handler, which unpacks the photo and calls the listener. hsOtgApi, mListener and mReadThread are
 * shared by the caller, the read thread and the handler's thread. stopRead joins the thread, and
 * closeAndReleaseIdCard stops reading before releasing the API.
 */
package com.brirafen.commonsdk.tage.idcard

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.util.Log
import com.brirafen.commonsdk.utils.FileLog
import com.brirafen.devlib.api.IReadCardListener
import com.milatro.otg.sdk.HSIDCardInfo
import com.milatro.otg.sdk.HsOtgApi

class TgIdCardControl : TgIReadCard {

    private var hsOtgApi: HsOtgApi? = null
    private var mReadThread: ReadThread? = null
    private var mListener: IReadCardListener? = null

    companion object {
        /**
         * Directory prefix for unpacked photos; file names are appended directly, so it must keep
         * its trailing slash.
         */
        var BASE_PIC_PATH = Environment.getExternalStorageDirectory().path + "/KIOSK/TakePic/"
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object, so
     * ReadThread's messages are handled there. What 10 carries an HSIDCardInfo, 99 and 100 carry a
     * String, and other codes only log or are ignored.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 100 || msg.what == 99) {
                Log.e("", msg.obj as String)
            }
            if (msg.what == 1) {
                Log.e("", "连接成功: ")
            }
            if (msg.what == -99) {
                Log.e("", "连接失败: ")
            }
            if (msg.what == 10) {
                val idCardInfo = msg.obj as HSIDCardInfo
                Log.e("", "姓名: " + idCardInfo.peopleName)
                Log.e("", "身份号码: " + idCardInfo.idCard)
                try {
                    // unpack gets this fixed-size buffer and a target path; a result of 1 counts
                    // as success, and a null hsOtgApi also yields 1.
                    val imgBuf = ByteArray(38862)
                    val fileName = "currentHeadImg" + System.currentTimeMillis() + ".jpg"
                    val ret: Int = hsOtgApi?.unpack(idCardInfo.getwltdata(), imgBuf, BASE_PIC_PATH + fileName)
                            ?: 1
                    FileLog.writeLogFile("ret: $ret")
                    if (ret != 1) {
                        Log.e("", "头像解码失败: ")
                        // When the photo fails to unpack, the listener still gets the name and ID
                        // number, with a null bitmap and an empty file name.
                        mListener?.onReadResultCallback(
                            idCardInfo.peopleName,
                            idCardInfo.idCard,
                            null,
                            ""
                        )
                        return
                    }
                    val bmp = BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.size)
                    FileLog.writeLogFile("fileName: $fileName")
                    // The listener gets the bare file name; the full path is BASE_PIC_PATH plus
                    // this name.
                    mListener?.onReadResultCallback(
                        idCardInfo.peopleName,
                        idCardInfo.idCard,
                        bmp,
                        fileName
                    )

                } catch (e: Exception) {
                    // Any exception here, including one thrown by the listener, leads to a call
                    // with every field empty.
                    mListener?.onReadResultCallback("", "", null, "")
                    Log.e("", "头像解码失败: ")
                }
            }
        }
    }

    override fun openIdCardDevice(context: Context): Int { //0成功 1失败
        hsOtgApi = HsOtgApi(handler, context)
        val ret = hsOtgApi!!.init()
        // init returns 1 on success, which maps to this interface's 0; any other value becomes 1.
        if (ret == 1) {
            return 0
        }
        return 1
    }

    @Throws(InterruptedException::class)
    override fun closeAndReleaseIdCard() {
        // Stops and joins the read thread before unInit, so no poll runs while the API is being
        // released.
        stopRead()
        if (hsOtgApi != null) {
            hsOtgApi?.unInit()
            hsOtgApi = null
        }
    }

    @Throws(InterruptedException::class)
    override fun startRead(mListener: IReadCardListener, timeoutMills: Long) {
        this.mListener = mListener
        // A live thread is stopped and joined first, so only one ReadThread polls the reader. join
        // blocks until that thread ends its current pass: about 600 ms of sleeps plus reader time.
        if (mReadThread != null && mReadThread!!.isAlive) {
            mReadThread?.stopRead()
            mReadThread?.interrupt()
            mReadThread?.join()
            mReadThread = null
        }
        this.mListener = mListener
        // timeoutMills is the total polling time, e.g. 10000 keeps polling for about ten seconds
        // unless stopped.
        mReadThread = ReadThread(timeoutMills)
        mReadThread!!.start()
    }

    @Throws(InterruptedException::class)
    override fun stopRead() {
        // Sets both the flag and the interrupt; SystemClock.sleep does not throw on interrupt, so
        // the loop sees either at its next condition check.
        if (mReadThread != null && mReadThread!!.isAlive) {
            mReadThread?.stopRead()
            mReadThread?.interrupt()
            mReadThread?.join()
            mReadThread = null
        }

    }

    /**
     * Polls until interrupted, stopped, or readTime ms after run began. Each pass checks for a
     * card, reads it on success, then pauses about 600 ms.
     */
    inner class ReadThread(private var readTime: Long) : Thread() {
        private var runFlag = true
        override fun run() {
            super.run()
            val beginTime = System.currentTimeMillis()
            while (!this.isInterrupted && runFlag && System.currentTimeMillis() - beginTime < readTime) {
                // A result other than 1, or a null API, is posted as what -10.
                val authenRet: Int = hsOtgApi?.NotAuthenticate(200, 200) ?: 0
                if (authenRet != 1) {
                    val readMsg = Message.obtain()
                    readMsg.what = -10 //未检测到身份证
                    handler.sendMessage(readMsg)
                } else {
                    val idCardInfo = HSIDCardInfo()
                    val readRet =
                        hsOtgApi?.ReadCard(idCardInfo, 200, 1300) ?: 0
                    // Only a successful read posts what 10 with the filled HSIDCardInfo; a failed
                    // read posts nothing in this branch.
                    if (readRet == 1) {
                        val readMsg = Message.obtain()
                        readMsg.obj = idCardInfo
                        readMsg.what = 10 //解析身份证成功
                        handler.sendMessage(readMsg)
                    }
                }
                // After every pass a -10 message is posted between two 300 ms pauses, whatever the
                // pass found.
                SystemClock.sleep(300)
                val readMsg = Message.obtain()
                readMsg.what = -10
                handler.sendMessage(readMsg)
                SystemClock.sleep(300)
            }
        }

        fun stopRead() {
            runFlag = false
        }
    }
}
