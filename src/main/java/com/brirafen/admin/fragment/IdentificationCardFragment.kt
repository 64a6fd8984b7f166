/*
 * Reads an ID card and shows the result. initView asks the ViewModel to open the serial port. When
 * idCardComIsOpen reports true, it starts a read with a 30000 argument. The reader's result
 * callback saves the name, number and photo in fields, then posts message 1000 to uiHandler. The
 * handler switches between the failure text and the result panel on the looper of the thread that
 * built the fragment. onDestroy releases the reader and drops pending messages.
 */
package com.brirafen.admin.fragment

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.brirafen.admin.R
import com.brirafen.admin.databinding.AdminFragmentIdentificationCardBinding
import com.brirafen.admin.viewmodel.IdentificationCardViewModel
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.commonsdk.DyBoxApi
import com.brirafen.commonsdk.api.IIdCardListener

class IdentificationCardFragment : BaseDataBindVMFragment<IdentificationCardViewModel, AdminFragmentIdentificationCardBinding>(), IIdCardListener {

    override fun getLayoutResId(): Int = R.layout.admin_fragment_identification_card

    override fun getTitleTxt(): String {
        return "身份证检测"
    }

    override fun initView() {

        mViewModel.open()

        mViewModel.idCardComIsOpen.observe(this, {
            if (it) {
                // If mIdCard is null the safe call skips the read, but the status text still
                // changes.
                DyBoxApi.getInstance().mIdCard?.startRead(this, 30000)
                mViewBinding.noData.text = "身份证正在识别，请稍后..."
            } else {
                mViewBinding.noData.text = "身份证串口开启失败，请检查串口"
            }
        })

    }

    /**
     * The fields are written before the message is sent, so handleMessage can read the values from
     * this call.
     */
    override fun onReadResultCallback(name: String, idCardNo: String, picBitmap: Bitmap?) {
        mIdCardName = name
        mIdCardNo = idCardNo
        mIdCardHeadImg = picBitmap
        // The reader reports a failed read with empty fields; obj null shows the failure.
        uiHandler.obtainMessage(1000, if (idCardNo.isEmpty()) null else idCardNo).sendToTarget()
    }

    /**
     * The handler is assigned in init to the current thread's looper. The !! throws if that thread
     * has no looper.
     */
    private var uiHandler: Handler
    private var mIdCardName: String = ""
    private var mIdCardNo: String = ""
    private var mIdCardHeadImg: Bitmap? = null

    init {
        uiHandler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message) {
                if (msg.what == 1000) {
                    System.out.println("obj===" + msg.obj)
                    // A null obj means the callback got an empty idCardNo. The result panel is
                    // hidden and the failure text shown.
                    if (msg.obj == null) {
                        mViewBinding.noData.visibility = View.VISIBLE
                        mViewBinding.relativeResult.visibility = View.GONE
                        mViewBinding.noData.text = "身份证识别失败"
                    } else {
                        mViewBinding.noData.visibility = View.GONE
                        mViewBinding.relativeResult.visibility = View.VISIBLE
                        // The success branch reads the fields, not msg.obj. If a newer callback
                        // arrives before this runs, its values are the ones shown.
                        mViewBinding.headImg.setImageBitmap(mIdCardHeadImg)
                        mViewBinding.name.text = mIdCardName
                        mViewBinding.idCard.text = mIdCardNo
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DyBoxApi.getInstance().mIdCard?.closeAndReleaseIdCard()
        // A null token clears every callback and message, so a queued 1000 message cannot touch
        // the binding after destroy.
        uiHandler.removeCallbacksAndMessages(null)
    }

}
