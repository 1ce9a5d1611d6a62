package com.drararix.pti.boway.mapstruct;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.util.JsonUtil;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Converts between types by writing the source to JSON and parsing it back as the target class.
 * Each call returns newly built objects.
 */
@Component
public class WoquMapping {


    public <T> List<T> mapping(List<Map<String, Object>> source, Class<T> targetClz) {
        String json = JsonUtil.toJson(source);
        List<T> target = JsonUtil.toList(json, targetClz);
        return target;
    }


    public <T> T mapping(Object source, Class<T> targetClz) {
        String json = JsonUtil.toJson(source);
        T target = JsonUtil.toObj(json, targetClz);
        return target;
    }

    /**
     * Takes JSON text directly, so there is no serialize step.
     */
    public <T> List<T> mapping(String json, Class<T> targetClz) {
        List<T> target = JsonUtil.toList(json, targetClz);
        return target;
    }


    /**
     * Parses with fastjson rather than JsonUtil and returns an instance of targetClz.
     */
    public <T> T bean2Map(Object source, Class<T> targetClz) {
        String json = JsonUtil.toJson(source);
        T target = JSON.parseObject(json, targetClz);
        return target;
    }
}
