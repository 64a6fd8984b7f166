/*
 * Steps a router's settings through a chain of telnet commands, choosing each next command from
 * the reply to the last one. Once connected it logs in, and each onMessage reply selects the next
 * SXTelnetCmd call. A "get" reply is compared with an expected value. On a match the chain moves
 * to the next setting; otherwise isModifyConfig is set and the same SXTelnetCmd method is called
 * with false, and the case for the matching "set" reply commits and moves on. The chain runs from
 * KpOnlineMode through interval, both ICMP destinations, remote manager state, server IP and port,
 * to the device number. It ends in SXDeviceInfoRote or reboot.
 */
package com.brirafen.basiclib.telnet.fourletterstelnet

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.telnet.TelnetManage
import com.brirafen.basiclib.util.StringUtil
import com.brirafen.sqlitelib.controller.LogController

import org.greenrobot.eventbus.EventBus

class SXTelnetController(var type: Int, var stationName: String) : TelnetManage.TelnetMsgCall {
    /**
     * Read once in the constructor. When it is null, the chain stops after the secondary
     * destination check instead of going on to the remote manager settings.
     */
    var deviceNo: String? = null
    /**
     * Set whenever a read value differs from the expected one. It is passed to SXDeviceInfoRote,
     * decides the reboot when deviceNo is null, and is cleared only when a reboot reply arrives.
     */
    var isModifyConfig = false
    init {
        TelnetManage.getInstance()?.setTelnetMsgCall(this)
        deviceNo = BaseApplication.getInstance().deviceSn
    }


    override fun onConnectState(isConnected: Boolean) {
        if (isConnected) {
            // Login starts only on a successful connect. onLoginState does nothing, so no command
            // is sent from here after login.
            TelnetManage.getInstance()?.login("admin", "admin")
        }
    }

    override fun onLoginState(isLoginSuccess: Boolean) {
    }

    /**
     * ping路由
     */
    fun ping() {
        SXTelnetCmd.pingWay()
    }

    /**
     * 获取Iccid
     */
    fun getICCID() {
        SXTelnetCmd.getICCID()
    }


    /**
     * The trimmed reply's first line is taken as the echoed command, and the next line as the
     * value. For "nvram get KpOnlineInterval\n300\n#", cSendCmd is "nvram get KpOnlineInterval"
     * and cResultValue is "300". With no newline, both become the whole reply.
     */
    override fun onMessage(cmd: String, msg: String?) {
        val cSendCmd = msg?.trim()?.substringBefore("\n")?.trim()
        val cReceiveMsg = msg?.trim()?.substringAfter("\n")?.trim()
        val cResultValue = cReceiveMsg?.trim()?.substringBefore("\n")?.trim()
        LogController.createAlarmLog(BaseApplication.getInstance(), "四信路由控制指令", "发送指令：$cSendCmd ,当前值：$cResultValue", "发送指令：$cSendCmd ,当前值：$cResultValue")
        // Matching is exact string equality on the echoed line, so any extra characters send the
        // reply to else.
        when (cSendCmd) {
            SXTelnetCmd.iccID_CMD -> {
                if (StringUtil.isNotNull(cResultValue)) {
                    // Both outcomes post event 1101 with a comma-separated text; a blank value
                    // posts the failure form.
                    EventBus.getDefault().post(FunctionEvent(1101, "200,1," + cResultValue + ",连接成功"))
                } else {
                    EventBus.getDefault().post(FunctionEvent(1101, "201,1,0,连接成功，获取失败"))
                }
            }
            "nvram get KpOnlineMode" -> {//ping 获取原本配置
                if ("2" != cResultValue) {
                    isModifyConfig = true
                    SXTelnetCmd.pingWay(false)
                } else {
                    SXTelnetCmd.timeInterval()
                }
            }

            "nvram set KpOnlineMode=2" -> {
                //保存配置
                SXTelnetCmd.commit()
                SXTelnetCmd.timeInterval()
            }
            //时间间隔获取
            "nvram get KpOnlineInterval" -> {
                if (cResultValue != ("300")) {
                    isModifyConfig = true
                    SXTelnetCmd.timeInterval(false)
                } else {
                    SXTelnetCmd.mainIpCheck()
                }

            }
            //时间间隔 修改配置
            "nvram set KpOnlineInterval=300" -> {
                SXTelnetCmd.commit()
                SXTelnetCmd.mainIpCheck()
            }
            //主ip检查
            "nvram get KpOnlineIcmpDest" -> {
                if ("223.5.5.5" != cResultValue) {
                    isModifyConfig = true
                    SXTelnetCmd.mainIpCheck(false)
                } else {
                    SXTelnetCmd.auxiliaryIpCheck()
                }
            }

            "nvram set KpOnlineIcmpDest=223.5.5.5" -> {
                SXTelnetCmd.commit()
                SXTelnetCmd.auxiliaryIpCheck()
            }
            //备用IP检查
            "nvram get KpOnlineIcmpSecDest" -> {
                if ("203.0.113.10" != cResultValue) {
                    isModifyConfig = true
                    SXTelnetCmd.auxiliaryIpCheck(false)
                } else {
                    // Without a device number the chain ends here, and it reboots only if an
                    // earlier step changed something.
                    if (deviceNo == null) {
                        if (isModifyConfig) {
                            SXTelnetCmd.reboot()
                        }

                    } else {
                        SXTelnetCmd.remoteManagerStatus()
                    }
                }
            }

            SXTelnetCmd.set_auxiliaryIpCheck -> {
                SXTelnetCmd.commit()
                // This case follows a write, so a reboot comes next whenever deviceNo is null,
                // whatever isModifyConfig held before.
                if (deviceNo == null) {
                    SXTelnetCmd.reboot()
                } else {
                    SXTelnetCmd.remoteManagerStatus()
                }
            }
            //远程服务器状态
            "nvram get enable_remote_manager" -> {
                if ("1" != cResultValue) {
                    isModifyConfig = true
                    SXTelnetCmd.remoteManagerStatus(false)
                } else {
                    SXTelnetCmd.managerServerIp()
                }
            }

            "nvram set enable_remote_manager=1" -> {
                SXTelnetCmd.commit()
                SXTelnetCmd.managerServerIp()
            }

            //远程IP服务器配置
            "nvram get remote_login_svr_ip" -> {
                if ("router.vendor.example" != cResultValue) {
                    isModifyConfig = true
                    SXTelnetCmd.managerServerIp(false)
                } else {
                    SXTelnetCmd.managerServerPort()
                }
            }
            SXTelnetCmd.set_managerServerIp -> {
                SXTelnetCmd.commit()
                SXTelnetCmd.managerServerPort()
            }
            //远程服务器端口
            "nvram get remote_login_svr_port" -> {
                if ("9103" != cResultValue) {
                    isModifyConfig = true
                    SXTelnetCmd.managerServerPort(false)
                } else {
                    SXTelnetCmd.deviceNum()
                }
            }
            "nvram set remote_login_svr_port=9103" -> {
                SXTelnetCmd.commit()
                SXTelnetCmd.deviceNum()

            }

            //远程服务器设备编号
            "nvram get remote_manager_devnum" -> {
                // A blank number, or one that differs from deviceNo, is rewritten through
                // snConfig. An equal one ends the chain with the collected isModifyConfig.
                if (cResultValue.isNullOrBlank() || "" == cResultValue) {
                    isModifyConfig = true
                    SXTelnetCmd.snConfig()
                } else {
                    if (cResultValue == deviceNo) {
                        SXDeviceInfoRote().deviceInfo(isModifyConfig, deviceNo, stationName)
                    } else {
                        isModifyConfig = true
                        SXTelnetCmd.snConfig()
                    }
                }
            }

            SXTelnetCmd.set_snConfig -> {
                isModifyConfig = true
                // If deviceNo is null, no further command is sent and the chain stops.
                if (deviceNo != null) {
                    SXTelnetCmd.deviceNum(false, deviceNo ?: "")
                }

            }

            SXTelnetCmd.set_deviceNum -> {
                SXTelnetCmd.commit()
                SXDeviceInfoRote().deviceInfo(isModifyConfig, deviceNo, stationName)
            }

            "nvram commit" -> {
            }
            "reboot" -> {
                // Resets the flag so the next run starts with no changes recorded.
                isModifyConfig = false
            }
            else -> {
                // Replies that match no case post a failure event only when type is 1; other types
                // ignore them.
                if (type == 1) {
                    EventBus.getDefault().post(FunctionEvent(1101, "201,1,0,获取失败"))
                }
            }
        }
    }

}
