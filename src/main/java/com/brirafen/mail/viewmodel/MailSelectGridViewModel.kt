/*
 * Loads mailing data for a cell-size selection screen: available cell counts, order details by
 * code, express-company updates and a payment QR code. Every request runs inside launch against
 * the repository. Success is posted to its own LiveData, and any failure or rejected result goes
 * to mStateLiveData as an ErrorState.
 */
package com.brirafen.mail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.mail.repository.MailSelectGridRepository
import com.brirafen.network.bean.CellCountEntity
import com.brirafen.network.bean.PayQrCodeEntity
import com.brirafen.network.bean.PostOrderDetailEntity

/**
 * 选择大小格口
 */
class MailSelectGridViewModel : BaseViewModel() {
    //选择寄件箱相关
    private val mailBoxRepository: MailSelectGridRepository by lazy {
        // The repository is created only on first use.
        MailSelectGridRepository()
    }

    /**
     * Both getDetailByCode and updateMailExpCompanyInfo write this, so observers see whichever
     * call finished last.
     */
    val mailOrderInfo=MutableLiveData<PostOrderDetailEntity>()//寄件订单信息
    val boxListInfo =MutableLiveData<List<CellCountEntity>>()//格口列表
    val mailPayInfo=MutableLiveData<PayQrCodeEntity>()//支付二维码

    //获取可寄件的格口信息
    fun getCellCount() {
        launch({
            val result = mailBoxRepository.getCellCount()
            // An empty list is reported as an error, so boxListInfo never receives an empty list.
            if (result.isNotEmpty()) {
                boxListInfo.value = result
            } else {
                mStateLiveData.value = ErrorState("未获取到格口数据")
            }
        }, { _, msg -> mStateLiveData.value = ErrorState(msg) })
    }

    //根据取件码获取订单信息
    fun getDetailByCode(postCode: String?) {
        // The code is checked before any request is sent. A null or empty code and a code under 8
        // characters (for example, 7) each get their own message.
        if (postCode.isNullOrEmpty()) mStateLiveData.value = ErrorState("请输入取件码")
        else if (postCode.length < 8) mStateLiveData.value =
            ErrorState("请输入正确的取件码")
        else
            launch({
                val result = mailBoxRepository.getDetailByCode(postCode)
                // An isSupport of 0 rejects the order and leaves mailOrderInfo holding its
                // previous value.
                if (result.isSupport == 0) {
                    mStateLiveData.value = ErrorState("该订单暂不支持寄件，请在公众号重新下单寄件")
                } else {
                    mailOrderInfo.value = result
                }
            }, { _, msg -> mStateLiveData.value = ErrorState(msg) })
    }

    /**
     * 更新订单快递公司信息
     */
    fun updateMailExpCompanyInfo(postCode: String, expressId: Int) {
        launch({
            val result = mailBoxRepository.updateMailExpCompanyInfo(postCode,expressId)
            // This applies the same isSupport rule as getDetailByCode to the updated order.
            if (result.isSupport == 0) {
                mStateLiveData.value = ErrorState("该订单暂不支持寄件，请在公众号重新下单寄件")
            }else{
                mailOrderInfo.value = result
            }
        }, { _, msg -> mStateLiveData.value = ErrorState(msg) })
    }

    //根据订单ID及大小格口等信息获取付款二维码链接
    @Deprecated("无需调用，支付页面调用了")
    fun getPayQrCodeUrl(postOrderId:String, cellType:Int, postCode:String){
        launch({
            val result = mailBoxRepository.getPayQrCodeUrl(postOrderId, cellType, postCode)
            // The result is posted without any check.
            mailPayInfo.value = result
        }, { _, msg -> mStateLiveData.value = ErrorState(msg) })
    }

}
