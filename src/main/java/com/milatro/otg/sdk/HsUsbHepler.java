/*
 * Sends card commands over an HsOTGSDK connection: each method sends a fixed Hs_Cmd command
 * through usbSendRecv and judges the reply by its status byte at index 9. Building one opens the
 * device, so it throws whatever HsOTGSDK throws.
 */
package com.milatro.otg.sdk;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class HsUsbHepler {
	public HsOTGSDK sdk;
	Context context;
	public HsUsbHepler(Context context) throws Exception{
		sdk=new HsOTGSDK(context);
		this.context=context;
	}
	
	public int FindCard(long cmdTimeOut, long recvTimeOut){
		byte [] CMD=Hs_Cmd.cmd_find;
		int recvbuffsize=4096;
		byte [] readBuf =new byte[recvbuffsize];
		sdk.usbSendRecv(CMD, readBuf, cmdTimeOut, recvTimeOut, CMD.length);
		// Reply buffers start zeroed, so a reply that never arrives fails this check.
		if((byte) 0x9f!=readBuf[9])
			return 0;
		
		return 1;
	}

	
	
	public int SelectCard(long cmdTimeOut, long recvTimeOut){
		byte [] CMD=Hs_Cmd.cmd_selt;
		
		int recvbuffsize=4096;
		byte [] readBuf =new byte[recvbuffsize];
		sdk.usbSendRecv(CMD, readBuf, cmdTimeOut, recvTimeOut, CMD.length);
		// -112 is 0x90 as a signed byte.
		if(-112!=readBuf[9])
			return 0;
		return 1;
	}

	/**
	 * readBuf must be at least 1295 bytes on a two-pair device; HsOtgApi passes 4096.
	 */
	public int ReadCard(byte [] readBuf, long cmdTimeOut, long recvTimeOut){
		
		byte [] CMD=Hs_Cmd.cmd_read;
		sdk.usbSendRecv(CMD, readBuf, cmdTimeOut, recvTimeOut, CMD.length);
		
		if(-112!=readBuf[9])
			return 0;
		
		return 1;
	}
	
	

	public String getSAMID(){
		byte [] CMD =Hs_Cmd.cmd_SAM;
		byte [] recv=new byte [4096];
		sdk.usbSendRecv(CMD, recv, 5000, 1000, CMD.length);
	    return	AnalyzeSAM(recv);
	}

	private String AnalyzeSAM(byte[] responseResult) {
		if (responseResult[9] != (byte) 0x90) {
			Toast.makeText(context, "设备SAM号读取错误！", Toast.LENGTH_SHORT).show();
			return "";
		}
		byte[] h = new byte[4];
		System.arraycopy(responseResult, 14, h, 0, 4);
		Log.e("AAAAAAA", Long.valueOf(getLong(h)) + "");

		byte[] m = new byte[4];
		System.arraycopy(responseResult, 18, m, 0, 4);
		byte[] t = new byte[4];
		System.arraycopy(responseResult, 22, t, 0, 4);

		// Fields are the bytes at 10 and 12, printed signed, then three 32-bit values from 14, 18
		// and 22.
		return String.format("%02d.%02d-%010d-%010d-%010d", responseResult[10],
				responseResult[12], getLong(h), getLong(m), getLong(t));

	}

	// little-endian unsigned 32-bit value
	 private static long getLong(byte[] bytes)
	   {
	    // Masking each shifted term removes sign extension, so {0,0,0,0x80} gives 2147483648.
	    return (0xffL & (long)bytes[0]) | (0xff00L & (long)(bytes[1] << 8)) | (0xff0000L & (long)(bytes[2] << 16)) | (0xff000000L & (long)(bytes[3] << 24));
	   }
	 
		public boolean getType0501() {
			return sdk.getType();
		}
}
