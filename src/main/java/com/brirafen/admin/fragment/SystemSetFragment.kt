/*
 * A settings screen for the admin app that lets an operator enter the device number and password
 * on a custom on-screen keyboard, toggle several device flags and run a factory reset. Button
 * handlers set up in initView call SystemSetViewModel. initData binds SystemSetModel to the layout
 * and observes the ViewModel's LiveData, copying values into the model's observable fields or
 * straight onto button labels. Stored device number and password are loaded off the main thread. A
 * save result reloads base info and posts a ControlEvent labelled as an MQTT service restart.
 */
package com.brirafen.admin.fragment

import androidx.lifecycle.Observer
import com.brirafen.admin.BuildConfig
import com.brirafen.admin.R
import com.brirafen.admin.databinding.AdminActivitySystemSetBinding
import com.brirafen.admin.model.SystemSetModel
import com.brirafen.admin.viewmodel.SystemSetViewModel
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.event.ControlEvent
import com.brirafen.basiclib.util.SPUtil
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import com.brirafen.basiclib.view.keyboardview.listener.EditTextFocusChangeOnClickListener
import com.brirafen.basiclib.view.keyboardview.listener.EditTextOnClickListener
import com.brirafen.sqlitelib.MiniDatabase
import com.brirafen.sqlitelib.controller.SystemSetController
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus

class SystemSetFragment : BaseDataBindVMFragment<SystemSetViewModel, AdminActivitySystemSetBinding>() {
    /**
     * One model instance serves the data binding, the save handler and the reset block, so values
     * written by any of them show in the layout.
     */
    private val systemSetModel: SystemSetModel by lazy { SystemSetModel() }
    private lateinit var listener: EditTextOnClickListener
    private lateinit var focusListener: EditTextFocusChangeOnClickListener
    private var fullKeyboardView: KeyboardView? = null
    /**
     * Holds only the most recently created dialog; each click replaces it, so onDestroyView can
     * dismiss only the latest one.
     */
    private var mTipsDialog: TipsDialog? = null

    override fun getLayoutResId(): Int = R.layout.admin_activity_system_set

    override fun initView() {
        val bundle = arguments

        var isSkipSelect = false
        if (bundle != null) {
            isSkipSelect = bundle.getBoolean("skipSelect", false)
        }
        // Both arguments fall back to defaults when absent: skipSelect to false and sdkType to 0.
        // The save and lock handlers below capture these values.
        val sdkType = arguments?.getInt("sdkType", 0) ?: 0
        disableShowSoftInput(mViewBinding.etDeviceNo, mViewBinding.etPassword)

        /*全键盘*/
        fullKeyboardView = KeyboardView(requireActivity())
        // Both edit fields share one KeyboardView through these click and focus listeners, so a
        // single popup serves either field.
        listener = EditTextOnClickListener(fullKeyboardView!!)
        focusListener = EditTextFocusChangeOnClickListener(fullKeyboardView!!)
        mViewBinding.etDeviceNo.setOnClickListener(listener)
        mViewBinding.etDeviceNo.onFocusChangeListener = focusListener
        mViewBinding.etPassword.setOnClickListener(listener)
        mViewBinding.etPassword.onFocusChangeListener = focusListener
        // Confirm on the keyboard goes through the save button, so both paths make the same
        // configDeviceNo call.
        fullKeyboardView!!.setOnConfirmClickListener {
            mViewBinding.btnSave.performClick()
        }
        mViewBinding.btnSave.setOnClickListener {
            // Reads the observable fields at click time, so values still loading in the initData
            // coroutine may be null here.
            mViewModel.configDeviceNo(
                systemSetModel.deviceNo.get(),
                systemSetModel.password.get(),
                isSkipSelect, sdkType
            )
        }
        mViewBinding.btnDoubleFace.setOnClickListener {
            // Sends the inverse of the application's current flag; the new label arrives through
            // the isDoubleFaceLiveData observer.
            mViewModel.setDoubleFace(!BaseApplication.getInstance().isDoubleFacedCheck)
        }
        mViewBinding.lockOppositeStatus.setOnClickListener {
            // Only sdkType 0, 7, 8 and 10 may toggle the lock state. For example, sdkType 3 shows
            // a tip dialog whose confirm button has no listener, while sdkType 7 toggles the
            // state.
            if (sdkType != 0 && sdkType != 10 && sdkType != 7 && sdkType != 8) {
                mTipsDialog = TipsDialog(mContext, false)
                mTipsDialog!!.setTipText("当前锁板不支持设置锁的反状态")
                mTipsDialog!!.setConfirmBtnText("确定")
                mTipsDialog!!.show()
            } else {
                mViewModel.setLockOppositeStatus(!BaseApplication.getInstance().isLockOppositeStatusTrue())
            }
        }
        mViewBinding.btnGetInfo.setOnClickListener {
            mViewModel.upInformation(false)
        }
        mViewBinding.btnReset.setOnClickListener {
            mTipsDialog = TipsDialog(mContext, false)
            mTipsDialog!!.setTipText("是否确定恢复出厂设置？\n（注：设备号、订单信息、格口信息、系统设置等相关数据都会清空，请谨慎操作)")
            mTipsDialog!!.setConfirmBtnText("确定")
            mTipsDialog!!.setConfirmBtnOnClickListener {
                // runBlocking waits for the async block, so tables, settings and flags are all
                // cleared before the fields and base info are reloaded; the UI thread is blocked until then.
                runBlocking {
                    async(Dispatchers.Default) {
                        MiniDatabase.getInstance(mContext).clearAllTables()
                        BaseApplication.getInstance().factoryReset()
                        // This ControlEvent uses code 4000, unlike the 2000 posted after a save,
                        // and is sent from the background block right after factoryReset.
                        EventBus.getDefault().post(
                            ControlEvent(
                                4000,
                                "重启mqtt服务"
                            )
                        )
                        SPUtil.put(
                            BaseApplication.getInstance(),
                            BaseApplication.getInstance().getString(
                                com.brirafen.basiclib.R.string.admin_password_update
                            ),
                            "0"
                        )
                        SPUtil.put(
                            BaseApplication.getInstance(),
                            BaseApplication.getInstance()
                                .getString(com.brirafen.resource.R.string.sdk_select_is_skip),
                            false
                        )
                        MobclickAgent.onProfileSignOff()
                        // Runs after clearAllTables and factoryReset, so the fields show whatever
                        // the controller returns once the data is gone.
                        systemSetModel.deviceNo.set(
                            SystemSetController.getSysInfo(mContext, getString(R.string.device_sn))
                        )
                        systemSetModel.password.set(
                            SystemSetController.getSysInfo(mContext, getString(R.string.device_pw))
                        )
                    }.await()
                    // Runs after await, back on the thread that called runBlocking, so the
                    // observers in initData refresh the counts and labels.
                    mViewModel.getBaseInfo()
                }
            }
            mTipsDialog!!.setCancelBtnText("取消")
            mTipsDialog!!.show()
        }

        // 切换广告提示状态
        mViewBinding.advTipStatus.setOnClickListener {
            mViewModel.setAdvTipStatus(!BaseApplication.getInstance().isAdvTipStatusTrue())
        }
    }

    override fun initData() {
        super.initData()
        mViewBinding.systemSetModel = systemSetModel
        // Every emission, whatever its value, closes crash reporting when required, reloads base
        // info, re-reads the lock state and posts event 2000.
        mViewModel.configResult.observe(this, Observer {
            closeBugly()
            mViewModel.getBaseInfo()
            mViewModel.initLockOppositeStatus()
            EventBus.getDefault().post(
                ControlEvent(
                    2000,
                    "重启mqtt服务"
                )
            )
        })

        // Resource keys are resolved here, before launching, so the background block does not call
        // getString on the fragment.
        val snKey = getString(R.string.device_sn)
        val pwKey = getString(R.string.device_pw)
        // GlobalScope.launch uses Dispatchers.Default, so the database reads stay off the main
        // thread. The coroutine is not cancelled when the view is destroyed.
        GlobalScope.launch {
            systemSetModel.deviceNo.set(
                SystemSetController.getSysInfo(
                    mContext,
                    snKey
                )
            )
            systemSetModel.password.set(
                SystemSetController.getSysInfo(
                    mContext,
                    pwKey
                )
            )
        }
        // 构建类型
        val appType = "Formal"
        val type = if (appType == "Test") {
            "测试"
        } else if (appType == "Develop") {
            "开发"
        } else if (appType == "Gray") {
            "灰度"
        } else if (appType == "Formal") {
            "正式"
        } else {
            ""
        }
        // 自动化测试版本追加 _AUTO
        systemSetModel.versionInfo
            .set("2.3.2.72_" + type + if (BuildConfig.IS_AUTO_TEST) "_AUTO" else "")
        // The counts and voice status go through the bound model, while the three toggles below
        // write their button text directly.
        mViewModel.deskCount.observe(this, Observer {
            systemSetModel.deskCount.set(it)
        })
        mViewModel.boxCount.observe(this, Observer {
            systemSetModel.boxCount.set(it)
        })
        mViewModel.voice.observe(this, Observer {
            systemSetModel.voiceStatus.set(it)
        })
        mViewModel.isDoubleFaceLiveData.observe(this, Observer {
            mViewBinding.btnDoubleFace.text = it
        })
        mViewModel.isLockOppositeStatus.observe(this, Observer {
            mViewBinding.lockOppositeStatus.text = it
        })
        mViewModel.isAdvTipStatus.observe(this, Observer {
            mViewBinding.advTipStatus.text = it
        })
        // The first load; its results reach the observers registered above.
        mViewModel.getBaseInfo()
    }

    /**
     * 关闭bugly
     */
    private fun closeBugly() {
        // Crash reporting is closed only when the application's sdk_type is 8; for any other value
        // it stays on.
        if (BaseApplication.getInstance().sdk_type == 8) {
            CrashReport.closeBugly()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the keyboard popup and the last tips dialog so neither stays visible once the
        // view is gone.
        if (fullKeyboardView != null) {
            fullKeyboardView!!.dismissPopupWindow()
        }
        if (mTipsDialog != null) {
            mTipsDialog!!.dismiss()
        }
    }

    /**
     * Fixed Chinese title shown for this screen.
     */
    override fun getTitleTxt(): String {
        return "系统设置"
    }
}
