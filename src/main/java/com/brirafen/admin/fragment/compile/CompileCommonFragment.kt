/*
 * A desk list and init, start, stop and double-face buttons that forward user actions to
 * CompileCommonViewModel and redraw from its LiveData. Clicks on the init button and on list items
 * are refused with a toast while the view model reports compiling or matching. The compiling,
 * matching and initialized observers all write the same buttons, so the last one to fire decides
 * their state. Board events from EventBus are passed to the view model, which reports results back
 * through the same LiveData.
 */
package com.brirafen.admin.fragment.compile

import android.os.Looper
import android.os.MessageQueue
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer

import com.brirafen.admin.BR
import com.brirafen.admin.R
import com.brirafen.admin.adapter.CompileInstallAdapter
import com.brirafen.admin.databinding.AdminActivityCompileCommonBinding
import com.brirafen.admin.model.DeskInstallItemInfo
import com.brirafen.admin.viewmodel.CompileCommonViewModel
import com.brirafen.basiclib.adapter.databinding.OnItemClickListener
import com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.devlib.bean.MainFlowCmdEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CompileCommonFragment : BaseDataBindVMFragment<CompileCommonViewModel, AdminActivityCompileCommonBinding>(), OnItemClickListener<DeskInstallItemInfo>, OnItemLongClickListener<DeskInstallItemInfo> {

    /**
     * Created in initView; the deskList observer in initData uses it, so initView has to run
     * first.
     */
    private lateinit var deskAdapter: CompileInstallAdapter

    override fun getLayoutResId(): Int {
        return R.layout.admin_activity_compile_common
    }

    override fun getTitleTxt(): String {
        return "安装编码匹配(旧)"
    }

    override fun initView() {
        isTimeStart = false
        hideDownTime()
        EventBus.getDefault().register(this)
        deskAdapter = CompileInstallAdapter()
        val deskRecycleView = mViewBinding.recyclerView
        deskRecycleView.adapter = deskAdapter
        deskAdapter.setOnItemClickListener(BR.itemClick, this)
        deskAdapter.setOnItemLongClickListener(BR.itemLongClick, this)
        mViewBinding.btnInit.setOnClickListener(View.OnClickListener {
            // Compiling is checked before matching, so when both are active only the compiling
            // toast appears; item clicks use the same order.
            if (mViewModel!!.isCompiling().value == true) {
                Toast.makeText(mContext, "请先停止编码后再操作！", Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }
            if (mViewModel!!.isMatching().value == true) {
                Toast.makeText(mContext, "请先停止匹配后再操作！", Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }
            mViewModel!!.init()
        })
        mViewBinding.btnStart.setOnClickListener(View.OnClickListener { mViewModel!!.startCompile() })
        mViewBinding.btnStop.setOnClickListener(View.OnClickListener {
            // One stop button serves both modes: matching takes priority, and compiling is stopped
            // only when no match is running.
            if (mViewModel!!.isMatching().value == true) {
                mViewModel!!.stopMatch()
            } else {
                mViewModel!!.stopCompile()
            }
        })
        mViewBinding.btnDoubleFace.setOnClickListener(View.OnClickListener { mViewModel!!.changeDoubleFace() })
    }

    override fun initData() {
        super.initData()
        // The observer is registered before getDeskListData is called, so the list it requests
        // reaches the adapter.
        mViewModel!!.deskList.observe(this, { deskList -> deskAdapter.setListData(deskList) })
        mViewModel!!.getDeskListData()
        mViewModel!!.isCompiling().observe(this, Observer { compiling ->
            mViewBinding.btnStop.isEnabled = compiling
            mViewBinding.btnStart.text = if (compiling) "正在编码" else "开始"
            mViewBinding.btnStart.isEnabled = !compiling
            mViewBinding.btnInit.isEnabled = !compiling
        })
        // This also sets the start button's enabled state, but keeps it disabled while compiling.
        mViewModel!!.initialized.observe(this, Observer { initialized -> mViewBinding.btnStart.isEnabled = initialized && mViewModel!!.isCompiling().value != true })
        // This observer and the compiling observer write the same buttons; when not matching, this
        // one keeps the compiling state's label and enabled states.
        mViewModel!!.isMatching().observe(this, Observer { matching ->
            val compiling = mViewModel!!.isCompiling().value == true
            // Example: with matching true, the label shows matching and start and init are
            // disabled whatever the compiling value; stop stays enabled.
            mViewBinding.btnStart.text = if (matching) "正在匹配" else if (compiling) "正在编码" else "开始"
            mViewBinding.btnStop.isEnabled = matching || compiling
            mViewBinding.btnStart.isEnabled = !matching && !compiling
            mViewBinding.btnInit.isEnabled = !matching && !compiling
        })
        mViewModel!!.titleLiveData.observe(this, Observer { titleSrc -> setTitleText(titleSrc) })
        mViewModel!!.backFaceLiveData.observe(this, { btnText -> mViewBinding.btnDoubleFace.text = btnText })
        // Once the UI is idle, show the double-face toggle if that check is enabled
        Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler {
            // The flag is read once, on the first idle pass, so a later change to it does not show
            // the button.
            if (BaseApplication.getInstance().isDoubleFacedCheck) {
                mViewBinding.btnDoubleFace.visibility = View.VISIBLE
                mViewModel!!.getTitle()
            }
            // Returning false removes the idle handler, so this block runs only once per initData
            // call.
            false
        })
    }

    override fun onItemClick(view: View?, bean: DeskInstallItemInfo) {
        if (mViewModel!!.isCompiling().value == true) {
            Toast.makeText(mContext, "请先停止编码后再操作！", Toast.LENGTH_SHORT).show()
            return
        }
        if (mViewModel!!.isMatching().value == true) {
            Toast.makeText(mContext, "请先停止匹配后再操作！", Toast.LENGTH_SHORT).show()
            return
        }
        // indexOf compares by equals and gives -1 when the bean is not in the adapter's list; that
        // value is passed on unchanged.
        val indexOf = deskAdapter.itemData.indexOf(bean)
        mViewModel!!.updateCurSelectDesk(indexOf)
    }

    override fun onItemLongClick(view: View?, bean: DeskInstallItemInfo): Boolean {
        if (mViewModel!!.isCompiling().value == true) {
            Toast.makeText(mContext, "请先停止编码后再操作！", Toast.LENGTH_SHORT).show()
            // Every branch returns true, including the refused ones, so the long press always
            // counts as handled.
            return true
        }
        if (mViewModel!!.isMatching().value == true) {
            Toast.makeText(mContext, "请先停止匹配后再操作！", Toast.LENGTH_SHORT).show()
            return true
        }
        val indexOf = deskAdapter.itemData.indexOf(bean)
        // A long press both starts matching on the desk and selects it, while a short press only
        // selects it.
        mViewModel!!.startMatch(indexOf)
        mViewModel!!.updateCurSelectDesk(indexOf)
        return true
    }

    /**
     * MAIN delivery means the view model sees board events on the UI thread; the subscription
     * lasts from initView until onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) {
        // A null event is handed to the view model as it is.
        mViewModel!!.onBoardEvent(event)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
