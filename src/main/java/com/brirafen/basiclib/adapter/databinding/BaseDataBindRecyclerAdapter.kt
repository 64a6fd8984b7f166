/*
 * Generic RecyclerView adapter that inflates one data-binding layout per row and writes each item
 * into that layout's binding variable. Subclasses supply the layout and may do extra work in
 * onBindItem, which runs after bindings execute. Click listeners reach the layout as binding
 * variables, so the layout wires the events itself. A listener is set only when both its variable
 * id and the listener itself were given.
 */
package com.brirafen.basiclib.adapter.databinding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * brId is the BR id of the layout variable that receives each row's item.
 */
abstract class BaseDataBindRecyclerAdapter<T>(var brId: Int) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * 点击事件BR_ID
     */
    private var brItemClickId: Int? = null
    /**
     * BR id of the long-click listener variable. It stays null until setOnItemLongClickListener
     * runs.
     */
    private var brItemLongClickId: Int? = null

    private var itemClickListener: OnItemClickListener<T>? = null
    private var itemLongClickListener: OnItemLongClickListener<T>? = null

    var itemData = mutableListOf<T>()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.binding.run {
            setVariable(brId, itemData[position])
            // Rows bound before the listener was registered keep no listener until they are bound
            // again.
            brItemClickId?.let { if (itemClickListener != null) setVariable(it, itemClickListener) }
            brItemLongClickId?.let { if (itemLongClickListener != null) setVariable(it, itemLongClickListener) }

            // Forces the bindings to apply now, so the views already show this item when
            // onBindItem runs.
            executePendingBindings()
        }
        onBindItem(holder, itemData[position], position)
    }

    open fun onBindItem(holder: BaseViewHolder, bean: T, position: Int){}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                getLayout(),
                parent,
                false
            )
        return BaseViewHolder(binding)
    }

    override fun getItemCount() = itemData.size

    /**
     * Returns null when the position is past the end. A negative position still throws.
     */
    fun getItem(position: Int): T? {
        if (position >= itemData.size) {
            return null
        }
        return itemData[position]
    }

    abstract fun getLayout(): Int

    /**
     * Does not notify the adapter. The caller must call a notify method before the list shows the
     * change.
     */
    fun addData(bean: T) {
        itemData.add(bean)
    }

    fun addListData(data: List<T>) {
        itemData.addAll(data)
    }

    /**
     * Replaces every item and refreshes every row, unlike addData and addListData.
     */
    fun setListData(data: List<T>) {
        itemData.clear()
        itemData.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(brItemClickId: Int, itemClickListener: OnItemClickListener<T>) {
        this.itemClickListener = itemClickListener
        this.brItemClickId = brItemClickId
    }

    fun setOnItemLongClickListener(brItemLongClickId: Int, itemLongClickListener: OnItemLongClickListener<T>){
        this.itemLongClickListener = itemLongClickListener
        this.brItemLongClickId = brItemLongClickId
    }
}
