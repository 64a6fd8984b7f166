/*
 * Data-binding list adapter that binds each BoxStatusInfo to the boxStatusInfo variable of the
 * box-status row layout.
 */
package com.brirafen.admin.adapter

import com.brirafen.admin.BR
import com.brirafen.admin.R
import com.brirafen.admin.model.BoxStatusInfo
import com.brirafen.basiclib.adapter.databinding.BaseDataBindRecyclerAdapter

class BoxStatusAdapter: BaseDataBindRecyclerAdapter<BoxStatusInfo>(BR.boxStatusInfo) {

    override fun getLayout(): Int {
        return R.layout.admin_item_box_status
    }
}
