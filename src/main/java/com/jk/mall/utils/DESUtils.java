/*
 * Builds a DES key from the key string, encrypts the UTF-8 bytes of the data under the given IV
 * and returns the result as Base64 text.
 */
package com.jk.mall.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加密（CBC模式，PKCS5填充），用于加密提交给商城的订单参数 body
 */
public class DESUtils {

    private static final String ALGORITHM = "DES";
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    /**
     * 加密
     *
     * @param data 明文（UTF-8）
     * @param key  密钥，取前8个字节
     * @param iv   初始化向量，8个字节
     * @return Base64编码的密文
     */
    public static String encrypt(String data, String key, String iv) throws Exception {
        // DESKeySpec uses the first 8 bytes and throws if fewer than 8 are given.
        DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV must encode to exactly 8 bytes, the DES block size, or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv.getBytes("UTF-8")));
        byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
        // NO_WRAP keeps the output on a single line with no trailing newline.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
