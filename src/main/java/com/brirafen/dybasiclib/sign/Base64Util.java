/*
 * Wraps Android Base64 with no line wrapping, both for plain text and for a framed command format.
 * A command is framed as AA, a four-digit length field, the Base64 text and BB. formalParseCmd
 * strips that frame again.
 */
package com.brirafen.dybasiclib.sign;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

@SuppressWarnings("ALL")
public class Base64Util {

    public static String formalPackageCmd(String cmd) {
        if (cmd == null || "".equals(cmd)) return "";
        try {
            byte[] bytesCmd = cmd.getBytes("utf-8");
            String encoded = new String(Base64.encode(bytesCmd, Base64.NO_WRAP));

            String newCmd = "";
            // The field is the raw character count plus 8, not the encoded length. For example,
            // "ping" gives "0012", and the result is "AA0012cGluZw==BB". Counts above 9991 give
            // more than four digits.
            String len = String.valueOf(cmd.length() + 8);
            while (len.length() < 4) {
                len = "0" + len;
            }
            newCmd += "AA";
            newCmd += len;
            newCmd += encoded;
            newCmd += "BB";
            return newCmd;

        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String formalParseCmd(String cmd) {
        if (cmd == null
                || !cmd.startsWith("AA")
                || !cmd.endsWith("BB")
                || cmd.length() <= 8) {
            return "";
        }
        // Drops "AA" and the four length digits without checking them, then drops "BB". So
        // "AA0012cGluZw==BB" becomes "cGluZw==", which decodes to "ping".
        String _cmd = cmd.substring(6);
        _cmd = _cmd.substring(0, _cmd.length() - 2);

        try {
            byte[] bytesCmd = _cmd.getBytes("utf-8");
            byte[] decoded = Base64.decode(bytesCmd, Base64.NO_WRAP);
            // The decoded bytes are read with the platform default charset. Bad Base64 raises
            // IllegalArgumentException, which yields "".
            return new String(decoded);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * Returns null, not "", for null or empty input.
     */
    public static String encode(String str) {
        String result = null;
        if ((str != null) && (!str.equals(""))) {
            try {
                byte[] bytes = str.getBytes("utf-8");
                result = new String(Base64.encode(bytes, Base64.NO_WRAP));
            } catch (UnsupportedEncodingException e) {
            }
        }
        return result;
    }

    /**
     * Returns null for null, empty or malformed Base64 input.
     */
    public static String decode(String str) {

        String result = null;
        if ((str != null) && (!str.equals(""))) {
            try {
                byte[] bytes = str.getBytes("utf-8");
                result = new String(Base64.decode(bytes, Base64.NO_WRAP));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            }
        }
        return result;
    }

}
