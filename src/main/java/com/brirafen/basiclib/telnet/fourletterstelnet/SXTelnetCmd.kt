/*
 * Sends nvram configuration commands to a router over telnet through the shared TelnetManage
 * instance. Each public operation builds an RxJava Observable that sleeps, opens the connection
 * through connect(), sleeps again, and then emits one value on an io thread. observeOn moves
 * delivery of that value to the Android main thread, where onSuccess writes the command through
 * sendCmd. Most operations take isGain: true sends the fixed "nvram get" query, and false builds
 * an "nvram set" line from the caller's argument. Calls are fire-and-forget: the router's reply is
 * never read here, and disconnect() is the only call that closes the connection.
 */
package com.brirafen.basiclib.telnet.fourletterstelnet

import com.brirafen.basiclib.telnet.TelnetManage
import com.brirafen.dynetlib.http.subscriber.BaseSubscriber
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** SX601 四层命令行交互（通过 telnet 连接 192.168.1.1 下发 nvram 命令）
 */
object SXTelnetCmd {

    /**
     * Fixed read queries, one per nvram key; the matching operation sends one of these when isGain
     * is true.
     */
    const val get_ping_cmd = "nvram get KpOnlineMode"
    const val get_timeInterval = "nvram get KpOnlineInterval"
    const val get_mainIpCheck = "nvram get KpOnlineIcmpDest"
    const val get_auxiliaryIpCheck = "nvram get KpOnlineIcmpSecDest"
    const val get_remote_manager = "nvram get enable_remote_manager"
    const val get_managerServerIp = "nvram get remote_login_svr_ip"
    const val get_managerServerPort = "nvram get remote_login_svr_port"
    const val get_heartInterval = "nvram get remote_manager_heartint"
    const val get_deviceNum = "nvram get remote_manager_devnum"

    /**
     * Fixed write lines whose values equal the default arguments of the matching operations; the
     * operations build their own set line from the argument instead.
     */
    const val set_ping_cmd = "nvram set KpOnlineMode=2"
    const val set_timeInterval = "nvram set KpOnlineInterval=300"
    const val set_mainIpCheck = "nvram set KpOnlineIcmpDest=223.5.5.5"
    const val set_auxiliaryIpCheck = "nvram set KpOnlineIcmpSecDest=203.0.113.10"
    const val set_remote_manager = "nvram set enable_remote_manager=1"
    const val set_managerServerIp = "nvram set remote_login_svr_ip=router.vendor.example"
    const val set_managerServerPort = "nvram set remote_login_svr_port=9103"
    const val set_heartInterval = "nvram set remote_manager_heartint=300"
    /**
     * Overwritten by deviceNum() on every set call, so it holds the most recent device-number
     * command.
     */
    var set_deviceNum = ""

    /**
     * Sent by commit() after the set calls.
     */
    const val commit_cmd = "nvram commit"
    const val reboot = "reboot"
    /**
     * Mutable, and snConfig() emits whatever it holds when the Observable runs, so a change made
     * before that moment is what gets sent.
     */
    var set_snConfig = "nvram set SNSelect=2"
    /**iccid*/
    var iccID_CMD = "nvram get iccid"

    /**
     * The safe call means nothing is sent and no error is raised when TelnetManage.getInstance()
     * returns null.
     */
    private fun sendCmd(cmd: String) {
        TelnetManage.getInstance()?.sendMsg(cmd)
    }


    /**
     * Port 23 is the standard telnet port, at the router's fixed address.
     */
    fun connect(port: Int = 23) {
        // Setting minibox.router.telnet ("host:port"): the router's telnet server elsewhere, e.g. a stand-in.
        val server = System.getProperty("minibox.router.telnet")?.split(":")
        // If the system property is unset, server is null and the fixed host with the given port
        // is used. If it is set, for example to "host:2323", the split gives host "host" and port
        // 2323, and the port argument is ignored.
        TelnetManage.getInstance()?.connect(server?.get(0) ?: "192.168.1.1", server?.get(1)?.toInt() ?: port)
    }

    /**
     * Closes the shared connection that the operations below open but never close.
     */
    fun disconnect() {
        TelnetManage.getInstance()?.disconnect()
    }


    /**
     * 提交
     */
    fun commit() {
        // Connects, waits 2 s for the session, then emits commit_cmd, which onSuccess sends
        // unchanged.
        Observable.create<String> {
            connect()
            Thread.sleep(2 * 1000)
            it.onNext(commit_cmd)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                // Runs on the main thread after the io-thread sleep, so the send itself happens on
                // the main thread.
                override fun onSuccess(t: String) {
                    sendCmd(t)
                }
            })
    }


    /**
     * 重启
     */
    fun reboot() {
        // Waits 3 s before connecting and 3 s after, so "reboot" goes out about 6 s plus connect
        // time after the call.
        Observable.create<String> {
            Thread.sleep(3 * 1000)
            connect()
            Thread.sleep(3 * 1000)
            it.onNext(reboot)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    sendCmd(t)
                }
            })

    }


    /**
     * Ping方式
     * 1、获取nvram get KpOnlineMode
     * 2、设置nvram set KpOnlineMode=2，主ip与辅ip都ping
     */

    fun pingWay(isGain: Boolean = true, way: Int = 2) {
        // Unlike the other setters, this one has no wait before connect(), only the 5 s wait after
        // it.
        Observable.create<Int> {
            connect()
            Thread.sleep(5 * 1000)
            it.onNext(way)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<Int>() {
                override fun onSuccess(t: Int) {
                    // For a get, the emitted value t is ignored. For a set, the line uses the
                    // captured way, which equals t, so pingWay(false, 3) sends "nvram set
                    // KpOnlineMode=3".
                    if (isGain) sendCmd(get_ping_cmd)
                    else sendCmd("nvram set KpOnlineMode=$way")
                }
            })
    }


    /**
     * ping方式的间隔时间
     * 1、获取nvram get KpOnlineInterval间隔时间
     * 2、设置nvram set KpOnlineInterval=300，间隔为300s
     */
    fun timeInterval(isGain: Boolean = true, interval: Int = 300) {
        // Waits 5 s, connects, and waits 5 s more, so the command is sent about 10 s after the
        // call plus connect time. The same timing applies to every operation below.
        Observable.create<Int> {
            Thread.sleep(5 * 1000)
            connect()
            Thread.sleep(5 * 1000)
            it.onNext(interval)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<Int>() {
                override fun onSuccess(t: Int) {
                    // Example: timeInterval(false, 600) sends "nvram set KpOnlineInterval=600".
                    // timeInterval() with no arguments only sends the get query.
                    if (isGain) sendCmd(get_timeInterval)
                    else sendCmd("nvram set KpOnlineInterval=$interval")
                }
            })
    }


    /**
     * 主ip
     * 1、获取nvram get KpOnlineIcmpDest
     * 2、设置nvram set KpOnlineIcmpDest=223.5.5.5
     */

    fun mainIpCheck(isGain: Boolean = true, ip: String = "223.5.5.5") {
        // Emits the ip argument. The set branch interpolates the same captured string, with no
        // format check.
        Observable.create<String> {
            Thread.sleep(5 * 1000)
            connect()
            Thread.sleep(5 * 1000)
            it.onNext(ip)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    // The ip string goes into the command exactly as given, so it must already be
                    // in the form the router expects.
                    if (isGain) sendCmd(get_mainIpCheck)
                    else sendCmd("nvram set KpOnlineIcmpDest=$ip")
                }
            })
    }


    /**
     * 辅ip
     * 1、获取nvram get KpOnlineIcmpSecDest
     * 2、设置nvram set KpOnlineIcmpSecDest=203.0.113.10
     */
    fun auxiliaryIpCheck(isGain: Boolean = true, ip: String = "203.0.113.10") {
        // Same flow as mainIpCheck, but for the secondary ICMP target key.
        Observable.create<String> {
            Thread.sleep(5 * 1000)
            connect()
            Thread.sleep(5 * 1000)
            it.onNext(ip)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    // The get branch sends the fixed query whatever ip was passed.
                    if (isGain) sendCmd(get_auxiliaryIpCheck)
                    else sendCmd("nvram set KpOnlineIcmpSecDest=$ip")
                }
            })
    }


    /**
     * 远程管理功能
     * 1、获取：nvram get enable_remote_manager
     * 2、设置：nvram set enable_remote_manager=1
     */
    fun remoteManagerStatus(isGain: Boolean = true, open: Int = 1) {
        // open is written verbatim into the set line, so any Int is accepted, not only 0 or 1.
        Observable.create<Int> {
            Thread.sleep(5 * 1000)
            connect()
            Thread.sleep(5 * 1000)
            it.onNext(open)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<Int>() {
                override fun onSuccess(t: Int) {
                    // Example: remoteManagerStatus(false, 0) sends "nvram set
                    // enable_remote_manager=0".
                    if (isGain) sendCmd(get_remote_manager)
                    else sendCmd("nvram set enable_remote_manager=$open")
                }
            })
    }



    /**
     * 远程管理服务器ip
     * 1、获取nvram get remote_login_svr_ip
     * 2、设置nvram set remote_login_svr_ip=router.vendor.example
     */
    fun managerServerIp(isGain: Boolean = true, ip: String = "router.vendor.example") {
        // The ip parameter may hold a host name as well as an address, because it is only
        // string-interpolated.
        Observable.create<String> {
            Thread.sleep(5 * 1000)
            connect()
            Thread.sleep(5 * 1000)
            it.onNext(ip)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    // The get branch ignores ip and sends the fixed query.
                    if (isGain) sendCmd(get_managerServerIp)
                    else sendCmd("nvram set remote_login_svr_ip=$ip")
                }
            })
    }



    /**
     * 远程管理服务器端口
     * 1、获取nvram get remote_login_svr_port
     * 2、设置nvram set remote_login_svr_port=9103
     */
    fun managerServerPort(isGain: Boolean = true, port: Int = 9103) {
        // Example: managerServerPort(false, 8080) sends "nvram set remote_login_svr_port=8080".
        Observable.create<Int> {
            Thread.sleep(5 * 1000)
            connect()
            Thread.sleep(5 * 1000)
            it.onNext(port)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<Int>() {
                override fun onSuccess(t: Int) {
                    // The port value is written as decimal text with no range check.
                    if (isGain) sendCmd(get_managerServerPort)
                    else sendCmd("nvram set remote_login_svr_port=$port")
                }
            })
    }



    /**
     * 心跳包时间间隔
     * 1、获取nvram get remote_manager_heartint
     * 2、设置nvram set remote_manager_heartint=300
     */
    fun heartInterval(isGain: Boolean = true, interval: Int = 300) {
        // Same timing and get/set split as timeInterval, but for the heartbeat key.
        Observable.create<Int> {
            Thread.sleep(5 * 1000)
            connect()
            Thread.sleep(5 * 1000)
            it.onNext(interval)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<Int>() {
                override fun onSuccess(t: Int) {
                    // Example: heartInterval(false, 60) sends "nvram set
                    // remote_manager_heartint=60".
                    if (isGain) sendCmd(get_heartInterval)
                    else sendCmd("nvram set remote_manager_heartint=$interval")
                }
            })
    }

    /**
     * 设备编号
     * 1、	获取nvram get remote_manager_devnum
     * 2、	设置nvram set remote_manager_devnum=设备编号
     */
    fun deviceNum(isGain: Boolean = true, deviceNo: String = "0") {
        // The default deviceNo of "0" applies only to a set; a get ignores it.
        Observable.create<String> {
            Thread.sleep(5 * 1000)
            connect()
            Thread.sleep(5 * 1000)
            it.onNext(deviceNo)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    if (isGain) sendCmd(get_deviceNum)
                    else {
                        // Stores the built line in the shared field before sending, so the field
                        // keeps the last device-number command after the call.
                        set_deviceNum = "nvram set remote_manager_devnum=$deviceNo"
                        sendCmd(set_deviceNum)
                    }
                }
            })
    }

    /***
     * 设置DIO配置为读取SN：nvram set SNSelect=2
     */
    fun snConfig() {
        // Takes no arguments; it always sends the current set_snConfig line.
        Observable.create<String> {
            Thread.sleep(5 * 1000)
            connect()
            Thread.sleep(5 * 1000)
            // set_snConfig is read here on the io thread after the two sleeps, not when snConfig()
            // is called.
            it.onNext(set_snConfig)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    sendCmd(t)
                }
            })
    }

    /**
     * 读取ICCID：nvram get iccid
     */
    fun getICCID() {
        // Same timing as snConfig, but it emits the read query held in iccID_CMD.
        Observable.create<String> {
            Thread.sleep(5 * 1000)
            connect()
            Thread.sleep(5 * 1000)
            // The reply is never read here, so any ICCID value can only be picked up through
            // TelnetManage itself.
            it.onNext(iccID_CMD)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    sendCmd(t)
                }
            })
    }

}
