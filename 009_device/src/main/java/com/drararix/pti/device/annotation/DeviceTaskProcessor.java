/*
 * Type-level annotation that tags a class with one TaskType value, retained at runtime so that
 * value can be read from the class reflectively.
 */
package com.drararix.pti.device.annotation;

import com.drararix.pti.device.commons.cons.TaskType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DeviceTaskProcessor {

    TaskType value();
}
