/*
 * Loads the deposit agreement from the repository when asked and publishes it through
 * businessProtocol; if the request fails, the message becomes an ErrorState on mStateLiveData.
 */
package com.brirafen.deposit.viewmodel

import androidx.lifecycle.MutableLiveData

import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.deposit.repository.DepositProtocolRepository
import com.brirafen.network.bean.DepositAgreementEntity

class DepositProtocolViewModel : BaseViewModel() {

    private val mDepositProtocolRepository by lazy { DepositProtocolRepository() }
    val businessProtocol = MutableLiveData<DepositAgreementEntity>()

    /**
     * 请求暂存协议
     */
    fun getProtocol() {
        // Each call sends a new request and replaces the last value.
        launch({
            val data = mDepositProtocolRepository.getBusinessProtocol()
            businessProtocol.value = data
        },{ _, msg ->
            mStateLiveData.value = ErrorState(msg)
        })
    }
}
