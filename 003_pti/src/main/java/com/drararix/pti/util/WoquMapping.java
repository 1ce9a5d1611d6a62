/*
 * Turns objects into the requested class by writing them to JSON and parsing that JSON back. It is
 * a Spring component so callers can inject it.
 */
package com.drararix.pti.util;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.util.JsonUtil;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class WoquMapping {

    /**
     * Each map in the list becomes one element of type T.
     */
    public  <T>List<T> mapping(List<Map<String, Object>> map, Class<T> clazz) {
        String json = JsonUtil.toJson(map);
        return JsonUtil.toList(json, clazz);
    }

    public <T> T mapping(Object obj, Class<T> clazz) {
        String json = JsonUtil.toJson(obj);
        return JsonUtil.toObj(json, clazz);
    }

    public <T> List<T> mapping(String json, Class<T> clazz) {
        return JsonUtil.toList(json, clazz);
    }

    /**
     * Parses with fastjson's JSON.parseObject instead of JsonUtil, and returns a T, not a Map.
     */
    public <T> T bean2Map(Object obj, Class<T> clazz) {
        String json = JsonUtil.toJson(obj);
        return JSON.parseObject(json,clazz);
    }
}
