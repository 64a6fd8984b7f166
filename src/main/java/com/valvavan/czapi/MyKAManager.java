/*
 * Gives apps one facade over an Android board's device controls: system facts, power, display,
 * networking, time, app installs, GPIO nodes and scheduled power on/off. getInstance keeps one
 * shared instance tied to the first Context it receives. bindAIDLService has to be called, and the
 * binding has to complete, before the methods that go through mKaApiService do any work. Until
 * onServiceConnected runs, those methods return false or an empty string, and each of them turns a
 * RemoteException into the same default. The remaining methods need no binding: they read Build
 * fields or system properties, send broadcasts to fixed actions or packages, run shell commands,
 * or hand off to KAFactory.getRK() and the utils classes.
 */
package com.valvavan.czapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.valvavan.czapi.rk.product.KAFactory;
import com.valvavan.czapi.utils.GPIOUtils;
import com.valvavan.czapi.utils.LogUtils;
import com.valvavan.czapi.utils.NetUtils;
import com.valvavan.czapi.utils.ShellUtils;
import com.valvavan.czapi.utils.StorageInfoUtils;
import com.valvavan.czapi.utils.StorageUtils;
import com.valvavan.czapi.utils.TimeUtils;
import com.valvavan.czapi.utils.Utils;
import com.valvavan.czapi.utils.VersionUtils;
import com.pridaren.apiservice.IMyKaApi;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyKAManager {

    /**
     * Set once by the private constructor from the first getInstance call. Every broadcast,
     * settings lookup and window-manager call below goes through it, not through the Context
     * arguments some methods take.
     */
    private Context mContext;
    /**
     * Binder proxy for the remote API service. It is null until onServiceConnected assigns it, and
     * every method that calls through it checks for null first.
     */
    private IMyKaApi mKaApiService;
    static MyKAManager manager;
    static String TAG = "MyKAManager";
    public static final String BUILD_TIMESTAMP = "2022-08-04";


    private MyKAManager(Context context) {
        this.mContext = context;
    }

    /**
     * Synchronized so that two threads racing on the first call cannot build two instances. Only
     * the first call's context is kept; later calls return the same object and ignore their
     * argument.
     */
    public synchronized static MyKAManager getInstance(Context context) {
        if (manager == null) {
            manager = new MyKAManager(context);
        }
        return manager;
    }

    /**
     * Shared by bind and unbind. Android identifies a binding by the ServiceConnection object, so
     * the same instance has to be passed to both.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected enter");
            // Turns the raw IBinder into the generated AIDL interface. After this point the
            // service-backed methods stop returning their defaults.
            mKaApiService = IMyKaApi.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; mKaApiService keeps its last value here, so later calls still go to the
            // old proxy and any RemoteException is caught inside each method.
            Log.d(TAG, "onServiceDisconnected enter");
        }
    };

    /**
     * Binding is asynchronous: bindService returns at once and mKaApiService is filled in later on
     * the main thread. A call to, say, getEthStatus made straight after this can still return
     * false. BIND_AUTO_CREATE starts the service if it is not already running.
     */
    public void bindAIDLService(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.pridaren.apiservice", "com.pridaren.apiservice.ApiService"));
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 发送无参数的自定义广播
     *
     * @param action action
     */
    private void sendMyBroadcast(String action) {
        // Does nothing when no context is held. The intent carries only an action, so it is an
        // implicit broadcast.
        if (mContext != null) {
            Intent intent = new Intent();
            intent.setAction(action);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * 发送带字符串参数的广播
     *
     * @param action       action
     * @param key          String， key
     * @param extraMessage String, message
     */
    private void sendMyBroadcastWithExtra(String action, String key, String extraMessage) {
        if (mContext != null) {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra(key, extraMessage);
            // Build.VERSION.SDK is the API level as a string, so "26" parses to 26 and takes this
            // branch. From API 26 on, receivers declared in a manifest no longer get most implicit
            // broadcasts, so the intent is addressed to a single package.
            if (Integer.parseInt(Build.VERSION.SDK) > 25) {
                intent.setPackage(Constant.YSRECEIVER_PACKAGE_NAME);
            }
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * 获取Android设备型号
     *
     * @return
     */
    public String getAndroidModle() {
        String AndroidModle = Build.MODEL;
        // For example, a model string "rk312x" contains "312x" and is reported as "rk3128"; any
        // other model is returned unchanged.
        if (AndroidModle.contains("312x")) {
            AndroidModle = "rk3128";
        }
        return AndroidModle;
    }

    /**
     * 获取Android版本
     *
     * @return
     */
    public String getAndroidVersion() {
        return Build.VERSION.SDK;
    }

    /**
     * 获取运行内存
     *
     * @return "1G"
     */
    public String getRunningMemory() {
        return StorageInfoUtils.getRealMeoSize();
    }

    /**
     * 获取内部存储空间容量
     *
     * @return 内部存储空间容量"8G"
     */
    public String getInternalStorageMemory() {
        return StorageInfoUtils.getRealSizeOfNand();
    }

    /**
     * 获取内核版本
     *
     * @return String 内核版本
     */
    public String getKernelVersion() {
        return VersionUtils.getKernelVersion();
    }

    /**
     * 获取系统版本显示信息
     *
     * @return String 返回安卓显示信息
     */
    public String getAndroidDisplay() {
        return VersionUtils.getSystemVersionInfo();
    }

    /**
     * 获取CPU类型
     *
     * @return "arm64-v8a", "armeabi"
     */
    public String getCPUType() {
        String type = "armeabi";
        Process process = null;
        try {
            // Asks the system property tool for the primary ABI in a child process. Any exception,
            // such as a failed exec, leaves the "armeabi" default.
            process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                // Only the first line of output is used. If the command prints nothing, readLine
                // returns null and the method returns null.
                type = in.readLine();
            } finally {
                in.close();
                process.destroy();
            }
        } catch (Exception e) {
        }
        return type;
    }


    /**
     * 获取固件时间
     *
     * @return String
     */
    public String getFirmwareDate() {
        // Build.TIME is the firmware build time in milliseconds since the epoch; Utils.longToDate
        // formats it.
        return Utils.longToDate(Build.TIME);
    }

    /**
     * 安卓系统关机
     */
    public void shutdown() {
        // Shutdown and reboot are only requested by broadcasting a custom action. This method
        // returns nothing and cannot tell whether any receiver acted on it.
        sendMyBroadcast("ka.intent.system.ACTION_SHUTDOWN");
    }

    /**
     * 安卓系统重启
     */
    public void reboot() {
        sendMyBroadcast("ka.intent.system.ACTION_REBOOT");
    }


    /**
     * 截图保存到本地
     *
     * @param path 图片路径
     * @return
     */
    public boolean takeScreenshot(String path) {
        // Returns true as soon as the remote call returns without throwing. It does not check that
        // an image file was written at path.
        if (mKaApiService != null) {
            try {
                mKaApiService.takeScreenshot(path);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * 旋转屏幕
     *
     * @param flag
     * @return
     */
    public boolean rotateScreen(Context context, String flag) {
        // The flag string goes to the service unchanged; the result is true whenever the remote
        // call does not throw.
        if (mKaApiService != null) {
            try {
                mKaApiService.rotateScreen(flag);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取底部导航栏隐藏状态。
     *
     * @return	true未隐藏，false已隐藏
     */
    public boolean getNavBarHideState() {
        // Delegates to KAFactory.getRK() and passes the held context.
        return KAFactory.getRK().getNavBarHideState(mContext);
    }

    /**
     * 隐藏或显示底部导航栏。
     *
     * @param enable true隐藏导航栏,false显示导航栏.
     * @return
     */
    public boolean hideNavBar(boolean enable) {

        Intent mIntent = new Intent();
        // enable false sends the show action and enable true sends the hide action. The result is
        // always true because only a broadcast is sent.
        if (!enable) {
            mIntent.setAction("ka.intent.systemui.shownavigation");
            mContext.sendBroadcast(mIntent);	/* show导航栏 */
        } else {
            mIntent.setAction("ka.intent.systemui.hidenavigation");
            mContext.sendBroadcast(mIntent);	/* hide导航栏 */
        }
        return true;
    }

    /**
     * 获取全端屏幕底部滑动出导航栏或状态栏状态（包括底部导航栏、隐藏的顶部状态栏）。
     *
     * @return 是否开启滑动出底部导航栏或状态栏，true开启/false关闭。
     */
    public boolean isSlideShowNavBarOpen() {
        return KAFactory.getRK().isSlideShowNavBarOpen();
    }


    /**
     * 全端设置屏幕底部滑动出导航栏或状态栏（包括底部导航栏、隐藏的顶部状态栏）。
     *
     * @param enable true开启/false关闭
     * @return 是否设置成功
     */
    public boolean setSlideShowNavBar(boolean enable) {
        // The delegate's outcome is not checked, so the method reports true whatever happens.
        KAFactory.getRK().setSlideShowNavBar(mContext, enable);
        return true;
    }

    /**

     1、隐藏状态栏后，是否可以支持（下拉状态栏获取常用功能）（true则支持，否则不支持）
     get when slide out to status bar is open.

     @return
     */
    public boolean isSlideShowNotificationBarOpen() {
        return KAFactory.getRK().isSlideShowNotificationBarOpen();
    }

    /**

     1、隐藏状态栏后，是否可以支持（下拉状态栏获取常用功能）（true则支持，否则不支持）
     set when slide out to status bar is open.

     @param value
     @return
     */
    public boolean setSlideShowNotificationBar(boolean value) {
        // Like setSlideShowNavBar, it returns true without looking at what the delegate did.
        KAFactory.getRK().setSlideShowNotificationBar(mContext, value);
        return true;
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕分辨率宽度
     */
    public int getDisplayWidth(Context context) {
        int density = 0;
        // When the display mode node reports a "2160p60hz" mode, the width is fixed at 3840 and
        // the window metrics are skipped.
        if(GPIOUtils.readGpioPGForLong("/sys/class/display/mode").contains("2160p60hz")){
            density = 3840;
        }else {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            // getRealMetrics gives the full display size, including areas covered by system bars,
            // so a 1920x1080 panel reports 1920 even while a navigation bar is showing.
            wm.getDefaultDisplay().getRealMetrics(metrics);
            int width = metrics.widthPixels;  // 屏幕宽度（像素）
            int height = metrics.heightPixels;  // 屏幕高度（像素）
            density = width;
        }
        return density;
    }

    /**
     * 获取屏幕高度
     *
     * @return 屏幕分辨率高度
     */
    public int getDisplayHeight(Context context) {
        int density = 0;
        // Same mode check as getDisplayWidth; for the 2160p60hz mode the height is fixed at 2160.
        if(GPIOUtils.readGpioPGForLong("/sys/class/display/mode").contains("2160p60hz")){
            density = 2160;
        }else {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(metrics);
            int width = metrics.widthPixels;  // 屏幕宽度（像素）
            int height = metrics.heightPixels;  // 屏幕高度（像素）
            density = height;
        }
        return density;
    }

    public int[] getDisplayHeight_width(Activity activity) {
        int[] wh = new int[2];
        // Returns {width, height}: index 0 is the width and index 1 is the height, with 3840 and
        // 2160 fixed for the 2160p mode.
        if(GPIOUtils.readGpioPGForLong("/sys/class/display/mode").contains("2160p60hz")){
            wh[0] = 3840;
            wh[1] = 2160;
        } else {
            Point outSize = new Point();
            WindowManager windowManager = activity.getWindowManager();
            // Reads through the given Activity's window manager instead of mContext. getRealSize
            // fills outSize with the full display size.
            windowManager.getDefaultDisplay().getRealSize(outSize);
            wh[0] = outSize.x;
            wh[1] = outSize.y;
        }
        return wh;
    }

    /**
     * 关屏幕背光
     *
     * @return
     */
    public boolean turnOffBackLight() {
        if (mKaApiService != null) {
            try {
                // The service exposes one switch for the backlight; passing false turns it off,
                // and turnOnBackLight below passes true.
                mKaApiService.turnOnBackLight(false);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 开启屏幕背光
     *
     * @return
     */
    public boolean turnOnBackLight() {
        if (mKaApiService != null) {
            try {
                mKaApiService.turnOnBackLight(true);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取屏幕背光状态
     */
    public boolean isBacklightOn() {
        // The state is read through KAFactory.getRK(), not the remote service, so it works before
        // binding.
        return KAFactory.getRK().isBackLightOn();
    }

    /**
     * 获取安卓系统亮度值
     * @return
     */
    public int getSystemBrightness() {
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(mContext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            // Scales the 0..255 setting to 0..100, multiplying before dividing so integer division
            // loses less. For example, 128*100/255 = 12800/255 = 50 and 255 gives 100. A missing
            // setting leaves 0.
            systemBrightness = systemBrightness*100/255;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * 开启hdmi
     *
     * @return
     */
    public boolean turnOnHDMI() {
        if (mKaApiService != null) {
            try {
                // Unlike the void-style calls, this passes on the service's own boolean, so false
                // can also mean the service refused the change.
                return mKaApiService.turnOnHDMI(true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 关闭hdmi
     *
     * @return
     */
    public boolean turnOffHDMI() {
        if (mKaApiService != null) {
            try {
                return mKaApiService.turnOnHDMI(false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 系统升级
     *
     * @param path 升级校验包
     * @return
     */
    public boolean upgradeSystem(String path) {
        if (mKaApiService != null) {
            try {
                mKaApiService.upgradeSystem(path);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * OTA升级是否弹框提示
     * isEnable true 不弹框直接升级
     * isEnable false 弹框提示
     *
     * @param isEnable
     * @return
     */
    public boolean setUpdateSystemWithDialog(boolean isEnable) {
        // The customdefine property is set to "true" on every call, before the noclick value. The
        // mapping is reversed: isEnable true writes noclick "0" and false writes "1".
        Utils.setValueToProp("persist.sys.ota.customdefine", "true");
        if (isEnable) {
            Utils.setValueToProp("persist.sys.ota.noclick", "0");
        } else {
            Utils.setValueToProp("persist.sys.ota.noclick", "1");
        }
        return true;
    }

    /**
     * OTA升级是否删除校验包
     *
     * @param isEnable
     * @return
     */
    public boolean setUpdateSystemDelete(boolean isEnable) {
        // Same pattern as setUpdateSystemWithDialog, but the values are direct: isEnable true
        // writes delete "1" and false writes "0".
        Utils.setValueToProp("persist.sys.ota.customdefine", "true");
        if (isEnable) {
            Utils.setValueToProp("persist.sys.ota.delete", "1");
        } else {
            Utils.setValueToProp("persist.sys.ota.delete", "0");
        }
        return true;
    }

    /**
     * 重启进入recovery
     *
     * @return
     */
    public boolean rebootRecovery() {
        if (mKaApiService != null) {
            try {
                mKaApiService.rebootRecovery();
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 应用安装
     *
     * @param apkPath   路径
     * @param enableLog 是否输出log
     * @return
     */
    public boolean silentInstallApk(String apkPath, boolean enableLog) {
        // At API 19 and below the install goes through KAFactory.getRK() and needs no binding.
        // Above that it needs the bound service, and enableLog is passed only on that path.
        if (Build.VERSION.SDK_INT <= 19) {
            return KAFactory.getRK().silentInstallApk(apkPath);
        } else {
            if (mKaApiService != null) {
                try {
                    return mKaApiService.silentInstallApk(apkPath, enableLog);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 设置外部MAC，用于使用工具修改MAC
     *
     * @return
     */
    public void setEthMacAddress(String macAddress) {
        // Delegates to KAFactory.getRK() and returns nothing, so a caller cannot tell whether the
        // MAC was applied.
        KAFactory.getRK().setEthMacAddress(mContext, macAddress);
    }

    /**
     * 获取以太网MAC值
     *
     * @return 返回以太网MAC值
     */
    public String getEthMacAddress() {
        return NetUtils.getEthMAC();
    }

    /**
     * @param context
     */
    public void unBindAIDLService(Context context) {
        // Must receive a Context on which bindAIDLService was called. Unbinding a connection that
        // is not bound makes Android throw IllegalArgumentException.
        context.unbindService(serviceConnection);
    }



    /**
     * 返回当前的IP获取模式， 是手动获取还是动态获取。
     *
     * @return DHCP 动态，STATIC 手动。
     */
    public String getEthMode() {
        // Starts as an empty string, which is what a caller gets when the service is not bound or
        // the call fails.
        String ethMode = "";
        Log.d(TAG, "获取以太网模式");
        if (mKaApiService != null) {
            try {
                ethMode = mKaApiService.getEthMode();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ethMode;
    }

    /**
     * 获取以太网状态
     *
     * @return 当且仅当宿主设备的以太网状态“已连接”时返回true，否则返回false
     */
    public boolean getEthStatus() {
        // Defaults to false, so "not connected" and "service unavailable" look the same to the
        // caller.
        boolean isEthon = false;
        if (mKaApiService != null) {
            try {
                isEthon = mKaApiService.getEthStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isEthon;
    }

    /**
     * 是否自动同步时间
     *
     * @return
     */
    public boolean isAutoSyncTime() {
        boolean isAutoSync = false;
        if (mKaApiService != null) {
            try {
                isAutoSync = mKaApiService.isAutoSyncTime();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isAutoSync;
    }

    /**
     * 手动获取ip情况下获取当前网络的网关地址。
     *
     * @return Gateway
     */
    public String getGateway() {
        String gateway = "";
        if (mKaApiService != null) {
            try {
                gateway = mKaApiService.getGateway();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return gateway;
    }

    /**
     * 手动获取ip情况下获取当前网络的掩码地址。
     *
     * @return NetMask
     */
    public String getNetMask() {
        String netMask = "";
        if (mKaApiService != null) {
            try {
                netMask = mKaApiService.getNetMask();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return netMask;
    }

    /**
     * 手动获取ip情况下获取以太网dns1地址。
     *
     * @return EthDns1
     */
    public String getEthDns1() {
        String ethDns1 = "";
        if (mKaApiService != null) {
            try {
                ethDns1 = mKaApiService.getEthDns1();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ethDns1;
    }

    /**
     * 手动获取ip情况下获取以太网dns2地址。
     *
     * @return EthDns2
     */
    public String getEthDns2() {
        String ethDns2 = "";
        if (mKaApiService != null) {
            try {
                ethDns2 = mKaApiService.getEthDns2();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ethDns2;
    }

    /**
     * set Static Eth IP Address
     *
     * @param ip      IP地址
     * @param gw      网关
     * @param mask    子网掩码
     * @param dns1    DNS 1
     * @param ressdns DNS 2
     * @return true
     */
    public boolean setStaticEthIPAddress(String ip, String gw, String mask, String dns1, String ressdns) {
        // The five strings are passed to the service unchecked. True means only that the remote
        // call returned.
        Log.d(TAG, "setEthIPAddress 修改以太网IP");
        if (mKaApiService != null) {
            try {
                mKaApiService.setStaticIP(ip, gw, mask, dns1, ressdns);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取静态IP地址
     *
     * @param
     */
    public String getStaticEthIPAddress() {
        Log.d(TAG, "获取静态IP");
        String value = "";
        if (mKaApiService != null) {
            try {
                // Both this and getDhcpIpAddress on API 27 and up ask the service's getIpAddress,
                // so they give the same value whatever the IP mode is.
                value = mKaApiService.getIpAddress();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 设置动态IP，获取模式为DHCP， 无需设置静态IP
     *
     * @return
     */
    public boolean setDhcpIpAddress(Context context) {
        if (mKaApiService != null) {
            try {
                mKaApiService.setDhcpIpAddress();
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * pppoe拨号
     *
     * @param
     */
    public void setPppoeDial(Context context,String userName,String passWord) {
        // Sent as an explicit broadcast with the extras "userName" and "password" through the
        // given context, not mContext. Nothing is returned, so the dial result is not reported
        // back here.
        Intent intent = new Intent("com.ys.set_pppoe_dial");
        intent.putExtra("userName",userName);
        intent.putExtra("password",passWord);
        intent.setPackage(Constant.YSRECEIVER_PACKAGE_NAME);
        context.sendBroadcast(intent);
    }

    /**
     * DHCP获取当前IP
     *
     * @return
     */
    public String getDhcpIpAddress() {
        String value = "";
        // From API 27 on the address comes from the bound service, so the result is empty until
        // binding completes. Below that it is read locally through NetUtils with the held context.
        if (Build.VERSION.SDK_INT >= 27) {
            if (mKaApiService != null) {
                try {
                    value = mKaApiService.getIpAddress();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            value = NetUtils.getDynamicEthIPAddress(mContext);
        }
        return value;
    }

    /**
     * 开启/关闭以太网
     *
     * @return
     */
    public boolean ethEnabled(boolean isOpen) {
        if (mKaApiService != null) {
            try {
                // Passes on the service's own boolean result.
                return mKaApiService.ethEnabled(isOpen);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean setSoftKeyboardHidden(boolean bool) {
        if (mKaApiService != null) {
            try {
                mKaApiService.setSoftKeyboardHidden(bool);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * 获取usb存储挂载地址
     * index 0第一个
     *
     * @return
     */
    public String getUSBStoragePath(int index) {
        // Index counts from 0. The location list is fetched twice, once for the bound check and
        // once for the lookup, and an index at or past its size gives an empty string.
        if (index < StorageUtils.getAllUSBStorageLocations().size()) {
            return StorageUtils.getAllUSBStorageLocations().get(index);
        }
        return "";
    }

    /**
     * 获取uart地址
     * uart  TTYS0,TTYS1,TTYS2,TTYS3,TTYS4,TTYS5
     *
     * @return
     */
    public String getUartPath(String uart) {
        if (!TextUtils.isEmpty(uart)) {
            // Matching ignores case, so "ttys2" maps to "/dev/ttyS2". Names outside TTYS0..TTYS5
            // give an empty string, and so do null or empty input.
            if (uart.toUpperCase().equals("TTYS0")) {
                return "/dev/ttyS0";
            } else if (uart.toUpperCase().equals("TTYS1")) {
                return "/dev/ttyS1";
            } else if (uart.toUpperCase().equals("TTYS2")) {
                return "/dev/ttyS2";
            } else if (uart.toUpperCase().equals("TTYS3")) {
                return "/dev/ttyS3";
            } else if (uart.toUpperCase().equals("TTYS4")) {
                return "/dev/ttyS4";
            } else if (uart.toUpperCase().equals("TTYS5")) {
                return "/dev/ttyS5";
            }
            return "";
        }
        return "";
    }


    /**
     * otg和host供电设置
     * port  0为host供电， 1 为otg供电
     * pin   gpio 引脚
     * action 1 有效， 0 无效
     *
     * @return
     */
    public boolean setUsbPower(int port, int pin, int action) {
        // Writes the action value into the forced USB mode node by running busybox echo through
        // Utils.do_exec. The result is true whatever the command did.
        Utils.do_exec("busybox echo " + action + " > /sys/bus/platform/drivers/usb20_otg/force_usb_mode");
        return true;
    }

    /**
     * 通用获取芯片gpio的电平状态
     *
     * @param path gpio节点名
     * @return
     */
    public String getGPIOStatus(String path) {
        // The path argument is a node name joined onto a fixed device directory; a name "x" reads
        // from "/sys/devices/misc_power_en.23/x".
        return GPIOUtils.readGpioPG("/sys/devices/misc_power_en.23/" + path);
    }

    /**
     * 通用设置芯片gpio的电平状态
     *
     * @param value 写入的值
     * @param path  gpio节点名
     */
    public void setGPIOStatus(String value, String path) {
        try {
            // Both checked exceptions are caught and printed, so a failed write is silent to the
            // caller.
            GPIOUtils.writeIntFileUnder7(value, "/sys/devices/misc_power_en.23/" + path);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否是rk3128平台
     *
     * @return
     */
    private boolean isRk3128() {
        // Compares against the mapped model from getAndroidModle. Boards whose model contains
        // "312x" become "rk3128", and "rk3128".endsWith("rk3128") gives true.
        if ("rk3128".endsWith(getAndroidModle())) {
            return true;
        }
        return false;
    }

    /**
     * 读取gpio值
     *
     * @param position gpio位置
     * @return 返回值0或1       异常返回-1
     */
    public int readGpioValue(int position) {
        return GPIOUtils.readGpio(position);
    }

    /**
     * 设置gpio值
     *
     * @param position gpio位置
     * @param value    值
     */
    public void setGpioValue(int position, int value) {
        // Only 0 and 1 are written; any other value returns quietly with nothing written.
        if (value == 0 || value == 1) {
            GPIOUtils.writeGpio(position, value);
        }
    }

    /**
     * 设置系统时间
     *
     * @param year   2022
     * @param month  1~12
     * @param day    1~31
     * @param hour   0~23
     * @param minute 0~59
     * @return true 设置成功  false 设置失败
     */
    public boolean setTime(int year, int month, int day, int hour, int minute, int second) {
        if (mKaApiService != null) {
            try {
                // Converts the six fields into one millisecond value with TimeUtils.getTimeMills,
                // then makes the same service call as setTime(long).
                return mKaApiService.setTime(TimeUtils.getTimeMills(year, month, day, hour, minute, second));
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 设置系统时间
     *
     * @param time 时间毫秒值
     * @return true 设置成功  false 设置失败
     */
    public boolean setTime(long time) {
        if (mKaApiService != null) {
            try {
                // time is a millisecond value passed to the service unchanged; the service's
                // boolean is returned.
                return mKaApiService.setTime(time);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 监测是否有root权限
     * true 有权限   flase 无权限
     *
     * @return
     */
    public boolean execSuCmd() {
        return ShellUtils.checkRootPermission();
    }

    /**
     * 执行cmd命令
     * true 执行成功   flase 执行失败
     *
     * @return
     */
    public boolean execSuCmd(String cmdStr) {
        // The true argument asks ShellUtils to run the command with root.
        ShellUtils.CommandResult result = ShellUtils.execCommand(cmdStr, true);
        // Success means only an exit status of 0; the command's output is not looked at.
        return result.result == 0 ? true : false;
    }

    /**
     * 把android日志保存到指定目录
     *
     * @param path 指定日志保存目录
     * @return
     */
    public void getAndroidLogcat(String path) {
        // Despite the name, this starts log capture through LogUtils and returns nothing;
        // stopAndroidLogcat ends it.
        LogUtils.startLog(path);

    }

    /**
     * 停止保存android日志
     *
     * @return
     */
    public void stopAndroidLogcat() {
        LogUtils.stopLog();
    }

    /**
     * 当前网络连接模式
     */
    public int getCurrentNetType() {
        // Maps NetUtils' values to this API's codes: 9 becomes 0, 1 stays 1, 0 becomes 2, and
        // anything else becomes -100.
        int netWorkType = NetUtils.getNetWorkType(mContext);
        // 9: 以太网, 1: WIFI, 0: 移动网络
        if (netWorkType == 9) {
            netWorkType = 0;
        } else if (netWorkType == 1) {
            netWorkType = 1;
        } else if (netWorkType == 0) {
            netWorkType = 2;
        } else {
            netWorkType = -100;
        }

        return netWorkType;
    }

    /**
     * 获取hdmi插入与状态
     */
    public boolean getHdmiinStatus() {

        return GPIOUtils.isHDMIOut();
    }

    /**
     * 切换自动更新时间模式
     * @param enable 开启或者关闭
     * @return
     */
    public boolean switchAutoTime(boolean enable){
        if (mKaApiService != null) {
            try {
                mKaApiService.switchAutoTime(enable);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 设置语言
     * @param language en
     * @param country
     * @return
     */
    public boolean setLanguage(String language,String country) {
        if (mKaApiService != null) {
            try {
                // Passes the service's boolean through; a RemoteException returns false directly.
                return mKaApiService.setLanguage(language,country);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取启动日志，kernel错误日志
     *
     * @param path
     */
    public void getKmsgLog(String path) {

        List<String> listMsg = new ArrayList<String>();

        try {
            // Runs dmesg and reads the kernel ring buffer line by line until end of stream.
            Process p = Runtime.getRuntime().exec("dmesg");
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            BufferedReader input = new BufferedReader(ir);
            String s;
            try {
                while ((s = input.readLine()) != null) {
                    listMsg.add(s);
                }
            } finally {
                // The reader is closed and the process destroyed before saving, so a failing save
                // cannot leave the child process open.
                input.close();
                p.destroy();
            }
            // Every line gets a trailing "\n", including the last, so three lines become
            // "a\nb\nc\n". An IOException from the exec or the read skips the save.
            StringBuffer sb = new StringBuffer();
            for (String s1 : listMsg) {
                sb.append(s1 + "\n");
            }
            LogUtils.saveToSDCard(path,sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改屏幕亮度
     *
     * @param brightness 0-100
     * @return
     */
    public boolean changeScreenLight(int brightness) {
        if (mKaApiService != null) {
            try {
                // The 0..100 value is forwarded unchanged; no range check happens here.
                mKaApiService.changeScreenLight(brightness);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 设置不同状态的时间间隔
     *
     * @param time
     * @return
     */
    public boolean setDormantInterval(int time) {
        if (mKaApiService != null) {
            try {
                mKaApiService.setDormantInterval(time);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 永久唤醒接口，不会过渡到睡眠和休眠状态
     *
     * @return
     */
    public boolean awaken() {
        // Integer.MAX_VALUE is the largest interval an int can hold and is passed through
        // KAFactory.getRK(). The result is always true.
        KAFactory.getRK().setDormantInterval(mContext, Integer.MAX_VALUE);

        return true;
    }

    /**
     * 判断当前语言下是否成功设置默认输入法
     */
    public boolean isSetDefaultInputMethodSuccess(String packageName) {
        // Only logs the package name; it never queries anything and returns false for any input.
        boolean isSetSuccess = false;
        Log.d("MyManager", "isSetDefaultInputMethodSuccess defaultInputMethod = " + packageName);
        return isSetSuccess;
    }

    /**
     * 获取默认输入法
     *
     * @return
     */
    public String getDefaultInputMethod() {
        if (mKaApiService != null) {
            try {
                return mKaApiService.getDefaultInputMethod();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 彻底删除应用
     */
    public boolean unInstallApk(String packageName) {
        if (mKaApiService != null) {
            try {
                return mKaApiService.unInstallApk(packageName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取CPU温度
     */
    public int getCPUTemperature() {
        return KAFactory.getRK().getCPUTemperature();
    }

    public boolean setADBOpen(boolean enable) {
        if (mKaApiService != null) {
            try {
                return mKaApiService.setADBOpen(enable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean replaceBootanimation(String bootanimationPath) {
        if (mKaApiService != null) {
            try {
                return mKaApiService.replaceBootanimation(bootanimationPath);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Runs chmod 777 on the given path through a root shell; the result is true when that shell
     * exits with status 0.
     */
    private boolean upgradeRootPermission(String pkgCodePath) {
        Process process = null;
        DataOutputStream os = null;
        try {
            String cmd = "chmod 777 " + pkgCodePath;
            process = Runtime.getRuntime().exec("su"); //切换到root帐号
            os = new DataOutputStream(process.getOutputStream());
            // The command is fed to the shell through its stdin rather than exec arguments,
            // because exec("su") only starts the root shell.
            os.writeBytes(cmd + "\n");
            // The shell has to read "exit" to end; without it waitFor would block while the shell
            // waits for more input.
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
        } catch (Exception e) {
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e) {
            }
        }
        try {
            // This second waitFor returns the exit status of the already-finished or destroyed
            // process. An interrupt gives false.
            int result = process.waitFor();
            //使用代码赋权之后，返回值为0，即为成功
            return result == 0;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置默认lanucher
     */
    public boolean setDefaultLauncher(String packageName) {
        if (mKaApiService != null) {
            try {
                mKaApiService.setDefaultLauncher(packageName);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean setPowerOnOffWithWeekly(int[] timeOn, int[] timeOff, int[] days) {
        // Explicit broadcast to a fixed receiver package. The on/off times and weekday arrays go
        // as int[] extras under "timeon", "timeoff" and "wkdays", with "enable" always true. The
        // result is true once it is sent.
        Intent intent = new Intent("android.intent.action.setyspoweronoff");
        intent.putExtra("timeon", timeOn);
        intent.putExtra("timeoff", timeOff);
        intent.putExtra("wkdays", days);
        intent.putExtra("enable", true);
        intent.setPackage("com.adtv");
        mContext.sendBroadcast(intent);
        Log.d("MyManager", "poweron:" + Arrays.toString(timeOn) + "/ poweroff:" + Arrays.toString(timeOff) + "/weekday:" + Arrays.toString(days));
        return true;
    }

    public boolean setPowerOnOff(int[] timeOn, int[] timeOff) {
        // Same as setPowerOnOffWithWeekly but without weekdays, and with a different action.
        Intent intent = new Intent("android.intent.action.setpoweronoff");
        intent.putExtra("timeon", timeOn);
        intent.putExtra("timeoff", timeOff);
        intent.putExtra("enable", true);
        intent.setPackage("com.adtv");
        mContext.sendBroadcast(intent);
        Log.d("MyManager", "poweron:" + Arrays.toString(timeOn) + "/ poweroff:" + Arrays.toString(timeOff));
        return true;
    }

    public String getPowerOnMode() {
        // The mode property also decides which keys getPowerOnTime and getPowerOffTime read.
        return Utils.getValueFromProp("persist.sys.poweronmode");
    }

    public String getPowerOnTime() {
        // When the mode property is "2", the time is read from powerontimenum; for any other mode
        // it is read from powerontime.
        return Utils.getValueFromProp("2".equals(Utils.getValueFromProp("persist.sys.poweronmode")) ? "persist.sys.powerontimenum" : "persist.sys.powerontime");
    }

    public String getPowerOffTime() {
        // Chooses between powerofftimenum and powerofftime by the same mode check as
        // getPowerOnTime.
        return Utils.getValueFromProp("2".equals(Utils.getValueFromProp("persist.sys.poweronmode")) ? "persist.sys.powerofftimenum" : "persist.sys.powerofftime");
    }

    public String getLastestPowerOnTime() {
        return Utils.getValueFromProp("persist.sys.powerontimeper");
    }

    public String getLastestPowerOffTime() {
        return Utils.getValueFromProp("persist.sys.powerofftimeper");
    }

    public boolean clearPowerOnOffTime() {
        // Explicit broadcast to the same package as the schedule setters; the result is true once
        // it is sent.
        Intent intent = new Intent("android.intent.ClearOnOffTime");
        intent.setPackage("com.adtv");
        mContext.sendBroadcast(intent);
        return true;
    }

    public boolean isSetPowerOnTime() {
        // Any value other than "0" counts as a set schedule.
        return !"0".equals(getPowerOnTime());
    }

    public String getVersion() {
        return Utils.getValueFromProp("persist.sys.poweronoffversion");
    }

    public void upgradeRootPermissionForExport() {
        //将exoprt和unexport两个节点加上全局读写的权限。
        GPIOUtils.upgradeRootPermissionForExport();
    }

    /**
     * The GPIO wrappers pass straight through to GPIOUtils and add no checks, so the caller sets
     * the order: export a pin before setting its direction or writing its value.
     */
    public boolean exportGpio(int gpio_index) {
        return GPIOUtils.exportGpio(gpio_index);
    }

    public void upgradeRootPermissionForGpio(int gpio_index) {
        GPIOUtils.upgradeRootPermissionForGpio(gpio_index);
    }

    public boolean setGpioDirection(int gpio_index, int direction) {
        return GPIOUtils.setGpioDirection(gpio_index, direction);
    }

    public String getGpioDirection(int gpio_index) {
        return GPIOUtils.getGpioDirection(gpio_index);
    }


    public boolean writeGpioValue(int gpio_index, String value) {
        return GPIOUtils.writeGpioValue(gpio_index, value);
    }

    public String getGpioValue(int gpio_index) {
        return GPIOUtils.getGpioValue(gpio_index);
    }

    /**
     * 安装应用后 设置自启动包名
     */
    public boolean selfStart(String packageName) {
        // Stores the package name in a persistent system property; the result is true without
        // reading it back.
        Utils.setValueToProp("persist.sys.openapp", packageName);
        return true;
    }

    /**
     * SN号
     *
     * @return
     */
    public String getSn() {
        // From API 28 on, this returns an empty string instead of reading Build.SERIAL.
        if (Build.VERSION.SDK_INT >= 28) {
            return "";
        } else {
            return Build.SERIAL;
        }
    }

    /**
     * 获取vendor id
     *
     * @return
     */
    public String getVendorID() {
        // When the factory code property is empty, a built-in default code is returned. Otherwise
        // the property is read a second time and that value is returned.
        if ("".equals(Utils.getValueFromProp("persist.ys.factroy.code"))) {
            return "YSTA6212";
        } else {
            return Utils.getValueFromProp("persist.ys.factroy.code");
        }
    }

    /**
     * 获取顶部状态栏是否隐藏
     *
     * @return true 显示状态栏  false 隐藏状态栏
     */
    public boolean getStatusBar() {
        // True only when the property is exactly "0"; any other value, including an empty one,
        // gives false.
        if (Utils.getValueFromProp("persist.sys.hidetopbar").equals("0")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 隐藏/显示顶部状态栏
     */
    public boolean hideStatusBar(boolean enable) {
        Intent mIntent;
        // enable true broadcasts the hide action and false broadcasts the show action. The result
        // is true in both cases.
        if (enable) {//需要隐藏
            mIntent = new Intent("ka.intent.systemui.hidestatusbar");
        } else {
            mIntent = new Intent("ka.intent.systemui.showstatusbar");
        }
        mContext.sendBroadcast(mIntent);
        return true;
    }

    /**
     * 设置dpi
     */
    public boolean setDpi(String dpi) {
        if (mKaApiService != null) {
            try {
                // The dpi string goes to the service unchanged, and the service's boolean is
                // returned.
                return mKaApiService.setDpi(dpi);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取dpi
     *
     * @return dpi值
     */
    public String getDpi() {
        DisplayMetrics metric = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metric);
        // density is the ratio to the 160 dpi baseline, so density 1.5 gives 240.0. String.valueOf
        // on a float keeps the decimal, so the result is "240.0", not "240".
        float v = metric.density * 160;
        Log.d(TAG, "v = " + v);
        String densityDpi = String.valueOf(v);
        Log.d(TAG, "densityValue = " + densityDpi);
        return densityDpi;
    }

    /**
     * 守护进程
     *
     * @return
     */
    public boolean daemon(String packName, int time) {
        // The package to guard is stored before the interval and before the service is started.
        Utils.setValueToProp("persist.sys.daemonsapp", packName);

        String timeS = "30秒";
        // time 0 gives "30秒", 1 gives "60秒" and 2 gives "180秒"; any other value keeps the "30秒"
        // default.
        if (time == 0) {
            timeS = "30秒";
        } else if (time == 1) {
            timeS = "60秒";
        } else if (time == 2) {
            timeS = "180秒";
        }
        Utils.setValueToProp("persist.sys.daemonsapp_time", timeS);
        // Starts a service in a fixed package with an explicit intent; the result is true once the
        // start is requested.
        Intent intent = new Intent("com.ys.action.GuardService").setPackage("com.ys.ys_receiver");
        mContext.startService(intent);
        return true;
    }

    /**
     * 打开网络adb
     *
     * @return
     */
    public boolean setNetworkAdb(boolean enable) {
        if (mKaApiService != null) {
            try {
                // Passes the service's boolean through.
                return mKaApiService.setNetworkAdb(enable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 设置推送应用安装白名单
     *
     * @return
     */
    public boolean setAppInstallWhitelist(String packageName, boolean enable) {
        if (mKaApiService != null) {
            try {
                return mKaApiService.setAppInstallWhitelist(packageName, enable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 开启推送应用安装功能
     *
     * @return
     */
    public boolean openAppInstallWhitelist(boolean enable) {
        if (mKaApiService != null) {
            try {
                return mKaApiService.openAppInstallWhitelist(enable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean setAppInstallBlacklist(String packageName, boolean enable) {
        // Hands the package name and flag to Utils.writeFileData and reports true without checking
        // the write.
        Utils.writeFileData(packageName,enable);
        return true;
    }

    public boolean removeFileData(String path,boolean enable) {
        Utils.removeFileData(path,enable);
        return true;
    }


    /**
     * This and getFirmwareVersion return fixed strings, not values read from the device.
     */
    public String getApiVersion() {
        return "1.0";
    }

    public String getFirmwareVersion() {
        return "1";
    }

    /**
     * 获取sdcard 地址
     * @return
     */
    public String getSDcardPath(){
        // A fixed mount path, returned without checking that anything is mounted there.
        return "/mnt/external_sd";
    }



    /**
     * A one-method callback type for connection events.
     */
    public  interface ServiceConnectedInterface {
        void onConnect();
    }

}
