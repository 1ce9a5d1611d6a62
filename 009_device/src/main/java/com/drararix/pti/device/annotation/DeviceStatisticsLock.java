/*
 * Method marker intercepted by DeviceStatisticsLockAspect, which locks each call on the first two
 * arguments, so these must be a Long and a String.
 */
package com.drararix.pti.device.annotation;

import com.drararix.pti.device.biz.cons.DeviceStatisticsMode;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DeviceStatisticsLock {

    DeviceStatisticsMode mode();
}
