/*
 * Reflection helpers that list a class's fields, including inherited ones. getAllFields caches two
 * views per class name: the field list and a name-to-field map built from it. getField and
 * getAllFieldNames go through getAllFields so the caches are filled on first use. getFieldMap uses
 * neither cache and looks only at the class and its direct superclass.
 */
package com.drararix.pti.waifu.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class FieldUtil {

    /**
     * Both caches are keyed by the fully qualified class name.
     */
    private static final Map<String, List<Field>> dtoFields = new ConcurrentHashMap<>();

    private static final Map<String, Map<String, Field>> dtoFieldMap = new ConcurrentHashMap<>();

    /**
     * Collects the class's own fields, then each superclass's fields up to Object.
     * serialVersionUID is filtered from superclasses only. The cached list itself is returned, so
     * every caller shares one list.
     */
    public static List<Field> getAllFields(Class<?> clazz) {

        Class orginClazz = clazz;

        // Two threads that miss at the same time both build the list. The later put replaces the
        // earlier one with equal content.
        List<Field> allFieldList = dtoFields.get(clazz.getName());
        if (allFieldList != null) {
            return allFieldList;
        }
        allFieldList = new ArrayList<>();

        Field[] fields = clazz.getDeclaredFields();
        if (null != fields) {
            allFieldList.addAll(Arrays.stream(fields).collect(Collectors.toList()));
        }
        while ((clazz = clazz.getSuperclass()) != null) {
            Field[] superFields = clazz.getDeclaredFields();
            if (null != superFields) {
                allFieldList.addAll(Arrays.stream(superFields).filter(o -> !o.getName().equals("serialVersionUID")).collect(Collectors.toList()));
            }
        }

        addCache(orginClazz, allFieldList);
        return allFieldList;
    }

    public static Field getField(Class<?> clazz, String fieldName) {
        Map<String, Field> stringFieldMap = dtoFieldMap.get(clazz.getName());
        // On a cache miss, getAllFields fills both caches, then the map is read again. An unknown
        // fieldName returns null.
        if (stringFieldMap == null) {
            getAllFields(clazz);
            stringFieldMap = dtoFieldMap.get(clazz.getName());
        }
        return stringFieldMap.get(fieldName);
    }


    public static Set<String> getAllFieldNames(Class<?> clazz) {
        List<Field> allFields = getAllFields(clazz);
        Set<String> set = new HashSet<>();
        if (CollectionUtils.isNotEmpty(allFields)) {
            allFields.forEach(o -> set.add(o.getName()));
        }
        return set;
    }

    /**
     * Needs a class with a superclass, because getSuperclass() is dereferenced directly. A parent
     * field with the same name replaces the class's own entry.
     */
    public static Map<String, Field> getFieldMap(Class<?> obj) {
        Map<String, Field> fieldMap = new HashMap<>();
        Field[] fields = obj.getDeclaredFields();
        Field[] parentFields = obj.getSuperclass().getDeclaredFields();

        for (Field item : fields) {
            fieldMap.put(item.getName(), item);
        }
        if (null != parentFields && parentFields.length > 0) {
            for (Field item : parentFields) {
                fieldMap.put(item.getName(), item);
            }
        }
        return fieldMap;
    }

    private static void addCache(Class<?> clazz, List<Field> allFieldList) {
        // On duplicate names the later field wins. Superclass fields are appended after the
        // subclass's own, so a field hidden by a subclass resolves to the superclass field.
        Map<String, Field> fieldMap = allFieldList.stream().collect(Collectors.toMap(Field::getName, o -> o, (x, y) -> y));
        dtoFieldMap.put(clazz.getName(), fieldMap);

        // The list goes in last, so a cached list always has its map.
        dtoFields.put(clazz.getName(), allFieldList);
    }
}
