// Stand-in for the maker's aspect behind @CacheableWithLock: Spring cache lookups, with a Redisson lock around the load on a miss.
package com.drararix.stubs.redis;

import java.lang.reflect.Method;

import com.drararix.commons.cache.anonation.CacheableWithLock;
import com.drararix.commons.cache.lock.RedisLock;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.context.expression.MethodBasedEvaluationContext;
import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.core.ParameterNameDiscoverer;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class CacheableWithLockAspect {

    private final ExpressionParser parser = new SpelExpressionParser();
    private final ParameterNameDiscoverer nameDiscoverer = new DefaultParameterNameDiscoverer();
    private final ObjectProvider<CacheManager> cacheManagerProvider;

    public CacheableWithLockAspect(ObjectProvider<CacheManager> cacheManagerProvider) {
        this.cacheManagerProvider = cacheManagerProvider;
    }

    @Around("@annotation(cacheableWithLock)")
    public Object around(ProceedingJoinPoint pjp, CacheableWithLock cacheableWithLock) throws Throwable {
        CacheManager cacheManager = cacheManagerProvider.getIfAvailable();
        if (cacheManager == null) {
            return pjp.proceed();
        }
        Method method = ((MethodSignature) pjp.getSignature()).getMethod();
        MethodBasedEvaluationContext context =
                new MethodBasedEvaluationContext(pjp.getTarget(), method, pjp.getArgs(), nameDiscoverer);
        Object key = parser.parseExpression(cacheableWithLock.key()).getValue(context);
        String[] cacheNames = cacheableWithLock.cacheNames();

        Object cached = lookup(cacheManager, cacheNames, key);
        if (cached != null) {
            return cached;
        }
        String lockKey = "cacheableWithLock:" + String.join(",", cacheNames) + ":" + key;
        RedisLock.lock(lockKey);
        try {
            cached = lookup(cacheManager, cacheNames, key);
            if (cached != null) {
                return cached;
            }
            Object result = pjp.proceed();
            // Unlike Spring's @Cacheable, which caches null by default, a null result is never
            // stored, so such a method runs, under the lock, on every call.
            if (result != null) {
                for (String name : cacheNames) {
                    Cache cache = cacheManager.getCache(name);
                    if (cache != null) {
                        cache.put(key, result);
                    }
                }
            }
            return result;
        } finally {
            RedisLock.unlock(lockKey);
        }
    }

    private Object lookup(CacheManager cacheManager, String[] cacheNames, Object key) {
        for (String name : cacheNames) {
            Cache cache = cacheManager.getCache(name);
            Cache.ValueWrapper wrapper = cache == null ? null : cache.get(key);
            if (wrapper != null && wrapper.get() != null) {
                return wrapper.get();
            }
        }
        return null;
    }
}
