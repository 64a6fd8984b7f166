/*
 * Runs a data-bound screen whose buttons, list taps and picker dialogs send commands to
 * CompileFactoryViewModel, and whose observers turn the ViewModel's LiveData back into button
 * states, list rows, title text and the bound compileInfo object. initView creates the adapter and
 * listeners and registers with EventBus. initData then attaches the observers, so the adapter must
 * already exist by then. Board events arrive through EventBus on the main thread and go straight
 * to the ViewModel. The EventBus registration and both cached dialogs are released in
 * onDestroyView.
 */
package com.brirafen.admin.fragment.compile

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.brirafen.admin.BR
import com.brirafen.admin.R
import com.brirafen.admin.adapter.CompileFactoryAdapter
import com.brirafen.admin.databinding.AdminActivityCompileFactoryBinding
import com.brirafen.admin.model.CompileFactoryInfo
import com.brirafen.admin.model.CompileFactoryItemInfo
import com.brirafen.admin.viewmodel.CompileFactoryViewModel
import com.brirafen.basiclib.adapter.databinding.OnItemClickListener
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.devlib.bean.MainFlowCmdEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CompileFactoryFragment :
    BaseDataBindVMFragment<CompileFactoryViewModel, AdminActivityCompileFactoryBinding>(),
    OnItemClickListener<CompileFactoryItemInfo> {
    /**
     * Assigned in initView; the boxList observer and onItemClick read it, so touching it before
     * initView runs throws UninitializedPropertyAccessException.
     */
    private lateinit var compileAdapter: CompileFactoryAdapter
    /**
     * Built on first use and then reused, so the item list and click handler are set up only once.
     */
    private var selectDialog: AlertDialog?=null
    private var selectLoopCountDialog: AlertDialog?=null
    /**
     * Starts as a default instance and is replaced by each compileInfoLiveData value.
     */
    private var compileFactoryInfo=CompileFactoryInfo()

    override fun getLayoutResId(): Int {
        return R.layout.admin_activity_compile_factory
    }

    override fun getTitleTxt(): String {
        return "工厂编码匹配"
    }

    override fun initView() {
        isTimeStart = false
        hideDownTime()
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice without unregistering.
        EventBus.getDefault().register(this)
        compileAdapter = CompileFactoryAdapter()

        mViewBinding.recyclerView.apply {
            adapter = compileAdapter
        }
        compileAdapter.setOnItemClickListener(BR.itemClick,this)

        mViewBinding.tvSelectDesk.setOnClickListener {
            showDeskNoSelectDialog()
        }

        // Clears isShow on whatever info object is bound at the moment of the click.
        mViewBinding.btnDeskCompile.setOnClickListener {
            mViewModel.startCompile()
            compileFactoryInfo.isShow.set(false)
        }
        // Stops both the encoding run and any loop test, whichever is active.
        mViewBinding.btnStop.setOnClickListener {
            mViewModel.stopCompile()
            mViewModel.stopLoopTestOpenBox()
        }

        mViewBinding.btnCheckDeskStatus.setOnClickListener {
            mViewModel.checkDeskStatus()
        }

        mViewBinding.btnTestLoop.setOnClickListener {
            showLoopOpenBoxDialog()
        }

        // Sets the label shown before any pick; it matches the first dialog entry.
        mViewBinding.tvSelectDesk.text="1号副柜"

        mViewBinding.btnDoubleFace.setOnClickListener { mViewModel.changeDoubleFace() }
    }

    override fun initData() {
        super.initData()
        // Covers only the encoding state; the isLoopTest observer below also writes the same
        // buttons.
        mViewModel.isCompiling.observe(this) {
            mViewBinding.btnDeskCompile.isEnabled = !it
            mViewBinding.btnStop.isEnabled = it
            mViewBinding.btnDeskCompile.text=if (it) "正在副柜编码" else "副柜编码调试"
            mViewBinding.btnTestLoop.isEnabled=!it
        }

        mViewModel.boxList.observe(this) {
            compileAdapter.setListData(it)
        }

        // Both observers set the same buttons; this one also keeps the encoding state in effect.
        mViewModel.isLoopTest.observe(this){
            // Example: loop test ends (false) while encoding is still true, so btnStop stays
            // enabled and btnTestLoop and btnDeskCompile stay disabled.
            val compiling = mViewModel.isCompiling.value == true
            mViewBinding.btnStop.isEnabled = it || compiling
            mViewBinding.btnTestLoop.isEnabled=!it && !compiling
            mViewBinding.btnDeskCompile.isEnabled=!it && !compiling
            mViewBinding.btnCheckDeskStatus.isEnabled=!it
        }
        mViewModel.compileInfoLiveData.observe(this){
            compileFactoryInfo=it
            mViewBinding.setVariable(BR.compileInfo,compileFactoryInfo)
        }
        // Binds the default info right away, before the LiveData emits. Reassigning in the
        // compileInfoLiveData observer keeps the btnDeskCompile click acting on whichever object is
        // currently bound.
        mViewBinding.setVariable(BR.compileInfo,compileFactoryInfo)
        mViewModel.titleLiveData.observe(this){
            setTitleText(it)
        }
        mViewModel.backFaceLiveData.observe(this){
            mViewBinding.btnDoubleFace.text=it
        }
        // Returning false makes this a one-shot idle handler. It runs once the main queue is idle
        // and is then removed.
        Looper.myQueue().addIdleHandler {
            if (BaseApplication.getInstance().isDoubleFacedCheck()) {
                mViewBinding.btnDoubleFace.visibility=View.VISIBLE
                mViewModel.getTitle()
            }
            false
        }
    }

    /**
     * indexOf compares by equals, so if several rows are equal the first row's index is sent.
     */
    override fun onItemClick(view: View?, bean: CompileFactoryItemInfo) {
        mViewModel.openBox(compileAdapter.itemData.indexOf(bean))
    }

    private fun showDeskNoSelectDialog(){
        if (selectDialog==null){

            selectDialog= AlertDialog.Builder(mContext)
                .setTitle("请选择副柜")
                .setItems(
                    arrayOf(
                        "1",
                        "2",
                        "3",
                        "4",
                        "5",
                        "6",
                        "7",
                        "8",
                        "9",
                        "10",
                        "11",
                        "12",
                        "13",
                        "14",
                        "15",
                        "16",
                        "17",
                        "18",
                        "19",
                        "20"
                    )){_,i->
                    val deskNo=i+1
                    // The dialog index is zero-based, so tapping the first entry (i = 0) gives
                    // desk number 1 for both the label and the ViewModel.
                    mViewBinding.tvSelectDesk.text="${deskNo}号副柜"
                    mViewModel.updateDeskNo(deskNo)
                }
                .create()
        }
        // Only displays exactly 1080 px wide and at least 1800 px tall get the offset and fixed
        // size; every other display shows the dialog with default placement.
        if (requireContext().resources.displayMetrics.widthPixels==1080&&requireContext().resources.displayMetrics.heightPixels>=1800){
            val lp=selectDialog?.window?.attributes
            lp?.y=360
            selectDialog?.window?.attributes=lp
            selectDialog?.show()
            // The fixed window size is applied after show().
            selectDialog?.window?.setLayout(800,900)
        }else{
            selectDialog?.show()
        }
    }

    private fun showLoopOpenBoxDialog(){
        if (selectLoopCountDialog==null){

            // Entry i maps to 1000 + i * 2000 openings; for example i = 3 gives 7000 and the last
            // entry (i = 10) gives 21000, matching the labels.
            selectLoopCountDialog= AlertDialog.Builder(mContext)
                .setTitle("请选择开箱次数")
                .setItems(
                    arrayOf(
                        "1000次",
                        "3000次",
                        "5000次",
                        "7000次",
                        "9000次",
                        "11000次",
                        "13000次",
                        "15000次",
                        "17000次",
                        "19000次",
                        "21000次")){_,i->
                    mViewModel.startLoopTestOpenBox(1000+i*2000)
                }
                .create()
        }
        selectLoopCountDialog?.show()
    }

    /**
     * MAIN thread mode delivers each event on the main thread, so the ViewModel handles it there
     * whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent) {
        mViewModel.onBoardEvent(event)
    }

    /**
     * Dismissing here stops a showing dialog from outliving the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        selectDialog?.dismiss()
        selectLoopCountDialog?.dismiss()
    }
}
