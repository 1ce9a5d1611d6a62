/*
 * Converts objects, maps and lists between types by serializing them to JSON with JsonUtil and
 * reading the JSON back as the target class. Fields therefore match by their JSON names, not by
 * Java type.
 */
package com.drararix.pti.waifu.mapstruct;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.util.JsonUtil;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.stereotype.Component;

/**
 * 挖区复杂单条转化工具类
 *
 * @ClassName WoquMapping
 **/
@Component
public class WoquMapping {


    public <T> List<T> mapping(List<Map<String, Object>> map, Class<T> clazz) {
        String json = JsonUtil.toJson(map);
        return  JsonUtil.toList(json, clazz);
    }
    /**
     * A null source returns null without serializing.
     */
    public <T> T mapping(Object obj, Class<T> clazz) {
        if (Objects.isNull(obj)) {
            return null;
        }
        String json = JsonUtil.toJson(obj);
        return JsonUtil.toObj(json, clazz);
    }

    /**
     * The input is already JSON text, so it is parsed directly as a list of clazz.
     */
    public <T> List<T> mapping(String json, Class<T> clazz) {
        return  JsonUtil.toList(json, clazz);
    }
    /**
     * Serializes with JsonUtil but parses with fastjson's JSON.parseObject, returning an instance
     * of clazz.
     */
    public <T> T bean2Map(Object obj, Class<T> clazz) {
        String json = JsonUtil.toJson(obj);
        return JSON.parseObject(json, clazz);
    }

}
