/*
 * Runtime field annotation holding a required value string and a type string that defaults to
 * STRING.
 */
package com.drararix.pti.wechat.work.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ExcelMapper {
    String value();

    String type() default "STRING";
}
