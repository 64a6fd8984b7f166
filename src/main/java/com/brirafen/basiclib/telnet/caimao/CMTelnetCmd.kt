/*
 * Sends shell commands over telnet to a device, to read or rewrite single lines of the wire,
 * kpalive and wifidog config files, and to read carrier info or reboot. Each public method builds
 * a command string, and most also store it in a matching field. On an IO thread the method then
 * connects, sleeps, and emits the command. The subscriber on the main thread passes it to sendCmd,
 * which hands it to the CMTelnetManage singleton. This object only sends commands and never reads
 * their output, so lookups return nothing to the caller.
 */
package com.brirafen.basiclib.telnet.caimao

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.brirafen.dynetlib.http.subscriber.BaseSubscriber

/**
 * 通过telnet向设备发送配置查询/修改指令
 */
object CMTelnetCmd {
    //当前运营商查询指令
    const val CurrentYYS_cmd = "cat /tmp/devinfo/imsi"
    //当前设备走模式指令
    const val CurrentModel_cmd = "cat /home/config/config/wire"
    //查询wire配置中某行内容的指令
    var currentLineValueCmd: String? = null
    //修改当前网络的指令
    var modifyCurrNetCmd: String? = null
    //查询心跳包所在行的指令
    var onLineKeepCmd: String? = null

    /**
     * Holds the last command built by getWifiDogLine, overwritten on every call.
     */
    var wifiDogCmd: String? = null

    /**
     * Holds the last command built by getWifiDogValueLine.
     */
    var wifiDogLineCmd: String? = null

    /**
     * Holds the last command built by getOnLineKeepValueLine.
     */
    var onLineKeepLineCmd: String? = null

    /**
     * Holds the last command built by modifyOnLineKeep.
     */
    var modifyOnLineKeepCmd: String? = null

    /**
     * Holds the last command built by modifyWifiDog.
     */
    var modifyWifiDogCmd: String? = null

    //datamode模式配置指令
    var dataModeLineCmd: String? = null

    /**
     * The router's fixed address, and the default port 23 is the standard telnet port.
     */
    fun connect(port:Int=23){
        // Setting minibox.router.telnet ("host:port"): the router's telnet server elsewhere, e.g. a stand-in.
        val server = System.getProperty("minibox.router.telnet")?.split(":")
        // The property overrides host and port, split on the colon. For example "host:2323" gives
        // host "host" and port 2323. Without the property, the fixed host and the port argument
        // are used.
        CMTelnetManage.getInstance()?.connect(server?.get(0) ?: "192.168.1.1", server?.get(1)?.toInt() ?: port)
    }

    /**
     * Does nothing if CMTelnetManage.getInstance() returns null, because of the safe call.
     */
    fun disconnect(){
        CMTelnetManage.getInstance()?.disconnect()
    }
    //当前运营商查询指令
    fun getCurrentYYS() {
        // Unlike the other senders, this has no 2-second delay before connecting; it only waits 5
        // seconds after connect before emitting.
        Observable.create<String> {
            connect()
            Thread.sleep(5000)
            it.onNext(CurrentYYS_cmd)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    sendCmd(t)
                }
            })
    }
    /**
     * 重启
     */
    fun reboot() {
        // Sends the bare reboot command using the same delay, connect, delay and send sequence as
        // the config methods.
        Observable.create<String> {
            Thread.sleep(2000)
            connect()
            Thread.sleep(5000)
            it.onNext("reboot")
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    sendCmd(t)
                }
            })
    }
    /**
     * 获取当前设备走的模式
     */
    fun getCurrModel() {
        Observable.create<String> {
            Thread.sleep(2000)
            connect()
            Thread.sleep(5000)
            it.onNext(CurrentModel_cmd)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    sendCmd(t)
                }
            })
    }
    /**
     * 查询wire配置中关键词所在行
     *
     * @param param 关键词，用于查询所在行数
     */
    fun getDataModeLine(param: String) {
        val cmd = "sed -n '/${sedPattern(param)}/=' /home/config/config/wire"
        // Stored before the Observable runs, so the field reflects this call even while the
        // command is still waiting to be sent.
        dataModeLineCmd= cmd
        Observable.create<String> {
            Thread.sleep(2000)
            connect()
            Thread.sleep(5000)
            it.onNext(cmd)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    sendCmd(t)
                }
            })
    }
    /**
     * 修改当前走的网络
     *
     * @param num 行数
     * @param data 修改参数
     */
    fun modifyCurrNet(num: Int,data:String) {
        modifyCurrNetCmd= "sed -i \'${(num+1)}c${sedText(data)}' /home/config/config/wire"
        Observable.create<String> {
            Thread.sleep(2000)
            connect()
            Thread.sleep(5000)
            it.onNext(modifyCurrNetCmd!!)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    sendCmd(t)
                }
            })
    }
    /**
     * 查询wire配置中该行的内容
     *
     * @param num 行数
     */
    fun getCurrentLineValue(num: Int) {
        currentLineValueCmd= "sed -n '${(num+1)}p' /home/config/config/wire"
        Observable.create<String> {
            Thread.sleep(2000)
            connect()
            Thread.sleep(5000)
            it.onNext(currentLineValueCmd!!)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    sendCmd(t)
                }
            })
    }
    /**
     * 查询心跳包配置中关键词所在行
     *
     * @param param 关键词，用于查询所在行数
     */
    fun getOnLineKeepLine(param: String) {
        // Same line-number lookup as getDataModeLine, applied to the kpalive file.
        onLineKeepCmd= "sed -n '/${sedPattern(param)}/=' /home/config/config/kpalive"
        Observable.create<String> {
            Thread.sleep(2000)
            connect()
            Thread.sleep(5000)
            it.onNext(onLineKeepCmd!!)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    sendCmd(t)
                }
            })
    }
    /**
     * 获取心跳包配置中该行的内容
     *
     * @param num 行数
     */
    fun getOnLineKeepValueLine(num: Int) {
        // Reads line num+1 of kpalive, matching the offset used by modifyOnLineKeep.
        onLineKeepLineCmd= "sed -n '${(num+1)}p' /home/config/config/kpalive"
        Observable.create<String> {
            Thread.sleep(2000)
            connect()
            Thread.sleep(5000)
            it.onNext(onLineKeepLineCmd!!)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    sendCmd(t)
                }
            })
    }
    /**
     * 修改当前心跳
     *
     * @param num 行数
     * @param data 修改的内容
     */
    fun modifyOnLineKeep(num: Int,data:String) {

        // Rewrites line num+1 of kpalive in place. sedText keeps the data inside the single-quoted
        // sed script.
        modifyOnLineKeepCmd= "sed -i \'${(num+1)}c${sedText(data)}' /home/config/config/kpalive"
        Observable.create<String> {
            Thread.sleep(2000)
            connect()
            Thread.sleep(5000)
            it.onNext(modifyOnLineKeepCmd!!)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    sendCmd(t)
                }
            })
    }
    /**
     * 查询wifidog配置中关键词所在行
     *
     * @param param 关键词，用于查询所在行数
     */
    fun getWifiDogLine(param: String) {
        // Line-number lookup in the wifidog file, stored in wifiDogCmd.
        wifiDogCmd= "sed -n '/${sedPattern(param)}/=' /home/config/config/wifidog"
        Observable.create<String> {
            Thread.sleep(2000)
            connect()
            Thread.sleep(5000)
            it.onNext(wifiDogCmd!!)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    sendCmd(t)
                }
            })
    }
    /**
     * 获取wifidog配置中该行的内容
     *
     * @param num 行数
     */
    fun getWifiDogValueLine(num: Int) {
        // Reads line num+1 of wifidog, using the same offset as modifyWifiDog.
        wifiDogLineCmd= "sed -n '${(num+1)}p' /home/config/config/wifidog"
        Observable.create<String> {
            Thread.sleep(2000)
            connect()
            Thread.sleep(5000)
            it.onNext(wifiDogLineCmd!!)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    sendCmd(t)
                }
            })
    }
    /**
     * 修改wifidog配置
     *
     * @param num 行数
     * @param data 修改值
     */
    fun modifyWifiDog(num: Int,data:String) {
        // Rewrites line num+1 of wifidog in place.
        modifyWifiDogCmd= "sed -i \'${(num+1)}c${sedText(data)}' /home/config/config/wifidog"
        Observable.create<String> {
            Thread.sleep(2000)
            connect()
            Thread.sleep(5000)
            it.onNext(modifyWifiDogCmd!!)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<String>() {
                override fun onSuccess(t: String) {
                    sendCmd(t)
                }
            })
    }
    /**
     * Runs from onSuccess on the main thread. It sends nothing if no CMTelnetManage instance
     * exists.
     */
    private fun sendCmd(cmd: String) {
        CMTelnetManage.getInstance()?.sendMsg(cmd)
    }

    /**
     * Each single quote becomes '\'' so that it closes the quoted string, adds an escaped quote,
     * and reopens the string. This works because every caller embeds the result inside single
     * quotes. For example, it's becomes it'\''s.
     */
    private fun shellQuoted(value: String): String = value.replace("'", "'\\''")

    /**
     * Escapes slashes so they don't end the /…/ address early. CR and LF become the escapes \r and
     * \n, so the pattern stays on one line. For example, a/b becomes a\/b.
     */
    private fun sedPattern(param: String): String =
        shellQuoted(param.replace("/", "\\/").replace("\r", "\\r").replace("\n", "\\n"))

    /**
     * Drops CR characters and turns each newline into a backslash-newline, which sed's c command
     * reads as a continuation of the replacement text. For example, "x\ny" writes two lines, x and
     * y.
     */
    private fun sedText(data: String): String =
        shellQuoted(data.replace("\r", "").replace("\n", "\\\n"))
}
