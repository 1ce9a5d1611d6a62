/*
 * Builds the number from one of TEL_PREFIX's 25 three-digit prefixes and eight random digits,
 * drawing from ThreadLocalRandom so concurrent callers need no shared generator.
 */
package com.drararix.pti.ztrip.util;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Placeholder contact data for employees without any.
 */
public class ContentUtil {

    private static final String[] TEL_PREFIX = {"130", "131", "132", "155", "156", "185", "186", "133", "153", "180", "189", "135", "136", "137", "138", "139", "150", "151", "152", "157", "158", "159", "182", "187", "188"};

    /**
     * A random 11-digit mobile number.
     */
    public static String getTel() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        // nextInt(100000000) gives 0 to 99999999 and %08d zero-pads it, so prefix 130 with draw 42
        // yields 13000000042.
        return TEL_PREFIX[random.nextInt(TEL_PREFIX.length)] + String.format("%08d", random.nextInt(100000000));
    }
}
