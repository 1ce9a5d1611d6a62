/*
 * Turns an object into a map by a fastjson round trip: it serializes the object to JSON text, then
 * parses that text back as a JSONObject.
 */
package com.drararix.pti.esb.utils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class BeanCommonUtils {

    /**
     * The bean's properties by name (null ones left out); null gives null.
     */
    public static Map<String, Object> beanToMap(Object bean) {
        return bean == null ? null : JSON.parseObject(JSON.toJSONString(bean));
    }
}
