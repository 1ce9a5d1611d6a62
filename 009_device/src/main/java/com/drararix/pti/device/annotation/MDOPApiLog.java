/*
 * Method marker for MDOPApiLogAspect, which sends each call's outcome to the MQ log and uses the
 * second argument as the uri.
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
public @interface MDOPApiLog {
}
