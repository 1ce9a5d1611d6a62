/*
 * Includes static and private fields, such as serialVersionUID, but none inherited from
 * superclasses.
 */
package com.drararix.pti.waifu.utils;

import java.lang.reflect.Field;
import java.util.Arrays;

public class BeanUtils {

    /**
     * Names of the fields the class declares, in declaration order.
     */
    public static String[] getFieldsNames(Class<?> clazz) {
        return Arrays.stream(clazz.getDeclaredFields()).map(Field::getName).toArray(String[]::new);
    }
}
