/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex characters; null text
 * throws NullPointerException.
 */
package com.drararix.pti.device.wosdk;

import org.springframework.util.DigestUtils;

import java.nio.charset.StandardCharsets;

/**
 * MD5 签名（小写十六进制）
 */
public class MD5Util {

    public static String encryption(String text) {
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
