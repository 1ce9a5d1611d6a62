/*
 * Joins an array with a separator through String.join; a null array throws, while null elements
 * become the text null.
 */
package com.drararix.pti.device.wosdk;

/**
 * 字符串拼接
 */
public class StringUtil {

    public static String join(String[] array, String separator) {
        return String.join(separator, array);
    }
}
