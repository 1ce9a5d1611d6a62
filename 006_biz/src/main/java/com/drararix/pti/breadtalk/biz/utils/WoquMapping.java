/*
 * Converts objects into a target class by serialising them to JSON and parsing the text back. This
 * copies the fields whose JSON names match between source and target.
 */
package com.drararix.pti.breadtalk.biz.utils;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.util.JsonUtil;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class WoquMapping {


    public <T> List<T> mapping(List<Map<String, Object>> dataRows, Class<T> cls) {
        String json = JsonUtil.toJson(dataRows);
        return JsonUtil.toList(json, cls);
    }

    public <T> T mapping(Object dataRow, Class<T> cls) {
        String json = JsonUtil.toJson(dataRow);
        return JsonUtil.toObj(json, cls);
    }

    public <T> List<T> mapping(String json, Class<T> cls) {
        return JsonUtil.toList(json, cls);
    }


    /**
     * Despite its name, it returns an instance of cls rather than a map. It parses with fastjson's
     * JSON.parseObject instead of JsonUtil.toObj.
     */
    public <T> T bean2Map(Object obj, Class<T> cls) {
        String json = JsonUtil.toJson(obj);
        return JSON.parseObject(json, cls);
    }

}
