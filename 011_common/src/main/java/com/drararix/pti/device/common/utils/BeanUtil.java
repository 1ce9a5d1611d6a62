/*
 * Flattens an object's non-static, non-null fields, including inherited ones, into a map from
 * field name to String.valueOf of the value, for use as form parameters.
 */
package com.drararix.pti.device.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象转表单参数
 */
public class BeanUtil {

    /**
     * 对象（含父类）非空字段转为 字段名 -> 字符串值
     */
    public static Map<String, String> bean2StrMap(Object obj) {
        Map<String, String> map = new HashMap<>();
        // Walks from the runtime class up to, but not including, Object; a null obj starts at
        // Object, so the loop body never runs and the map comes back empty.
        for (Class<?> clazz = obj == null ? Object.class : obj.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // Needed so that private fields can be read.
                field.setAccessible(true);
                try {
                    Object value = field.get(obj);
                    if (value != null) {
                        // Subclasses are visited first, so putIfAbsent keeps the subclass value
                        // when a parent declares the same field name; for example, a child name=a
                        // over a parent name=b gives name=a.
                        map.putIfAbsent(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    // Access failures are rethrown as unchecked exceptions.
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }
}
