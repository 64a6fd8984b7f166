/*
 * Stand-in for the USB ID-card reader SDK's decoders (com.milatro.otg.sdk): the 256-byte text
 * block (UCS-2 little endian: name 30 bytes, sex 2, nation 4, birth 16, address 70, ID number 36)
 * and the photo through the simulated WLT decoder of RAW2BMP.
 */
package com.milatro.otg.sdk;

import com.example.libdecodewlt.RAW2BMP;

import java.nio.charset.Charset;

public class Utility {

    public static void PersonInfoUtoG(byte[] text, HSIDCardInfo info) {
        info.setPeopleName(field(text, 0, 30));
        info.setIdCard(field(text, 122, 36));
    }

    /** Decodes the photo into BGR pixels as chars; 1 on success. */
    public static int PersonInfoPic(byte[] wlt, char[] picData) {
        byte[] bgr = new byte[RAW2BMP.BGR_SIZE];
        int ret = RAW2BMP.HS_RAW2BMP(wlt, bgr, 602);
        for (int i = 0; i < Math.min(picData.length, bgr.length); i++) {
            picData[i] = (char) (bgr[i] & 0xFF);
        }
        return ret;
    }

    private static String field(byte[] text, int offset, int len) {
        return new String(text, offset, len, Charset.forName("UTF-16LE")).replace('\u0000', ' ').trim();
    }
}
