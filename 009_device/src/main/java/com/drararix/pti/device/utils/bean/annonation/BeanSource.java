/*
 * Marks a field that BeanUtil.metaQueryToBean fills after the other fields are set, by copying
 * another field of the same object, or one list element when value is written "name:index".
 */
package com.drararix.pti.device.utils.bean.annonation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface BeanSource {

    /**
     * 数据源字段名称,可用"字段名:索引"取集合中的元素
     */
    String value();

    /**
     *  小于 < 大于 >
     */
    String compare() default "<";

    /**
     *  格式化源字段
     */
    String format() default "";
}
