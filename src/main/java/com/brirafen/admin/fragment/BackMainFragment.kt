/*
 * Builds the admin main menu, where each row navigates to its own admin screen. Some rows are
 * gated on the device serial number or the SDK type held in BaseApplication. Every navigation goes
 * through navigate, which acts only while the current destination is the menu, so a tap that
 * arrives after leaving it is ignored. initView also reads the stored SDK type synchronously to
 * choose between the match-box row and the desk-config row. It wires the theme-colour spinner to
 * the view model and sets up an exit button that signals the watchdog and ends the process.
 */
package com.brirafen.admin.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import androidx.navigation.fragment.findNavController
import com.brirafen.admin.R
import com.brirafen.admin.databinding.AdminActivityBackMainBinding
import com.brirafen.admin.viewmodel.BackMainViewModel
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.util.SPUtil
import com.brirafen.basiclib.util.UMEventUtil
import com.brirafen.sqlitelib.controller.SystemSetController
import com.umeng.analytics.MobclickAgent
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking

class BackMainFragment : BaseDataBindVMFragment<BackMainViewModel, AdminActivityBackMainBinding>() {

    private var sdkType = "0"

    override fun getLayoutResId() = R.layout.admin_activity_back_main

    override fun initView() {
        setBackButtonListener { finishAll() }
        // The title follows the company name loaded by initData, and the observer is tied to the
        // view lifecycle so it stops when the view is destroyed.
        mViewModel.companyName.observe(viewLifecycleOwner) {
            setTitleText(it)
        }
        mViewModel.diYiBoardSerialPort()
        mViewBinding.llSystemSet.setOnClickListener {
            // The flag defaults to false when it was never stored. When it is true, the flow goes
            // straight to system settings with the SDK type; otherwise device-type selection comes
            // first.
            val skipSelect = SPUtil.get(BaseApplication.instance.applicationContext, getString(com.brirafen.resource.R.string.sdk_select_is_skip), false) as Boolean
            if(skipSelect){
                val bundle = Bundle().apply {
                    putInt("sdkType",BaseApplication.instance.sdk_type)
                    putBoolean("skipSelect",skipSelect)
                }
                // The local variable still holds the bundle strongly, so get() returns that same
                // bundle here.
                navigate(R.id.action_admin_menu_to_nav_admin_system_set_fragment,WeakReference(bundle).get())
            }else{
                navigate(R.id.action_to_nav_admin_device_type_select_fragment)
            }
        }
        mViewBinding.llBoxStatus.setOnClickListener {
            // TextUtils.isEmpty is true for both null and "", so the box-status screen opens only
            // once a device serial number exists.
            if (TextUtils.isEmpty(BaseApplication.instance.deviceSn)) {
                showTipsDialog(0, "请先配置设备号")
            } else {
                navigate(R.id.action_to_nav_admin_box_status_fragment)
            }
        }
        mViewBinding.llDeviceDebug.setOnClickListener {
            navigate(R.id.action_to_nav_admin_device_debug_fragment)
        }
        mViewBinding.llBoardDebug.setOnClickListener {
            navigate(R.id.action_to_nav_admin_board_debug_fragment)
        }
        mViewBinding.llIdCard.setOnClickListener {
            navigate(R.id.action_to_nav_admin_identification_card_fragment)
        }
        mViewBinding.llMatchBox.setOnClickListener {
            // Matching boxes is allowed only when BaseApplication.sdk_type is 0; any other value
            // shows a tip instead.
            if (BaseApplication.instance.sdk_type != 0) {
                showTipsDialog(0, "该设备类型不支持该功能，请确认设备类型")
            } else {
                navigate(R.id.action_to_nav_admin_compile_login_fragment)
            }
        }
        mViewBinding.llDeviceConfig.setOnClickListener {
            navigate(R.id.action_admin_menu_to_nav_admin_desk_config_fragment)
        }
        // runBlocking holds the main thread until the database read returns. A missing value
        // becomes "0", which selects the compartment layout.
        runBlocking {
            sdkType = SystemSetController.getSysInfo(mContext, getString(com.brirafen.basiclib.R.string.sdk_type)) ?: "0"
            if (sdkType == "3") { // 桌柜类型
                mViewBinding.llMatchBox.visibility = View.GONE
                mViewBinding.llDeviceConfig.visibility = View.VISIBLE
            } else { // 格口类型
                mViewBinding.llMatchBox.visibility = View.VISIBLE
                mViewBinding.llDeviceConfig.visibility = View.GONE
            }
        }

        mViewBinding.btnExit.setOnClickListener {
            // The watchdog is told to stop before the process exits.
            stopWatchDog()
            UMEventUtil.onEvent("appExit")
            // Lets the Umeng analytics SDK save its data before the process is killed.
            MobclickAgent.onKillProcess(requireContext())
            try {
                // Sends the launcher's HOME intent first and then calls System.exit(0); any
                // exception from starting the activity is only printed.
                val intent = Intent("android.intent.action.MAIN")
                intent.addCategory("android.intent.category.HOME")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity?.startActivity(intent)
                System.exit(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //主页面主题颜色
        mViewBinding.selectMainColor.setSelection(BaseApplication.instance.mainColorType)
        mViewBinding.selectMainColor.gravity = Gravity.CENTER_HORIZONTAL
        mViewBinding.selectMainColor.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner's item index is passed directly as the colour type.
                mViewModel.setMainColorType(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // The fr view is shown only when sdk_type is 11.
        if (BaseApplication.instance.sdk_type == 11) {
            mViewBinding.fr.visibility = View.VISIBLE
        } else {
            mViewBinding.fr.visibility = View.GONE
        }
    }

    /**
     * Asks the view model for the system type and company name; the name reaches the title through
     * the observer set in initView.
     */
    override fun initData() {
        super.initData()
        mViewModel.getSysType()
        mViewModel.getCompanyName()
    }

    override fun contentViewIsFull() = false

    /**
     * Acts only when the current destination is the menu fragment; on any other destination, or
     * when there is none, the call does nothing.
     */
    private fun navigate(actionId: Int, bundle: Bundle? = null) {
        val currentDestination = findNavController().currentDestination
        if (currentDestination != null && currentDestination.id == R.id.nav_admin_menu_fragment) {
            if (bundle == null) {
                findNavController().navigate(actionId)
            } else {
                findNavController().navigate(actionId, bundle)
            }
        }
    }

    /**
     * 退出应用,停止看门狗
     */
    private fun stopWatchDog() {
        // exitSystem is set to true before the broadcast. The broadcast carries the extra
        // content=exit and is limited to the watchdog package by setPackage.
        BaseApplication.instance.exitSystem = true
        val intent = Intent()
        intent.putExtra("content", "exit")
        intent.action = "from_com.example.diyi"
        intent.setPackage("com.brirafen.watchdog")
        BaseApplication.instance.sendBroadcast(intent)
    }
}
