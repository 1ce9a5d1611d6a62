/*
 * Splits comma-separated key=value heartbeat text into a plain map, returning null for blank
 * input.
 */
package com.drararix.pti.device.biz.core.rl.zkt.utils;

import com.drararix.commons.lang.Argument;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName ZktSafeProtectUtil
 * @Description 数据请求处理
 */
public class ZktSafeProtectUtil {

    /**
     * 获取心跳包参数
     *
     * @param data
     * @return
     */
    public static Map<String, Object> getReqRegistryData(String data) {
        if (Argument.isBlank(data)) {
            return null;
        }
        Map<String, Object> respMap = new HashMap<>();
        String[] split = data.split(",");

        for (String item : split) {
            // The -1 limit keeps empty trailing pieces, so "a=,b" maps a to an empty string, and
            // b, which has no '=', also gets an empty string.
            String[] itemSplit = item.split("=", -1);
            respMap.put(itemSplit[0], itemSplit.length > 1 ? itemSplit[1] : "");
        }

        return respMap;
    }
}
