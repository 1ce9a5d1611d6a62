/*
 * Marks a field with an integer index, retained at runtime so reflection can read it.
 */
package com.drararix.pti.device.platform.hs.pojo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HSBinData {
	int index();
}
