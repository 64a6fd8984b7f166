/*
 * Inflates a data-binding layout for the fragment and runs a fixed setup order once the view
 * exists. getLayoutView builds mViewBinding from getLayoutResId, and onViewCreated then calls
 * initViewModel and initView every time, but initData only until isInit is set. onDestroy unbinds
 * and clears isInit for the next instance lifecycle.
 */
package com.brirafen.basiclib.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * 描述：Fragment基类
 */
abstract class BaseDataBindFragment<VB : ViewDataBinding> : RootTimeClockFragment() {

    abstract fun initView()

    open fun initData() {}

    open fun initViewModel() {}

    /**
     *  是否初始化过一次
     */
    var isInit = false

    /**
     * Reading this before getLayoutView runs, or when getLayoutResId is not positive, throws.
     */
    lateinit var mViewBinding: VB

    var tabName: String = ""

    // Chainable setter; a distinct JVM name avoids clashing with the property setter
    @JvmName("setTabName_2")
    fun setTabName(tabName: String): BaseDataBindFragment<VB> {
        this.tabName = tabName
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return rootView
    }

    override fun getLayoutView(): View? {
        // A layout id of 0 or below yields no view and leaves mViewBinding uninitialized.
        return if (getLayoutResId() > 0) {
            mViewBinding = DataBindingUtil.inflate<ViewDataBinding>(
                layoutInflater,
                getLayoutResId(), null, false
            ) as VB
            // The fragment itself, not its view lifecycle, drives LiveData updates in the layout.
            mViewBinding.setLifecycleOwner(this)
            mViewBinding.getRoot()
        } else {
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initView()
        // A view rebuilt after returning from the back stack reruns initView but skips initData.
        if (!isInit) {
            isInit = true
            initData()
        }
    }

    @LayoutRes
    abstract fun getLayoutResId(): Int


    override fun onDestroy() {
        super.onDestroy()
        // The check is needed because a non-positive layout id never sets the binding.
        if (::mViewBinding.isInitialized) {
            mViewBinding.unbind()
        }
        isInit = false
    }
}
