/*
 * Answers whether the device is online in three ways of rising cost. checkIsInternetConnected only
 * inspects the active network through ConnectivityManager, checkIsInternetAvailable runs the
 * system ping command, and hasNetworkConnection adds a TCP connect to port 80 on top of the
 * platform's connected flag. The last two reach checkHost, which is read from the system property
 * on every use. Both of those block the calling thread, the ping until it finishes and the socket
 * for up to five seconds.
 */
package com.brirafen.dynetlib.tool

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

/**
 * 网络工具类
 */
object NetUtil {
    /** The public host the checks reach; the setting minibox.ping points them elsewhere. */
    private val checkHost: String
        get() = System.getProperty("minibox.ping", "223.5.5.5")

    /**
     * A null context gives false; on API 23 and later true means only that the active network has
     * a Wi-Fi, cellular or Ethernet transport.
     */
    fun checkIsInternetConnected(mContext: Context?): Boolean {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        if (mContext != null) {
            val connectivityManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                capabilities != null &&
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            } else {
                val networkInfo = connectivityManager.activeNetworkInfo
                // Before API 23 a Wi-Fi or mobile type counts even when not connected; other types
                // need the CONNECTED state.
                networkInfo != null && (networkInfo.type == ConnectivityManager.TYPE_WIFI || networkInfo.type == ConnectivityManager.TYPE_MOBILE //判断是否有网络及数据
                        || (networkInfo.isConnected && networkInfo.state == NetworkInfo.State.CONNECTED))
            }
        }

        return false
    }

    fun checkIsInternetAvailable(): Boolean {
        var process: Process? = null
        val exitValue: Int
        try {
            // Three pings to checkHost; exit code 0 gives true, and a failed start or an interrupt
            // gives false.
            process = Runtime.getRuntime().exec("ping -c 3 $checkHost")//ping3次 判断是否有网络
            //或许若干毫秒之后，ping程序才有返回值，进程才结束。该段时间内，该线程将会一直被阻塞。
            exitValue = process.waitFor()
        } catch (e: IOException) {
            return false
        } catch (e: InterruptedException) {
            return false
        } finally {
            // Runs on every path, including the early returns from the catch blocks.
            process?.destroy()
        }
        // 0 表示 ping 成功
        return exitValue == 0
    }

    fun hasNetworkConnection(context: Context): Boolean {
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo

        if (networkInfo == null || !networkInfo.isConnected) {
            return false
        }

        try {
            val socket = Socket()
            val address = InetAddress.getByName(checkHost)
            // 5000 ms connect timeout; any IOException, including an unresolvable host, gives
            // false.
            socket.connect(InetSocketAddress(address, 80), 5000)
            socket.close()
            return true
        } catch (e: IOException) {
            return false
        }
    }

}
