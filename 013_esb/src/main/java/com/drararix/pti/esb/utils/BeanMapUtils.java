/*
 * Converts a bean to a map of its properties, and a map back to a bean, using Spring's CGLIB
 * BeanMap.
 */
package com.drararix.pti.esb.utils;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cglib.beans.BeanMap;

public class BeanMapUtils {
    private static final Logger log = LoggerFactory.getLogger(BeanMapUtils.class);

    public static <T> Map<String, Object> bean2Map(T bean, boolean filterNullValue) {
        BeanMap beanMap = BeanMap.create(bean);
        Map<String, Object> map = new HashMap<>();
        beanMap.forEach((key, value) -> {
            // With filterNullValue false every property is copied, nulls included; with true,
            // null-valued properties are left out.
            if (!filterNullValue || value != null) {
                map.put(String.valueOf(key), value);
            }
        });
        return map;
    }

    @SneakyThrows
    public static <T> T map2Bean(Map<String, ?> map, Class<T> clazz) {
        // Needs an accessible no-arg constructor; checked exceptions are rethrown unchecked by
        // SneakyThrows.
        T bean = clazz.newInstance();
        BeanMap beanMap = BeanMap.create(bean);
        beanMap.putAll(map);
        return bean;
    }
}
