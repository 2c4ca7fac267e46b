/*
 * Hashes strings with MD5 into lower-case hex, and encrypt applies the same digest to a password.
 */
package com.pelbenor.youyou.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具：md5 摘要
 */
public class EncryptUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, 32 characters: "123456" gives
     * "e10adc3949ba59abbe56e057f20f883e".
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask turns the signed byte into 0 to 255, so byte -1 becomes 255 and prints
                // as "ff"; %02x keeps a leading zero, as 0x0a gives "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 支付密码加密：提交的是密码的 md5
     */
    public static String encrypt(String password) {
        return md5(password);
    }
}
