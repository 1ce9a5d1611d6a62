/*
 * Run-time field annotation that names a required source value, with a comparison operator that
 * defaults to "<" and an optional format pattern.
 */
package com.drararix.pti.esb.utils.bean.annonation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface BeanSource {

    String value();

    String compare() default "<";

    String format() default "";
}
