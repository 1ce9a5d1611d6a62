/*
 * Thin fastjson wrappers; toObject keeps generic types through TypeReference, so a List<Foo>
 * parses to Foo elements, not raw maps.
 */
package com.drararix.pti.waifu.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class JsonUtils {

    public static <T> T toObject(String json, TypeReference<T> typeReference) {
        return JSON.parseObject(json, typeReference);
    }

    public static String toString(Object object) {
        return JSON.toJSONString(object);
    }
}
