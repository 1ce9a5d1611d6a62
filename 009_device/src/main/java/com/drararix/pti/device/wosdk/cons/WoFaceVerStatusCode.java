/*
 * Turns a validation result code into a description, falling back to a failure message that ends
 * with the code itself.
 */
package com.drararix.pti.device.wosdk.cons;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 宇泛照片校验结果码；未登记的码原样返回
 */
public class WoFaceVerStatusCode {
    private static final Map<String, String> DESC = new ConcurrentHashMap<>();

    public static String getDesc(String code) {
        // String.valueOf turns a null code into the text null, so the ConcurrentHashMap lookup,
        // which rejects null keys, does not throw.
        return DESC.getOrDefault(String.valueOf(code), "照片校验失败: " + code);
    }
}
