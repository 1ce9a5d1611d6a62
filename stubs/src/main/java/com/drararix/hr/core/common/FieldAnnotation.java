// Stand-in for the maker's HR service class com.drararix.hr.core.common.FieldAnnotation: called members only, written from the callers.
package com.drararix.hr.core.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks how a bean field maps to a form property: its property name, whether it is skipped,
 * whether its value is JSON, and the key to use when the value is a map.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldAnnotation {

    String property() default "";

    boolean ignore() default false;

    boolean jsonFlag() default false;

    String mapUseKey() default "";
}
