/*
 * Converts objects to and from field maps by reflection over declared fields, guided by the
 * BeanProperty and BeanSource annotations. bean2Map reads fields into a map; map2Bean and
 * metaQueryToBean create an instance through the no-argument constructor and fill its non-static,
 * non-final fields. Each value passes a FormatType switch that may parse or print dates, serialize
 * to JSON or rebuild DeptSearch lists. metaQueryToBean then copies BeanSource fields, and both
 * fill paths end with IBean.init when the target implements it.
 */
package com.drararix.pti.wechat.work.utils.wechatTool.util;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.wechat.work.utils.wechatTool.FormatType;
import com.drararix.pti.wechat.work.utils.wechatTool.annonation.BeanProperty;
import com.drararix.pti.wechat.work.utils.wechatTool.annonation.BeanSource;
import com.drararix.pti.wechat.work.utils.wechatTool.biz.IBean;
import com.drararix.pti.wechat.work.utils.wechatTool.data.DeptSearch;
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
 * 对象转换工具
 **/
public class BeanUtil {

    /**
     * Converts each element separately; a null or empty input returns the shared immutable
     * Collections.EMPTY_LIST, so callers must not add to it.
     */
    public static List<Map<String, Object>> bean2Map(List dataList) {
        if (Argument.isEmpty(dataList)) {
            return Collections.EMPTY_LIST;
        }
        List<Map<String, Object>> dataMapList = new ArrayList<>();
        for (Object item : dataList) {
            dataMapList.add(bean2Map(item));
        }
        return dataMapList;
    }

    /**
     * Keys are the BeanProperty value when non-blank, else the Java field name; getDeclaredFields
     * reads only the object's own class, not inherited fields. A null object returns the immutable
     * Collections.EMPTY_MAP.
     */
    public static Map<String, Object> bean2Map(Object obj) {
        if (Argument.isNull(obj)) {
            return Collections.EMPTY_MAP;
        }
        Map<String, Object> map = new HashMap<>();
        Class<?> clazz = obj.getClass();
        Field[] fields = clazz.getDeclaredFields();

        for (Field field : fields) {
            field.setAccessible(true);
            BeanProperty annotation = field.getAnnotation(BeanProperty.class);
            String fieldName = field.getName();
            FormatType formatType = FormatType.COMMON;
            String format = "";
            boolean sort = false;
            boolean ignore = false;

            if (annotation != null) {
                fieldName = Argument.isBlank(annotation.value())? fieldName : annotation.value();
                formatType = annotation.formatType();
                format = annotation.format();
                sort = annotation.sort();
                ignore = annotation.ignore();
            }

            if (!ignore) {
                try {
                    Object beanData = field.get(obj);
                    // Formatting runs before sorting; when no conversion replaced the list, it is
                    // the bean's own list, so the sort reorders that field in place.
                    beanData = bean2MapFormatData(beanData, field.getType(), formatType, format);
                    if (beanData instanceof List) {
                        if (sort) {
                            Collections.sort((List) beanData);
                        }
                    }
                    map.put(fieldName, beanData);

                } catch (IllegalAccessException e) {
                    throw new BizException("对象属性数据转换失败");
                }
            }
        }
        return map;
    }

    /**
     * Returns null for an empty map rather than an empty instance. Every eligible field receives
     * dataMap.get(name), so a key missing from the map sets that field to null; IBean.init runs
     * only after all fields are set.
     */
    public static <T> T map2Bean(Map<String, Object> dataMap, Class<T> clazz) throws InstantiationException, IllegalAccessException {
        if (MapUtils.isEmpty(dataMap)) {
            return null;
        }
        T obj = clazz.newInstance();

        Field[] declaredFields = obj.getClass().getDeclaredFields();
        for (Field field : declaredFields) {

            //判断字段是否是静态字段或是final
            int mod = field.getModifiers();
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
                fieldName = Argument.isBlank(annotation.value()) ? fieldName : annotation.value();
                formatType = annotation.formatType();
                format = annotation.format();
                sort = annotation.sort();
                ignore = annotation.ignore();
            }

            if (!ignore) {
                Class<?> type = field.getType();
                Object val = dataMap.get(fieldName);
                // Sorting here happens on the raw value before formatting and reorders the
                // caller's list inside dataMap in place.
                if (type == List.class) {
                    if (sort && val != null) {
                        Collections.sort((List) val);
                    }
                }

                val = map2BeanFormatData(val, type, formatType, format);

                field.set(obj, val);
            }
        }

        //数据操作
        if (obj instanceof IBean) {
            ((IBean) obj).init();
        }
        return obj;
    }

    /**
     * Unlike map2Bean, an empty list yields a fresh instance without beanSource or init. Queries
     * are indexed by meta field, and (x, y) -> y keeps the later of two with the same field.
     * BeanSource copying runs after query values are set, and init runs last.
     */
    public static <T> T metaQueryToBean(List<MetaQuery> metaQueryList, Class<T> clazz) throws InstantiationException, IllegalAccessException {
        if (Argument.isEmpty(metaQueryList)) {
            return clazz.newInstance();
        }

        Map<String, MetaQuery> metaDataMap = metaQueryList.stream().collect(Collectors.toMap(BaseSearch::getMetaField, Function.identity(), (x, y) -> y));

        T obj = clazz.newInstance();
        Field[] declaredFields = obj.getClass().getDeclaredFields();
        for (Field field : declaredFields) {

            //判断字段是否是静态字段或是final
            int mod = field.getModifiers();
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

            if (!ignore) {
                MetaQuery metaQuery = metaDataMap.get(fieldName);
                // A missing query or an empty value list leaves the field as the constructor set
                // it.
                if (metaQuery != null && !Argument.isEmpty(metaQuery.getValues())) {
                    List values = metaQuery.getValues();
                    Class<?> type = field.getType();
                    // List fields take the whole value list, formatted then sorted in place; when
                    // formatting returns the same list, the sort reorders the MetaQuery's own
                    // values.
                    if (type == List.class) {
                        values = (List) map2BeanFormatData(values, type, formatType, format);
                        if (sort) {
                            Collections.sort(values);
                        }
                        field.set(obj, values);
                    } else {

                        // Scalar fields take only the first value: values ["a", "b"] into a String
                        // field give "a".
                        Object val = values.get(0);
                        val = map2BeanFormatData(val, type, formatType, format);

                        field.set(obj, val);
                    }
                }

            }

        }

        //数据源数据设置
        beanSource(obj);

        //数据操作
        if (obj instanceof IBean) {
            ((IBean) obj).init();
        }

        return obj;
    }

    /**
     * Copies values between fields of one object: "name" copies field name's whole value, "name:3"
     * copies element 3 when name holds a List. Sources are found by Java field name, not
     * BeanProperty alias. A null source, unknown name or index at or past the list size leaves the
     * target unchanged; a non-numeric index makes Integer.valueOf throw NumberFormatException.
     */
    private static void beanSource(Object obj) throws IllegalAccessException {
        Field[] declaredFields = obj.getClass().getDeclaredFields();
        Map<String, Field> fieldMap = new HashMap<>();
        for (Field field : declaredFields) {
            fieldMap.put(field.getName(), field);
        }

        for (Field field : declaredFields) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                continue;
            }
            field.setAccessible(true);

            BeanSource annotation = field.getAnnotation(BeanSource.class);
            if (annotation != null) {
                String value = annotation.value();
                if (!Argument.isBlank(value)) {
                    //例: field 取整个字段值, field:3 取 field 列表中下标为3的值
                    String[] split = value.split(":");

                    String sourceFieldName = split[0];
                    Field sourceField = fieldMap.get(sourceFieldName);
                    if (sourceField != null) {
                        sourceField.setAccessible(true);
                        Object sourceObj = sourceField.get(obj);
                        if (sourceObj != null) {
                            boolean isList = sourceObj instanceof List;
                            if (split.length == 1) {
                                field.set(obj, sourceObj);
                            } else if (Argument.isNotNull(sourceObj) && isList) {
                                // For "items:3" split gives ["items", "3"], so index 3; a list of
                                // size 3 fails the check and the target keeps its value.
                                Integer index = Integer.valueOf(split[1]);
                                List dataList = (List) sourceObj;
                                if (index < dataList.size()) {
                                    field.set(obj, dataList.get(index));
                                }
                            }
                        }
                    }

                }

            }

        }

    }

    /**
     * TIME parses strings into date types, JSON_STR replaces the value with its JSON text,
     * DEPT_SEARCH round-trips through JSON into a List of DeptSearch, and the default branch
     * passes the value through. Null stays null.
     */
    private static Object map2BeanFormatData(Object val, Class<?> type, FormatType formatType, String format) {
        if (val == null) {
            return val;
        }
        switch (formatType) {
            case TIME: {
                val = formatStr2Date(val, type, format);
                break;
            }
            case JSON_STR: {
                val = JsonUtil.toJson(val);
                break;
            }
            case DEPT_SEARCH: {
                val = JsonUtil.toList(JsonUtil.toJson(val), DeptSearch.class);
                break;
            }
            default: {
            }
        }
        return val;
    }


    /**
     * Parses only when format is non-blank and the value is a non-blank String; the field type
     * picks the parser, other types pass through. Format "HH:mm" with "08:30" on a LocalTime field
     * gives LocalTime 08:30; a non-matching string makes the java.time parse throw
     * DateTimeParseException.
     */
    private static Object formatStr2Date(Object val, Class<?> type, String format) {
        if (Argument.isBlank(format)) {
            return val;
        }

        if (!(val instanceof String)) {
            return val;
        }

        String valStr = val.toString();
        if (Argument.isBlank(valStr)) {
            return val;
        }

        if (type == LocalDateTime.class) {
            val = LocalDateTime.parse((String) val, DateTimeFormatter.ofPattern(format));

        } else if (type == LocalDate.class) {
            val = LocalDate.parse((String) val, DateTimeFormatter.ofPattern(format));

        } else if (type == LocalTime.class) {
            val = LocalTime.parse((String) val, DateTimeFormatter.ofPattern(format));

        } else if (type == Date.class) {
            val = DateUtils.stringToDate(valStr, format);
        }

        return val;
    }

    /**
     * Output counterpart of map2BeanFormatData: TIME prints date values as strings, while JSON_STR
     * and DEPT_SEARCH convert exactly as on input.
     */
    private static Object bean2MapFormatData(Object val, Class<?> type, FormatType formatType, String format) {
        if (val == null) {
            return val;
        }
        switch (formatType) {
            case TIME: {
                val = formatDate2Str(val, type, format);
                break;
            }
            case JSON_STR: {
                val = JsonUtil.toJson(val);
                break;
            }
            case DEPT_SEARCH: {
                val = JsonUtil.toList(JsonUtil.toJson(val), DeptSearch.class);
                break;
            }
            default: {
            }
        }
        return val;
    }

    /**
     * The declared field type drives the cast, so the value must be an instance of it; LocalTime
     * 08:30 with "HH:mm" gives "08:30". A blank format or other type returns the value untouched.
     */
    private static Object formatDate2Str(Object val, Class<?> type, String format) {
        if (Argument.isBlank(format)) {
            return val;
        }
        if (type == LocalDateTime.class) {
            val = ((LocalDateTime) val).format(DateTimeFormatter.ofPattern(format));

        } else if (type == LocalDate.class) {
            val = ((LocalDate) val).format(DateTimeFormatter.ofPattern(format));

        } else if (type == LocalTime.class) {
            val = ((LocalTime) val).format(DateTimeFormatter.ofPattern(format));

        } else if (type == Date.class) {
            val = formatDate((Date) val, format);
        }

        return val;
    }

    /**
     * A new SimpleDateFormat per call, since that class is not thread-safe and no instance is
     * shared between calls.
     */
    private static String formatDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

}
