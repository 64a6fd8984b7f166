package com.brirafen.admin.fragment

import android.content.Intent
import com.brirafen.admin.R
import com.brirafen.admin.databinding.AdminActivityScannerDebugBinding
import com.brirafen.basiclib.base.fragment.BaseDataBindFragment
import com.brirafen.basiclib.event.ControlEvent
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.device.DeviceControlService
import com.brirafen.sqlitelib.controller.SystemSetController
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @desc  : 扫描器测试：设备控制服务在 com_scan 串口上打开扫描器，扫到的码在此显示
 **/
class ScannerDebugFragment : BaseDataBindFragment<AdminActivityScannerDebugBinding>() {

    private val scanCodes = StringBuilder()

    override fun getLayoutResId(): Int = R.layout.admin_activity_scanner_debug

    override fun getTitleTxt(): String = "扫描器测试"

    override fun initView() {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        showScanPort()
        mViewBinding.tvScanResult.text = scanCodes
        mViewBinding.btnClear.setOnClickListener {
            scanCodes.setLength(0)
            mViewBinding.tvScanResult.text = ""
        }
        // The service opens the scanner when it starts; a running one reopened it on the
        // ControlEvent 1000 the port change posted.
        mContext.startService(Intent(activity, DeviceControlService::class.java))
    }

    private fun showScanPort() {
        val scanPort = runBlocking {
            SystemSetController.getSysInfo(mContext, getString(R.string.com_scan))
        }
        mViewBinding.tvScannerPort.text = "扫描器串口：$scanPort"
    }

    /**
     * A port saved on the device debug screen is announced with ControlEvent 1000 once it is
     * stored; the save may land after this screen opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ControlEvent) {
        if (event.code == 1000) {
            showScanPort()
        }
    }

    /**
     * The device service posts each accepted scan as FunctionEvent 1000; the newest is shown
     * first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FunctionEvent) {
        if (event.code == 1000) {
            scanCodes.insert(0, event.msg + "\n")
            mViewBinding.tvScanResult.text = scanCodes
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
