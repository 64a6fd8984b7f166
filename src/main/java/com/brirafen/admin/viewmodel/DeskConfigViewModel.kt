/*
 * Keeps an editable list of desk configurations for an admin screen and publishes it through
 * LiveData. getDeskTypes loads the desk types from the repository, then getDeskConfig reads the
 * stored configs from the local database and posts them on the main thread. buildDesk, changeDesk
 * and saveConfig read deskConfigTypes, so they depend on getDeskTypes having run first. Adding,
 * replacing and removing entries change the shared deskConfigs list in place and republish it.
 * Saving renumbers the desks, uploads one cell layout per desk, and then rebuilds the local desk
 * and box tables.
 */
package com.brirafen.admin.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.admin.repository.DeskConfigRepository
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.util.StringUtil
import com.brirafen.dynetlib.http.execption.ApiException
import com.brirafen.network.bean.BoxCellInfo
import com.brirafen.network.bean.DeskConfigInfo
import com.brirafen.network.bean.DeskType
import com.brirafen.network.bean.UploadDeskDTO
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.bean.DeskConfigVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.DeskConfigController
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeskConfigViewModel: BaseViewModel() {

    /**
     * Set by getDeskTypes, or set to an empty list when that request fails; an empty list makes
     * buildDesk post an error state.
     */
    var deskConfigTypes: ArrayList<DeskType>? = null

    val deskConfigLiveData: MutableLiveData<ArrayList<DeskConfigVo>> by lazy {
        MutableLiveData<ArrayList<DeskConfigVo>>()
    }

    /**
     * deskConfigLiveData is always given this same instance, so observers receive a list that is
     * changed in place.
     */
    val deskConfigs by lazy { arrayListOf<DeskConfigVo>() }
    private val repository  by lazy { DeskConfigRepository() }

    fun getDeskConfig() {
        launch(block = {
            val deskConfigList = DeskConfigController.queryAllInfo(BaseApplication.instance)
            withContext(Dispatchers.Main){
                // The list is cleared and refilled on the main thread, where the other mutators of
                // deskConfigs also run, before it is republished.
                deskConfigs.clear()
                if (deskConfigList.isNotEmpty()){
                    deskConfigs.addAll(deskConfigList)
                }
                deskConfigLiveData.value = deskConfigs
            }
        }, isShowDialog = true)
    }

    fun getDeskTypes() {
        // Local configs are loaded whether or not the type request succeeds; on failure the types
        // become empty and the message is posted.
        launch(block = {
            deskConfigTypes = repository.getDeskTypes()
            getDeskConfig()
        }, error = { code, message ->
            deskConfigTypes = arrayListOf()
            mStateLiveData.postValue(ErrorState(message))
            getDeskConfig()
        }, isShowDialog = true)
    }

    fun buildDesk() {
        // A new desk always uses the first type returned; if there are no types, an error state is
        // posted instead.
        deskConfigTypes?.takeIf { it.isNotEmpty() }?.apply {
            val firstType = first().hardwareModel
            deskConfigs.add(realBuildDesk(firstType))
            deskConfigLiveData.value = deskConfigs
        } ?: run {
            mStateLiveData.value = ErrorState("获取柜机类型失败，返回上一级重新进入再次尝试")
        }
    }

    /**
     * Returns three DeskConfigInfo entries built from fixed literal values.
     */
    fun buildTest(): ArrayList<DeskConfigInfo> {
        val list = ArrayList<DeskConfigInfo>()
        list.add(DeskConfigInfo(1, 12, 0, "1", "2", "222222", "222222",""))
        list.add(DeskConfigInfo(3,0,2,"-1","2","F","",""))
        list.add(DeskConfigInfo(2,24,1,"2","2","111111111111","111111111111",""))
        return list
    }

    /**
     * Builds a desk from the type whose hardwareModel equals type; first throws
     * NoSuchElementException when no type matches.
     */
    private fun realBuildDesk(type: String): DeskConfigVo {
        val boxConfigContent = StringBuilder()
        val deskType = deskConfigTypes?.first { it.hardwareModel == type }
        // This cell total selects deskSize and printerStatus below.
        val countSum = deskType!!.bigNumber + deskType.midNumber + deskType.smallNumber
        // Non-empty layout rows are joined with ";", so rows "222222" and "222222" give
        // "222222;222222".
        if (!deskType.latticeSort.isNullOrEmpty()) {
            boxConfigContent.append(deskType.latticeSort)
        }
        if (!deskType.latticeSort2.isNullOrEmpty()) {
            boxConfigContent.append(";").append(deskType.latticeSort2)
        }
        if (!deskType.latticeSort3.isNullOrEmpty()) {
            boxConfigContent.append(";").append(deskType.latticeSort3)
        }
        if (!deskType.latticeSort4.isNullOrEmpty()) {
            boxConfigContent.append(";").append(deskType.latticeSort4)
        }
        if (!deskType.latticeSort5.isNullOrEmpty()) {
            boxConfigContent.append(";").append(deskType.latticeSort5)
        }
        if (!deskType.latticeSort6.isNullOrEmpty()) {
            boxConfigContent.append(";").append(deskType.latticeSort6)
        }

        // For example, 24 cells give size 2, 30 give 3, 0 give 0 and anything above 36 gives 4.
        val deskSize = when (countSum) {
            0 -> 0
            in 1..12 -> 1
            in 13..24 -> 2
            in 25..36 -> 3
            else -> 4
        }
        // A layout that contains any letter, such as "F", gets boxType 2; a purely numeric layout
        // gets 0. A desk with no cells gets printerStatus 6.
        val boxType = if (isContainsLetter(boxConfigContent.toString())) 2 else 0
        val printerStatus = if (countSum == 0) 6 else 0
        return  DeskConfigVo(
            0,
            1,
            deskType.hardwareName,
            countSum,
            boxType,
            1,
            boxConfigContent.toString(),
            boxConfigContent.toString(),
            0,
            printerStatus,
            deskSize,
            "",
            "",
            0
        )
    }

    /**
     * Fixed presets: 0 gives a 12-cell desk, 1 a 24-cell desk, and any other value a zero-cell
     * desk with layout "F".
     */
    private fun realBuildDeskByLocal(type: Int): DeskConfigVo {
        return when (type) {
            0 -> {
                DeskConfigVo(0, 1, "12格副柜", 12, 0, 1, "222222;222222", "222222;222222", 0, 0, 1, "", "", 0)
            }
            1 -> {
                DeskConfigVo(0, 2, "24格副柜",24,0, 1,"111111111111;111111111111", "111111111111;111111111111",0,0,2,"","",0)
            }
            else -> {
                DeskConfigVo(0,3,"0格主柜",0,2,2,"F","F",1,6,0,"","",0)
            }
        }
    }

    fun changeDesk(position: Int, newType: String) {
       // position must be a valid index; the entry is replaced by a freshly built desk of newType.
       deskConfigs[position] = realBuildDesk(newType)
       deskConfigLiveData.value = deskConfigs
    }

    fun saveConfig() {
        launch(block = {
            deskConfigs.forEachIndexed { i ,it ->
                it.id = 0
                // Desks are renumbered from 1 in list order before upload, and the stored BoxVo
                // rows later take their deskNo from these values.
                it.deskNo = i + 1
            }

            var infoList = arrayListOf<BoxCellInfo>()
            deskConfigs.forEach {
                val boxConfig = it.boxConfig.split(";")
                // The hardware id is found by matching a type's getBoxCount() to the desk's
                // boxNum; first throws when no type has that count.
                val hardwareId = deskConfigTypes!!.first{ ht -> ht.getBoxCount() == it.boxNum }.id
                // deskAB 2 is sent as deskType 1, and every other value is sent as 2.
                val deskType = if (it.deskAB == 2) 1 else 2
                infoList.add(BoxCellInfo("", boxConfig, hardwareId, deskType))
            }
            if (deskConfigs.all { it.deskAB != 2 }) {
                // This check runs after infoList is built but before the upload.
                throw ApiException(400, "配置失败，未配置唯一主柜")
            }
            val sn = BaseApplication.instance.deviceSn
            val uploadDeskDTO = UploadDeskDTO("精品柜", infoList, sn)
            repository.uploadCellOfBoxSetting(uploadDeskDTO)
            createDeskConfigAndBoxInfo(deskConfigs)
            withContext(Dispatchers.Main){
                mStateLiveData.value = ErrorState("保存成功")
            }
        }, error = { code, message ->
            mStateLiveData.value = ErrorState(message)
        }, isShowDialog = true)
    }

    /**
     * Deletes every stored desk config and box, then for each desk inserts its boxes and the desk
     * config itself; returns true once it finishes.
     */
    private suspend fun createDeskConfigAndBoxInfo(deskConfigList: List<DeskConfigVo>): Boolean {
        val noMainDesk = deskConfigList.all { it.deskAB != 2 }
        if (noMainDesk) {
            throw ApiException(400, "配置失败，未配置唯一主柜")
        }

        // 设置柜机配置
        DeskConfigController.deleteAllDeskConfigInfo(BaseApplication.instance)
        BoxController.deleteAllBox(BaseApplication.instance)
        // boxSum numbers boxes across all desks, so the first box of the second desk continues on
        // from the last box of the first.
        var boxSum = 0
        deskConfigList.forEach { deskConfig ->
            val boxList = deskConfig.boxConfig.split("")
            var x = 0
            var y = 0
            boxList.forEach { item ->
                if (item.isNotEmpty() && (StringUtil.isNumeric(item) || item == ";")) {
                    if (item != ";") {
                        y++
                        boxSum += 1
                        val boxVo = BoxVo(
                            0,
                            "$boxSum",
                            boxSum,
                            deskConfig.deskNo,
                            y,
                            deskConfig.deskNo,
                            y,
                            deskConfig.deskAB,
                            item.toInt(),
                            0,
                            0,
                            0,
                            0,
                            "",
                            0,
                            x,
                            item.toInt(),
                            deskConfig.deskType,
                            0,
                            deskConfig.screenBehind,
                            "",
                            ""
                        )
                        BoxController.insertNewBoxVo(BaseApplication.instance, boxVo)
                    } else {
                        x++
                    }
                }
            }
            DeskConfigController.addDeskConfig(BaseApplication.instance, deskConfig)
        }
        return true
    }

    fun remove(position: Int) {
        // position must be a valid index, otherwise removeAt throws.
        deskConfigs.removeAt(position)
        deskConfigLiveData.value = deskConfigs
    }

    /**
     * Returns true when the string contains any ASCII letter; an empty string returns false.
     */
    fun isContainsLetter(str: String): Boolean {
        return if (str.isEmpty()) {
            false
        } else {
            val p =
                Pattern.compile(".*[a-zA-Z]+.*")
            val m = p.matcher(str)
            m.matches()
        }
    }
}
