/*
 * Runtime-retained type annotation whose group and tag pick out a form mapping bean in the scanned
 * registry.
 */
package com.drararix.pti.esb.form.mapping.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Indexed;

@Target(value = {ElementType.TYPE})
@Retention(value = RetentionPolicy.RUNTIME)
@Indexed
public @interface FormMappingAnn {

    // Both default to empty, and the scanner skips a bean left blank after placeholder resolution.
    String group() default StringUtils.EMPTY;
    String tag() default StringUtils.EMPTY;
}
