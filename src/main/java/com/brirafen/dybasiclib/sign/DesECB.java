/*
 * DES in ECB mode with PKCS5 padding, keyed from a string, with the ciphertext carried as
 * single-line Base64. The byte overloads throw any failure wrapped in Exception. The string
 * overloads catch it and return "".
 */
package com.brirafen.dybasiclib.sign;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesECB {

    public static final String ALGORITHM_DES = "DES/ECB/PKCS5Padding";

    public static String encode(String key, byte[] data) throws Exception {
        try {
            // DESKeySpec takes the first 8 bytes of the key in the default charset. A key shorter
            // than 8 bytes throws InvalidKeyException, which ends up wrapped.
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            cipher.init(Cipher.ENCRYPT_MODE, securekey);
            // PKCS5 pads to the next multiple of 8 bytes, so 5 data bytes become 8 cipher bytes
            // and 12 Base64 characters. DEFAULT inserts newlines every 76 characters, which are
            // removed here to give one line.
            return Base64.encodeToString(cipher.doFinal(data), Base64.DEFAULT).replace("\n", "").trim();
        } catch (Exception e) {
            throw new Exception(e);
        }
    }
    public static String encode(String key, String data){
        try {
            return encode(key, data.getBytes());
        } catch (Exception e) {
            return "";
        }
    }


    /**
     *  解密
     */
    public static byte[] decode(String key, byte[] data) throws Exception {
        try {
            DESKeySpec dks = new DESKeySpec(key.getBytes());

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            SecretKey securekey = keyFactory.generateSecret(dks);

            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);

            cipher.init(Cipher.DECRYPT_MODE, securekey);

            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    /**
     * Expects Base64 ciphertext as made by encode. Any failure, such as bad Base64, a wrong key or
     * bad padding, leaves "". The plaintext bytes are read with the platform default charset.
     */
    public static String decode(String key, String data) {
        String plainText = "";
        try {
            byte [] bytes = null;
            if ((System.getProperty("os.name") != null)
                    && (System.getProperty("os.name").equalsIgnoreCase("sunos") || System.getProperty("os.name").equalsIgnoreCase("linux"))) {
                bytes = decode(key, Base64.decode(data, Base64.DEFAULT)) ;
            } else {
                bytes = decode(key,Base64.decode(data, Base64.DEFAULT));
            }
            plainText = new String(bytes);
        } catch (Exception e) {
        }
        return plainText;
    }

}
