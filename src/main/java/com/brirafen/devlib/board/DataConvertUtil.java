/*
 * Provides static helpers that move values between hex strings, binary strings, byte arrays and
 * ints. hex2Byte underlies formBinaryString and hexToByteArr, while hexToBinary and binaryToHex go
 * through toD, which sums digit values from formatting. byte2Hex and decToHex give uppercase
 * output; getHexAddress and binaryToHex give lowercase.
 */
package com.brirafen.devlib.board;

public class DataConvertUtil {

    /**
     * 十六进制字符串转字节,解析失败返回0
     */
    public static byte hex2Byte(String hex) {
        try {
            // parseInt gives up to 255 for two digits and the byte cast wraps it, so "ff" becomes
            // -1. Longer input keeps only the low 8 bits, so "1ff" is also -1.
            return (byte) Integer.parseInt(hex, 16);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String byte2Hex(Byte b) {
        // Formatter treats a negative Byte as unsigned for %x, so -1 gives "FF" rather than a
        // minus sign.
        return String.format("%02x", b).toUpperCase();
    }

    /**
     * 十六进制字节转二进制字符串,不足指定位数时左侧补0
     *
     * @param val     十六进制字符串
     * @param arrLize 最少位数
     */
    public static String formBinaryString(String val, int arrLize) {
        // The mask undoes the sign from the byte cast. For example, "ff" gives 255 and "11111111",
        // and "0a" with arrLize 8 gives "1010" padded to "00001010".
        int dec = hex2Byte(val) & 0xff;
        StringBuilder sb = new StringBuilder(Integer.toBinaryString(dec));

        while (sb.length() < arrLize) {// 不够补0
            sb.insert(0, "0");
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转 byte[],奇数长度时前面补0
     *
     * @param needTransString 十六进制字符串
     */
    public static byte[] hexToByteArr(String needTransString) {
        byte[] arr = null;
        int needTransStringLize = needTransString.length();
        int oddFlag = isOdd(needTransStringLize);

        if (oddFlag == 1) {
            needTransStringLize++;
            arr = new byte[needTransStringLize / 2];
            // For example, "abc" becomes "0abc" and then {0x0A, 0xBC}. An empty string gives an
            // empty array.
            needTransString = "0" + needTransString;
        } else {
            arr = new byte[needTransStringLize / 2];
        }

        int sampleI = 0;
        for (int i = 0; i < needTransStringLize; i += 2) {
            String str = needTransString.substring(i, i + 2);
            arr[sampleI] = hex2Byte(str);
            sampleI++;
        }
        return arr;
    }

    /**
     * 二进制 byte[]转 十六进制
     */
    public static String byteArrToHex(byte[] arr) {
        StringBuilder sb = new StringBuilder();
        for (byte b : arr) {
            sb.append(byte2Hex(b));
        }
        return sb.toString();
    }

    public static String getHexAddress(int address) {
        // Pads to two lowercase digits: 10 gives "0a" and 16 gives "10". Values above 255 give
        // three or more digits.
        if (address <= 15) {
            return "0" + Integer.toHexString(address);
        } else {
            return Integer.toHexString(address);
        }
    }

    /**
     * 十进制转十六进制,低字节在前
     *
     * @param dec
     * @param size // 转成十六进制必需的位数
     */
    public static String decToHex(int dec, int size) {
        // dec==0跳过
        String hex = "";
        // Each pass takes the low byte and shifts unsigned, so a negative input ends after four
        // bytes. For example, 0x1234 gives "34" then "12", and size 6 pads this to "341200", with
        // the zeros at the high end. An input of 0 gives only the zeros.
        for (; dec != 0; dec = dec >>> 8) {
            String dd = Integer.toString(dec & 0xFF, 16);
            if ((dd.length() & 0x1) == 1) {// 补位
                dd = "0" + dd;
            }
            hex += dd;
        }
        while (hex.length() < size) {// 不够补0
            hex += "0";
        }
        return hex.toUpperCase();
    }

    /**
     * 二进制是由1和0组成的数字序列，其中的数据是以2为基数来表示的，在二进制数中每个0或每个1都是一个位
     *
     * @param binary : 任意长度，不足8位是会补上8的倍数
     */
    public static byte[] string2bytes(String binary) {
        StringBuilder sb = new StringBuilder(binary);

        int addzero = sb.length() % 8;
        if (addzero > 0) {
            // Padding goes on the right, so "101" becomes "10100000" and then byte -96. Any
            // character other than 0 or 1 makes parseInt throw.
            for (int i = 0; i < 8 - addzero; i++) {
                sb.append("0");// 解析成字节必需是8的倍数
            }
        }

        byte[] bts = new byte[sb.length() / 8];

        for (int i = 0; i < bts.length; i++) {
            bts[i] = (byte) Integer.parseInt(sb.substring(8 * i, 8 * i + 8), 2);
        }

        return bts;
    }

    /**
     * 十六进制转二进制
     */
    public static String hexToBinary(String hexString) {
        // The input is lowercased first because formatting recognises a to f only in lower case.
        int num = Integer.valueOf(toD(hexString.toLowerCase(), 16));
        return Integer.toBinaryString(num);
    }

    /**
     * 二进制转十六进制
     */
    public static String binaryToHex(String binary) {
        StringBuilder sb = new StringBuilder(Integer.toHexString(Integer.valueOf(toD(binary, 2))));
        // Ensures at least two digits, so "1010" gives "0a".
        while (sb.length() < 2) {
            sb.insert(0, "0");
        }
        return sb.toString();
    }

    /**
     * 其他进制转十进制
     *
     * @param digits 转换进制的字串
     * @param base 进制
     */
    public static String toD(String digits, int base) {
        int d = 0;
        for (int i = 0; i < digits.length(); i++) {
            double X = Math.pow(base, digits.length() - i - 1);
            double Y = formatting(digits.substring(i, i + 1));
            // Each digit is weighted by the base raised to its distance from the end. For example,
            // "1010" in base 2 gives 8+0+2+0 = 10.
            d = (int) (d + Y * X);
        }
        return String.valueOf(d);
    }

    /**
     * 将0-9及a-f转化成数值,其他字符为0
     */
    public static int formatting(String hexDigit) {
        int value = 0;
        for (int i = 0; i <= 9; i++) {
            if (hexDigit.equals(String.valueOf(i))) {
                value = i;
            }
        }
        if (hexDigit.equals("a")) {
            value = 10;
        }
        if (hexDigit.equals("b")) {
            value = 11;
        }
        if (hexDigit.equals("c")) {
            value = 12;
        }
        if (hexDigit.equals("d")) {
            value = 13;
        }
        if (hexDigit.equals("e")) {
            value = 14;
        }
        if (hexDigit.equals("f")) {
            value = 15;
        }
        return value;
    }

    /**
     * 判断整数是奇数(1)还是偶数(0)
     */
    public static int isOdd(int number) {
        // Masking the low bit also gives 1 for negative odd numbers such as -3.
        return number & 0x1;
    }
}
