/*
 * Stand-in for the vendor system-control SDK's network helper (com.valvavan.czapi), answering from
 * the Android network APIs; only the members MyKAManager calls.
 */
package com.valvavan.czapi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetUtils {

    /** The MAC of eth0 as aa:bb:cc:dd:ee:ff; "" when there is no eth0. */
    public static String getEthMAC() {
        try {
            NetworkInterface eth = NetworkInterface.getByName("eth0");
            byte[] mac = eth == null ? null : eth.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) sb.append(':');
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDynamicEthIPAddress(Context context) {
        try {
            NetworkInterface eth = NetworkInterface.getByName("eth0");
            if (eth != null) {
                for (InetAddress address : Collections.list(eth.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no address
        }
        return "";
    }

    /** ConnectivityManager's type of the active network; -1 when offline. */
    public static int getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
