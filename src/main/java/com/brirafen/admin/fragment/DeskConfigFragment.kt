/*
 * Shows the desk configuration list in a RecyclerView and forwards each user action to
 * DeskConfigViewModel: adding a desk, changing a desk's type through a row spinner, deleting a row
 * after confirmation, and saving. The ViewModel's deskConfigLiveData drives all list updates. Desk
 * types are fetched once, after the main thread first goes idle.
 */
package com.brirafen.admin.fragment

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirafen.admin.R
import com.brirafen.admin.adapter.DeskConfigAdapter
import com.brirafen.admin.databinding.AdminActivityDeskConfigBinding
import com.brirafen.admin.viewmodel.DeskConfigViewModel
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment

class DeskConfigFragment : BaseDataBindVMFragment<DeskConfigViewModel, AdminActivityDeskConfigBinding>() {


    private val adapter by lazy {
        DeskConfigAdapter()
    }

    override fun getLayoutResId(): Int = R.layout.admin_activity_desk_config

    override fun initView() {

        mViewBinding.addDesk.setOnClickListener {
            mViewModel.buildDesk()
        }

        // On each emission the adapter gets the ViewModel's current deskConfigTypes, or an empty
        // list when that is null, before the new rows are set.
        mViewModel.deskConfigLiveData.observe(this) { deskList ->
            adapter.setDeskConfigTypes(mViewModel.deskConfigTypes ?: arrayListOf())
            adapter.setListData(deskList)
        }
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        mViewBinding.recyclerView.adapter = adapter
        adapter.setOnSpinnerItemSelectedListener(object : DeskConfigAdapter.OnSpinnerItemSelectedListener {
            override fun onSpinnerItemSelect(position: Int, deskType: String) {
                mViewModel.changeDesk(position, deskType)
            }
        })
        // Deleting needs confirmation. Only the positive button calls remove with the clicked
        // position, and cancel just closes the dialog.
        adapter.setOnItemClickListener { _, position ->
            AlertDialog.Builder(mContext)
                .setMessage("你确定是要删除该条副柜吗？")
                .setNegativeButton("取消") { d, _ -> d.dismiss() }
                .setPositiveButton("确定") { d, _ ->
                    d.dismiss()
                    mViewModel.remove(position)
                }
                .show()
        }

        mViewBinding.saveDesk.setOnClickListener {
            mViewModel.saveConfig()
        }
        // Load the desk types once the main thread is idle
        Looper.myQueue().addIdleHandler {
            mViewModel.getDeskTypes()
            // Returning false removes this idle handler after its first run, so getDeskTypes is
            // called once per initView.
            false
        }

    }

}
