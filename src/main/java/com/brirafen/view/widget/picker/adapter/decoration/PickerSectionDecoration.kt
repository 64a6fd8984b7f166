/*
 * Draws section headers and divider lines for a RecyclerView whose adapter is a PickerAdapter of
 * SectionPickerData, and pins a header at the top of the list. With headers enabled, which init
 * sets, getItemOffsets reserves headerHeight above each item that starts a section, and onDraw
 * paints the band, title and a line into that space. onDrawOver then paints the first visible
 * item's section over the top of the list. With headers disabled, each item gets a bottom gap of
 * lineDecorationHeight, which onDraw fills as a divider. All drawing shares headerPaint, so each
 * step sets its color first.
 */
package com.brirafen.view.widget.picker.adapter.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brirafen.view.widget.picker.adapter.PickerAdapter
import com.brirafen.view.widget.picker.interfacekt.SectionPickerData

class PickerSectionDecoration(context: Context) : RecyclerView.ItemDecoration() {


	//分组背景Paint
	private var headerPaint: Paint

	//分组文字测量范围
	private var mBounds: Rect

	//分组背景色
	private var headerBackgroundColor = Color.WHITE

	//分组标题文字颜色
	private var headerTextColor = Color.parseColor("#000000")

	// item分割线颜色
	private var lineDecorationColor = Color.parseColor("#F5F7FA")

	// item分割线宽度
	private var lineDecorationHeight = 1.0f

	// item悬浮的Margin起点
	private var headerMarginStart = 0

	/**
	 * 是悬浮分组标题
	 */
	private var isEnableHeader = false

	/**
	 * 悬浮分组标题高度
	 */
	private var headerHeight = 0

	/**
	 * 悬浮分组标题文字大小
	 */
	private var headerTextSize = 0f


	/**
	 * Sizes are converted to pixels: on a display with density 2.0, headerMarginStart is 32px and
	 * headerHeight is 60px.
	 */
	init {
		headerMarginStart = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP,
			16f,
			context.resources.displayMetrics
		).toInt()
		headerPaint = Paint()
		mBounds = Rect()
		isEnableHeader = true
		headerPaint.flags = Paint.ANTI_ALIAS_FLAG
		headerPaint.color = headerTextColor
		headerPaint.style = Paint.Style.FILL
		headerPaint.strokeWidth = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 4f,
			context.resources.displayMetrics
		)
		headerPaint.typeface = Typeface.DEFAULT_BOLD
		headerHeight = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP,
			30f,
			context.resources.displayMetrics
		).toInt()
		headerTextSize = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_SP,
			12f,
			context.resources.displayMetrics
		)
	}


	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		super.getItemOffsets(outRect, view, parent, state)
		// At runtime the cast checks only for PickerAdapter; the element type is assumed when
		// isDrawHeader reads section.
		val adapter = parent.adapter as PickerAdapter<SectionPickerData>
		val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
		if (isEnableHeader) {
			// Example: with sections A, A, B, positions 0 and 2 get a top gap of headerHeight and
			// position 1 gets none.
			if (isDrawHeader(adapter.data, position)) {
				//头部尺寸，除左右padding之外的部分
				outRect.top = headerHeight
				outRect.left = 0
				outRect.right = 0
				outRect.bottom = 0
			} else {
				outRect.top = 0
				outRect.left = 0
				outRect.right = 0
				outRect.bottom = 0
			}
		} else {
			outRect.top = 0
			outRect.left = 0
			outRect.right = 0
			// 1.0f truncates to a 1px gap under each item, which onDraw's else branch fills.
			outRect.bottom = lineDecorationHeight.toInt()
		}
	}

	/**
	 * 该position的item是否为分组第一个，需画分组
	 *
	 * @param data     数据集合
	 * @param position item position
	 * @return boolean
	 */
	private fun isDrawHeader(
		data: ArrayList<SectionPickerData>,
		position: Int
	): Boolean {
		if (!isEnableHeader) {
			return false
		}
		val section: String? = data[position].section
		// An item with a null or empty section never gets a header, even at a change of section.
		if (section.isNullOrEmpty()) {
			return false
		}
		// Position 0 starts a section whenever it has one; any later item starts a section when
		// its value differs from the previous item's.
		return if (position == 0) {
			true
		} else data[position - 1].section != data[position].section
	}

	fun isEnableHeader(isEnableHeader: Boolean) {
		this.isEnableHeader = isEnableHeader
	}

	private fun isDrawItemLine(): Boolean {
		return isEnableHeader
	}

	override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		super.onDraw(c, parent, state)
		if (isEnableHeader) {
			val adapter = parent.adapter as PickerAdapter<SectionPickerData>
			val data = adapter.data
			val childCount = parent.childCount
			if (childCount > 0) {
				for (index in 0 until childCount) {
					val child = parent.getChildAt(index)
					val params = child.layoutParams as RecyclerView.LayoutParams
					val position = params.viewAdapterPosition
					if (isDrawHeader(data, position)) {
						//画组头,每组第一个绘制的时候进行绘制
						drawText(c, child, data[position].section!!, params)
						//画分割线
						headerPaint.color = lineDecorationColor
						// This line covers the bottom lineDecorationHeight pixels of the header
						// band, inset on the left by headerMarginStart.
						c.drawRect(
							headerMarginStart.toFloat(),
							child.top - lineDecorationHeight,
							child.right.toFloat(),
							child.top.toFloat(),
							headerPaint
						)
					}
				}
			}
		} else {
			val adapter = parent.adapter as PickerAdapter<*>
			headerPaint.color = lineDecorationColor
			val childCount = parent.childCount
			if (childCount > 0) {
				for (index in 0 until childCount) {
					val child = parent.getChildAt(index)
					val params = child.layoutParams as RecyclerView.LayoutParams
					val position = params.viewAdapterPosition
					// Fills the bottom gap that getItemOffsets reserved for this child.
					c.drawRect(
						headerMarginStart.toFloat(),
						child.bottom.toFloat(),
						child.right.toFloat(),
						child.bottom + lineDecorationHeight,
						headerPaint
					)
				}
			}
		}
	}

	/**
	 * 画组头文字
	 */
	private fun drawText(
		c: Canvas,
		child: View,
		title: String,
		params: RecyclerView.LayoutParams
	) {
		headerPaint.color = headerBackgroundColor
		// The band fills the headerHeight pixels above the child, which getItemOffsets left empty.
		c.drawRect(
			0f,
			child.top - headerHeight.toFloat(),
			child.right.toFloat(),
			child.top.toFloat(),
			headerPaint
		)
		headerPaint.color = headerTextColor
		headerPaint.textSize = headerTextSize
		headerPaint.getTextBounds(
			title, 0, title.length, mBounds
		)
		// The baseline centers the text vertically: with headerHeight 60 and a text bounds height
		// of 20, the baseline sits 20px above child.top, so the text spans 40 to 20px above it.
		c.drawText(
			title,
			child.paddingLeft + headerMarginStart.toFloat(),
			child.top - (headerHeight / 2 - mBounds.height() / 2) - 0.toFloat(),
			headerPaint
		)
	}

	/**
	 * 悬浮分组标题
	 */
	override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		super.onDrawOver(c, parent, state)
		val adapter = parent.adapter as PickerAdapter<SectionPickerData>
		val manager = (parent.layoutManager as LinearLayoutManager?)
		// The layoutManager must be a LinearLayoutManager; the method returns -1 when no item is
		// visible.
		val firstChildPosition = manager!!.findFirstVisibleItemPosition()
		if (firstChildPosition < 0) {
			return
		}
		if (isEnableHeader) {
			val data = adapter.data
			//找到当前页面第一个可见的item
			val manager1 = parent.layoutManager as LinearLayoutManager?
			val position: Int = manager1!!.findFirstVisibleItemPosition()
			if (position == -1) {
				return
			}
			val section = data[position].section
			//第一个可见item的View
			val childInContact =
				parent.findViewHolderForLayoutPosition(position)!!.itemView
			var flag = false
			// 第一个可见item是分组第一个，且其底部已高于悬浮标题高度时，
			// 将悬浮标题随之向上平移
			if (isDrawHeader(data, position) &&
				childInContact.height + childInContact.top < headerHeight
			) {
				flag = true
				// Saving first lets the restore below undo the translation.
				c.save()
				c.translate(
					0f,
					childInContact.height.toFloat() + childInContact.top - headerHeight.toFloat()
				)
			}
			//画当前置顶的组头
			if (section.isNullOrEmpty()) {
				return
			}
			headerPaint.color = headerBackgroundColor
			// This opaque band across the padded width covers the items that scroll under the
			// pinned header.
			c.drawRect(
				parent.paddingLeft.toFloat(),
				parent.paddingTop.toFloat(),
				parent.right.toFloat() - parent.paddingRight,
				parent.paddingTop + headerHeight.toFloat(),
				headerPaint
			)
			headerPaint.color = lineDecorationColor
			c.drawRect(
				parent.paddingLeft + headerMarginStart.toFloat(),
				parent.paddingTop + headerHeight - lineDecorationHeight,
				childInContact.right.toFloat(), parent.paddingTop + headerHeight.toFloat(),
				headerPaint
			)
			headerPaint.color = headerTextColor
			// Text size is not set here, so the title uses the size last set on headerPaint by
			// drawText.
			headerPaint.getTextBounds(section, 0, section.length, mBounds)
			// Uses the same centering as drawText, measured within a band starting at paddingTop.
			c.drawText(
				section,
				childInContact.paddingLeft + headerMarginStart.toFloat(),
				parent.paddingTop + headerHeight - (headerHeight / 2 - mBounds.height() / 2) - 0.toFloat(),
				headerPaint
			)
			if (flag) {
				c.restore()//记得restore
			}
		}
	}
}
