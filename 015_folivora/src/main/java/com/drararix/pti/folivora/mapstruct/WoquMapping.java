/*
 * Converts objects or JSON into typed objects or lists by serializing to JSON with JsonUtil and
 * parsing into the target class, so fields match by their JSON names.
 */
package com.drararix.pti.folivora.mapstruct;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.util.JsonUtil;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * @ClassName WoquMapping
 * @Description 字段映射转换
 */
@Component
public class WoquMapping {

    public <T> List<T> mapping(List<Map<String, Object>> map, Class<T> clazz) {
        String json = JsonUtil.toJson(map);
        return JsonUtil.toList(json,clazz);
    }

    public <T> T mapping(Object obj, Class<T> clazz) {
        String json = JsonUtil.toJson(obj);
        return JsonUtil.toObj(json,clazz);
    }

    /**
     * Parses an existing JSON array string directly, with no serialization step.
     */
    public <T> List<T> mapping(String json, Class<T> clazz) {
        return JsonUtil.toList(json,clazz);
    }

    /**
     * Serializes with JsonUtil but parses with fastjson's JSON.parseObject, unlike the other
     * overloads.
     */
    public <T> T bean2Map(Object obj, Class<T> clazz) {
        String json = JsonUtil.toJson(obj);
        return JSON.parseObject(json, clazz);
    }
}
