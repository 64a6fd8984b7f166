/*
 * Edits the lock and fault flags of one box passed in the fragment arguments. initView reads the
 * serialized BoxStatusInfo, snapshots its original flags and wires the checkboxes into a
 * BoxStatusEditInfo holder. initData fills that holder from the same info, binds it to the layout,
 * and leaves the screen once the view model reports a successful save.
 */
package com.brirafen.admin.fragment

import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.launcher.ARouter
import com.brirafen.admin.BR
import com.brirafen.admin.R
import com.brirafen.admin.databinding.AdminActivityStatusEditBinding
import com.brirafen.admin.model.BoxStatusEditInfo
import com.brirafen.admin.model.BoxStatusInfo
import com.brirafen.admin.viewmodel.BoxStatusEditViewModel
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.util.TipUtil

class BoxStatusEditFragment :
    BaseDataBindVMFragment<BoxStatusEditViewModel, AdminActivityStatusEditBinding>() {
    @JvmField
    var boxStatusInfo: BoxStatusInfo? = null

    private val boxStatus: BoxStatusEditInfo by lazy { BoxStatusEditInfo() }

    override fun getLayoutResId(): Int = R.layout.admin_activity_status_edit

    override fun getTitleTxt(): String = "编辑格口状态"

    override fun initView() {
        boxStatusInfo = arguments?.getSerializable("boxStatusInfo") as BoxStatusInfo?
        ARouter.getInstance().inject(this)
        // Elvis binds tighter than ==, so a missing info or value counts as 0 and gives false;
        // these snapshots never change after setup.
        val oldLock = boxStatusInfo?.locked ?: 0 == 1
        val oldFault = boxStatusInfo?.failure ?: 0 == 1
        // Each toggle is copied into the holder, so Save sends the current checkbox state.
        mViewBinding.cbLock.setOnCheckedChangeListener { _, isChecked ->
            boxStatus.lockStatus.set(isChecked)
        }
        mViewBinding.cbFault.setOnCheckedChangeListener { _, isChecked ->
            boxStatus.faultStatus.set(isChecked)
        }
        mViewBinding.btnSave.setOnClickListener {
            // Both the original snapshots and the edited holder go to the view model together.
            mViewModel.updateBoxStatus(oldLock, oldFault, boxStatus)
        }
    }

    override fun initData() {
        super.initData()
        boxStatusInfo?.apply {
            boxStatus.boxNo.set(boxNo)
            boxStatus.deskNo.set(deskNo)
            boxStatus.deskBoxNo.set(deskBoxNo)
            boxStatus.boxType.set("${boxTypeStr}格口")
            boxStatus.lockStatus.set(locked == 1)
            boxStatus.faultStatus.set(failure == 1)
        }
        mViewBinding.setVariable(BR.boxStatus, boxStatus)

        // Only a true value acts: it shows a toast and pops back to the list.
        mViewModel.updateSuccess.observe(this) {
            if (it) {
                TipUtil.toastShort("保存成功")
                findNavController().navigateUp()
            }
        }
    }
}
