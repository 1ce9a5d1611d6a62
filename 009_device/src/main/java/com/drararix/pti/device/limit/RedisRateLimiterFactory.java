/*
 * Hands out one RedisRateLimiter per key, holding them in a shared Guava cache of up to 100000
 * entries that drops any limiter not accessed for 5 minutes. The first call for a key creates and
 * configures the limiter, and later calls get that same instance.
 */
package com.drararix.pti.device.limit;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

/**
 * 限流器工厂
 *
 */
@Component
public class RedisRateLimiterFactory {

    private static Cache<String, RedisRateLimiter> cache = CacheBuilder.newBuilder()
            .initialCapacity(100).maximumSize(100000).expireAfterAccess(5, TimeUnit.MINUTES)
            .concurrencyLevel(Runtime.getRuntime().availableProcessors()).build();


    /**
     * The rate, burst and expiry arguments only take effect when a limiter is created; while a
     * key's limiter is cached, different values passed for that key are ignored.
     */
    public RedisRateLimiter build(String key,double permitsPerSecond, double maxBurstSeconds,int expire){
        if(cache.getIfPresent(key) == null) {
            // The second check inside the lock keeps two threads that both missed the cache from
            // creating separate limiters for the same key.
            synchronized (this) {
                if (cache.getIfPresent(key) == null) {
                    RedisRateLimiter redisRateLimiter = new RedisRateLimiter();
                    redisRateLimiter.init(permitsPerSecond, maxBurstSeconds, expire);
                    cache.put(key, redisRateLimiter);
                }
            }
        }
        return cache.getIfPresent(key);
    }
}
