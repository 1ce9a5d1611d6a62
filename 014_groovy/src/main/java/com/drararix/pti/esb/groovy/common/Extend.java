/*
 * Runtime annotation marking an extension interface with its module and description;
 * isCodeLocalCache, true unless set, decides whether ExtendServiceImpl goes through its cache.
 */
package com.drararix.pti.esb.groovy.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Extend {

    /**
     * 所属模块
     */
    String module();

    /**
     * 描述
     */
    String description();

    /**
     * groovy代码是否本地缓存
     */
    boolean isCodeLocalCache() default true;
}
