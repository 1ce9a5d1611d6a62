/*
 * Two stateless static helpers; aesEncrypt uses the UTF-8 bytes of key directly as the AES key, so
 * the key must be 16, 24 or 32 bytes long.
 */
package com.drararix.pti.waifu.third.utils;

import cn.hutool.crypto.SecureUtil;

import java.nio.charset.StandardCharsets;

/**
 * Encodings of the travel platforms: AES (ECB, PKCS5 padding, hex output, form-safe) of the Meituan
 * SQT content and the lower-case hex md5 of the DiDi sign.
 */
public class EncryptUtil {

    public static String aesEncrypt(String content, String key) {
        return SecureUtil.aes(key.getBytes(StandardCharsets.UTF_8)).encryptHex(content);
    }

    public static String md5(String content) {
        return SecureUtil.md5(content);
    }
}
