/*
 * Reflection helpers over declared fields: one lists a class's field names minus a filter set, the
 * other compares two beans on the fields marked EqualString by calling their getters. Only fields
 * declared directly on the source's class are read; inherited fields are not looked at.
 */
package com.drararix.pti.folivora.util;

import com.drararix.pti.folivora.annotation.EqualString;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.util.StringUtils;

public class BeanUtils {

    /**
     * Names come in getDeclaredFields order, which Java does not promise to be stable, and static
     * fields are included; filters must be non-null, since contains is called on it.
     */
    public static String[] getFieldsNames(Class<?> clazz,Set<String> filters){
        Field[] fields = clazz.getDeclaredFields();
        List<String> list = new ArrayList<>();
        for(int i=0;i<fields.length;i++){
            String name = fields[i].getName();
            if(!filters.contains(name))
                list.add(name);
        }
        return list.toArray(new String[0]);
    }


    /**
     * 判断两个bean中标注了EqualString的字段是否全相等
     * @param source 源
     * @param target 目标
     * @return true字段全相等
     */
    public static boolean equalsBeanFields(Object source,Object target){
        Class<?> sourceClass = source.getClass();
        Class<?> targetClass = target.getClass();
        Field[] sourceFields = sourceClass.getDeclaredFields();
        boolean flag = true;
        for(Field field : sourceFields){
            // The annotation is looked up on the field's annotated type, so EqualString is only
            // found where it applies as a type-use annotation.
            if(hasAnnotion(field, EqualString.class)){
                // Both getter names come from the source's field name, so the target needs a
                // getter of the same name; a missing getter reads as null.
                String sourceValue = getFieldStringValue(source, sourceClass, field.getName());
                String targetValue = getFieldStringValue(target, targetClass, field.getName());
                // Two nulls count as equal; source "A" against target null, or null against "A",
                // is unequal, and the first mismatch returns false at once.
                if(sourceValue == null && targetValue != null || sourceValue != null && !sourceValue.equals(targetValue)){
                    return false;
                }
            }
        }
        return flag;
    }

    private static boolean hasAnnotion(Field field,Class<? extends Annotation> annotationClass){
        return field.getAnnotatedType().isAnnotationPresent(annotationClass);

    }

    private static String getFieldStringValue(Object obj,Class<?> objClass,String fieldName){
        try {
            // Looks up a public no-argument getter named get plus the capitalized field name; a
            // getter whose value is not a String throws ClassCastException, which this catch does
            // not handle.
            Method method = objClass.getMethod("get"+ StringUtils.capitalize(fieldName));
            return (String) method.invoke(obj);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return null;
        }
    }
}
