/*
 * Data-binding list adapter that binds each CompileFactoryItemInfo to the deskFactoryInfo variable
 * of the compile-factory row layout.
 */
package com.brirafen.admin.adapter

import com.brirafen.admin.BR
import com.brirafen.admin.R
import com.brirafen.admin.model.CompileFactoryItemInfo
import com.brirafen.basiclib.adapter.databinding.BaseDataBindRecyclerAdapter

class CompileFactoryAdapter: BaseDataBindRecyclerAdapter<CompileFactoryItemInfo>(BR.deskFactoryInfo) {
    override fun getLayout(): Int {
       return R.layout.admin_item_compile_factory
    }

}
