/*
 * Shows a list of desks and lets the user start or stop compiling, switch the double-face setting,
 * pick a desk with a tap or start matching a desk with a long press. initView sets up the adapter,
 * the button clicks and the EventBus registration. initData observes the view model's LiveData,
 * which fills the list, the button states, the title and the double-face label, and then asks for
 * the list. Board events from EventBus go straight to the view model. The registration made in
 * initView is undone in onDestroyView.
 */
package com.brirafen.admin.fragment.compile

import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.brirafen.admin.BR
import com.brirafen.admin.R
import com.brirafen.admin.adapter.CompileInstallAdapter
import com.brirafen.admin.databinding.AdminActivityCompileInstallBinding
import com.brirafen.admin.model.DeskInstallItemInfo
import com.brirafen.admin.viewmodel.CompileInstallViewModel
import com.brirafen.basiclib.adapter.databinding.OnItemClickListener
import com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.devlib.bean.MainFlowCmdEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CompileInstallFragment :
    BaseDataBindVMFragment<CompileInstallViewModel, AdminActivityCompileInstallBinding>(),
    OnItemClickListener<DeskInstallItemInfo>, OnItemLongClickListener<DeskInstallItemInfo> {

    private lateinit var deskAdapter: CompileInstallAdapter

    override fun getTitleTxt() = "安装编码匹配(新)"

    override fun getLayoutResId() = R.layout.admin_activity_compile_install

    override fun initView() {
        isTimeStart = false
        hideDownTime()
        // This is paired with unregister in onDestroyView. EventBus throws if the same subscriber
        // is registered twice while still registered.
        EventBus.getDefault().register(this)
        deskAdapter = CompileInstallAdapter()
        mViewBinding.recyclerView.run {
            adapter = deskAdapter
        }
        deskAdapter.run {
            // The listeners are handed to the adapter under generated binding ids, so the item
            // layouts must declare itemClick and itemLongClick variables.
            setOnItemClickListener(BR.itemClick, this@CompileInstallFragment)
            setOnItemLongClickListener(BR.itemLongClick, this@CompileInstallFragment)
        }

        mViewBinding.btnStart.setOnClickListener {
            mViewModel.startCompile()
        }

        mViewBinding.btnStop.setOnClickListener {
            mViewModel.stopCompile()
        }

        mViewBinding.btnDoubleFace.setOnClickListener {
            mViewModel.changeDoubleFace()
        }
    }

    override fun initData() {
        super.initData()
        // The observer is attached before getDeskListData is called, and each emitted list
        // replaces the adapter's data.
        mViewModel.deskList.observe(this, Observer {
            deskAdapter.setListData(it)
        })
        mViewModel.getDeskListData()

        // When compiling, Stop is enabled and Start is disabled with its busy text. Otherwise it
        // is the reverse. onItemClick reads this Start state.
        mViewModel.isCompiling().observe(this, Observer {
            mViewBinding.btnStop.isEnabled = it
            mViewBinding.btnStart.text = if (it) "正在编码" else "开启"
            mViewBinding.btnStart.isEnabled = !it
        })

        /**
         * 标题数据
         */
        mViewModel.titleLiveData.observe(this) {
            setTitleText(it)
        }
        /**
         * 双面检测数据
         */
        mViewModel.backFaceLiveData.observe(this) {
            mViewBinding.btnDoubleFace.text = it
        }
        /**
         * 设置初始化完成
         */
        Looper.myQueue().addIdleHandler {
            if (BaseApplication.getInstance().isDoubleFacedCheck) {
                mViewBinding.btnDoubleFace.visibility = View.VISIBLE
                mViewModel.getTitle()
            }
            false
        }
    }

    override fun onItemClick(view: View?, bean: DeskInstallItemInfo) {
        // This uses the Start button's enabled state as the compiling check. The long-press path
        // reads isCompiling directly instead.
        if (!mViewBinding.btnStart.isEnabled) {
            Toast.makeText(mContext, "请先停止编码后再操作！", Toast.LENGTH_SHORT).show()
            return
        }
        if (mViewModel.isMatching().value == true) {
            Toast.makeText(mContext, "请先停止匹配后再操作！", Toast.LENGTH_SHORT).show()
            return
        }
        // indexOf matches by equals and gives -1 if the bean is not in the adapter's list. That
        // value is passed on unchanged.
        val indexOf = deskAdapter.itemData.indexOf(bean)
        mViewModel.updateCurSelectDesk(indexOf)
    }

    override fun onItemLongClick(view: View?, bean: DeskInstallItemInfo): Boolean {
        if (mViewModel.isCompiling().value == true) {
            Toast.makeText(mContext, "请先停止编码后再操作！", Toast.LENGTH_SHORT).show()
            return true
        }
        if (mViewModel.isMatching().value == true) {
            Toast.makeText(mContext, "请先停止匹配后再操作！", Toast.LENGTH_SHORT).show()
            return true
        }
        val indexOf = deskAdapter.itemData.indexOf(bean)
        // Matching is started before the selection is updated. The method returns true in every
        // branch.
        mViewModel.startMatch(indexOf)
        mViewModel.updateCurSelectDesk(indexOf)
        return true
    }

    /**
     * MAIN mode delivers the event on the main thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent) {
        mViewModel.onBoardEvent(event)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
