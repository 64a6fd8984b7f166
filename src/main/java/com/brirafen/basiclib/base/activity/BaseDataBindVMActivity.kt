/*
 * Adds a ViewModel on top of the data-binding activity and mirrors the ViewModel's state LiveData
 * onto the progress and tip dialogs. The ViewModel is created inside initBaseActivity after the
 * parent has built the content view, and it is then observed with this activity as lifecycle
 * owner.
 */
package com.brirafen.basiclib.base.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.DismissProgress
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.base.viewmodel.ShowProgress
import java.lang.reflect.ParameterizedType
import androidx.databinding.ViewDataBinding

abstract class BaseDataBindVMActivity<VM : BaseViewModel, VB : ViewDataBinding> :
    BaseDataBindActivity<VB>() {

    lateinit var mViewModel: VM

    override fun initBaseActivity(savedInstanceState: Bundle?) {
        // The parent call must come first so the layout and binding exist before the ViewModel is
        // created.
        super.initBaseActivity(savedInstanceState)
        // 反射 给泛型实例化
        val type = javaClass.genericSuperclass as ParameterizedType
        val tp = type.actualTypeArguments[0]
        mViewModel = ViewModelProvider(this).get(tp as Class<VM>)
        initViewModelAction()
    }

    private fun initViewModelAction() {
        mViewModel.mStateLiveData.observe(this) {
            // ErrorState hides progress and shows a tip only when its message is non-null.
            when (it) {
                ShowProgress -> {
                    showProgress("")
                }
                DismissProgress -> {
                    dismissProgress()
                }
                is ErrorState -> {
                    dismissProgress()
                    it.message?.let { msg -> showTipsDialog(0, msg) }
                }
            }
        }
    }
}
