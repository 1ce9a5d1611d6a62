/*
 * Converts between objects by a JSON round trip: the source is serialized and then parsed into the
 * target class. Fields therefore match by their JSON names rather than by Java type. With
 * overloading, a List of maps picks the first method, a String picks the third, and any other
 * object picks the second.
 */
package com.drararix.pti.boway.mapstruct;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.util.JsonUtil;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class WoquMapping {


    public <T> List<T> mapping(List<Map<String, Object>> source, Class<T> targetClz) {
        String json = JsonUtil.toJson(source);
        return JsonUtil.toList(json, targetClz);
    }


    public <T> T mapping(Object source, Class<T> targetClz) {
        String json = JsonUtil.toJson(source);
        return JsonUtil.toObj(json, targetClz);
    }

    public <T> List<T> mapping(String json, Class<T> targetClz) {
        return JsonUtil.toList(json, targetClz);
    }


    /**
     * Unlike the other methods, this one parses with fastjson's JSON.parseObject, even though it
     * serializes with JsonUtil.
     */
    public <T> T bean2Map(Object source, Class<T> targetClz) {
        String json = JsonUtil.toJson(source);
        return JSON.parseObject(json, targetClz);
    }
}
