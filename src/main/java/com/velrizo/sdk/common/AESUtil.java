/*
 * Decrypts bytes with AES in ECB mode with PKCS#5 padding, keyed by the string's UTF-8 bytes; a
 * key of the wrong length or bad padding makes it throw.
 */
package com.velrizo.sdk.common;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES解密加密的配置文件（assets/ghome/config.dat）
 */
public class AESUtil {

    /**
     * AES/ECB/PKCS5Padding，密钥为字符串的UTF-8字节（16、24或32字节）
     */
    public static byte[] decrypt(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }
}
