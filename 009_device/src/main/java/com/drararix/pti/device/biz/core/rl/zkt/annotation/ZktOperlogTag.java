/*
 * Marks a class, and only a class or other type, with one ZktOperlog value; runtime retention lets
 * that value be read by reflection.
 */
package com.drararix.pti.device.biz.core.rl.zkt.annotation;

import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktOperlog;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ZktOperlogTag {

    ZktOperlog value();
}
