/*
 * Click callback that a bound item layout invokes with the view and its item.
 */
package com.brirafen.basiclib.adapter.databinding

import android.view.View

interface OnItemClickListener<T>{
    fun onItemClick(view: View?, bean: T)
}
