package com.brirafen.dynetlib.params

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

object DesECB {
    //DES
    const val ALGORITHM_DES = "DES/ECB/PKCS5Padding"
    /**
     * DES算法加密
     *
     * @param key  加密私钥，长度不能够小于8位
     * @param data 待加密字符串
     * @return 加密后内容
     */
    fun encode(key: String, data: String): String {
        var ret = ""
        try {
            ret = encode(key, data.toByteArray(Charsets.UTF_8))
        } catch (e: Exception) {
        }
        return ret
    }

    /**
     * DES加密字节数组
     *
     * @param key  加密私钥，长度不能够小于8位
     * @param data 待加密字节数组
     * @return 加密后内容
     */
    @Throws(Exception::class)
    fun encode(key: String, data: ByteArray?): String {
        var ret = ""
        try {
            val desKeySpec = DESKeySpec(key.toByteArray(Charsets.UTF_8))
            val keyFactory = SecretKeyFactory.getInstance("DES")
            val secretKey = keyFactory.generateSecret(desKeySpec)

            /*
             * 实例化Cipher对象，它用于书类数据进行加密
             * A representation of a particular cryptographic algorithm. This class provides the functionality of a cryptographic cipher for encryption and decryption.
             * ALGORITHM_DES = "DES/ECB/PKCS5Padding";
             */
            val cipher = Cipher.getInstance(ALGORITHM_DES)
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            ret = Base64.encodeToString(cipher.doFinal(data), Base64.DEFAULT).replace("\n", "")

            // DEFAULT mode wraps lines, so the breaks are removed and surrounding whitespace trimmed
            ret = ret.trim { it <= ' ' }
        } catch (e: Exception) {
            throw e
        }
        return ret
    }

    /**
     * DES算法解密
     *
     * @param key  解密私钥，长度不能够小于8位
     * @param data 待解密字符串
     * @return 解密后内容
     */
    fun decode(key: String, data: String?): String {
        var ret = ""
        try {
            ret = if (null != System.getProperty("os.name") && (System.getProperty("os.name").equals("sunos", ignoreCase = true) ||
                    System.getProperty("os.name").equals("linux", ignoreCase = true))) {
                String(decode(key, Base64.decode(data, Base64.DEFAULT)), Charsets.UTF_8)
            } else {
                String(decode(key, Base64.decode(data, Base64.DEFAULT)),
                        Charsets.UTF_8)
            }
        } catch (e: Exception) {
        }
        return ret
    }

    /**
     * DES算法解密
     *
     * @param key  解密私钥，长度不能够小于8位
     * @param data 待解密字节数组
     * @return 解密后内容
     */
    @Throws(Exception::class)
    fun decode(key: String, data: ByteArray?): ByteArray {
        try {
            val desKeySpec = DESKeySpec(key.toByteArray(Charsets.UTF_8))
            val keyFactory = SecretKeyFactory.getInstance("DES")
            val secretKey = keyFactory.generateSecret(desKeySpec)

            /*
		      * 实例化Cipher对象，它用于书类数据进行解密
		      */
            val cipher = Cipher.getInstance(ALGORITHM_DES)
            cipher.init(Cipher.DECRYPT_MODE, secretKey)
            return cipher.doFinal(data)
        } catch (e: Exception) {
            throw e
        }
        return ByteArray(0)
    }
}
