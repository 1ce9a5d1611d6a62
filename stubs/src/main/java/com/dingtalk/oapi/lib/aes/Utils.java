// Stand-in for com.dingtalk.oapi.lib.aes.Utils (DingTalk's callback crypto helper, served by no registry): called members only, written from the callers and DingTalk's published callback format.
package com.dingtalk.oapi.lib.aes;

import java.security.SecureRandom;

/** Helpers of the DingTalk callback crypto. */
public class Utils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A random string of letters and digits. */
    public static String getRandomStr(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /** The int in 4 bytes, network (big-endian) order. */
    public static byte[] int2Bytes(int n) {
        return new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n};
    }

    /** The int held in 4 bytes, network (big-endian) order. */
    public static int bytes2int(byte[] b) {
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }
}
