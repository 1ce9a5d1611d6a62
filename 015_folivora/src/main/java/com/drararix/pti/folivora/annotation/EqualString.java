/*
 * Declares a marker annotation for fields, with no attributes, kept at runtime so code can read it
 * through reflection.
 */
package com.drararix.pti.folivora.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface EqualString {

}
