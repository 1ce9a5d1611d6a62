/*
 * Type-level annotation that binds a class to one AMProtocolType value, retained at runtime so the
 * protocol can be read from the class by reflection.
 */
package com.drararix.pti.device.annotation;

import com.drararix.pti.device.commons.cons.core.AMProtocolType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Device Task Executor
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DeviceTaskExecutor {
    AMProtocolType value();
}
