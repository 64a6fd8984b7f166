/*
 * Runs a device debug screen where the operator picks the lock board serial ports, the scanner
 * serial port and a desk count. The operator can then open the board, scanner, camera or light
 * test screens. initData registers observers on the view model: the port list fills
 * serialPortList, and device info fills deviceDebugModel, which the layout binds to. Picks from
 * SelectBoardNumDialog are written back into deviceDebugModel. The board and scanner buttons
 * compare those values with the stored system settings and save any change before navigating.
 * Every navigation goes through goNavigate, which acts only while this screen is the current
 * destination.
 */
package com.brirafen.admin.fragment

import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.brirafen.admin.R
import com.brirafen.admin.databinding.AdminActivityDeviceDebugBinding
import com.brirafen.admin.dialog.SelectBoardNumDialog
import com.brirafen.admin.model.DeviceDebugModel
import com.brirafen.admin.viewmodel.DeviceDebugViewModel
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.util.ScreenModelUtils
import com.brirafen.sqlitelib.controller.SystemSetController
import kotlinx.coroutines.runBlocking
import java.lang.ref.WeakReference

/**
 * @desc  : 设备调试
 **/
class DeviceDebugFragment : BaseDataBindVMFragment<DeviceDebugViewModel, AdminActivityDeviceDebugBinding>() {

    /**
     * Holds the screen's editable values. It is created on first access, and initData binds it to
     * the layout.
     */
    private val deviceDebugModel: DeviceDebugModel by lazy { DeviceDebugModel() }
    private var selectDialog: AlertDialog? = null
    private var deskDialog: SelectBoardNumDialog? = null
    /**
     * Its contents are replaced on each devicesPath emission. Port picks index into it by the
     * dialog's position, so it must be the same list the dialog showed.
     */
    private val serialPortList = ArrayList<String>()

    // The base class's binding and view model under the accessor names this screen calls
    @JvmName("debugBinding") private fun getMViewBinding() = mViewBinding
    @JvmName("debugViewModel") private fun getMViewModel() = mViewModel

    override fun getTitleTxt(): String {
        return "设备调试"
    }

    override fun getLayoutResId(): Int {
        return R.layout.admin_activity_device_debug
    }

    override fun initView() {
        // When sdk_type is 3, the port and count rows are hidden, and the empty-port checks in
        // both button handlers are skipped.
        if (!isNotNewPointSdk()) {
            getMViewBinding().llBoardSerialPort.visibility = View.INVISIBLE
            getMViewBinding().llBoardSerialPort0.visibility = View.INVISIBLE
            getMViewBinding().llScannerSerialPort.visibility = View.INVISIBLE
            getMViewBinding().llBtlNum.visibility = View.INVISIBLE
            getMViewBinding().llBtl2.visibility = View.INVISIBLE
            getMViewBinding().debugHint.visibility = View.INVISIBLE
        }
        getMViewBinding().btnBoard.setOnClickListener {
            val boardSerialPort = deviceDebugModel.boardSerialPort.get()
            if (boardSerialPort.isNullOrEmpty() && isNotNewPointSdk()) {
                showTipsDialog(0, "请先选择锁控板串口，再测试")
                return@setOnClickListener
            }
            // Settings reads and saves finish inside this block before the save-or-navigate
            // decision is made.
            runBlocking {
                // A null setting or screen value is treated as "", so stored and screen values
                // are compared as their string forms.
                val mainBoard = SystemSetController.getSysInfo(BaseApplication.instance, getString(R.string.com_main_board)) ?: ""
                val boardMain2Port = SystemSetController.getSysInfo(BaseApplication.instance, getString(R.string.com_main_board2)) ?: ""
                val deskNum = SystemSetController.getSysInfo(BaseApplication.instance, getString(R.string.num_board)) ?: ""
                val nowSerial = deviceDebugModel.boardSerialPort.get() ?: ""
                val nowSerial2 = deviceDebugModel.boardSerialPort2.get() ?: ""
                val nowDesk = deviceDebugModel.deskNum.get() ?: ""
                // Saves only when a value differs. A desk count difference counts only when
                // sdk_type is not 3. Example: stored "ttyS1", "", "" and on screen "ttyS1",
                // "ttyS2", "". The values differ, the second port is set and the desk count is
                // empty, so a tip is shown and nothing is saved or navigated.
                if (mainBoard != nowSerial || boardMain2Port != nowSerial2 || (deskNum != nowDesk && isNotNewPointSdk())) {
                    // A second port is accepted only after a first port is chosen.
                    if (nowSerial.isEmpty() && nowSerial2.isNotEmpty()) {
                        showTipsDialog(0, "请偶先配置串口1")
                        return@runBlocking
                    }
                    if (nowSerial2.isNotEmpty() && nowDesk.isEmpty()) {
                        showTipsDialog(0, "配置双串口模式，必须配置副柜数")
                        return@runBlocking
                    }
                    // All three settings are written together, even when only one of them changed.
                    getMViewModel().saveBoardSerialPort(getString(R.string.com_main_board), nowSerial)
                    getMViewModel().saveBoardSerialPort(getString(R.string.com_main_board2), nowSerial2)
                    getMViewModel().saveBoardSerialPort(getString(R.string.num_board), nowDesk)
                }
                // Whether it saved or found no change, it only moves on to the box status screen
                // when a device serial number is set. Otherwise it stops with a tip.
                if (TextUtils.isEmpty(BaseApplication.instance.getDeviceSn())) {
                    showTipsDialog(0, "保存成功，未配置设备号")
                } else {
                    goNavigate(R.id.action_to_nav_admin_box_status_fragment)
                }
            }
        }
        getMViewBinding().btnScanner.setOnClickListener {
            val scannerSerialPort = deviceDebugModel.scannerSerialPort.get()
            if (scannerSerialPort.isNullOrEmpty() && isNotNewPointSdk()) {
                showTipsDialog(0, "请先选择扫描器串口，再测试")
                return@setOnClickListener
            }
            runBlocking {
                // Prefixing "" turns a null setting into the text "null". That text differs from
                // any selected port, so the screen value is saved in that case.
                val scannerPort = "" + SystemSetController.getSysInfo(BaseApplication.instance, getString(R.string.com_scan))
                if (scannerPort != deviceDebugModel.scannerSerialPort.get()) {
                    getMViewModel().saveSerialPort(getString(R.string.com_scan), deviceDebugModel.scannerSerialPort.get() ?: "")
                }
                goNavigate(R.id.action_to_nav_admin_scanner_debug_fragment)
            }
        }
        getMViewBinding().tvSelectBoardSerialPort0.setOnClickListener {
            // Dialog codes: type 1 with clickItem 1, 2 or 3 picks the first board port, second
            // board port or scanner port from serialPortList. Type 2 picks the desk count with no
            // list.
            showSelectSerialPortDialog(1, 1, serialPortList)
        }
        getMViewBinding().tvSelectBoardSerialPort.setOnClickListener {
            showSelectSerialPortDialog(1, 2, serialPortList)
        }
        getMViewBinding().tvDeskNum.setOnClickListener {
            showSelectSerialPortDialog(2, 0, null)
        }
        getMViewBinding().tvSelectScannerSerialPort.setOnClickListener {
            showSelectSerialPortDialog(1, 3, serialPortList)
        }
        getMViewBinding().btnCamera.setOnClickListener {
            // The screen model decides which camera test screen opens.
            if (ScreenModelUtils.getInstance().diYiModel()) {
                this.goNavigate(R.id.action_to_nav_admin_camera_two_test_fragment)
            } else {
                this.goNavigate(R.id.action_to_nav_admin_camera_test_fragment)
            }
        }
        getMViewBinding().btnLightTest.setOnClickListener {
            goNavigate(R.id.action_to_nav_admin_light_debug_fragment)
        }
        // In double-faced check mode the desk count cannot be picked here.
        if (BaseApplication.instance.isDoubleFacedCheck) {
            getMViewBinding().tvDeskNum.isEnabled = false
        }
    }

    /**
     * Runs the action only from this screen's destination. A second tap after the first navigation
     * has already moved the destination does nothing.
     */
    private fun goNavigate(actionId: Int) {
        val currentDestination = findNavController().currentDestination
        if (currentDestination != null && currentDestination.id == R.id.nav_admin_device_debug_fragment) {
            findNavController().navigate(actionId)
        }
    }

    override fun initData() {
        super.initData()
        getMViewBinding().deviceDebugModel = deviceDebugModel
        // Observed with this fragment as lifecycle owner. Null entries are dropped, so dialog
        // positions refer to the filtered list.
        getMViewModel().devicesPath.observe(this) {
            serialPortList.clear()
            serialPortList.addAll(it.filterNotNull())
        }
        // Requested after its observer is registered, so the result reaches serialPortList.
        getMViewModel().
        getSerialPortList()
        getMViewModel().debugViewModelData.observe(this) {
            deviceDebugModel.setData(it)
        }
        // Device info arrives through debugViewModelData, which copies it into deviceDebugModel
        // through setData.
        getMViewModel().getDeviceInfo()

    }

    /**
     * A new dialog is built on each call. value is the current selection, passed so the dialog can
     * show it. A null field becomes "null" through the "" prefix.
     */
    private fun showSelectSerialPortDialog(type: Int, clickItem: Int, list: ArrayList<String>?) {
        deskDialog = WeakReference(SelectBoardNumDialog(mContext)).get()
        val value = when (type) {
            1 -> {
                when (clickItem) {
                    1 -> {
                        "" + deviceDebugModel.boardSerialPort.get()
                    }

                    2 -> {
                        "" + deviceDebugModel.boardSerialPort2.get()
                    }

                    3 -> {
                        "" + deviceDebugModel.scannerSerialPort.get()
                    }

                    else -> {
                        ""
                    }
                }
            }

            2 -> {
                "" + deviceDebugModel.deskNum.get()
            }

            else ->
                ""
        }
        // The dialog receives the codes back unchanged and reports them in onSelectItem, which
        // uses them to choose the field to update.
        deskDialog?.typeSelect(type, clickItem, value, list)
        deskDialog?.setSelectItemListener(object : SelectBoardNumDialog.OnSelectItemListener {
            override fun onSelectItem(type: Int, clickItem: Int, position: Int, item: String?) {
                // Runs on both selection and cancel.
                onKeyboardClick()
                when (type) {
                    1 -> {
                        when (clickItem) {
                            1 -> {
                                // position must be a valid index into serialPortList. Both the
                                // model field and the text view are updated, so the two stay in
                                // step.
                                deviceDebugModel.boardSerialPort.set(serialPortList[position])
                                getMViewBinding().tvSelectBoardSerialPort0.text = deviceDebugModel.boardSerialPort.get()
                            }

                            2 -> {
                                deviceDebugModel.boardSerialPort2.set(serialPortList[position])
                                getMViewBinding().tvSelectBoardSerialPort.text = deviceDebugModel.boardSerialPort2.get()

                                // Choosing an empty entry for the second port also clears the desk
                                // count, because the board button refuses a desk count that lacks
                                // a second port in this mode.
                                if (serialPortList[position].isNullOrEmpty()) {
                                    deviceDebugModel.deskNum.set("")
                                }
                            }

                            3 -> {
                                deviceDebugModel.scannerSerialPort.set(serialPortList[position])
                                getMViewBinding().tvSelectScannerSerialPort.text = deviceDebugModel.scannerSerialPort.get()
                            }
                        }
                    }

                    2 -> {
                        // For desk count picks, the item text from the dialog is stored as is, and
                        // position is not used.
                        deviceDebugModel.deskNum.set(item)
                        getMViewBinding().tvDeskNum.text = deviceDebugModel.deskNum.get()
                    }
                }
            }

            override fun cancelButClick() {
                onKeyboardClick()
            }
        })
        deskDialog?.showDialog()
    }

    /**
     * Returns false only when sdk_type is 3. That case hides the port rows and lifts the
     * empty-port checks.
     */
    private fun isNotNewPointSdk(): Boolean = BaseApplication.instance.sdk_type != 3

    /**
     * Dismisses any open selection dialog along with the view, so it does not outlive the binding
     * its callbacks write to.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        deskDialog?.dismiss()
        selectDialog = null
        selectDialog = null
    }
}
