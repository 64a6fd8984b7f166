/*
 * Data-binding list adapter that binds each DeskInstallItemInfo to the deskInstallInfo variable of
 * the compile-install row layout.
 */
package com.brirafen.admin.adapter

import com.brirafen.admin.BR
import com.brirafen.admin.R
import com.brirafen.admin.model.DeskInstallItemInfo
import com.brirafen.basiclib.adapter.databinding.BaseDataBindRecyclerAdapter

class CompileInstallAdapter:BaseDataBindRecyclerAdapter<DeskInstallItemInfo>(BR.deskInstallInfo) {
    override fun getLayout(): Int {
       return R.layout.admin_item_compile_install
    }
}
