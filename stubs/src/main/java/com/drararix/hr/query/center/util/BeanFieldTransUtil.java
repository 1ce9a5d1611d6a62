// Stand-in for the maker's HR service class com.drararix.hr.query.center.util.BeanFieldTransUtil: called members only, written from the callers.
package com.drararix.hr.query.center.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

/**
 * Fills bean fields from row values.
 */
public class BeanFieldTransUtil {

    /** The instance fields of the class and its superclasses, keyed by name and by lower_underscore name. */
    public static <T> Map<String, Field> getAllFields(Class<T> clazz) {
        Map<String, Field> fields = new HashMap<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                fields.putIfAbsent(field.getName(), field);
                fields.putIfAbsent(CaseFormatUtil.caseLowerUnderscore(field.getName()), field);
            }
        }
        return fields;
    }

    /** Sets the field to the value converted to the field's type. */
    public static <T> void switchFieldType(T object, Field field, Object value) {
        Class<?> type = field.getType();
        String text = String.valueOf(value);
        Object converted;
        if (value == null || type.isInstance(value)) {
            converted = value;
        } else if (type == String.class) {
            converted = text;
        } else if (type == Integer.class || type == int.class) {
            converted = new BigDecimal(text).intValue();
        } else if (type == Long.class || type == long.class) {
            converted = new BigDecimal(text).longValue();
        } else if (type == Double.class || type == double.class) {
            converted = Double.valueOf(text);
        } else if (type == BigDecimal.class) {
            converted = new BigDecimal(text);
        } else if (type == Boolean.class || type == boolean.class) {
            converted = "1".equals(text) || Boolean.parseBoolean(text);
        } else if (type == LocalDate.class) {
            converted = DateUtil.parseDate(text);
        } else if (type == LocalDateTime.class) {
            converted = DateUtil.parseToLocalDateTime(text);
        } else {
            converted = value;
        }
        try {
            field.setAccessible(true);
            field.set(object, converted);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
