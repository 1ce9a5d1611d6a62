// Stand-in for the maker's library annotation com.drararix.commons.cache.anonation.CacheableWithLock: called members only, written from the callers (applied by com.drararix.stubs.redis.CacheableWithLockAspect).
package com.drararix.commons.cache.anonation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Like Spring's {@code @Cacheable}: the method's non-null result is kept in the named cache
 * under the SpEL {@link #key()}; a miss computes it under a distributed lock, so only one
 * caller at a time loads a given entry.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CacheableWithLock {

    String[] cacheNames();

    String key();
}
