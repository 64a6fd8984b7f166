/*
 * Shows a live preview from the shared camera held by DyBoxApi on the layout's surface view,
 * starting in initView and stopping in onDestroy. Both calls are skipped when mCamera is null.
 */
package com.brirafen.admin.fragment

import com.brirafen.admin.R
import com.brirafen.admin.databinding.AdminActivityCameraTestBinding
import com.brirafen.basiclib.base.fragment.BaseDataBindFragment
import com.brirafen.commonsdk.DyBoxApi

class CameraTestFragment : BaseDataBindFragment<AdminActivityCameraTestBinding>() {

    override fun getLayoutResId(): Int = R.layout.admin_activity_camera_test

    override fun getTitleTxt(): String = "相机测试"

    override fun initView() {
        DyBoxApi.instance.mCamera?.startPreview(mViewBinding.surfaceView)
    }

    override fun onDestroy() {
        super.onDestroy()
        DyBoxApi.instance.mCamera?.stopPreview()
    }
}
