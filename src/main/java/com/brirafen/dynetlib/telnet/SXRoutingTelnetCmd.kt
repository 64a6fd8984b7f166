/*
 * Drives a router over telnet by sending nvram shell commands, one command per call. Each public
 * method starts its own RxJava chain. On an io thread it calls connect(), sleeps for a fixed time,
 * then emits a value. On the main thread the subscriber turns that value into a command string and
 * passes it to sendCmd, which hands it to the shared TelnetManage instance. No chain waits for
 * another, so a setter and a later commit() or reboot() reach the router in the order set by their
 * sleep times, not by call order.
 */
package com.brirafen.dynetlib.telnet

import android.annotation.SuppressLint
import com.brirafen.dynetlib.http.subscriber.BaseSubscriber
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 *描述：路由器telnet指令
 */
@SuppressLint("CheckResult")
object SXRoutingTelnetCmd {

    const val reboot = "reboot" // restart,

    const val commit_cmd = "nvram commit"

    /**
     * ping方式
     */
    const val get_ping_cmd = "nvram get KpOnlineMode"
    /**
     * The methods below send only the text before '=' of this constant and of the other set_
     * constants down to set_heartInterval, followed by the caller's value. The value written after
     * '=' here matches each method's default argument.
     */
    const val set_ping_cmd = "nvram set KpOnlineMode=2"

    /**
     *  ping时间间隔
     */
    const val get_timeInterval = "nvram get KpOnlineInterval"
    const val set_timeInterval = "nvram set KpOnlineInterval=300"

    /**
     *  ping主ip地址
     */
    const val get_mainIpCheck = "nvram get KpOnlineIcmpDest"
    const val set_mainIpCheck = "nvram set KpOnlineIcmpDest=223.5.5.5"

    /**
     *  ping从ip地址
     */
    const val get_auxiliaryIpCheck = "nvram get KpOnlineIcmpSecDest"
    const val set_auxiliaryIpCheck = "nvram set KpOnlineIcmpSecDest=203.0.113.10"

    /**
     *  Enable Remote Manager 状态
     */
    const val get_remote_manager = "nvram get enable_remote_manager"
    const val set_remote_manager = "nvram set enable_remote_manager=1"

    /**
     *  Remote Manager Server Ip
     */
    const val get_managerServerIp = "nvram get remote_login_svr_ip"
    const val set_managerServerIp = "nvram set remote_login_svr_ip=manager.example"

    /**
     *  Remote Manager Server Port
     */
    const val get_managerServerPort = "nvram get remote_login_svr_port"
    const val set_managerServerPort = "nvram set remote_login_svr_port=9103"

    /**
     *  心跳包间隔时间
     */
    const val get_heartInterval = "nvram get remote_manager_heartint"
    const val set_heartInterval = "nvram set remote_manager_heartint=300"

    /**
     *  设备编号
     */
    const val get_deviceNum = "nvram get remote_manager_devnum"
    /**
     * Empty until deviceNum(false, ...) runs. Each such call overwrites it with the full command
     * it is about to send, so afterward it holds the last device-number command written.
     */
    var set_deviceNum = ""

    /**
     *  SNSelect
     */
    var set_snConfig = "nvram set SNSelect=2"

    /**
     * A var that the getICCID emitter reads when it fires, about 10 s after the call, so a value
     * assigned within that window is the one sent.
     */
    var iccID_CMD = "nvram get iccid" // 获取sim卡ICCID


    /**
     * telnet 连接
     */
    fun connect(port: Int = 23) {
        // The host is fixed, and the port defaults to 23, the standard telnet port.
        TelnetManage.getInstance().connect("192.168.1.1", port) // 连接路由器
    }

    /**
     * 提交配置
     */
    fun commit() {

        // Connects, waits 2 s, then emits commit_cmd. This is the shortest delay in the object: if
        // commit() is called right after a setter that waits 10 s, the commit is sent about 8 s
        // before that setting.
        Observable.create(ObservableOnSubscribe<String> {
            connect()
            Thread.sleep(2000)
            it.onNext(commit_cmd)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(cmd: String) {
                    sendCmd(cmd)
                }
            })
    }

    /**
     * 重启
     */
    fun reboot() {
        // Waits 3 s, connects, then waits 3 s more. The reboot command leaves about 6 s after the
        // call, which is still ahead of any setter called just before it.
        Observable.create(ObservableOnSubscribe<String> {
            Thread.sleep(3000)
            connect()
            Thread.sleep(3000)
            it.onNext(reboot)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(cmd: String) {
                    sendCmd(cmd)
                }
            })
    }

    /**
     * ping方式
     * @param isGain true explain that to get，false explain that to set
     * @param way  0 close，1 open，2 timing(default),
     */
    fun pingWay(isGain: Boolean = true, way: Int = 2) {
        // Unlike the methods below, this chain sleeps only after connect(), so its command goes
        // out about 5 s after the call.
        Observable.create(ObservableOnSubscribe<Int> {
            connect()
            Thread.sleep(5000)
            it.onNext(way)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<Int>() {
                // The emitted value equals the way argument. It arrives here on the main thread,
                // where sendCmd is called.
                override fun onSuccess(value: Int) {
                    // isGain alone picks the read or the write command. The write command keeps
                    // the key of its constant and sends the value passed in.
                    if (isGain) {
                        sendCmd(get_ping_cmd)
                    } else {
                        // For example, pingWay(false, 1) keeps "nvram set KpOnlineMode" from the
                        // constant and sends "nvram set KpOnlineMode=1". The value is not limited
                        // to the 0–2 range named in the doc comment.
                        sendCmd("${set_ping_cmd.substringBefore('=')}=$value")
                    }
                }
            })
    }

    /**
     * ping 时间间隔
     */
    fun timeInterval(isGain: Boolean = true, interval: Int = 300) {
        // Sleeps 5 s before connect() and 5 s after it, so the command leaves about 10 s after the
        // call. The methods from here on follow the same timing.
        Observable.create(ObservableOnSubscribe<Int> {
            Thread.sleep(5000)
            connect()
            Thread.sleep(5000)
            it.onNext(interval)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<Int>() {
                override fun onSuccess(value: Int) {
                    // In get mode the emitted interval is ignored, and only the fixed read command
                    // is sent.
                    if (isGain) {
                        sendCmd(get_timeInterval)
                    } else {
                        // For example, timeInterval(false, 60) sends "nvram set
                        // KpOnlineInterval=60". No range check is applied, so -1 would go out as
                        // "=-1".
                        sendCmd("${set_timeInterval.substringBefore('=')}=$value")
                    }
                }
            })
    }

    /**
     * ping主ip地址
     */
    fun mainIpCheck(isGain: Boolean = true, ip: String = "223.5.5.5") {
        Observable.create(ObservableOnSubscribe<String> {
            Thread.sleep(5000)
            connect()
            Thread.sleep(5000)
            it.onNext(ip)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(value: String) {
                    if (isGain) {
                        sendCmd(get_mainIpCheck)
                    } else {
                        // The string is inserted verbatim, so a value containing spaces becomes
                        // part of the unquoted shell line.
                        sendCmd("${set_mainIpCheck.substringBefore('=')}=$value")
                    }
                }
            })
    }

    /**
     * ping从ip地址
     */
    fun auxiliaryIpCheck(isGain: Boolean = true, ip: String = "203.0.113.10") {
        Observable.create(ObservableOnSubscribe<String> {
            Thread.sleep(5000)
            connect()
            Thread.sleep(5000)
            it.onNext(ip)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(value: String) {
                    if (isGain) {
                        sendCmd(get_auxiliaryIpCheck)
                    } else {
                        sendCmd("${set_auxiliaryIpCheck.substringBefore('=')}=$value")
                    }
                }
            })
    }

    /**
     *  Remote Manager Status
     */
    fun remoteManagerStatus(isGain: Boolean = true, open: Int = 1) {
        Observable.create(ObservableOnSubscribe<Int> {
            Thread.sleep(5000)
            connect()
            Thread.sleep(5000)
            it.onNext(open)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<Int>() {
                override fun onSuccess(value: Int) {
                    if (isGain) {
                        sendCmd(get_remote_manager)
                    } else {
                        // Any Int is written, not only 0 or 1. For example,
                        // remoteManagerStatus(false, 0) sends "nvram set enable_remote_manager=0".
                        sendCmd("${set_remote_manager.substringBefore('=')}=$value")
                    }
                }
            })
    }

    /**
     *  Remote Manager Server Ip
     */
    fun managerServerIp(isGain: Boolean = true, ip: String = "manager.example") {
        Observable.create(ObservableOnSubscribe<String> {
            Thread.sleep(5000)
            connect()
            Thread.sleep(5000)
            it.onNext(ip)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(value: String) {
                    if (isGain) {
                        sendCmd(get_managerServerIp)
                    } else {
                        sendCmd("${set_managerServerIp.substringBefore('=')}=$value")
                    }
                }
            })
    }

    /**
     * Remote Manager Server Port
     */
    fun managerServerPort(isGain: Boolean = true, port: Int = 9103) {
        Observable.create(ObservableOnSubscribe<Int> {
            Thread.sleep(5000)
            connect()
            Thread.sleep(5000)
            it.onNext(port)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<Int>() {
                override fun onSuccess(value: Int) {
                    if (isGain) {
                        sendCmd(get_managerServerPort)
                    } else {
                        // The port is not checked against the 0–65535 range. For example,
                        // managerServerPort(false, 8080) sends "nvram set
                        // remote_login_svr_port=8080".
                        sendCmd("${set_managerServerPort.substringBefore('=')}=$value")
                    }
                }
            })
    }

    /**
     * 心跳包间隔时间
     */
    fun heartInterval(isGain: Boolean = true, interval: Int = 300) {
        Observable.create(ObservableOnSubscribe<Int> {
            Thread.sleep(5000)
            connect()
            Thread.sleep(5000)
            it.onNext(interval)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<Int>() {
                override fun onSuccess(value: Int) {
                    if (isGain) {
                        sendCmd(get_heartInterval)
                    } else {
                        sendCmd("${set_heartInterval.substringBefore('=')}=$value")
                    }
                }
            })
    }

    /**
     * 设备编号
     */
    fun deviceNum(isGain: Boolean = true, deviceNo: String = "0") {
        Observable.create(ObservableOnSubscribe<String> {
            Thread.sleep(5000)
            connect()
            Thread.sleep(5000)
            it.onNext(deviceNo)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(value: String) {
                    if (isGain) {
                        sendCmd(get_deviceNum)
                    } else {
                        // Unlike the other setters, this one builds the whole command here instead
                        // of from a constant's key. It uses deviceNo, which equals the emitted
                        // value, and stores the result in set_deviceNum before sending it.
                        set_deviceNum = "nvram set remote_manager_devnum=$deviceNo"
                        sendCmd(set_deviceNum)
                    }
                }
            })
    }

    /**
     * 设置 SNSelect
     */
    fun snConfig() {
        Observable.create(ObservableOnSubscribe<String> {
            Thread.sleep(5000)
            connect()
            Thread.sleep(5000)
            // set_snConfig is read here, when the emitter runs about 10 s after the call, so a
            // reassignment made before then is the command that gets sent.
            it.onNext(set_snConfig)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(cmd: String) {
                    sendCmd(cmd)
                }
            })
    }

    /**
     * iccId
     */
    fun getICCID() {
        Observable.create(ObservableOnSubscribe<String> {
            Thread.sleep(5000)
            connect()
            Thread.sleep(5000)
            it.onNext(iccID_CMD)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                // The command is only sent here. Nothing in this object reads the router's reply
                // to the ICCID query.
                override fun onSuccess(cmd: String) {
                    sendCmd(cmd)
                }
            })
    }


    /**
     * Every command from this object passes through here on the main thread, and
     * TelnetManage.getInstance() is looked up again on each call.
     */
    private fun sendCmd(cmd: String) {
        TelnetManage.getInstance().sendMsg(cmd)
    }

}
