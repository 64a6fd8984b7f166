/*
 * Fetches the courier's account information through a repository and publishes it to observers via
 * LiveData, reporting failures as an error state.
 */
package com.brirafen.main.courier.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.main.courier.repository.CourierPersonalCenterRepository
import com.brirafen.network.bean.AccountInformation

class CourierPersonalCenterViewModel : BaseViewModel() {

    private val courierPersonalCenterRepository by lazy {
        CourierPersonalCenterRepository()
    }

    val accountInfo = MutableLiveData<AccountInformation>()

    fun updateAccountInformation(){
        launch({
            val courierInfo = courierPersonalCenterRepository.updateAccountInformation()
            // Assigned only after the repository call returns, so a failed fetch leaves the
            // previous accountInfo value unchanged.
            accountInfo.value=courierInfo
        }, { _, s ->
            mStateLiveData.value= ErrorState(s)
        })
    }
}
