package com.brirafen.deposit.viewmodel

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.util.expand.isMobile
import com.brirafen.deposit.repository.DepositOpenFailRepository
import com.brirafen.deposit.repository.DepositSelectBoxRepository
import com.brirafen.deposit.repository.GetBoxCountRepository
import com.brirafen.network.bean.CellCountEntity
import com.brirafen.network.bean.DepositApplyExpressInEntity
import com.brirafen.network.bean.DepositCancelApplyExpressInEntity
import com.brirafen.network.bean.SetCellFault
import com.brirafen.sqlitelib.controller.LogController

/**
 * Repository calls run through the base class's launch, and their results are posted to LiveData
 * fields. A failure or a rejected input goes to mStateLiveData as an ErrorState instead.
 */
class DepositSelectBoxViewModel : BaseViewModel() {


    /**
     * Each repository is created lazily on first use, so a screen that never calls a method does
     * not build its repository.
     */
    private val mGetBoxCountRepository by lazy {
        GetBoxCountRepository()
    }
    private val mDepositOpenFailRepository by lazy {
        DepositOpenFailRepository()
    }
    private val mRepository by lazy {
        DepositSelectBoxRepository()
    }

    //格口信息
    val boxListInfo: MutableLiveData<List<CellCountEntity>> = MutableLiveData()

    //时长数据
    val timeList: Array<CharSequence> = Array(24){ "${it+1}小时" }

    //申请订单信息
    val applyOrderInfo: MutableLiveData<DepositApplyExpressInEntity> = MutableLiveData()

    //取消订单信息
    val payCancelInfo: MutableLiveData<DepositCancelApplyExpressInEntity> = MutableLiveData()

    //记录格口类型
    var mBoxType : Int = 0

    //记录存放时长
    var depositTime : Int = 1

    /**
     * Only setCellFault writes this, and only on success; a failed call leaves the previous value.
     */
    val setCellFaultResult : MutableLiveData<SetCellFault> = MutableLiveData()

    /**
     * Fetches the cell types and their prices that getPriceByBoxType later reads.
     */
    fun getBoxCount(){
        launch(block = {
            val list = mGetBoxCountRepository.getCellCount()
            if(list.isNotEmpty()){
                boxListInfo.value = list
            }else{
                // An empty list is not published, so boxListInfo keeps whatever value it held
                // before.
                mStateLiveData.value = ErrorState("未获取到格口数据")
            }
        },error = {_,error->
            mStateLiveData.value = ErrorState(error)
        })
    }

    /**
     * Returns the deposit price of the first cell whose cellType matches. It returns 0.0 when the
     * list is not loaded yet or no type matches, which buildPrice then shows as free.
     */
    fun getPriceByBoxType(type : Int):Double{
        boxListInfo.value?.let { boxList ->
            boxList.forEach {
                if(it.cellType == type){
                    return it.cellDepositPrice
                }
            }
        }
        return 0.0
    }

    /**
     * The phone number is checked before any request, so invalid input never reaches the
     * repository.
     */
    fun submitOrder(pickupMobile :String){
        if(pickupMobile.isEmpty()){
            mStateLiveData.value = ErrorState("请输入取件人手机号")
            return
        }else if(!pickupMobile.isMobile()){
            mStateLiveData.value = ErrorState("请输入正确手机号")
            return
        }

        // mBoxType and depositTime are read when the request is built, so they must be set before
        // calling submitOrder.
        launch(block = {
            val placeUser = BaseApplication.instance.depositMobile ?: ""
            val result = mRepository.submitOrder(pickupMobile,placeUser,mBoxType,depositTime)
            if(result.isApplySuccess){
                // isFree equal to 1 counts as free. Any other value is logged as not free.
                var isFree = if(result.isFree == 1) "是" else "否"
                LogController.createOperateLog(BaseApplication.instance,"暂存日志","申请入库成功","用户:" +
                        pickupMobile + "格口大小:$mBoxType,存放时长:$depositTime,是否免费存放:$isFree")
                // Only a successful application is published. A rejection reports applyMsg through
                // mStateLiveData.
                applyOrderInfo.value = result
            }else{
                LogController.createOperateLog(BaseApplication.instance,"暂存日志","申请入库失败","用户:" +
                        pickupMobile + "格口大小:$mBoxType,存放时长:$depositTime")
                mStateLiveData.value = ErrorState(result.applyMsg)
            }
        },error ={ _, errorMsg->
            mStateLiveData.value = ErrorState(errorMsg)
        })
    }

    /**
     * Runs without the loading dialog, and errors are dropped silently.
     */
    fun setCellFault(cellSn: String) {
        launch(block = {
            val faultState = mDepositOpenFailRepository.setCellFault(cellSn)
            setCellFaultResult.value = faultState
        },error = {_,_->

        }, isShowDialog = false)
    }

    /**
     * setFault is passed through unchanged to the cancel request.
     */
    fun cancelOrder(payOrderNo: Long, setFault: Int) {
        launch(block = {
            val responseBody = mDepositOpenFailRepository.cancelDepositOrder(payOrderNo,setFault)
            payCancelInfo.value = responseBody
        },error = {_,error->
            mStateLiveData.value = ErrorState(error)
        })
    }

    /**
     * A price of exactly 0.0 returns the free label and ignores content. Otherwise content must
     * hold a 6-character label followed by the price text as Double.toString prints it. For 12.5,
     * "12.5" has 4 characters, so 0..6 is white, 6..10 gets the theme colour, and 10 to the end is
     * white again.
     */
    fun buildPrice(price: Double, content: String):SpannableStringBuilder{
        return if(price == 0.0){
            SpannableStringBuilder("免费")
        }else{
            val word = SpannableStringBuilder(content)
            val labelColorSpan = ForegroundColorSpan(ContextCompat.getColor(BaseApplication.instance,
                com.brirafen.deposit.R.color.white))
            val priceColorSpan = ForegroundColorSpan(ContextCompat.getColor(BaseApplication.instance,
                com.brirafen.deposit.R.color.theme_title_bg))
            // The span bounds depend on this length. If content is shorter than 6 plus this
            // length, the setSpan calls throw.
            val length = price.toString().length
            word.setSpan(labelColorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            word.setSpan(priceColorSpan, 6, 6 + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A new span object with the same colour is used here, because an Android span object
            // can occupy only one range at a time.
            word.setSpan(ForegroundColorSpan(labelColorSpan.foregroundColor), 6 + length, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            word
        }
    }
}
