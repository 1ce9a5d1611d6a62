/*
 * Reflection helper returning the names of a class's own non-static fields.
 */
package com.drararix.pti.wechat.work.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Bean 反射工具
 */
public class BeanUtils {

    /**
     * 类自身声明的非静态字段名
     */
    public static String[] getFieldsNames(Class<?> clazz) {
        // getDeclaredFields skips inherited fields and guarantees no particular order.
        return Arrays.stream(clazz.getDeclaredFields()).filter(f -> !Modifier.isStatic(f.getModifiers()))
                .map(Field::getName).toArray(String[]::new);
    }
}
