/*
 * Serves a caller-supplied list of fragments as ViewPager pages. The count is 0 until setData is
 * called, and getItem expects the list to be set.
 */
package com.brirafen.view.widget.picker.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ViewPagerAdapter(fragmentManager: FragmentManager) :
		FragmentPagerAdapter(fragmentManager) {

	private var mData: List<Fragment>? = null

	fun setData(data: List<Fragment>) {
		mData = data
	}

	override fun getItem(position: Int): Fragment {
		return mData?.get(position)!!
	}

	override fun getItemPosition(`object`: Any): Int {
		return super.getItemPosition(`object`)
	}

	override fun getCount(): Int {
		return if (mData == null) {
			0
		} else mData!!.size
	}

}
