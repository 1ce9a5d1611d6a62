/*
 * Static bean lookups for objects built outside Spring: by type through SpringContextUtil, or by
 * name and type through its application context.
 */
package com.drararix.pti.esb.utils;

import com.drararix.commons.core.util.SpringContextUtil;

/**
 * Bean access for classes that Spring does not create.
 */
public class SpringApplicationUtils {

    public static <T> T getBean(Class<T> clazz) {
        return SpringContextUtil.getBean(clazz);
    }

    public static <T> T getBean(String name, Class<T> clazz) {
        return SpringContextUtil.getApplicationContext().getBean(name, clazz);
    }
}
