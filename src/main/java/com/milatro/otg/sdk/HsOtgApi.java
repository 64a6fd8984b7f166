package com.milatro.otg.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.libdecodewlt.RAW2BMP;

public class HsOtgApi {
	HsUsbHepler usbHepler;
	Context context;
	Handler handler;
	boolean m_New = false;
	public HsOtgApi(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
		m_New = true;
	}

	/**
	 * @Description: 将RAW数据解码成BMP数据
	 * @param bufRaw 解码前的RAW数据
	 * @param bmpBuf 解码后的BMP数据
	 * @param path 图片文件存放路径
	 * @return int 返回解码情况
	 */
	public int unpack(byte[] bufRaw, byte[] bmpBuf, String path) {
		int heightLen = 602;
		int re = 0;
		byte[] temBuff = new byte[38556];
		// The return value is the HS_RAW2BMP code; BGR2BMP runs whatever that code is.
		re = RAW2BMP.HS_RAW2BMP(bufRaw, temBuff, heightLen);
		RAW2BMP.BGR2BMP(temBuff, bmpBuf, path);
		return re;
	}

	private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
	boolean init_suss = false;
	private boolean receiversRegistered = false;

	/**
	 * @Description: 初始化
	 * @return int 1:成功 -1:失败
	 */
	public int init() {
		Message msg = Message.obtain();
		try {
			IntentFilter mPermissionFilter = new IntentFilter();// 用于广播的过滤
			mPermissionFilter.addAction("com.android.USB_PERMISSION");
			// Both receivers are registered before the helper is built, so a permission broadcast
			// started by its constructor is caught. They stay registered when init fails, until
			// unInit removes them.
			if (!receiversRegistered) {
				context.registerReceiver(mUsbReceiver, mPermissionFilter);// 注册用于USB广播的接收器

				IntentFilter mDetachFilter = new IntentFilter();
				mDetachFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
				context.registerReceiver(mUsbDetachReceiver, mDetachFilter);
				receiversRegistered = true;
			}

			usbHepler = new HsUsbHepler(context);

		} catch (Exception e) {
			// A cause means permission was just requested. If it is granted, mUsbReceiver later
			// sets init_suss and sends what=1.
			if (e.getCause() == null)
				return -1;
			else {
				init_suss = false;
			}
			return -1;
		}
		init_suss = true;
		return 1;
	}

	/**
	 * @Description: 	卸载
	 * @return void
	 */
	public void unInit() {
		if (m_New) {
			if (receiversRegistered) {
				context.unregisterReceiver(mUsbReceiver);// 注销广播接收器
				context.unregisterReceiver(mUsbDetachReceiver);
				receiversRegistered = false;
			}
		}
	}

	/**
	 * @Description: 获取SAM模块ID
	 * @return String    返回SAMID
	 */
	public String GetSAMID() {
		if (!init_suss) {
			return "";
		}
		return usbHepler.getSAMID();
	}
	
	/**
	 * @Description: 取消认证
	 * @param cmdTimeOut 命令发送超时
	 * @param recvTimeOut 命令接收超时
	 * @return int 0:错误 1:成功  
	 */
	public int NotAuthenticate(long cmdTimeOut, long recvTimeOut) {
		if (!init_suss) {
			return 0;// Error
		}
		// Both results are ignored; 1 is returned whenever init succeeded.
		usbHepler.FindCard(cmdTimeOut, recvTimeOut);
		usbHepler.SelectCard(cmdTimeOut, recvTimeOut);
		
		return 1;
	}
	
	/**
	 * @Description: 认证
	 * @param cmdTimeOut 命令发送超时
	 * @param recvTimeOut 命令接收超时
	 * @return int    返回类型 0：表示错误；1：成功 ；2：认证失败
	 */
	public int Authenticate(long cmdTimeOut, long recvTimeOut) {
		if (init_suss) {
			int ret = usbHepler.FindCard(cmdTimeOut, recvTimeOut);
			// FindCard must succeed before SelectCard runs; either failure gives 2, not 0.
			if (1 != ret)
				return 2;
			ret = usbHepler.SelectCard(cmdTimeOut, recvTimeOut);
			if (1 != ret)
				return 2;

			return 1;// 认证没有问题
		} else {
			return 0;// Error
		}
	}
	
	/**
	 * @Description: 读卡
	 * @param hsCardInfo 解码前后的数据集合
	 * @param cmdTimeOut 命令发送超时
	 * @param recvTimeOut 命令接收超时
	 * @return int 0：错误 1：成功 2：读卡命令失败 
	 */
	public int ReadCard(HSIDCardInfo hsCardInfo, long cmdTimeOut, long recvTimeOut) {
		try {
			if (!init_suss) {
				return 0;// Error
			}
			byte[] Info_byte = new byte[4096];
			int ret = usbHepler.ReadCard(Info_byte, cmdTimeOut, recvTimeOut);
			if (1 != ret)
				return 2;// Error

			byte[] pGMSFZ = new byte[256];
			byte[] wltInfo = new byte[1024];
			byte[] fpInfo = new byte[1024];

			// Two-pair devices put the text at 14 and the photo at 270, ending at 1294, inside the
			// 7 + 1288 bytes usbSendRecv copies; fpInfo stays zero. Other devices put the text at
			// 16, the photo at 272 and the fingerprint at 1296.
			if (usbHepler.getType0501()) {

				System.arraycopy(Info_byte, 14, pGMSFZ, 0, 256);
				System.arraycopy(Info_byte, 14 + 256, wltInfo, 0, 1024);

				hsCardInfo.setwltdata(wltInfo);
				hsCardInfo.setFpDate(fpInfo);

			} else {
				System.arraycopy(Info_byte, 16, pGMSFZ, 0, 256);
				System.arraycopy(Info_byte, 16 + 256, wltInfo, 0, 1024);
				System.arraycopy(Info_byte, 16 + 256 + 1024, fpInfo, 0, 1024);

				hsCardInfo.setwltdata(wltInfo);
				hsCardInfo.setFpDate(fpInfo);
			}

			Utility.PersonInfoUtoG(pGMSFZ, hsCardInfo);
			return 1;// 没有问题
		} catch (Exception e) {
			return 2;// Error
		}
	}

	public int Unpack(byte[] wltData, char[] picData) {
		try {
			return Utility.PersonInfoPic(wltData, picData);
		} catch (Exception e) {
			return -1;
		}
	}

	private boolean hasUsbPermission(Context context, UsbDevice device) {
		UsbManager manager = (UsbManager) context
				.getSystemService(Context.USB_SERVICE);
		return manager != null && manager.hasPermission(device);
	}


	/**
	 * 发现USB设备拔出事件时重新初始化，失败则通知handler。
	 */
	private final BroadcastReceiver mUsbDetachReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {

				UsbDevice device = intent
						.getParcelableExtra(UsbManager.EXTRA_DEVICE);
				String deviceName = device != null ? device.getDeviceName() : null;
				if (deviceName != null) {
					Message msg = new Message();
					if (init() != 1) {
						msg.what = 99;
						msg.obj = "USB设备拔出，应用程序即将关闭。";
						handler.sendMessage(msg);
						// init_suss is cleared together with the helper, so the public calls
						// return before touching the null helper.
						init_suss = false;
						usbHepler = null;
					}
				}
			} else if ("com.android.USB_PERMISSION".equals(action)) {
				Message msg = new Message();
				msg.what = 100;
				msg.obj = "USB设备无权限";
				handler.sendMessage(msg);
			}
		}
	};

	/**
	 * 处理USB权限请求的结果。
	 */
	private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.e("mUsbReceiver", action);
			if ("com.android.USB_PERMISSION".equals(action)) {
				Message msg = Message.obtain();
				synchronized (this) {
					UsbDevice device = intent
							.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED,
							false)) {
						// A grant that cannot be confirmed here sends no message at all.
						if (device != null && hasUsbPermission(context, device)) {
							Log.e("mUsbReceiver", device + "有权限");
							// The helper is built here only when init could not build it.
							if (usbHepler == null)
								try {
									usbHepler = new HsUsbHepler(HsOtgApi.this.context);
								} catch (Exception e) {
									e.printStackTrace();
								}
							if (usbHepler != null) {
								init_suss = true;
								msg.what = 1;
								handler.sendMessage(msg);
							}
						}

					} else {
						Log.e("mUsbReceiver", "permission denied for device 没有权限"
								+ device);
						init_suss = false;
						msg.what = -99;
						handler.sendMessage(msg);
					}
				}
			}
		}
	};
}
