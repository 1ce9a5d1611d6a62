/*
 * Lists a class's non-static field names by reflection, for use as lookup column lists.
 */
package com.drararix.pti.boway.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public class BeanUtils {

    /**
     * The names of the class's own instance fields, in declaration order.
     */
    public static String[] getFieldsNames(Class<?> clazz) {
        // Inherited fields are not included, since getDeclaredFields covers only the class itself.
        return Arrays.stream(clazz.getDeclaredFields()).filter(f -> !Modifier.isStatic(f.getModifiers()))
                .map(Field::getName).toArray(String[]::new);
    }
}
