/*
 * Checks a router over telnet and brings its settings to fixed targets: operator, 4G network mode,
 * three keep-alive targets, then the wifidog selectmode, enable flag, ID and auth server address.
 * CMTelnetCmd sends each command, and CMTelnetManage passes each reply back to onMessage. That
 * reply picks the next command, so the settings are handled one at a time and in a set order. The
 * fields lineNum, currentModules and isModifyData carry state from one reply to the next. Each
 * step, and any failure, is written as an alarm log through log.
 */
package com.brirafen.basiclib.telnet.caimao

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.sqlitelib.controller.LogController

class CMTelnetController(stationName: String) : CMTelnetManage.TelnetMsgCall {
    /**
     * Row number from the last "line" query reply; it is set by the network_mode, keep-alive and
     * wifidog lookups and then passed to the modify call that follows, so each lookup overwrites
     * the previous stage's row.
     */
    private var lineNum = 0
    /**
     * Holds the step that is running: a module name at first, then a keep-alive key (r1dstip1..3),
     * then a wifidog key; the value-reply branches switch on it to tell which setting the value
     * belongs to.
     */
    private var currentModules: String? = null
    /**
     * Becomes true once any reply echoes a command containing "-i"; the Authserveraddr step checks
     * it to choose between a reboot and a "no change" log, then clears it.
     */
    private var isModifyData = false

    init {
        // Registers this instance to receive replies; if CMTelnetManage.instance is null nothing
        // is registered and onMessage is never called.
        CMTelnetManage.instance?.setTelnetMsgCall(this)
    }

    var stationName: String? = stationName

    fun getCurrentYYS() {
        CMTelnetCmd.getCurrentYYS()
    }

    /**
     * 1、获取当前运营商
     * 2、获取当前模块
     * 3、修改网络模式
     * 4、获取在线保持
     * 5、修改在线保持
     * 6、获取wifidog
     * 7、修改wifidog
     * @param cmd 命令值
     * @param msg 返回数据值
     */
    override fun onMessage(cmd: String, msg: String?) {
        // Each reply triggers the next command, so the replies walk a fixed chain: operator,
        // module, network mode, three keep-alive targets, then selectmode, WifidogEnable,
        // wifidogID and Authserveraddr. Any exception, such as toInt on a non-numeric line, is
        // caught below, stops the chain and is recorded as an alarm log.
        try {
            // 第一行为执行的命令，第二行为返回值
            val msgCmd: String? = msg?.trim()?.substringBefore("\n")?.trim()
            // If msg has no newline, substringAfter returns the whole string, so msgBody and
            // msgValue then equal the command line itself.
            val msgBody: String? = msg?.trim()?.substringAfter("\n")?.trim()
            val msgValue: String? = msgBody?.trim()?.substringBefore("\n")?.trim()
            if (msgCmd?.contains("-i") == true) {
                isModifyData = true
            }
            if (msgCmd == "cat /tmp/devinfo/imsi") {
                msgValue ?: return
                log("获取当前运营商", msgValue)
                // Takes the characters at index 3 and 4, e.g. "12345678" gives "45"; a value of
                // five characters or fewer sends no command and the chain stops.
                if (msgValue.length > 5) {
                    var yys = msgValue.substring(3, 5)
                    if (yys == "03" || yys == "05" || yys == "11") {
                        CMTelnetCmd.getDataModeLine("current_modules")
                    } else {
                        // Other codes skip the module and network-mode check and go straight to
                        // the first keep-alive target.
                        CMTelnetCmd.getOnLineKeepLine("r1dstip1")
                    }
                }
            } else if (msgCmd == CMTelnetCmd.dataModeLineCmd) { //4G模块判断
                if (cmd.contains("current_modules")) {
                    msgValue ?: return
                    // toInt throws on a non-numeric row; the catch below logs it and the chain
                    // ends.
                    CMTelnetCmd.getCurrentLineValue(msgValue.toInt())
                } else if (cmd.contains("network_mode")) {
                    // Reads the third line of the reply rather than the second, e.g. "cmd\nx\n12"
                    // gives 12.
                    val modValue: String =
                        msgBody?.trim()?.substringAfter("\n")?.trim()?.substringBefore("\n")
                            ?.trim() ?: return
                    lineNum = modValue.toInt()
                    CMTelnetCmd.getCurrentLineValue(modValue.toInt())
                }
            } else if (msgCmd == CMTelnetCmd.currentLineValueCmd) {
                msgValue ?: return
                // Any other value is treated as the network_mode value already read for the module
                // stored in currentModules.
                if (msgValue == "CM-LTE-EC20" || msgValue == "CM-LTE-U9300C") {
                    log("根据行号查询current_modules的值", "current_modules：$msgValue")
                    currentModules = msgValue
                    //判断当前模块网络模式
                    CMTelnetCmd.getDataModeLine("network_mode")
                    return
                }
                // 此时返回的是network_mode的值
                if (currentModules == "CM-LTE-EC20") {
                    log("型号:CM-LTE-EC20,入网模式", "当前入网模式：$msgValue")
                    if (msgValue != "4") {
                        log("型号:CM-LTE-EC20,修改入网模式", "当前入网模式：$msgValue,修改入网模式：4")
                        CMTelnetCmd.modifyCurrNet(lineNum, "4")
                    } else {
                        CMTelnetCmd.getOnLineKeepLine("r1dstip1")
                    }
                    return
                }
                // If currentModules matches neither model, no further command is sent and the
                // chain ends without a log.
                if (currentModules == "CM-LTE-U9300C") {
                    log("型号:CM-LTE-U9300C,修改入网模式", "当前入网模式：$msgValue")
                    if (msgValue != "5") {
                        log("型号:CM-LTE-U9300C,修改入网模式", "当前入网模式：$msgValue,修改入网模式：5")
                        CMTelnetCmd.modifyCurrNet(lineNum, "5")
                    } else {
                        CMTelnetCmd.getOnLineKeepLine("r1dstip1")
                    }
                    return
                }
            } else if (msgCmd == CMTelnetCmd.modifyCurrNetCmd) {
                // Reports success without inspecting the reply value.
                log("修改入网模式结果", "修改入网模式成功")
                CMTelnetCmd.getOnLineKeepLine("r1dstip1")
            } else if (msgCmd == CMTelnetCmd.onLineKeepCmd) { // 在线保持
                // The echoed cmd tells which keep-alive key was asked for; that key is stored so
                // the later value reply can be matched to it.
                if (cmd.contains("r1dstip1")) {
                    currentModules = "r1dstip1"
                } else if (cmd.contains("r1dstip2")) {
                    currentModules = "r1dstip2"
                } else if (cmd.contains("r1dstip3")) {
                    currentModules = "r1dstip3"
                }
                // This is the same second line as msgValue; the row found here is kept in lineNum
                // for a later modifyOnLineKeep.
                val modValue: String =
                    msg?.trim()?.substringAfter("\n")?.trim()
                        ?.substringBefore("\n")?.trim() ?: return
                lineNum = modValue.toInt()
                CMTelnetCmd.getOnLineKeepValueLine(modValue.toInt())
            } else if (msgCmd == CMTelnetCmd.onLineKeepLineCmd) { // 在线保持
                msgValue ?: return
                when (currentModules) {
                    "r1dstip1" -> {
                        log("路由器在线保持第一个r1dstip1shu值", "在线保持第一个当前域名:$msgValue")
                        // Matching is exact; any mismatch rewrites the row, and the reply to that
                        // modify moves on through the modifyOnLineKeepCmd branch instead of being
                        // read again.
                        if (msgValue != "www.keepalive-one.example") {
                            log("路由器在线保持第二个r1dstip1值", "在线保持第一个当前域名:$msgValue,修改为www.keepalive-one.example")
                            CMTelnetCmd.modifyOnLineKeep(lineNum, "www.keepalive-one.example")
                        } else {
                            CMTelnetCmd.getOnLineKeepLine("r1dstip2")
                        }
                    }
                    "r1dstip2" -> {
                        log("路由器在线保持第二个r1dstip2值", "在线保持第二个当前域名:$msgValue")
                        if (msgValue != "www.keepalive-two.example") {
                            log("路由器在线保持第二个r1dstip2值", "在线保持第二个当前域名:$msgValue,修改为www.keepalive-two.example")
                            CMTelnetCmd.modifyOnLineKeep(lineNum, "www.keepalive-two.example")
                        } else {
                            CMTelnetCmd.getOnLineKeepLine("r1dstip3")
                        }
                    }
                    "r1dstip3" -> {
                        log("路由器在线保持第三个r1dstip3值", "在线保持第三个当前域名:$msgValue")
                        if (msgValue != "223.5.5.5") {
                            log("路由器在线保持第三个r1dstip3值", "在线保持第三个当前域名:$msgValue,修改为223.5.5.5")
                            CMTelnetCmd.modifyOnLineKeep(lineNum, "223.5.5.5")
                        } else {
                            CMTelnetCmd.getWifiDogLine("selectmode")
                        }
                    }
                }
            } else if (msgCmd == CMTelnetCmd.modifyOnLineKeepCmd) { // 在线保持
                // Picks the next step from the target value echoed in the modify command, so each
                // rewrite is followed by a read of the next key.
                if (cmd.contains("www.keepalive-one.example")) {
                    CMTelnetCmd.getOnLineKeepLine("r1dstip2")
                } else if (cmd.contains("www.keepalive-two.example")) {
                    CMTelnetCmd.getOnLineKeepLine("r1dstip3")
                } else if (cmd.contains("223.5.5.5")) {
                    CMTelnetCmd.getWifiDogLine("selectmode")
                }
            } else if (msgCmd == CMTelnetCmd.wifiDogCmd) {
                // Same pattern as keep-alive: store which wifidog key was asked for, then read its
                // row.
                if (cmd.contains("WifidogEnable")) {
                    currentModules = "WifidogEnable"
                } else if (cmd.contains("wifidogID")) {
                    currentModules = "wifidogID"
                } else if (cmd.contains("Authserveraddr")) {
                    currentModules = "Authserveraddr"
                } else if (cmd.contains("selectmode")) {
                    currentModules = "selectmode"
                }
                val modValue: String =
                    msg?.trim()?.substringAfter("\n")?.trim()
                        ?.substringBefore("\n")?.trim() ?: return
                lineNum = modValue.toInt()
                CMTelnetCmd.getWifiDogValueLine(modValue.toInt())
            } else if (msgCmd == CMTelnetCmd.wifiDogLineCmd) {
                msgValue ?: return
                when (currentModules) {
                    "selectmode" -> {
                        log("路由器配置连接平台selectmode设置路由", "selectmode 当前配置为$msgValue")
                        if (msgValue != "Factory") {
                            log("路由器配置连接平台selectmode设置路由", "selectmode 当前配置为$msgValue, 修改:Factory")
                            CMTelnetCmd.modifyWifiDog(lineNum, "Factory")
                        } else {
                            CMTelnetCmd.getWifiDogLine("WifidogEnable")
                        }
                    }
                    "WifidogEnable" -> {
                        log("路由器配置连接平台WifidogEnable配置", "WifidogEnable当前配置为$msgValue")
                        if (msgValue != "checked") {
                            log("路由器配置连接平台WifidogEnable配置", "WifidogEnable当前配置为$msgValue , 修改:checked")
                            CMTelnetCmd.modifyWifiDog(lineNum, "checked")
                        } else {
                            CMTelnetCmd.getWifiDogLine("wifidogID")
                        }
                    }
                    "wifidogID" -> {
                        log("路由器配置连接平台wifidogID配置", "wifidogID当前配置为$msgValue ")
                        // A null stationName makes the !! below throw; the catch logs it and the
                        // chain stops.
                        if (msgValue != stationName) {
                            log("路由器配置连接平台wifidogID配置", "wifidogID当前配置为$msgValue , 修改:${stationName}")
                            //wifidogID
                            CMTelnetCmd.modifyWifiDog(lineNum, stationName!!)
                        } else {
                            CMTelnetCmd.getWifiDogLine("Authserveraddr")
                        }
                    }
                    "Authserveraddr" -> {
                        log("路由器配置连接平台Authserveraddr配置", "Authserveraddr 当前配置为$msgValue")
                        if (msgValue != "router.auth-server.example") {
                            log(
                                "路由器配置连接平台Authserveraddr配置", "Authserveraddr 当前配置为$msgValue" +
                                        " , 修改:router.auth-server.example"
                            )
                            CMTelnetCmd.modifyWifiDog(lineNum, "router.auth-server.example")
                        } else {
                            // Reboots only if some earlier reply echoed a "-i" command; otherwise
                            // the settings were already at their targets.
                            if (isModifyData) {
                                log("路由器配置修改完成", "路由器配置修改完成,准备重启路由7s后重启")
                                isModifyData = false
                                CMTelnetCmd.reboot()
                            } else {
                                log("路由器配置修改完成", "路由器配置修改完成,未做修改，配置正常")
                            }
                        }
                    }
                }
            } else if (msgCmd == CMTelnetCmd.modifyWifiDogCmd) { // wifi狗
                // The order of these checks matters: a command containing "checked" is taken as
                // the WifidogEnable step before stationName is tested, and "Factory" is tested
                // last.
                if (cmd.contains("checked")) {
                    CMTelnetCmd.getWifiDogLine("wifidogID")
                } else if (cmd.contains(stationName!!)) {
                    CMTelnetCmd.getWifiDogLine("Authserveraddr")
                } else if (cmd.contains("router.auth-server.example")) {
                    if (isModifyData) {
                        log("路由器配置修改完成", "路由器配置修改完成,准备重启路由7s后重启")
                        isModifyData = false
                        CMTelnetCmd.reboot()
                    } else {
                        log("路由器配置修改完成", "路由器配置修改完成,未做修改，配置正常")
                    }
                } else if (cmd.contains("Factory")) {
                    CMTelnetCmd.getWifiDogLine("WifidogEnable")
                }
            } else if (msgCmd == "reboot") {
                log("路由器配置修改完成", "路由器重启成功")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Records the failing command and message, so the log shows at which step the chain
            // stopped.
            log("路由器配置异常", "命令:$cmd,配置中断:${e.message}")
        }
    }

    /**
     * The login result is not used; the chain is started elsewhere.
     */
    override fun onLoginState(isLoginSuccess: Boolean) {
    }

    override fun onConnectState(isConnected: Boolean) {
        // Login is sent only on a successful connect; a disconnect does nothing.
        if (isConnected) {
            CMTelnetManage.instance?.login("<ROUTER_USER>", "<ROUTER_PASSWORD>")
        }
    }

    /**
     * Writes every step under one fixed category, with modleName as the step title and description
     * as the detail.
     */
    fun log(modleName: String, description: String) {
        LogController.createAlarmLog(
            BaseApplication.instance,
            "才茂路由获取修改配置", modleName, description
        )
    }
}
