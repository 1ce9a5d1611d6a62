/*
 * Marker annotation with no members, kept at runtime on fields, so any meaning comes from code
 * that reads it reflectively.
 */
package com.drararix.pti.wechat.work.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface EqualString {
}
