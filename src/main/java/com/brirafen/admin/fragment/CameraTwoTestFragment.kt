/*
 * Opens a camera through the layout's camera view, starts its preview once opening reports
 * success, and releases it as the fragment goes away. mResult records that outcome and gates
 * unlockFocus on pause and closeCamera on view destruction. Nothing is released if opening failed
 * or has not reported yet.
 */
package com.brirafen.admin.fragment

import android.app.Activity
import android.hardware.camera2.CameraDevice
import com.brirafen.admin.R
import com.brirafen.admin.databinding.AdminActivityCameraTwoTestBinding
import com.brirafen.basiclib.base.fragment.BaseDataBindFragment
import com.brirafen.basiclib.event.ControlEvent
import com.brirafen.commonsdk.camera2.imp.OpenCameraListener
import org.greenrobot.eventbus.EventBus

class CameraTwoTestFragment :
    BaseDataBindFragment<AdminActivityCameraTwoTestBinding>() {
    private var mResult = false

    override fun getLayoutResId(): Int = R.layout.admin_activity_camera_two_test

    override fun getTitleTxt(): String = "相机测试"

    override fun initView() {
        mViewBinding.cameraView.startCamera(activity as Activity,
            object : OpenCameraListener {
                override fun openResult(result: Boolean, cameraDevice: CameraDevice?) {
                    // Set from the open callback, so it stays false until the camera answers.
                    mResult = result
                    if (result) {
                        mViewBinding.cameraView.startPreview(null)
                    }
                }
            })
    }

    override fun onPause() {
        super.onPause()
        if (mResult) {
            mViewBinding.cameraView.unlockFocus()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (mResult) {
            mViewBinding.cameraView.closeCamera()
            // A ControlEvent with code 7000 is posted only after a camera that opened successfully
            // has been closed.
            EventBus.getDefault().post(ControlEvent(7000, "打开相机"))
        }
    }
}
