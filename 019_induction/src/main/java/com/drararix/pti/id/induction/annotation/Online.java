/*
 * Marks methods whose first argument is a device number, so OnlineAspect marks that device online
 * before each call.
 */
package com.drararix.pti.id.induction.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets the annotation-based pointcut in OnlineAspect match methods carrying it.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Online {
}
