/*
 * Method marker for YufanApiLogAspect, where uri() is the label under which each call's outcome is
 * sent to the MQ log.
 */
package com.drararix.pti.device.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface YuFanApiLog {
    String uri();
}
