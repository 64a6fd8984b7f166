/*
 * Finds an attached USB device with vendor id 1024 and product id 50010, opens and claims its
 * interface 0 when permission is already granted, and offers a send-then-receive bulk exchange
 * with it. The constructor calls initUSB, which picks the device and hands it to findIntfAndEpt.
 * That method either opens the connection and calls getEndpoint to fill the endpoint fields, or
 * starts a permission request and reports -1. The device has one or two in/out endpoint pairs, and
 * getType and usbSendRecv both branch on whether the second pair was found.
 */
package com.milatro.otg.sdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class HsOTGSDK {
	private static final String TAG = "HsOTGSdk";
	UsbDeviceConnection mDeviceConnection;

	UsbEndpoint epInFrist;
	UsbEndpoint epOutFrist;
	UsbEndpoint epInSec;
	UsbEndpoint epOutSec;
	Context context;
	/**
	 * Any status other than 1 aborts construction, so a built instance holds an open connection
	 * with interface 0 claimed.
	 */
	public HsOTGSDK(Context context) throws Exception {
		this.context = context;
		int status = initUSB(context);
		if (status != 1) {
			// a cause is set only when permission has been requested
			Exception e = new Exception();
			if (status == -1)
				e.initCause(new Exception());
			else {
				e.initCause(null);
			}
			throw e;
		}
	}

	/**
	 * initUSB 初始usb设备
	 */
	int initUSB(Context context) {
		UsbManager mUsbManager = (UsbManager) context
				.getSystemService(Context.USB_SERVICE);
		if (mUsbManager == null)
			return -99;
		// If several attached devices match, the last one iterated is kept; if none match, device
		// stays null and findIntfAndEpt returns -99.
		Iterator<UsbDevice> it = mUsbManager.getDeviceList().values()
				.iterator();
		ArrayList<String> mUsbInfoList = new ArrayList<String>();
		UsbDevice device = null;
		// 如果mUsbManager.getDeviceList().values()==0，就什么都没有插入
		while (it.hasNext()) {
			UsbDevice candidate = it.next();
			mUsbInfoList.add(String.valueOf(candidate.getVendorId()));
			mUsbInfoList.add(String.valueOf(candidate.getProductId()));

			if (candidate.getVendorId() == 1024
					&& candidate.getProductId() == 50010)
				device = candidate;
		}
		return findIntfAndEpt(mUsbManager, device);
	}

	/**
	 * 该方法是枚举端点(与设备通信的通道)。
	 */
	private int findIntfAndEpt(UsbManager manager, final UsbDevice mUsbDevice) {
		UsbInterface mInterface = null;

		if (mUsbDevice == null) {
			return -99;
		}

		// Only interface 0 is used; a device with no interfaces falls through to -99.
		if (mUsbDevice.getInterfaceCount() > 0)
			mInterface = mUsbDevice.getInterface(0);
		if (mInterface != null) {
			if (manager.hasPermission(mUsbDevice)) {
				UsbDeviceConnection connection = manager
						.openDevice(mUsbDevice);// 开启一个用于控制USB设备的连接
				if (connection == null)
					return -99;
				// Passing force=true lets the claim detach a kernel driver bound to the interface.
				if (connection.claimInterface(mInterface, true)) {
					mDeviceConnection = connection;// 用于设备间的通信
					getEndpoint(mDeviceConnection, mInterface);// 得到通信端点
				} else {
					// The connection is not stored on this path, so it is closed here before
					// returning.
					connection.close();
					return -99;
				}
				return 1;
			} else {
				final UsbManager mUsbManager = manager;
				// The request runs on a new thread and -1 is returned at once; the user's answer
				// arrives later as a com.android.USB_PERMISSION broadcast limited to this package.
				Thread thread = new Thread() {
					@Override
					public void run() {
						PendingIntent mPermissionIntent;
						mPermissionIntent = PendingIntent.getBroadcast(
								context, 0, new Intent(
										"com.android.USB_PERMISSION")
										.setPackage(context.getPackageName()), 0);
						mUsbManager.requestPermission(mUsbDevice,
								mPermissionIntent);
					}
				};
				thread.start();
				return -1;
			}
		}
		return -99;
	}

	/**
	 * 该方法是枚举与设备通信的端点。
	 * 
	 * @param mDeviceConnection
	 * @param intf
	 */
	private void getEndpoint(UsbDeviceConnection mDeviceConnection,
			UsbInterface intf) {

		if (intf.getEndpoint(1) != null) {
			for (int i = 0; i < intf.getEndpointCount(); i++) {

				// Bit 7 of the address (0x80) marks an IN endpoint; this loop only logs each
				// endpoint's index and direction.
				if ((intf.getEndpoint(i).getAddress() & 128) == 0) {
					UsbEndpoint ep = intf.getEndpoint(i);
					Log.e("CCCCCC", "I = " + String.format("%d ", i));
					Log.e("AAAAAAA", "EpOut = "
							+ String.format("%02X ", ep.getAddress()));
				} else {
					UsbEndpoint ep = intf.getEndpoint(i);
					Log.e("CCCCCC", "I = " + String.format("%d ", i));
					Log.e("BBBBBB", "EpIn = "
							+ String.format("%02X ", ep.getAddress()));
				}
			}

			// Endpoints are assigned by index, not by the logged direction: with fewer than 3,
			// index 1 is out and 0 is in; otherwise 1 and 3 are out and 0 and 2 are in, so 4
			// endpoints give epOutFrist=ep1, epOutSec=ep3, epInFrist=ep0, epInSec=ep2.
			if (intf.getEndpointCount() < 3 && intf.getEndpoint(1) != null) {
				epOutFrist = intf.getEndpoint(1);
				epOutSec = null;
			} else if (intf.getEndpoint(3) != null
					&& intf.getEndpoint(1) != null) {
				epOutFrist = intf.getEndpoint(1);
				epOutSec = intf.getEndpoint(3);
			} else {
				epOutFrist = null;
				epOutSec = null;
			}
			if (intf.getEndpointCount() < 3 && intf.getEndpoint(0) != null) {
				epInFrist = intf.getEndpoint(0);
				epInSec = null;
			} else if (intf.getEndpoint(0) != null
					&& intf.getEndpoint(2) != null) {
				epInFrist = intf.getEndpoint(0);
				epInSec = intf.getEndpoint(2);
			}
		}
	}

	/**
	 * True only for the two-pair layout, the same test usbSendRecv uses to choose its path.
	 */
	public boolean getType() {
		if (epInSec != null && epOutSec != null) {
			return true;
		}
		return false;
	}
	public void usbSendRecv(byte[] cmd, byte[] recv, long dwTimeOut, long dwRecvTimeOut,
			int LenMax) {
		// cmd must hold at least 7 bytes and recv at least 1295, since 7 header bytes plus 1288
		// payload bytes are copied into it.
		if (epInSec != null && epOutSec != null) {
			// the 7-byte header and the payload go over separate endpoints
			byte[] CmdFrist = new byte[7];
			byte[] CmdSec = new byte[cmd.length];

			System.arraycopy(cmd, 0, CmdFrist, 0, 7);
			System.arraycopy(cmd, 7, CmdSec, 0, cmd.length - 7);

			byte[] tmp = new byte[7];

			byte[] readBuf_Sec = new byte[1295];

			// The cast applies before the division, so dwTimeOut 5000 gives 1666 ms for the header
			// and 2500 ms for the payload, and dwRecvTimeOut 1000 gives 333 ms for the header
			// read.
			mDeviceConnection.bulkTransfer(epOutFrist, CmdFrist, 7,
					(int) dwTimeOut / 3);
			mDeviceConnection.bulkTransfer(epOutSec, CmdSec, cmd.length - 7,
					(int) dwTimeOut / 2);
			mDeviceConnection.bulkTransfer(epInFrist, tmp, tmp.length,
					(int) dwRecvTimeOut / 3);
			mDeviceConnection.bulkTransfer(epInSec, readBuf_Sec, 1295,
					(int) dwRecvTimeOut);

			System.arraycopy(tmp, 0, recv, 0, 7);
			System.arraycopy(readBuf_Sec, 0, recv, 7, 1288);
		} else {
			// A 10-byte command matching this byte pattern is replaced by Hs_Cmd.cmd_read_ftp, of
			// which cmd.length bytes are sent.
			if(cmd.length == 10 && cmd[5] == 0 && cmd[6] == 3 && cmd[7] == 0x30 && cmd[8] == 1 && cmd[9] == 0x32) {
				mDeviceConnection.bulkTransfer(epOutFrist, Hs_Cmd.cmd_read_ftp, cmd.length,
						(int) dwTimeOut);
			} else {
				mDeviceConnection.bulkTransfer(epOutFrist, cmd, cmd.length,
						(int) dwTimeOut);
			}
			mDeviceConnection
					.bulkTransfer(epInFrist, recv, recv.length, (int) dwRecvTimeOut);
		}
	
	}
}
