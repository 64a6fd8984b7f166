/*
 * Shows a single-choice list of PickerData items in a RecyclerView. Each row shows the item's
 * content() text, and the selected row also shows a check image and bold text. The selection is
 * held as an index into data, with -1 meaning none. setNewData resets the index, the
 * selectPosition setter and row taps redraw all rows, and getSelectItem maps the index back to an
 * item. A tap on the row that is already selected is ignored. Any other tap updates the selection,
 * redraws, and then reports the position to the listener.
 */
package com.brirafen.view.widget.picker.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brirafen.dyviewlib.R
import com.brirafen.view.widget.picker.interfacekt.PickerData

class PickerAdapter<T : PickerData> : RecyclerView.Adapter<PickerAdapter.MyViewHolder>() {


	/**
	 * PickerSectionDecoration reads this list directly to decide where section headers go.
	 */
	val data = ArrayList<T>()

	var selectPosition: Int
		get() {
			return currentSelectPosition
		}
		set(value) {
			currentSelectPosition = value
			// Every row is rebound so that both the old and the new row update their check mark
			// and typeface.
			notifyDataSetChanged()
		}

	private var currentSelectPosition = -1
	private var onItemClickListener: OnItemClickListener? = null

	/**
	 * The color is applied in onBindViewHolder, so a change shows only on rows bound after it.
	 */
	private var themeTextColor = Color.BLACK

	fun setThemeTextColor(themeTextColor: Int) {
		this.themeTextColor = themeTextColor
	}

	fun setNewData(data: ArrayList<T>) {
		this.data.clear()
		this.data.addAll(data)
		this.currentSelectPosition = -1
		notifyDataSetChanged()
	}

	fun getSelectItem(): T? {
		var selectItem = currentSelectPosition
		// A negative index (-1 after construction or setNewData) means nothing is selected.
		return if (selectItem < 0) {
			null
		} else {
			data[selectItem]
		}
	}

	/**
	 * Unlike a row tap, this does not call notifyDataSetChanged and does not skip a position that
	 * is already selected.
	 */
	fun onClickItem(position: Int){
		currentSelectPosition = position
		onItemClickListener?.onItemClick(position)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
		return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.picker_item, null))
	}

	override fun getItemCount(): Int {
		return data.size
	}

	override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
		if (position == currentSelectPosition) {
			holder.ivSelect.visibility = View.VISIBLE
			holder.tvContent.typeface = Typeface.DEFAULT_BOLD
		} else {
			holder.ivSelect.visibility = View.GONE
			holder.tvContent.typeface = Typeface.DEFAULT
		}
		holder.tvContent.setTextColor(themeTextColor)
		holder.tvContent.text = data[position].content()
		// The lambda captures the bound position; every selection change rebinds all rows, so each
		// listener's position matches its row.
		holder.itemView.setOnClickListener {
			if (currentSelectPosition == position)
				return@setOnClickListener
			this.currentSelectPosition = position
			notifyDataSetChanged()
			onItemClickListener?.onItemClick(position)
		}
	}

	class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		var ivSelect: ImageView = itemView.findViewById(R.id.ivSelect)
		var tvContent: TextView = itemView.findViewById(R.id.tvContent)
	}

	public interface OnItemClickListener {
		fun onItemClick(position: Int)
	}

	fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
		this.onItemClickListener = onItemClickListener
	}

}
