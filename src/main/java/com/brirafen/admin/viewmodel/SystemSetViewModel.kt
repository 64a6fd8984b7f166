/*
 * Serves a settings view: it binds a device number and password to the server, builds the local
 * cabinet and compartment tables from the fetched desk list, stores the device identity locally
 * and reports hardware details. configDeviceNo runs its steps in a fixed order: pre-init, SDK
 * reset, device-info fetch, table creation, local reset and the server status update. It then
 * calls upInformation to report board, CPU, SIM and protocol entries. getBaseInfo loads counts and
 * stored settings into LiveData for display. The toggle setters persist a flag through
 * SystemSetController, mirror it on BaseApplication and post a label; success and failure notices
 * reach the view as ErrorState messages on mStateLiveData.
 */
package com.brirafen.admin.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.admin.BuildConfig
import com.brirafen.admin.R
import com.brirafen.admin.repository.SystemSetRepository
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.service.data.SysDataRepository
import com.brirafen.basiclib.util.SPUtil
import com.brirafen.basiclib.util.SimInfoUtils
import com.brirafen.basiclib.util.SystemInfoUtils
import com.brirafen.basiclib.util.UMEventUtil
import com.brirafen.commonsdk.DyBoxApi
import com.brirafen.devlib.entrance.DyControlCenter
import com.brirafen.dynetlib.http.execption.ApiException
import com.brirafen.network.bean.DeskConfigInfo
import com.brirafen.network.bean.DeviceInfoEntity
import com.brirafen.network.bean.UpInformationBean
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.SystemSetController
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent

class SystemSetViewModel : BaseViewModel() {

    private val systemSetRepository by lazy { SystemSetRepository() }
    private val sysDataRepository by lazy { SysDataRepository() }

    /**
     * Set to true only on the success path of configDeviceNo; nothing in this class posts false.
     */
    var configResult: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * deskCount, boxCount and voice are filled only by getBaseInfo; voice holds display text, not
     * a number.
     */
    var deskCount: MutableLiveData<Int> = MutableLiveData()
    var boxCount: MutableLiveData<Int> = MutableLiveData()
    var voice: MutableLiveData<String> = MutableLiveData()

    /**
     * These three hold display labels ("已打开"/"未打开"), not booleans, and are posted by getBaseInfo
     * and by the matching setter.
     */
    val isDoubleFaceLiveData: MutableLiveData<String> by lazy { MutableLiveData() }

    val isLockOppositeStatus: MutableLiveData<String> by lazy { MutableLiveData() }

    val isAdvTipStatus: MutableLiveData<String> by lazy { MutableLiveData() }

    /**
     * @param deviceNo  设备号
     * @param password  密码
     * @param skipSelect 是否跳过柜型选择页面
     * @param sdkType 硬件类型
     */
    fun configDeviceNo(deviceNo: String?, password: String?, skipSelect: Boolean, sdkType: Int) {
        // Validation runs before any coroutine starts, so null and empty input both stop here with
        // no network or storage work.
        if (deviceNo.isNullOrEmpty()) {
            mStateLiveData.value = ErrorState("请输入设备号")
            return
        }
        if (password.isNullOrEmpty()) {
            mStateLiveData.value = ErrorState("请输入密码")
            return
        }
        launch({
            // Pre-init must succeed before anything local changes; throwing skips every later
            // step, and the message carries the server's msg text.
            val preInitEntity = systemSetRepository.preInitDeviceNo(deviceNo, password)
            if (!preInitEntity.result) {
                throw ApiException(400, "保存失败，" + preInitEntity.msg)
            }

            // The SDK type is reset before the desk list is fetched and is not rolled back if a
            // later step throws.
            DyBoxApi.getInstance().resetSDKType(
                BaseApplication.getInstance(), sdkType, BuildConfig.IS_AUTO_TEST
            )

            //获取配置信息
            var deviceInfoEntity: DeviceInfoEntity? = null
            var deskConfigInfos: List<DeskConfigInfo>?
            deviceInfoEntity = systemSetRepository.getDeviceInfo(deviceNo)
            deskConfigInfos = deviceInfoEntity.list
            // An empty desk list aborts configuration unless sdkType is 3. For sdkType 3 the flow
            // goes on with an empty list.
            if ((deskConfigInfos == null || deskConfigInfos.isEmpty()) && sdkType != 3) {
                //落格日志
                LogController.createOperateLog(
                    BaseApplication.getInstance(), "后台日志", "获取副柜信息失败",
                    "副柜信息拉取为空"
                )
                // The analytics event records the device number with a failure reason before the
                // throw aborts the block.
                val map: MutableMap<String, String> = LinkedHashMap()
                map["deviceNo"] = deviceNo
                map["configResult"] = "副柜信息拉取为空"
                UMEventUtil.onEvent("configDeviceNo", map)
                throw ApiException(400, "保存失败，未配置副柜信息")
            }

            // Stays "" when the entity is null, so the success log then carries an empty detail.
            var devResultInfo = ""
            if (deviceInfoEntity != null) {
                devResultInfo = Gson().toJson(deviceInfoEntity)
            }
            //落格日志
            LogController.createOperateLog(
                BaseApplication.getInstance(),
                "后台日志",
                "获取副柜信息成功",
                devResultInfo
            )
            //新建柜子配置表及所有格口信息表
            var configCreated = systemSetRepository.createDeskConfigAndBoxInfo(deskConfigInfos ?: ArrayList(), sdkType)
            // 重置本地设备配置信息
            resetLocalConfigInfo(deviceNo, password, deviceInfoEntity?.stationName)

            // By this point the tables and local identity are already written, so a failed status
            // update leaves them in place; the server receives the configCreated result of table
            // creation.
            val baseEntity = systemSetRepository.setConfigStatus(deviceNo, configCreated)
            // Failure path: it posts the message and records the server's excuteMsg. It still
            // reports hardware, then returns before the skip flag, the SDK type and configResult
            // are stored.
            if (!baseEntity.getExcuteResult()) {
                mStateLiveData.value = ErrorState("保存失败，配置更新失败")

                val map: MutableMap<String, String> = LinkedHashMap()
                map["deviceNo"] = deviceNo
                map["configResult"] = baseEntity.excuteMsg
                UMEventUtil.onEvent("configDeviceNo", map)
                upInformation(true)
                return@launch
            } else {
                // 设置是否跳过选择硬件
                SPUtil.put(
                    BaseApplication.getInstance(),
                    BaseApplication.getInstance().getString(com.brirafen.resource.R.string.sdk_select_is_skip),
                    skipSelect
                )
                // 设置硬件类型
                SystemSetController.setSysInfo(
                    BaseApplication.getInstance(),
                    BaseApplication.getInstance().getString(com.brirafen.basiclib.R.string.sdk_type), sdkType.toString(),
                    "设备类型"
                )
                // Keeps the in-memory SDK type equal to the stored sdk_type, so the protocol entry
                // built later in upInformation reports the new type.
                BaseApplication.getInstance().setSdk_type(sdkType)

                // The success notice travels through ErrorState as well; the error lambda is not
                // involved.
                mStateLiveData.value = ErrorState("保存成功，配置更新成功")
                configResult.value = (true)
                if (deviceNo.isNotEmpty()) {
                    // 统计用户ID
                    MobclickAgent.onProfileSignIn(deviceNo)
                }
            }

            // Reached only on success, because the failure branch returns first.
            val map: MutableMap<String, String> = LinkedHashMap()
            map["deviceNo"] = deviceNo
            map["configResult"] = "保存成功"
            UMEventUtil.onEvent("configDeviceNo", map)
            // isSave is true here, so upInformation shows no message of its own and the notice
            // posted above is not replaced.
            upInformation(true)
        }, { _: Int, msg: String ->
            mStateLiveData.value = ErrorState(msg)
        })
    }

    //测试数据
    fun buildTest(): ArrayList<DeskConfigInfo> {
        // Returns a new list with three fixed rows on every call.
        val list: ArrayList<DeskConfigInfo> = ArrayList<DeskConfigInfo>()
        list.add(DeskConfigInfo(1, 12, 0, "1", "2", "222222", "222222", ""))
        list.add(DeskConfigInfo(3, 0, 2, "-1", "2", "F", "", ""))
        list.add(DeskConfigInfo(2, 24, 1, "2", "2", "111111111111", "111111111111", ""))
        return list
    }

    /**
     * 上报信息
     */
    fun upInformation(isSave: Boolean) {
        // configDeviceNo stores the device number through resetLocalConfigInfo before it calls
        // this, so that path passes the empty check.
        val deviceNo = BaseApplication.getInstance().getDeviceSn()
        if (deviceNo.length == 0) {
            mStateLiveData.value = ErrorState("未配置设备号")
            return
        }

        launch({
            // Each call gathers its entries into its own list, so a report carries only the
            // entries gathered in this call.
            val informationList: MutableList<UpInformationBean> = mutableListOf()
            // This board comes from DyControlCenter, while the per-board UIDs below come from
            // DyBoxApi. A board that exists but is not opened yields one placeholder entry instead
            // of per-board entries, and a null board falls through to the per-board loop.
            val mBoard = DyControlCenter.getInstance().mBoard
            if (mBoard != null && !mBoard.isDeviceOpened()) {
                informationList.add(
                    UpInformationBean(
                        "未知锁控板，串口未开启",
                        10,
                        "锁控板品牌"
                    )
                )
            } else {
                //锁控板编号
                val boardNumber = BaseApplication.getInstance().getLockBoardNo()
                // boardNumber is set to the desk count by getBaseInfo. Zero or a negative count
                // adds no board entries, and boards are numbered from 1, so with 2 boards, UIDs
                // "abc" and "-3" give the entries "abc" and "2号锁控板未知:-3".
                if (boardNumber > 0) {
                    for (i in 0 until boardNumber) {
                        val boardUid = DyBoxApi.getInstance().mBoard?.getBoardUid(i + 1)
                        if (!boardUid.isNullOrEmpty() && boardUid != "-3") {
                            informationList.add(
                                UpInformationBean(
                                    boardUid,
                                    10,
                                    "锁控板品牌"
                                )
                            )
                        } else {
                            // A null UID also lands here and prints as "null" in the text.
                            val text = "${i + 1}号锁控板未知:$boardUid"
                            informationList.add(
                                UpInformationBean(
                                    text,
                                    10,
                                    "锁控板品牌"
                                )
                            )
                        }
                    }
                }
            }

            //CPU编号
            val cpuSerial = SystemInfoUtils.getCPUSerial()
            // CPU serial and device brand form one entry with code 9.
            val deviceBrand = SystemInfoUtils.getDeviceBrand()
            val deviceBrandUpInformationBean =
                UpInformationBean(cpuSerial, 9, deviceBrand)
            informationList.add(deviceBrandUpInformationBean)

            //SIM卡编号
            val applicationContext = BaseApplication.getInstance().getApplicationContext()
            // Two separate SimInfoUtils instances are used, and a null operator name becomes "" so
            // the entry always has a non-null third field.
            val simSerialNumber = SimInfoUtils(applicationContext).getSimSerialNumber()
            val operatorName = SimInfoUtils(applicationContext).getNetworkOperatorName() ?: ""
            if (!simSerialNumber.isNullOrEmpty()) {
                val upInformationBean =
                    UpInformationBean(simSerialNumber, 18, operatorName)
                informationList.add(upInformationBean)
            } else {
                val upInformationBean =
                    UpInformationBean("未知sim卡，未安装sim卡", 18, operatorName)
                informationList.add(upInformationBean)
            }

            //通讯协议
            val protocol =
                UpInformationBean(
                    BaseApplication.getInstance().getSdk_type().toString(),
                    19,
                    "锁锁控板协议类型"
                )
            informationList.add(protocol)

            // The device number is read again here rather than reusing deviceNo.
            val baseEntityResponse =
                sysDataRepository.upInformation(
                    BaseApplication.getInstance().getDeviceSn(),
                    informationList
                )

            // A null data counts as failure, and the failure log then shows only the response
            // message.
            if (baseEntityResponse.data?.excuteResult == true) {

                LogController.createOperateLog(
                    BaseApplication.getInstance(), "接口日志", "上报元器件信息",
                    "上报元器件信息成功"
                )
            } else {
                LogController.createOperateLog(
                    BaseApplication.getInstance(), "接口日志", "上报元器件信息",
                    "上报元器件信息失败:" + baseEntityResponse.message
                )
            }

            // Only a standalone report shows the server's message; a report made while saving
            // stays silent.
            if (!isSave) {
                // excuteMsg may be null when data is null; then no message is shown.
                baseEntityResponse.data?.excuteMsg?.let { mStateLiveData.value = ErrorState(it) }
            }
        }, { _: Int, msg: String ->
            if (!isSave) {
                // Same rule as the success path: thrown errors reach the view only when isSave is
                // false, while the log is always written.
                mStateLiveData.value = ErrorState(msg)
            }
            LogController.createOperateLog(
                BaseApplication.getInstance(), "接口日志", "上报元器件信息",
                "上报元器件信息失败:$msg"
            )
        })
    }

    /**
     * Overwrites the stored and in-memory device identity. It runs inside configDeviceNo's
     * coroutine after table creation and before the server status update.
     */
    private suspend fun resetLocalConfigInfo(
        deviceNo: String,
        password: String,
        stationName: String?
    ) {
        //设置需要更新后台密码
        SPUtil.put(
            BaseApplication.getInstance(),
            BaseApplication.getInstance().getString(
                com.brirafen.basiclib.R.string.admin_password_update
            ),
            "0"
        )

        LogController.createOperateLog(
            BaseApplication.getInstance(), "后台日志", "修改设备信息",
            "管理员重新设置了设备信息"
        )
        // Device number and password are persisted under their resource keys, replacing any
        // previous values.
        SystemSetController.setSysInfo(
            BaseApplication.getInstance(),
            BaseApplication.getInstance().getString(R.string.device_sn), deviceNo, "设备账号"
        )
        SystemSetController.setSysInfo(
            BaseApplication.getInstance(),
            BaseApplication.getInstance().getString(R.string.device_pw), password, "设备密码"
        )
        // A null station name keeps both the previously stored name and the in-memory name.
        if (stationName != null) {
            SystemSetController.setSysInfo(
                BaseApplication.getInstance(),
                BaseApplication.getInstance().getString(R.string.station_name),
                stationName, "站点名称"
            )
            BaseApplication.getInstance().setStationName(stationName)
        }
        // The in-memory identity changes with the stored one, and the token is emptied so no token
        // from the earlier device number is kept.
        BaseApplication.getInstance().setDeviceSn(deviceNo)
        BaseApplication.getInstance().setDevicePwd(password)
        BaseApplication.getInstance().setDeviceToken("")
        // The admin password is reset to a fixed literal whatever it was before.
        SystemSetController.setSysInfo(
            BaseApplication.getInstance(),
            BaseApplication.getInstance().getString(R.string.admin_password), "122016",
            "后台管理密码及更新时间"
        )


        SPUtil.put(
            BaseApplication.getInstance(),
            BaseApplication.getInstance().getString(R.string.admin_password_update), "0"
        )

        // Stored as the string "true", not as a boolean.
        SPUtil.put(
            BaseApplication.getInstance(),
            BaseApplication.getInstance().getString(R.string.upload_box_flag), "true"
        )
    }

    fun getBaseInfo() {
        launch({
            // Counts come from the repository; the desk count is queried a second time on the next
            // lines.
            boxCount.value = systemSetRepository.getBoxCount()
            deskCount.value = systemSetRepository.getDeskCount()
            // Sets the lock board count that the upInformation loop iterates over.
            BaseApplication.getInstance().setLockBoardNo(systemSetRepository.getDeskCount())

            var voiceOpenTime =
                SystemSetController.getSysInfo(
                    BaseApplication.getInstance(),
                    BaseApplication.getInstance().getString(R.string.voice_open_time)
                )
            var voiceCloseTime =
                SystemSetController.getSysInfo(
                    BaseApplication.getInstance(),
                    BaseApplication.getInstance().getString(R.string.voice_close_time)
                )
            var voiceValue = SystemSetController.getSysInfo(
                BaseApplication.getInstance(),
                BaseApplication.getInstance().getString(R.string.voice_value)
            )

            val endTimeIsNextDay = SystemSetController.getSysInfo(
                BaseApplication.getInstance(),
                BaseApplication.getInstance().getString(R.string.horn_end_time_is_next_day)
            )

            // Voice text cases: both times "" gives "默认开启". Open "08:00", close "06:00", flag
            // "true" and volume "80" give "08:00-次日06:00" plus "音量：80%" on a second line.
            var value: String? = if (voiceOpenTime == "" && voiceCloseTime == "") {
                "默认开启"
            } else {
                // "关闭" needs both times "00:00" and a non-null flag that is not "true". With a
                // null flag, ?: true blocks this case, and the range text shows "00:00-当日00:00".
                if (voiceOpenTime == "00:00" && voiceCloseTime == "00:00" && !(endTimeIsNextDay?.toBoolean()
                        ?: true)
                ) {
                    "关闭"
                } else {
                    "${voiceOpenTime}-${if (endTimeIsNextDay.toBoolean()) "次日" else "当日"}${voiceCloseTime}" + "\n音量：${voiceValue}%"
                }
            }

            voice.value = value


            // The status labels are read from BaseApplication, not from storage.
            isDoubleFaceLiveData.postValue(if (BaseApplication.getInstance().isDoubleFacedCheck) "已打开" else "未打开")

            isLockOppositeStatus.postValue(if (BaseApplication.getInstance().isLockOppositeStatusTrue()) "已打开" else "未打开")
            isAdvTipStatus.postValue(if (!BaseApplication.getInstance().isAdvTipStatusTrue()) "未打开" else "已打开")
        }, { _: Int, errorString: String ->

        }, isShowDialog = false)
    }

    /**
     * Stores "true"/"false" as text, then builds the label from BaseApplication's parsed flag
     * rather than from the argument.
     */
    fun setDoubleFace(doubleFacedCheck: Boolean) {
        launch({
            SystemSetController.setSysInfo(
                BaseApplication.getInstance(),
                BaseApplication.getInstance().getString(com.brirafen.basiclib.R.string.is_double_face),
                doubleFacedCheck.toString(), "双面柜功能"
            )
            BaseApplication.getInstance().setDoubleFace(doubleFacedCheck.toString())
            isDoubleFaceLiveData.postValue(if (BaseApplication.getInstance().isDoubleFacedCheck) "已打开" else "未打开")
        })
    }

    /**
     * The flag is persisted, mirrored in memory and pushed to the board if one exists; with a null
     * board it is only stored.
     */
    fun setLockOppositeStatus(lockOppositeStatus: Boolean) {
        launch({
            SystemSetController.setSysInfo(
                BaseApplication.getInstance(),
                BaseApplication.getInstance().getString(com.brirafen.basiclib.R.string.lockOppositeStatus),
                lockOppositeStatus.toString(), "锁状态取反"
            )
            BaseApplication.getInstance().setLockOppositeStatus(lockOppositeStatus.toString())
            val mBoard = DyBoxApi.getInstance().mBoard
            mBoard?.lockOppositeStatus(lockOppositeStatus)
            isLockOppositeStatus.postValue(if (lockOppositeStatus) "已打开" else "未打开")
        })
    }

    /**
     * Persists the flag and mirrors it in memory; the label comes straight from the argument.
     */
    fun setAdvTipStatus(advTipStatus: Boolean) {
        launch({
            SystemSetController.setSysInfo(
                BaseApplication.getInstance(),
                BaseApplication.getInstance().getString(com.brirafen.basiclib.R.string.advTipStatus),
                advTipStatus.toString(), "广告页投取提示"
            )
            BaseApplication.getInstance().setAdvTipStatus(advTipStatus.toString())
            isAdvTipStatus.postValue(if (advTipStatus) "已打开" else "未打开")
        })
    }

    /**
     * Does nothing when the flag is already off; otherwise it resets the store, memory and board
     * to false, in the same order as setLockOppositeStatus(false).
     */
    fun initLockOppositeStatus() {
        launch({
            if (!BaseApplication.getInstance().isLockOppositeStatusTrue()) return@launch
            SystemSetController.setSysInfo(
                BaseApplication.getInstance(),
                BaseApplication.getInstance().getString(com.brirafen.basiclib.R.string.lockOppositeStatus),
                "false", "锁状态取反"
            )
            BaseApplication.getInstance().setLockOppositeStatus("false")
            val mBoard = DyBoxApi.getInstance().mBoard
            mBoard?.lockOppositeStatus(false)
            isLockOppositeStatus.postValue("未打开")
        })
    }

}
