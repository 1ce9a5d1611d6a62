/*
 * Keeps one RedisRateLimiter per key in an in-process Guava cache, fetching the limiter from the
 * Spring context and calling init on it the first time a key is seen.
 */
package com.drararix.pti.dingding.reatelimit;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.drararix.commons.core.util.SpringContextUtil;

import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

/**
 * @Description 分布限流器获取
 */
@Component
public class RedisRateLimiterFactory {

    private Cache<String, RedisRateLimiter> cache;

    public RedisRateLimiterFactory() {
        // An entry is dropped 5 minutes after its last access or when the cache grows past 100000
        // keys; a later build then fetches and initializes a limiter again.
        cache = CacheBuilder.newBuilder()
                .initialCapacity(100)
                .maximumSize(100000)
                .expireAfterAccess(5, TimeUnit.MINUTES)
                .concurrencyLevel(Runtime.getRuntime().availableProcessors()).build();
    }

    public RedisRateLimiter build(String key, double permitsPerSecond, double maxBurstSeconds, int expire) {
        // The second check inside the monitor stops two threads from both creating a limiter for
        // one key. The rate arguments only matter on creation and are ignored for a key already
        // cached.
        if (cache.getIfPresent(key) == null) {
            synchronized (this) {
                if (cache.getIfPresent(key) == null) {
                    RedisRateLimiter redisRateLimiter = SpringContextUtil.getBean(RedisRateLimiter.class);
                    redisRateLimiter.init(permitsPerSecond, maxBurstSeconds, expire);
                    cache.put(key, redisRateLimiter);
                }
            }
        }
        return cache.getIfPresent(key);
    }

}
