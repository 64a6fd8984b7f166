/*
 * Adds a ViewModel to the data-binding fragment and turns its state events into progress and tip
 * dialogs. initViewModel runs on every onViewCreated, so each new view gets its own observer.
 */
package com.brirafen.basiclib.base.fragment

import androidx.lifecycle.ViewModelProvider
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.DismissProgress
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.base.viewmodel.ShowProgress
import com.brirafen.basiclib.base.viewmodel.StateActionEvent
import androidx.databinding.ViewDataBinding
import java.lang.reflect.ParameterizedType

abstract class BaseDataBindVMFragment<VM : BaseViewModel, VB : ViewDataBinding> : BaseDataBindFragment<VB>() {

    lateinit var mViewModel: VM

    override fun initViewModel() {
        super.initViewModel()
        // The ViewModel class is taken from the first generic argument of the subclass
        val viewModelClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        mViewModel = ViewModelProvider(this).get((viewModelClass[0]) as Class<VM>)
        // Clearing the last event stops a stored ErrorState or ShowProgress from replaying when
        // the view is recreated.
        if (mViewModel.mStateLiveData.value != null) {
            mViewModel.mStateLiveData.value = null
        }
        // Tying the observer to viewLifecycleOwner removes it in onDestroyView, so repeated calls
        // do not stack observers.
        mViewModel.mStateLiveData.observe(viewLifecycleOwner) { event: StateActionEvent? ->
            if (event == ShowProgress) {
                showProgress("")
            } else if (event == DismissProgress) {
                dismissProgress()
            } else if (event is ErrorState) {
                dismissProgress()
                // An error with a null message only hides the progress dialog.
                event.message?.let { showTipsDialog(0, it) }
            }
        }
    }
}
