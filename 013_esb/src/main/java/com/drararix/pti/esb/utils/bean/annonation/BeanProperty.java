/*
 * Run-time field annotation that holds a key name, a FormatType with an optional pattern, and sort
 * and ignore flags. By default the key is empty, the type is COMMON and both flags are false.
 */
package com.drararix.pti.esb.utils.bean.annonation;

import com.drararix.pti.esb.utils.bean.cons.FormatType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface BeanProperty {

    String value() default "";

    FormatType formatType() default FormatType.COMMON;

    String format() default "";

    // 主要用于时间字段排序
    boolean sort() default false;

    boolean ignore() default false;
}
