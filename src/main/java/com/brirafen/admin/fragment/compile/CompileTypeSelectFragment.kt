/*
 * Offers three buttons that navigate to the compile sub-screens. The two install entries first
 * require a non-empty device serial from the application and show a tip dialog instead when it is
 * missing. The factory entry has no such check. Every navigation goes through a guard that only
 * acts while this screen is the current destination.
 */
package com.brirafen.admin.fragment.compile

import android.text.TextUtils
import androidx.navigation.fragment.findNavController
import com.brirafen.admin.R
import com.brirafen.admin.databinding.AdminActivityCompileTypeSelectBinding
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindFragment

class CompileTypeSelectFragment : BaseDataBindFragment<AdminActivityCompileTypeSelectBinding>() {

    override fun getLayoutResId() = R.layout.admin_activity_compile_type_select

    override fun getTitleTxt() = "选择编码类型"

    override fun initView() {
        mViewBinding.btnInstallOld.setOnClickListener {
            // TextUtils.isEmpty is true for both null and an empty string, so either one blocks
            // navigation.
            if (TextUtils.isEmpty(BaseApplication.getInstance().deviceSn)) {
                showTipsDialog(0, "请先配置设备号")
                return@setOnClickListener
            }
            navigate(R.id.action_to_nav_admin_compile_common_fragment)
        }
        mViewBinding.btnInstallNew.setOnClickListener {
            if (TextUtils.isEmpty(BaseApplication.getInstance().deviceSn)) {
                showTipsDialog(0, "请先配置设备号")
                return@setOnClickListener
            }
            navigate(R.id.action_to_nav_admin_compile_install_fragment)
        }
        // Unlike the install entries, this one does not require a device serial.
        mViewBinding.btnFactory.setOnClickListener {
            navigate(R.id.action_to_nav_admin_compile_factory_fragment)
        }
    }

    private fun navigate(id: Int) {
        // This skips navigation when another destination is already current, for example after a
        // double tap, because the action ids would not resolve from there and NavController would
        // throw.
        if (findNavController().currentDestination != null && this.findNavController().currentDestination!!.id == R.id.nav_admin_compile_select_fragment) {
            findNavController().navigate(id)
        }
    }

}
