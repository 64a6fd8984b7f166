/*
 * Drives the deposit confirmation step: it cancels or confirms an order through the repository,
 * publishes results through LiveData, and posts box commands on the EventBus. Network calls run
 * inside the base class launch, whose second lambda receives the error code and message. Most
 * failures become an ErrorState in mStateLiveData. The state-1 box command repeats on a
 * single-thread scheduler, so callers must pair it with cancelExecutor to stop it.
 */
package com.brirafen.deposit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.deposit.repository.DepositConfirmRepository
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.network.bean.DepositCancelApplyExpressInEntity
import com.brirafen.network.bean.DepositConfirmPickupInfo
import com.brirafen.sqlitelib.bean.BoxVo
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class DepositConfirmViewModel : BaseViewModel() {
    private val mRepository : DepositConfirmRepository by lazy { DepositConfirmRepository() }

    /**
     * Passed as the sender field of every BoardDriveEvent this class posts.
     */
    val cmdFrom = "DepositConfirmViewModel"

    val cancelInfo = MutableLiveData<DepositCancelApplyExpressInEntity>()

    val confirmInfo = MutableLiveData<DepositConfirmPickupInfo>()

    val confirmType = MutableLiveData<Int>()

    private val mScheduledExecutorService: ScheduledExecutorService by lazy {
        Executors.newScheduledThreadPool(1)
    }

    fun cancelOrder(payOrderNo: Long){
        launch({
            val cancelInfo = mRepository.cancelDepositOrder(payOrderNo, 0)
            this.cancelInfo.value = cancelInfo
        }, { code, msg ->
            mStateLiveData.value = ErrorState(msg)
        })
    }

    fun confirmOrder(preOrderId: Long, type: Int){
        launch({
            val confirmPickupInfo = mRepository.confirmDepositOrder(preOrderId)
            confirmInfo.value = confirmPickupInfo
            confirmType.value = type
        }, { code, msg ->
            if (type == 3) {
                // On failure, type 3 still publishes confirmType while confirmInfo keeps its
                // previous value, so observers of confirmType must not assume the pickup info is
                // fresh.
                confirmType.value = type
            } else {
                mStateLiveData.value = ErrorState(msg)
            }
        })
    }

    /**
     * State 1 is resent every 500 ms until [cancelExecutor] is called; other states are sent once.
     */
    fun sendBoxOpenOrCheckCmd(state: Int, box: BoxVo) {
        if (state == 1) {
            // Fixed delay means the first post goes out at once, and each later post starts 500 ms
            // after the previous one finishes.
            mScheduledExecutorService.scheduleWithFixedDelay({
                EventBus.getDefault().post(
                    BoardDriveEvent(
                        1000,
                        cmdFrom, state, box.deskAddressNo, box.deskAddressBoxNo
                    )
                )
            }, 0, 500, TimeUnit.MILLISECONDS)
        } else {
            EventBus.getDefault().post(
                BoardDriveEvent(
                    1000,
                    cmdFrom, state, box.deskAddressNo, box.deskAddressBoxNo
                )
            )
        }
    }

    fun cancelExecutor(){
        // Shutdown ends the periodic post. The lazy executor is not rebuilt, so it takes no new
        // tasks after this call.
        mScheduledExecutorService.shutdown()
    }
}
