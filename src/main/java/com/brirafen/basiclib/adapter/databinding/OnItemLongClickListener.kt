package com.brirafen.basiclib.adapter.databinding

import android.view.View

/**
 * Long-click callback a bound item layout receives with the view and its item. It returns a
 * Boolean.
 */
interface OnItemLongClickListener<T>{
    fun onItemLongClick(view: View?, bean: T): Boolean
}
