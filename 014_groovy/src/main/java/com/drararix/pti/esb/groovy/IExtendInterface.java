/*
 * Base for Groovy extensions: run finds, by reflection, a method declared on the extension whose
 * one parameter type is exactly the context's runtime class, and invokes it.
 */
package com.drararix.pti.esb.groovy;

import com.drararix.shared.groovy.GroovyInterface;

import java.lang.reflect.Method;

import lombok.SneakyThrows;
import org.apache.commons.lang3.ArrayUtils;

public interface IExtendInterface extends GroovyInterface {

    String getTitle();

    @SneakyThrows
    default Object run(Object context) {
        if (context != null) {
            // getDeclaredMethods skips inherited methods and returns them in no fixed order, so
            // with several matches any one may run; a parameter that is a supertype does not
            // match.
            Method[] methods = this.getClass().getDeclaredMethods();
            for (Method method : methods) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                if (!ArrayUtils.isEmpty(parameterTypes) && parameterTypes.length == 1 && parameterTypes[0].equals(context.getClass())) {
                    return method.invoke(this, context);
                }
            }
        }

        // Reached on a null context or when no method matches.
        throw new RuntimeException(String.format("[%s]没有类型为[%s]的方法!", this.getClass().getSimpleName(), context == null ? "null" : context.getClass().getSimpleName()));
    }
}
