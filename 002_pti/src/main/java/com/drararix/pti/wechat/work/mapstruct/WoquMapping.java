/*
 * Copies objects into other types by writing them to JSON and parsing that text as the target
 * class, so fields match by JSON name. A String argument selects the list-parsing overload, and
 * bean2Map parses with fastjson rather than JsonUtil.
 */
package com.drararix.pti.wechat.work.mapstruct;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.util.JsonUtil;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class WoquMapping {

    public <T> List<T> mapping(List<Map<String, Object>> map, Class<T> clazz) {
        String json = JsonUtil.toJson(map);
        return JsonUtil.toList(json, clazz);
    }

    public <T> T mapping(Object obj, Class<T> clazz) {
        String json = JsonUtil.toJson(obj);
        return (T) JsonUtil.toObj(json, clazz);
    }

    public <T> List<T> mapping(String json, Class<T> clazz) {
        return JsonUtil.toList(json, clazz);
    }

    public <T> T bean2Map(Object obj, Class<T> clazz) {
        String json = JsonUtil.toJson(obj);
        return (T) JSON.parseObject(json, clazz);
    }


}
