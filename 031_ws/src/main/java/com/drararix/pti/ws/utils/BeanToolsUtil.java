/*
 * Copies data between JavaBeans and maps, and converts loosely typed values into typed fields.
 * Bean-to-map reads Introspector property getters and drops null values, optionally turning
 * camelCase names into lower_underscore keys through CaseFormatUtil. Map-to-bean sets fields
 * reflectively. The batch path sends each value through switchFieldType, which parses text into
 * String, Long, Integer, BigDecimal, Map, LocalDate or LocalDateTime. The date cases rely on
 * parseToLocalDateTime, parse and the DateFormatterUtils formatters.
 */
package com.drararix.pti.ws.utils;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.drararix.commons.ex.BizException;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ReflectionUtils;

/**
 * bean与map互转工具，使用Introspector库
 **/
public class BeanToolsUtil {
    private static final Logger log = LoggerFactory.getLogger(BeanToolsUtil.class);
    /**
     * Suffix that parse appends to a value of seven characters or fewer, so a year-month value
     * resolves to the first day of that month.
     */
    private static final String MONTHBEGIN = "-01";

    /**
     * bean转map，跳过值为null的属性
     *
     * @param object 待转bean
     * @return 属性名到属性值的map
     */
    public static Map<String, Object> bean2Map(Object object) {
        PropertyDescriptor[] propertyDescriptors;
        try {
            // Introspection also covers getters inherited from superclasses. The synthetic class
            // property from getClass is filtered out below.
            propertyDescriptors = Introspector.getBeanInfo(object.getClass()).getPropertyDescriptors();
        } catch (IntrospectionException e) {
            log.error("bean2Map", e);
            throw new BizException(e.getMessage());
        }
        return Arrays
                .stream(propertyDescriptors)
                .filter(pd -> !"class".equals(pd.getName()))
                .collect(
                        HashMap::new,
                        (map, pd) -> {
                            Object value = ReflectionUtils.invokeMethod(pd.getReadMethod(), object);
                            // A property whose getter returns null gets no entry, so a missing key
                            // and a null value look the same to callers.
                            if (value != null) {
                                String key = pd.getName();
                                map.put(key, value);
                            }
                        },
                        HashMap::putAll
                );
    }


    /**
     * Works like the one-argument form, but with toLowerCase set each key goes through
     * caseLowerUnderscore. For example userName becomes user_name, while a name that already
     * contains an underscore is kept as is.
     */
    public static Map<String, Object> bean2Map(Object object, boolean toLowerCase) {
        PropertyDescriptor[] propertyDescriptors;
        try {
            propertyDescriptors = Introspector.getBeanInfo(object.getClass()).getPropertyDescriptors();
        } catch (IntrospectionException e) {
            log.error("bean2Map", e);
            throw new BizException(e.getMessage());
        }
        return Arrays
                .stream(propertyDescriptors)
                .filter(pd -> !"class".equals(pd.getName()))
                .collect(
                        HashMap::new,
                        (map, pd) -> {
                            Object value = ReflectionUtils.invokeMethod(pd.getReadMethod(), object);
                            if (value != null) {
                                String key = pd.getName();
                                if (toLowerCase) {
                                    key = CaseFormatUtil.caseLowerUnderscore(key);
                                }
                                map.put(key, value);
                            }
                        },
                        HashMap::putAll
                );
    }


    /**
     * Needs a no-arg constructor. Only fields declared on the class itself are set, not inherited
     * ones. Static fields are skipped. Every other field is assigned, so a key missing from the
     * map sets the field to null, while a primitive field keeps its default.
     * Instantiation or access failures return null.
     */
    public static <T> T map2Bean(Map<String, Object> source, Class<T> instance, boolean keyLower) {
        try {
            T object = instance.newInstance();
            Field[] fields = object.getClass().getDeclaredFields();
            for (Field field : fields) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                String fieldName = field.getName();
                String key = "";
                if (keyLower) {
                    // With keyLower the lookup key is the underscore form of the field name, so
                    // field createTime reads key create_time.
                    key = CaseFormatUtil.caseLowerUnderscore(fieldName);
                } else {
                    key = fieldName;
                }
                Object value = source.get(key);
                if (value == null && field.getType().isPrimitive()) {
                    continue;
                }
                // The map value is assigned as is, with no conversion, so it must already have the
                // field's type. A mismatch raises IllegalArgumentException out of this method
                // instead of returning null.
                field.set(object, value);
            }
            return object;
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 将map集合转换到bean集合，map的key按字段名的下划线形式读取
     *
     * @param mapList    待转结构
     * @param clazz      转换类型
     * @param humbStyle  字段命名风格标识，两种取值均按下划线key取值
     */
    public static <T> List<T> batchMap2Bean(List<Map<String, Object>> mapList, Class<T> clazz, boolean humbStyle) {
        // Null or empty input returns an immutable empty list. Null or empty maps inside the list
        // are skipped, so the result can be shorter than the input.
        if (CollectionUtils.isEmpty(mapList)) {
            return Collections.emptyList();
        }
        List<T> list = Lists.newArrayList();
        // 获取clazz类及其父类上的所有字段
        List<Field> allFieldList = Arrays.asList(FieldUtils.getAllFields(clazz));
        // map集合循环
        for (Map<String, Object> map : mapList) {
            if (map == null || map.size() == 0) {
                continue;
            }
            try {
                T object = clazz.newInstance();
                // The instance is added before its fields are filled. Any failure while filling
                // aborts the whole batch with a BizException carrying the original message.
                list.add(object);
                for (Field field : allFieldList) {
                    String fieldName = field.getName();
                    field.setAccessible(true);
                    String key = "";
                    if (humbStyle) {
                        // 将字段名由驼峰转下划线
                        key = CaseFormatUtil.caseLowerUnderscore(fieldName);
                    } else {
                        key = CaseFormatUtil.caseLowerUnderscore(fieldName);
                    }
                    // map值存在,将map中的值赋给当前字段
                    Object value = map.get(key);
                    // An absent key leaves the field at whatever the constructor set.
                    if (null == value) {
                        continue;
                    }
                    // 属性类型转换
                    switchFieldType(object, field, value);
                }
            } catch (Exception e) {
                throw new BizException(e.getMessage());
            }
        }

        return list;
    }


    /**
     * Each value is stored as its toString text and null values stay null entries. Null or empty
     * input gives an empty mutable map.
     */
    public static Map<String, String> map2StringMap(Map<String, Object> params) {
        Map<String, String> resp = new HashMap<>();
        if (MapUtils.isNotEmpty(params)) {
            for (Map.Entry<String, Object> item : params.entrySet()) {
                resp.put(item.getKey(), item.getValue() == null ? null : item.getValue().toString());
            }
        }
        return resp;
    }


    /**
     * 属性类型转换
     */
    public static <T> void switchFieldType(T object, Field field, Object value) throws IllegalAccessException {
        // Null, the text NaN and the empty string all count as no value and leave the field
        // untouched.
        if (null == value) {
            return;
        }
        if ("NaN".equals(value.toString())) {
            return;
        }
        if ("".equals(value.toString())) {
            return;
        }
        // Dispatch is on the exact declared type name. Primitive fields such as int or long, and
        // any type not listed, fall to the default branch and throw.
        switch (field.getType().getName()) {
            case "java.lang.String":
                field.set(object, value.toString());
                break;
            case "java.lang.Long":
                // The text must be a plain integer. A value like 1.5 makes valueOf throw
                // NumberFormatException.
                field.set(object, Long.valueOf(value.toString()));
                break;
            case "java.lang.Integer":
                field.set(object, Integer.valueOf(value.toString()));
                break;
            case "java.time.LocalDateTime":
                LocalDateTime dateTime = parseToLocalDateTime(value.toString());
                field.set(object, dateTime);
                break;
            case "java.time.LocalDate":
                LocalDate localDate = parse(value.toString());
                field.set(object, localDate);
                break;
            case "java.util.Map":
                try {
                    // Malformed JSON is only logged and the field stays unset, while parse errors
                    // in the other branches propagate to the caller.
                    Map map = JSONObject.parseObject(value.toString(), Map.class);
                    field.set(object, map);
                } catch (Exception e) {
                    log.error("map格式不正确，" + "value:" + value.toString(), e);
                }
                break;
            case "java.math.BigDecimal":
                field.set(object, new BigDecimal(value.toString()));
                break;
            default:
                throw new BizException("没有匹配类型");
        }
    }


    /**
     * Chooses by length. More than 10 characters is parsed as a full date-time, 8 to 10 characters
     * is taken as a date with time 00:00:01, and 7 or fewer characters yields null.
     */
    public static LocalDateTime parseToLocalDateTime(String time) {
        if (StringUtils.isBlank(time)) {
            return null;
        }
        LocalDateTime localDate = null;
        if (time.length() > 10) {
            localDate = LocalDateTime.parse(time, DateFormatterUtils.getUUUUMMddHHmmss());
        } else if (time.length() > 7) {
            time = time + " 00:00:01";
            localDate = LocalDateTime.parse(time, DateFormatterUtils.getUUUUMMddHHmmss());
        }
        return localDate;
    }

    /**
     * 智能解析日期
     *
     * @param time 时间
     * @return LocalDate
     */
    public static LocalDate parse(String time) {
        if (StringUtils.isBlank(time)) {
            return null;
        }
        LocalDate localDate = null;
        // Uses the same length rules as parseToLocalDateTime, but drops the time part of a long
        // value. A value of 7 or fewer characters, such as a year-month, gets MONTHBEGIN appended.
        if (time.length() > 10) {
            LocalDateTime dateTime = LocalDateTime.parse(time, DateFormatterUtils.getUUUUMMddHHmmss());
            localDate = dateTime.toLocalDate();
        } else if (time.length() > 7) {
            localDate = LocalDate.parse(time, DateFormatterUtils.getUUUMMdd());
        } else {
            localDate = LocalDate.parse(time + MONTHBEGIN, DateFormatterUtils.getUUUMMdd());
        }
        return localDate;
    }
}
