/*
 * Converts maps, beans and JSON text into a target class by serializing to JSON and parsing the
 * result back.
 */
package com.drararix.pti.ztrip.mapstruct;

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
        return JsonUtil.toObj(json, clazz);
    }

    /**
     * A String argument picks this overload over the Object one, so the text is parsed directly,
     * not re-serialized.
     */
    public <T> List<T> mapping(String json, Class<T> clazz) {
        return JsonUtil.toList(json, clazz);
    }

    /**
     * Same round trip as mapping(Object), but the parse uses fastjson instead of JsonUtil.
     */
    public <T> T bean2Map(Object obj, Class<T> clazz) {
        String json = JsonUtil.toJson(obj);
        return JSON.parseObject(json, clazz);

    }
}
