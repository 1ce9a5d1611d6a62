/*
 * Converts objects between types by a JSON round trip: the source is serialized with JsonUtil and
 * the text is parsed into the target class, so fields match by their JSON names.
 */
package com.drararix.pti.id.induction.biz.mapstruct;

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
        // A null source returns null here, while the list overload passes its input straight to
        // JsonUtil.
        if (obj == null) return null;
        String json = JsonUtil.toJson(obj);
        T t = JsonUtil.toObj(json, clazz);
        return t;
    }

    /**
     * 将JSON字符串转换为指定类型的列表
     */
    public <T> List<T> mapping(String json, Class<T> clazz) {
        List<T> list = JsonUtil.toList(json, clazz);
        return list;
    }

    /**
     * 将Bean转换为指定类型
     */
    public <T> T bean2Map(Object obj, Class<T> clazz) {
        String json = JsonUtil.toJson(obj);
        T t = JSON.parseObject(json, clazz);
        return t;
    }
}
