/*
 * Converts between objects and string-keyed maps by reflection, driven by the BeanProperty and
 * BeanSource annotations on each field. bean2Map walks an object's fields, renames keys, drops
 * ignored fields and formats values through bean2MapFormatData. map2Bean and metaQueryToBean go
 * the other way: they build an instance with the no-arg constructor and write each field through
 * map2BeanFormatData. metaQueryToBean then runs beanSource to copy values between fields, and both
 * inbound paths end by calling init() on IBean instances. Time values travel as strings under the
 * annotation's pattern in both directions.
 */
package com.drararix.pti.esb.utils.bean.util;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.esb.utils.bean.annonation.BeanProperty;
import com.drararix.pti.esb.utils.bean.annonation.BeanSource;
import com.drararix.pti.esb.utils.bean.biz.IBean;
import com.drararix.pti.esb.utils.bean.cons.FormatType;
import com.drararix.pti.esb.utils.bean.data.DeptSearch;
import com.drararix.shared.search.request.BaseSearch;
import com.drararix.shared.search.request.MetaQuery;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;

/**
 * Reflection converter; it reads only fields declared on the concrete class, not inherited ones.
 */
public class BeanUtil {
    /**
     * A null or empty list gives a shared immutable empty list.
     */
    public static List<Map<String, Object>> bean2Map(List dataList) {
        if (Argument.isEmpty(dataList)) {
            return Collections.EMPTY_LIST;
        }
        List<Map<String, Object>> dataMapList = new ArrayList<>();
        // Each element is converted on its own, so a null element becomes an empty immutable map
        // in the result rather than being dropped.
        for (Object item : dataList) {
            dataMapList.add(bean2Map(item));
        }
        return dataMapList;
    }

    /**
     * A null object gives an immutable empty map.
     */
    public static Map<String, Object> bean2Map(Object obj) {
        if (Argument.isNull(obj)) {
            return Collections.EMPTY_MAP;
        }
        // A HashMap, so the result's key order does not follow the field declaration order.
        Map<String, Object> map = new HashMap<>();
        Class<?> clazz = obj.getClass();
        // Unlike map2Bean, static fields are not filtered here, so they are also written to the
        // map unless marked ignore.
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            // Without this, field.get throws IllegalAccessException on private fields and the
            // whole conversion fails.
            field.setAccessible(true);
            BeanProperty annotation = field.getAnnotation(BeanProperty.class);
            String fieldName = field.getName();
            // Defaults used when the field has no BeanProperty: the key is the field name, the
            // value passes through unformatted, it is not sorted and not ignored.
            FormatType formatType = FormatType.COMMON;
            String format = "";
            boolean sort = false;
            boolean ignore = false;
            if (annotation != null) {
                // A blank annotation value keeps the Java field name as the map key.
                fieldName = Argument.isBlank(annotation.value()) ? fieldName : annotation.value();
                formatType = annotation.formatType();
                format = annotation.format();
                sort = annotation.sort();
                ignore = annotation.ignore();
            }
            if (ignore) {
                continue;
            }
            try {
                // field.get boxes primitives, so an int field yields an Integer in the map.
                Object beanData = field.get(obj);
                // Formatting runs before sorting, so sort sees the converted value. Only List
                // results are sorted. Their elements must be mutually comparable or the sort
                // throws.
                beanData = bean2MapFormatData(beanData, field.getType(), formatType, format);
                if (beanData instanceof List) {
                    if (sort) {
                        Collections.sort((List) beanData);
                    }
                }
                // If two fields map to the same key, the later field overwrites the earlier one.
                map.put(fieldName, beanData);
            } catch (IllegalAccessException e) {
                // An access failure aborts the whole conversion, so no partial map is ever
                // returned.
                throw new BizException("对象属性数据转换失败");
            }
        }
        return map;
    }


    /**
     * An empty map returns null, not an instance, and init() is not run. The class needs an
     * accessible no-arg constructor.
     */
    public static <T> T map2Bean(Map<String, Object> dataMap, Class<T> clazz) throws InstantiationException, IllegalAccessException {
        if (MapUtils.isEmpty(dataMap)) {
            return null;
        }
        T obj = clazz.newInstance();
        Field[] declaredFields = obj.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            int mod = field.getModifiers();
            // 过滤静态属性和常量
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                continue;
            }
            field.setAccessible(true);
            BeanProperty annotation = field.getAnnotation(BeanProperty.class);
            String fieldName = field.getName();
            FormatType formatType = FormatType.COMMON;
            String format = "";
            boolean sort = false;
            boolean ignore = false;
            if (annotation != null) {
                // Same renaming rule as bean2Map, so a bean written to a map and read back uses
                // the same keys.
                fieldName = Argument.isBlank(annotation.value()) ? fieldName : annotation.value();
                formatType = annotation.formatType();
                format = annotation.format();
                sort = annotation.sort();
                ignore = annotation.ignore();
            }
            if (ignore) {
                continue;
            }
            Class<?> type = field.getType();
            // Keys are looked up by the annotation name, so a field annotated plan_name reads
            // dataMap.get("plan_name") and a map keyed by Java field names leaves it null.
            Object val = dataMap.get(fieldName);
            // Only a field declared exactly as List is sorted. The sort reorders the caller's map
            // value in place and happens before formatting.
            if (type == List.class) {
                if (sort && val != null) {
                    Collections.sort((List) val);
                }
            }
            // A missing key sets null, overwriting any field initializer. Field.set throws if the
            // field is primitive.
            val = map2BeanFormatData(val, type, formatType, format);
            field.set(obj, val);
        }
        // init() runs after every field is set, so it can rely on the converted values.
        if (obj instanceof IBean) {
            ((IBean) obj).init();
        }
        return obj;
    }

    /**
     * An empty query list returns a fresh instance without running beanSource or init().
     */
    public static <T> T metaQueryToBean(List<MetaQuery> metaQueryList, Class<T> clazz) throws InstantiationException, IllegalAccessException {
        if (Argument.isEmpty(metaQueryList)) {
            return clazz.newInstance();
        }
        // When metaField values repeat, the last query wins.
        Map<String, MetaQuery> metaDataMap = metaQueryList.stream().collect(Collectors.toMap(BaseSearch::getMetaField, Function.identity(), (x, y) -> y));
        T obj = clazz.newInstance();
        Field[] declaredFields = obj.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            int mod = field.getModifiers();
            // 过滤静态属性和常量
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                continue;
            }
            field.setAccessible(true);
            BeanProperty annotation = field.getAnnotation(BeanProperty.class);
            FormatType formatType = FormatType.COMMON;
            String fieldName = field.getName();
            String format = "";
            boolean sort = false;
            boolean ignore = false;
            if (annotation != null) {
                fieldName = Argument.isBlank(annotation.value()) ? fieldName : annotation.value();
                formatType = annotation.formatType();
                format = annotation.format();
                sort = annotation.sort();
                ignore = annotation.ignore();
            }
            if (ignore) {
                continue;
            }
            // Queries are matched on metaField against the annotation name, so a field annotated
            // task_bid takes the query whose metaField is task_bid.
            MetaQuery metaQuery = metaDataMap.get(fieldName);
            // A missing or empty query leaves the field at its initial value.
            if (metaQuery == null || Argument.isEmpty(metaQuery.getValues())) {
                continue;
            }
            List values = metaQuery.getValues();

            Class<?> type = field.getType();
            // A field declared exactly as List gets all values. Any other type gets only the first
            // value.
            if (type == List.class) {
                values = (List) map2BeanFormatData(values, type, formatType, format);
                if (sort) {
                    // This can reorder the query's own value list, because non-parsing formats
                    // return it unchanged.
                    Collections.sort(values);
                }
                // Unlike map2Bean, a List field here is sorted after formatting, so the sort sees
                // the converted elements.
                field.set(obj, values);
            } else {
                // Example: values ["t1", "t2"] on a String field set "t1", and "t2" is dropped.
                Object val = values.get(0);
                val = map2BeanFormatData(val, type, formatType, format);
                field.set(obj, val);
            }

        }
        // Runs after all query fields are set so that source fields hold values, and before init()
        // so init sees the copies.
        beanSource(obj);
        if (obj instanceof IBean) {
            ((IBean) obj).init();
        }
        return obj;
    }

    /**
     * Copies values between fields of one object as their BeanSource annotations direct: "name"
     * copies that field whole, and "name:i" copies element i of a List field. Targets are handled
     * in declaration order and each source is read at the moment it is needed, so a target filled
     * earlier can pass its copied value on to a later one.
     */
    private static void beanSource(Object obj) throws IllegalAccessException {
        Field[] declaredFields = obj.getClass().getDeclaredFields();
        //字段名称 ===> 字段对象
        Map<String, Field> fieldMap = new HashMap<>();
        for (Field field : declaredFields) {
            // Static and final fields are included here, so they can serve as sources even though
            // they are never written as targets.
            fieldMap.put(field.getName(), field);
        }
        for (Field field : declaredFields) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                continue;
            }
            field.setAccessible(true);
            BeanSource annotation = field.getAnnotation(BeanSource.class);
            if (annotation == null) {
                continue;
            }
            String value = annotation.value();
            if(Argument.isBlank(value)){
                continue;
            }
            // For example, "ids:1" with ids [7, 8, 9] sets 8. A non-numeric index throws
            // NumberFormatException.
            String[] split = value.split(":");
            String sourceFieldName = split[0];
            Field sourceField = fieldMap.get(sourceFieldName);
            // An unknown source name is skipped without error.
            if(null == sourceField){
                continue;
            }
            sourceField.setAccessible(true);
            Object sourceObj = sourceField.get(obj);
            // A null source leaves the target field untouched.
            if (null == sourceObj) {
                continue;
            }
            boolean isList = sourceObj instanceof List;
            if (split.length == 1) {
                // A bare name copies the reference, so a List target shares the source's list. If
                // the source's type does not fit the target, Field.set throws
                // IllegalArgumentException.
                field.set(obj, sourceObj);
            } else if (Argument.isNotNull(sourceObj) && isList) {
                Integer index = Integer.valueOf(split[1]);
                List dataList = (List) sourceObj;
                // An index past the end is skipped. A negative index makes List.get throw.
                if (index < dataList.size()) {
                    field.set(obj, dataList.get(index));
                }
            }
        }
    }

    /**
     * 数据格式化为javabean的数据格式
     */
    private static Object map2BeanFormatData(Object val, Class<?> type, FormatType formatType, String format) {
        if (val == null) {
            return val;
        }
        // TIME parses only String values, so lists and already-typed values pass through
        // unchanged.
        switch (formatType) {
            case TIME:
                val = formatStr2Date(val, type, format);
                break;
            case JSON_STR:
                val = JsonUtil.toJson(val);
                break;
            case DEPT_SEARCH:
                val = JsonUtil.toList(JsonUtil.toJson(val), DeptSearch.class);
                break;
            default:
                break;
        }
        return val;
    }

    /**
     * 字符串格式化为时间对象
     */
    private static Object formatStr2Date(Object val, Class<?> type, String format) {
        // Without a pattern, the string is kept as is.
        if (Argument.isBlank(format)) {
            return val;
        }
        // Only String input is parsed, so a value that is already a LocalDate passes through as
        // is.
        if (!(val instanceof String)) {
            return val;
        }
        String valStr = val.toString();
        if (Argument.isBlank(valStr)) {
            return val;
        }
        // Other declared types keep the string. A value that does not fit the pattern throws
        // DateTimeParseException.
        if (type == LocalDateTime.class) {
            // LocalDateTime.parse needs a pattern that covers both date and time, so a date-only
            // pattern on a LocalDateTime field throws.
            val = LocalDateTime.parse(valStr, DateTimeFormatter.ofPattern(format));
        } else if (type == LocalDate.class) {
            val = LocalDate.parse(valStr, DateTimeFormatter.ofPattern(format));
        } else if (type == LocalTime.class) {
            val = LocalTime.parse(valStr, DateTimeFormatter.ofPattern(format));
        }else if(type == Date.class){
            val = DateUtils.stringToDate(valStr,format);
        }
        return val;
    }

    /**
     * 将javabean的元数据转化格式
     */
    private static Object bean2MapFormatData(Object val, Class<?> type, FormatType formatType, String format) {
        if (val == null) {
            return val;
        }
        switch (formatType) {
            case TIME:
                // The conversion is chosen by the declared field type, not the runtime value.
                // Types other than the four time types pass through unchanged.
                val = formatDate2Str(val, type, format);
                break;
            case JSON_STR:
                val = JsonUtil.toJson(val);
                break;
            case DEPT_SEARCH:
                // The JSON round trip turns any value into a List of DeptSearch, in either
                // direction.
                val = JsonUtil.toList(JsonUtil.toJson(val), DeptSearch.class);
                break;
            default:
                break;
        }
        return val;
    }


    /**
     * 时间格式化为字符串
     */
    private static Object formatDate2Str(Object val, Class<?> type, String format) {
        // Without a pattern the typed value itself is put in the map, not its text.
        if (Argument.isBlank(format)) {
            return val;
        }
        // The cast assumes the value matches the declared field type.
        if (type == LocalDateTime.class) {
            val = ((LocalDateTime) val).format(DateTimeFormatter.ofPattern(format));
        } else if (type == LocalDate.class) {
            val = ((LocalDate) val).format(DateTimeFormatter.ofPattern(format));
        } else if (type == LocalTime.class) {
            val = ((LocalTime) val).format(DateTimeFormatter.ofPattern(format));
        }else if(type == Date.class){
            val = formatDate((Date)val,format);
        }
        return val;
    }

    private static String formatDate(Date date,String format){
        // A new formatter is created on each call, so the non-thread-safe SimpleDateFormat is
        // never shared.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }
}
