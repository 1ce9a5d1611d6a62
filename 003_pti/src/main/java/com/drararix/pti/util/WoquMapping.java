package com.drararix.pti.util;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.util.JsonUtil;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class WoquMapping {

    /**
     * Converts by round-tripping through JSON, so only fields that are both written out and
     * readable by clazz carry over.
     */
    public  <T>List<T> mapping(List<Map<String, Object>> map, Class<T> clazz) {
        String json = JsonUtil.toJson(map);
        List<T> list = JsonUtil.toList(json, clazz);
        return list;
    }

    public <T> T mapping(Object obj, Class<T> clazz) {
        String json = JsonUtil.toJson(obj);
        T t = JsonUtil.toObj(json, clazz);
        return t;
    }

    public <T> List<T> mapping(String json, Class<T> clazz) {
        List<T> list = JsonUtil.toList(json, clazz);
        return list;
    }

    /**
     * Writes with JsonUtil but reads with fastjson's JSON.parseObject into clazz.
     */
    public <T> T bean2Map(Object obj, Class<T> clazz) {
        String json = JsonUtil.toJson(obj);
        T t= JSON.parseObject(json,clazz);
        return t;
    }
}
