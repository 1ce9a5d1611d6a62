// Stand-in for the maker's library class com.drararix.commons.core.ratelimit.WtRateLimiter: called members only, written from the callers; the limit is a Redisson RRateLimiter.
package com.drararix.commons.core.ratelimit;

import org.redisson.api.RRateLimiter;
import org.redisson.api.RateIntervalUnit;
import org.redisson.api.RateType;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

/**
 * A rate shared by every caller of one key: {@link #limiting} blocks until a permit is free.
 */
@Component
public class WtRateLimiter {

    private static RedissonClient redissonClient;

    public WtRateLimiter(RedissonClient redissonClient) {
        WtRateLimiter.redissonClient = redissonClient;
    }

    public static void limiting(String key, double permitsPerSecond) {
        if (redissonClient == null) {
            throw new IllegalStateException("WtRateLimiter used before the RedissonClient bean was created");
        }
        RRateLimiter limiter = redissonClient.getRateLimiter(key);
        if (permitsPerSecond >= 1) {
            limiter.trySetRate(RateType.OVERALL, Math.round(permitsPerSecond), 1, RateIntervalUnit.SECONDS);
        } else {
            limiter.trySetRate(RateType.OVERALL, 1, Math.round(1000 / permitsPerSecond), RateIntervalUnit.MILLISECONDS);
        }
        limiter.acquire();
    }
}
