/*
 * Shows a bottom dialog for picking one path through a tree of PickerData, one level per tab of
 * HeaderTabView. Chained setters store the title, levels, colours and data, and onCreateView calls
 * build, which adds one hidden PickerItemFragment per level and later loads the root list into the
 * first. Clicking an item records its index in currentSelectPositions, titles the current tab,
 * fills the next level with the item's children and advances. Selecting a tab rebuilds that
 * level's list by walking the recorded indices down from the root. Setters must run before the
 * view is created, because build reads title, sum and pickerData.
 */
package com.brirafen.view.widget.picker

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.brirafen.dyviewlib.R
import com.brirafen.view.widget.CommonProgressDialog
import com.brirafen.view.widget.picker.adapter.ViewPagerAdapter
import com.brirafen.view.widget.picker.interfacekt.OnPickerSelectListener
import com.brirafen.view.widget.picker.interfacekt.PickerData
import com.brirafen.view.widget.picker.utils.PickerDataUtil

/**
 * The layout is inflated in init from the constructor's context, so the tab, cancel and title
 * views exist before the fragment is attached.
 */
class Picker2Dialog(private val mContext: Context) : DialogFragment(), HeaderTabView.OnTabSelectListener, PickerItemFragment.OnItemClickListener {
  private var mView: View? = null
  private var title: String? = null
  private var pickerData: ArrayList<PickerData>? = null //源数据
  private lateinit var tabView: HeaderTabView
  private lateinit var ivCancel: View
  private lateinit var tvTitle: TextView
  private var flParent: FrameLayout? = null
  /**
   * Entry i is the index picked at level i; entries after a level are dropped when that level is
   * picked again.
   */
  private var currentSelectPositions: ArrayList<Int> = ArrayList()
  private var themeTextColor = Color.BLACK
  private var tabSelectTextColor = Color.RED
  /**
   * Number of levels, tabs and fragments; with 0, build adds none of them.
   */
  private var sum: Int = 0
  private var selectKeys: ArrayList<String> = ArrayList()
  private var pickerSelectListener: OnPickerSelectListener? = null
  private lateinit var tabDefaultHint: String
  /**
   * When true, a pick that has no deeper level dismisses the dialog.
   */
  private var isAutoClose: Boolean = false
  private var fragments: ArrayList<PickerItemFragment> = ArrayList()
  private var adapter: ViewPagerAdapter? = null
  private var progressDialog: CommonProgressDialog? = null

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    dialog?.window?.let { window ->
      window.attributes.gravity = Gravity.BOTTOM // 这个可以控制dialog位于屏幕的位置
      val metrics = DisplayMetrics()
      window.windowManager.defaultDisplay.getMetrics(metrics)
      window.attributes.width = metrics.widthPixels // 设置宽度
      // The window fills the screen width and three quarters of its height, e.g. 2000 px tall
      // gives 1500 px.
      window.attributes.height = metrics.heightPixels * 3 / 4 // 设置高度
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    // mView is cleared in onDetach, so a later onCreateView inflates a fresh layout before build
    // runs.
    if (mView == null) {
      initView()
    }
    build()
    return mView
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Sets the no-title style and PickerDialog theme before the dialog is created.
    setStyle(STYLE_NO_TITLE, R.style.PickerDialog)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState)
  }

  init {
    initView()
  }

  private fun initView() {
    tabDefaultHint = "请选择"
    mView = LayoutInflater.from(mContext).inflate(R.layout.picker_common, null)
    tabView = mView!!.findViewById(R.id.tabView)
    ivCancel = mView!!.findViewById(R.id.ivCancel)
    tvTitle = mView!!.findViewById(R.id.tvTitle)
  }

  /**
   * Picker 标题，例：xxx科目选择
   *
   * @param title
   */
  fun setTitle(title: String): Picker2Dialog {
    this.title = title
    return this
  }

  /**
   * 自定义 PickerData 实现类型，需要继承 PickerData
   *
   * @param data
   * @param <T>
   */
  fun <T : PickerData> setPickerData(data: ArrayList<T>): Picker2Dialog {
    // The input is passed through PickerDataUtil.conversionData to get an ArrayList<PickerData>.
    pickerData = PickerDataUtil.conversionData(data)
    return this
  }

  fun getPickerData(): ArrayList<PickerData>? = pickerData

  /**
   * 切换到下级
   */
  fun toNextTab(): Picker2Dialog {
    // Advances only if a deeper level exists; with sum 3 and selectPosition 2, 3 < 3 fails and
    // nothing happens.
    if (tabView.selectPosition + 1 < sum) {
      setNextTabText()
      tabView.onClickSelectPosition(tabView.selectPosition)
    }
    return this
  }

  /**
   * 设置已选择的 tab 标题
   *
   * @param titles
   */
  fun setSelectedTabsTitle(titles: ArrayList<String>) {
    // Tab i gets titles[i] and selectPosition ends on the last titled tab; the tab after it gets
    // the default hint.
    for (i in titles.indices) {
      val title = titles[i]
      tabView.setTabTitle(i, title)
      tabView.selectPosition = i
    }
    tabView.setTabTitle(titles.size, tabDefaultHint)
    showProgressDialog()
    // After 500 ms the progress dialog closes and toNextTab moves to the first untitled level.
    tabView.postDelayed({
      dismissProgressDialog()
      toNextTab()
    }, 500)
  }

  /**
   * 设置默认选中的 key, key<String>
   *
   * @param keys
   */
  fun setSelects(keys: ArrayList<String>): Picker2Dialog {
    selectKeys = keys
    return this
  }

  /**
   * 设置显示层级
   *
   * @param sum
   */
  fun setLevelSum(sum: Int): Picker2Dialog {
    this.sum = sum
    return this
  }

  /**
   * 设置主题字体颜色
   *
   * @param themeTextColor
   */
  fun setThemeTextColor(themeTextColor: Int): Picker2Dialog {
    this.themeTextColor = themeTextColor
    return this
  }

  /**
   * 设置 tab 选中时的字体颜色
   *
   * @param tabSelectTextColor
   */
  fun setTabSelectTextColor(tabSelectTextColor: Int): Picker2Dialog {
    this.tabSelectTextColor = tabSelectTextColor
    return this
  }

  /**
   * 选择完成后是否自动关闭
   *
   * @param autoClose
   */
  fun isAutoClose(autoClose: Boolean): Picker2Dialog {
    isAutoClose = autoClose
    return this
  }

  /**
   * 初始化 tab
   */
  private fun initTab() {
    if (sum > 0) {
      tabView.setTabSelectTextColor(tabSelectTextColor)
      tabView.setSum(sum)
      if (sum > 0) {
        for (i in 0 until sum) {
          tabView.addTab("")
        }
      }
      // Only the first tab gets the hint; the other tabs start with empty text.
      tabView.setTabTitle(0, tabDefaultHint)
      tabView.selectPosition = 0
    }
  }

  /**
   * 构建视图,创建tab Fragment等
   *
   * @return
   */
  fun build(): Picker2Dialog {
    tvTitle.text = title ?: ""
    initTab()
    tabView.setOnTabSelectListener(this)
    ivCancel.setOnClickListener { dismiss() }
    fragments.clear()
    if (sum > 0) {
      for (i in 0 until sum) {
        val itemFragment = PickerItemFragment()
        itemFragment.setOnItemClickListener(this)
        fragments.add(itemFragment)
        // Each level's fragment sits in flParent, hidden until changeFragment shows it.
        childFragmentManager.beginTransaction().add(R.id.flParent, itemFragment).hide(itemFragment).commit()
      }
    }
    // commit() is applied asynchronously and changeFragment ignores fragments not yet added, so
    // the root list is shown 1000 ms later.
    if (pickerData != null && !pickerData!!.isEmpty()) {
      tabView.postDelayed({
        changeFragment(0)
        fragments[0].setAdapterData(PickerDataUtil.conversionData(pickerData!!))
      }, 1000)
    }
    return this
  }

  private fun changeFragment(currentSelectPosition: Int) {
    // Only fragments already added are shown, and the other levels are hidden.
    // commitNowAllowingStateLoss applies at once and does not throw after state is saved.
    if (fragments[currentSelectPosition].isAdded) {
      val transaction = childFragmentManager.beginTransaction()
      fragments.filter { it.isAdded && it !== fragments[currentSelectPosition] }.forEach { transaction.hide(it) }
      transaction.show(fragments[currentSelectPosition])
        .commitNowAllowingStateLoss()
    }
  }

  fun setPickerSelectListener(pickerSelectListener: OnPickerSelectListener): Picker2Dialog {
    this.pickerSelectListener = pickerSelectListener
    return this
  }

  /**
   * Returns -1 for a level with no recorded pick, which makes getOrNull in onTabSelected yield
   * null.
   */
  private fun getCurrentTabSelectPosition(tabPosition: Int): Int {
    return if (currentSelectPositions.size > tabPosition) {
      currentSelectPositions[tabPosition]
    } else -1
  }


  /**
   * Removes entries from selectPosition onward so the next add lands at that level; e.g. [2, 5, 1]
   * with selectPosition 1 becomes [2].
   */
  private fun clearOtherSelectedData() {
    for (i in tabView.selectPosition until sum) {
      if (currentSelectPositions.size > tabView.selectPosition) {
        currentSelectPositions.removeAt(tabView.selectPosition)
      }
    }
  }

  /**
   * Puts the hint on the next tab, moves the selection there and shows that level through
   * onTabSelected.
   */
  private fun setNextTabText() {
    tabView.setTabTitle(tabView.selectPosition + 1, tabDefaultHint)
    tabView.selectPosition = tabView.selectPosition + 1
    onTabSelected(tabView.selectPosition)
  }

  /**
   * For position 2 the walk takes the root item at currentSelectPositions[0], then its child at
   * index [1], and uses that node's children; a missing index leaves parent and the list null.
   */
  override fun onTabSelected(position: Int) {
    val adapterDatas = if (position == 0) {
      getPickerData()
    } else {
      var parent: PickerData? = null
      for (level in 0 until position) {
        val levelList = if (level == 0) getPickerData() else parent?.child()
        parent = levelList?.getOrNull(getCurrentTabSelectPosition(level)) as? PickerData
      }
      parent?.child()
    }
    changeFragment(position)
    val fragmentData = fragments[position].pickerData
    // A fragment that already has data keeps it, so a list set by onItemClick is not replaced.
    if (fragmentData.isNullOrEmpty() && !adapterDatas.isNullOrEmpty()) {
      fragments[position].setAdapterData(PickerDataUtil.conversionData(adapterDatas))
    }
  }

  /**
   * Records the picked index, writes the item's content on the current tab and clears the next
   * tab's text.
   */
  override fun onItemClick(position: Int, itemData: PickerData) {
    clearOtherSelectedData()
    currentSelectPositions.add(position)
    val nextList = itemData.child()
    tabView.setTabTitle(tabView.selectPosition, itemData.content())
    tabView.clearTextAtIndex(tabView.selectPosition + 1)
    // Advances only if the item has children and a deeper level exists; with sum 3 at
    // selectPosition 2 the pick is treated as final.
    if (null != nextList && tabView.selectPosition < sum - 1) {
      fragments[tabView.selectPosition + 1].setAdapterData(PickerDataUtil.conversionData(nextList))
      setNextTabText()
    } else {
      tabView.selectPosition = tabView.selectPosition
      val array = IntArray(currentSelectPositions.size)
      var i = 0
      val count = currentSelectPositions.size
      if (count > 0) {
        do {
          array[i] = currentSelectPositions[i]
          i++
        } while (i < count)
      }
      // A final pick closes the dialog only when auto close is on.
      if (isAutoClose) {
        dismiss()
      }
    }
  }

  /**
   * Closing the picker also closes any progress dialog opened by setSelectedTabsTitle.
   */
  override fun dismiss() {
    super.dismiss()
    dismissProgressDialog()
  }

  private fun showProgressDialog() {
    // One progress dialog is created on first use and reused; it needs the fragment to be
    // attached.
    if (progressDialog == null) progressDialog = CommonProgressDialog(context!!)
    progressDialog?.show()
  }

  private fun dismissProgressDialog() {
    progressDialog?.dismiss()
  }

  override fun onDetach() {
    super.onDetach()
    // Dropping the view makes the next onCreateView inflate again instead of reusing a detached
    // layout.
    mView = null
  }
}
