/*
 * Fetches the post orders waiting for cabinet drop-in for one account and publishes the list to
 * mailListInfo. Failures reach the screen as ErrorState on mStateLiveData.
 */
package com.brirafen.mail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.mail.repository.MailListRepository
import com.brirafen.network.bean.PostOrderEntity

/**
 *  模块名：客户端待投柜寄件列表相关的ViewModel
 */
class MailListViewModel : BaseViewModel() {

    private val mailListRepository by lazy { MailListRepository() }

    val mailListInfo : MutableLiveData<List<PostOrderEntity>> = MutableLiveData()

    fun getWaitPutInList(accountId: String) {
        launch({
            val entity = mailListRepository.getWaitPutInList(accountId)
            // The list is published as returned, so an empty list still reaches observers.
            mailListInfo.value = entity
        },{ _, msg ->
            mStateLiveData.value = ErrorState(msg)
        })
    }
}
