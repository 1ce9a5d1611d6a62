/*
 * Single-argument function whose apply may throw any checked Exception, for use as a lambda
 * target.
 */
package com.drararix.pti.util;

@FunctionalInterface
public interface CheckedFunction<T, R> {

    R apply(T t) throws Exception;
}
