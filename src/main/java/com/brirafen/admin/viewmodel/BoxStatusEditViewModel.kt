/*
 * Sends an edited box's lock and fault flags, with the device serial number, to the repository
 * inside the base view model's launch block. On a successful result it writes an operation log and
 * sets updateSuccess; otherwise it posts an ErrorState.
 */
package com.brirafen.admin.viewmodel

import androidx.lifecycle.MutableLiveData

import com.brirafen.admin.model.BoxStatusEditInfo
import com.brirafen.admin.repository.BoxStatusEditRepository
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.sqlitelib.controller.LogController

class BoxStatusEditViewModel : BaseViewModel() {
    private val boxStatusEditRepository: BoxStatusEditRepository by lazy { BoxStatusEditRepository() }

    val updateSuccess = MutableLiveData<Boolean>()

    /**
     * The def flags are used only to build the log text; the repository receives the current flags
     * as 1 or 0.
     */
    fun updateBoxStatus(defLockStatus: Boolean, defFaultStatus: Boolean, boxInfo: BoxStatusEditInfo) {
        launch(block = {
            val sn = BaseApplication.getInstance().deviceSn
            val entity = boxStatusEditRepository.updateBoxStatus(sn, boxInfo.deskNo.get(),
                    boxInfo.deskBoxNo.get(), if (boxInfo.lockStatus.get()) 1 else 0, if (boxInfo.faultStatus.get()) 1 else 0)
            if (entity.excuteResult) {
                // Only flags that differ from the defaults appear in the log. For example, a lock
                // going from false to true with fault unchanged gives "设为锁定," followed by an empty
                // fault part.
                LogController.createOperateLog(BaseApplication.getInstance(), "后台日志", "格口状态修改",
                        "修改${boxInfo.boxNo.get()}号格口状态：${if (boxInfo.lockStatus.get() == defLockStatus) "" else if (boxInfo.lockStatus.get()) "设为锁定" else "取消锁定"}," +
                                "${if (boxInfo.faultStatus.get() != defFaultStatus) {
                                    if (boxInfo.faultStatus.get()) "设为故障" else "取消故障"
                                } else ""}")
                updateSuccess.setValue(true)
            } else {
                // A result that is not successful carries its own message into the error state.
                mStateLiveData.value = ErrorState(entity.excuteMsg)
            }
        }, error = { code, msg -> mStateLiveData.setValue(ErrorState(msg)) })
    }
}
