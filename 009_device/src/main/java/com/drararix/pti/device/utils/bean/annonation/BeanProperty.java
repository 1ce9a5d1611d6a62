/*
 * Runtime field annotation that BeanUtil reads to pick a field's map key (value, or the field name
 * when blank), its conversion, whether list values are sorted, and whether the field is skipped
 * entirely.
 */
package com.drararix.pti.device.utils.bean.annonation;

import com.drararix.pti.device.utils.bean.cons.FormatType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface BeanProperty {
    /**
     *  源字段名
     */
    String value() default "";

    /**
     * 字段格式化类型
     */
    FormatType formatType() default FormatType.COMMON;

    /**
     *  格式化类型不是COMMON类型时,使用该格式进行格式化数据,为空时不做格式化
     */
    String format() default "";

    /**
     * 集合是否排序
     */
    boolean sort() default false;

    /**
     * 是否忽略字段
     */
    boolean ignore() default false;
}
