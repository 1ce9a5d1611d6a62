// Stand-in for the maker's library annotation com.drararix.core.db.annotation.DS: switches the data source of a bean's calls.
package com.drararix.core.db.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Calls on the annotated bean (or method) use the named data source, configured under
 * spring.datasource.dynamic.&lt;name&gt;.*; an unconfigured name uses the main one.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DS {

    String value();
}
