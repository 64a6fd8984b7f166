/*
 * Drives a manual box-matching screen. It loads every desk configuration, shows one desk with its
 * boxes, lets the user step between desks and saves a matched box list. Each load or step sets
 * currentDeskConfig, refills boxList, posts it and recomputes changeBtnStatus. Stepping treats
 * deskNo as a one-based position in deskList, so loadDeskList must run first. Messages, including
 * success, go out as ErrorState.
 */
package com.brirafen.admin.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.admin.repository.BoxMatchRepository
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.util.expand.toNormalDeskDeskNo
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.bean.DeskConfigVo

class BoxManualMatchViewModel : BaseViewModel() {

    var isBackFace = false

    private val mRepository: BoxMatchRepository by lazy {
        BoxMatchRepository()
    }

    private var deskList = listOf<DeskConfigVo>()

    //当前桌子格口列表
    var currentBoxStatusList = MutableLiveData<List<BoxVo>>()

    //当前桌子配置
    var currentDeskConfig = MutableLiveData<DeskConfigVo>()

    /**
     * The same list instance is cleared, refilled and posted on every desk change, and
     * confirmBoxMatch checks its size against the submitted list.
     */
    var boxList: MutableList<BoxVo> = ArrayList()

    /**
     * 0 means one desk or none, 1 the first desk, 2 the last desk, and 3 a desk in between.
     */
    val changeBtnStatus: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    fun loadDeskList(choiceDeskNo: Int) {
        if (BaseApplication.instance.isDoubleFacedCheck && choiceDeskNo > 100) {
            isBackFace = true
        }

        launch({
            deskList = mRepository.getDeskConfigList()
            // The converted number minus one is a zero-based index, and an index outside the list
            // falls back to the first desk.
            var deskNo = choiceDeskNo.toNormalDeskDeskNo() - 1
            if (deskNo < 0 || deskNo >= deskList.size) deskNo = 0

            if (deskList.isNotEmpty()) {
                currentDeskConfig.value = deskList[deskNo]
                boxList.clear()
                boxList.addAll(mRepository.getBoxList(deskList[deskNo].deskNo))
                currentBoxStatusList.postValue(boxList)
            }
            checkChangeStatus()
        }, { _, errorMsg ->
            mStateLiveData.value = ErrorState(errorMsg)
        }, isShowDialog = false)

    }

    fun confirmBoxMatch(boxVoList: List<BoxVo>) {
        if (boxVoList.size == 0)
            return
        launch({
            // The submitted list must cover every box loaded for the current desk, so 11 submitted
            // against 12 loaded reports a failure.
            if (boxVoList.size != boxList.size) {
                mStateLiveData.value = ErrorState("未匹配或者匹配失败")
                return@launch
            }
            mRepository.updateBoxAdress(boxVoList)
            mStateLiveData.value = ErrorState("格口匹配成功")
        }, { _, _ ->
            mStateLiveData.value = ErrorState("格口匹配异常")
        }, isShowDialog = false)
    }

    fun onclickGoShowNextDesk() {
        launch({
            // The current deskNo is used as the index of the following desk, so deskNo 2 reads
            // deskList[2], the third desk; nothing happens on the last desk.
            var currentDeskNum = currentDeskConfig.value?.deskNo ?: 1
            if (currentDeskNum < deskList.size) {
                currentDeskConfig.value = deskList[currentDeskNum]
                boxList.clear()
                boxList.addAll(mRepository.getBoxList(deskList[currentDeskNum].deskNo))
                currentBoxStatusList.postValue(boxList)
                checkChangeStatus()
            }
        }, isShowDialog = false)
    }

    fun onclickGoShowPreDesk() {
        launch({
            // deskNo 3 reads deskList[1], the second desk; nothing happens on desk 1.
            var currentDeskNum = currentDeskConfig.value?.deskNo ?: 1
            if (currentDeskNum > 1 && currentDeskNum <= deskList.size) {
                currentDeskConfig.value = deskList[currentDeskNum - 2]
                boxList.clear()
                boxList.addAll(mRepository.getBoxList(deskList[currentDeskNum - 2].deskNo))
                currentBoxStatusList.postValue(boxList)
                checkChangeStatus()
            }
        }, isShowDialog = false)
    }

    private fun checkChangeStatus() {
        if (deskList.size <= 1) {
            changeBtnStatus.value = 0
        } else if (currentDeskConfig.value?.deskNo ?: 1 == 1) {
            changeBtnStatus.value = 1
        } else if (currentDeskConfig.value?.deskNo ?: 1 == deskList.size) {
            changeBtnStatus.value = 2
        } else {
            changeBtnStatus.value = 3
        }

    }
}
