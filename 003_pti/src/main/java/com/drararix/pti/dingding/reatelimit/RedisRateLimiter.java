/*
 * Throttles calls per Redis key by keeping a permit state object as JSON in Redis and working out
 * how long each caller must wait. Each public method takes a distributed lock derived from the
 * key, reads the stored state (or builds a fresh one from the values set by init), reserves
 * permits, and writes the state back with the configured expiry. The lock is released before any
 * sleep. init must be called before use, because the rate, burst and expiry fields start at zero.
 * acquire reserves and then blocks, while tryAcquire gives up when the lock is busy or the wait
 * would exceed the timeout.
 */
package com.drararix.pti.dingding.reatelimit;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.dingding.lock.LockkeyGenerator;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * @Description redis 分布式限流器
 */
@Component
public class RedisRateLimiter {

    private static final Logger log = LoggerFactory.getLogger(RedisRateLimiter.class);

    @Resource
    private RedisTemplate<String, String> redisTemplate;

    /**
     * Set by init and only read when a key has no stored state yet (see getPermits).
     */
    private double permitsPerSecond;

    private double maxBurstSeconds;

    /**
     * Seconds the stored state lives in Redis; every reservation rewrites the value, which
     * restarts this expiry.
     */
    private int expire;

    public void init(double permitsPerSecond, double maxBurstSeconds, int expire) {

        this.permitsPerSecond = permitsPerSecond;
        this.maxBurstSeconds = maxBurstSeconds;
        this.expire = expire;
    }

    /**
     * Takes the key's lock and delegates to acquire(key, 1), which asks for the same lock key
     * again inside it.
     */
    public long acquire(String key) throws IllegalArgumentException {
        String lockKey = LockkeyGenerator.getRateLimtLockKey(key);
        RLock lock = RedisLock.lock(lockKey, TimeUnit.MINUTES, 1);
        try {
            return acquire(key, 1);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Acquires the given number of permits from this {@code RateLimiter}, blocking until the
     * request be granted.
     *
     * @return time spent sleeping to enforce rate, in milliseconds; 0 if not rate-limited
     */
    public long acquire(String key, int permits) throws IllegalArgumentException {
        // The lock covers only the read-reserve-write in reserve, so other callers can reserve
        // while this thread sleeps below.
        long millisToWait;
        RLock lock = RedisLock.lock(LockkeyGenerator.getRateLimtLockKey(key), TimeUnit.MINUTES, 1);
        try {
            millisToWait = reserve(key, permits);
        } finally {
            lock.unlock();
        }
        log.info("acquire {} permits for key[{}], waiting for {}ms", permits, key, millisToWait);
        try {
            // A wait of 0 ms returns at once; an interrupt is only logged, and the computed wait
            // is still returned.
            Thread.sleep(millisToWait);
        } catch (InterruptedException e) {
            log.error("Interrupted when trying to acquire {} permits for key[{}]", permits, key, e);
        }
        return millisToWait;
    }

    public boolean tryAcquire(String key, long timeout, TimeUnit unit) throws
            IllegalArgumentException {
        return tryAcquire(key, 1, timeout, unit);
    }

    public boolean tryAcquire(String key, int permits, long timeout, TimeUnit unit) throws IllegalArgumentException {
        // A negative timeout is clamped to 0, e.g. -3 seconds becomes 0 ms, while 500 ms stays
        // 500.
        long timeoutMillis = Math.max(unit.toMillis(timeout), 0);
        checkPermits(permits);

        boolean locked = false;
        long millisToWait;
        String lockKey = LockkeyGenerator.getRateLimtLockKey(key);
        try {
            // If the lock is held elsewhere this returns false without reserving, so a busy key
            // counts as a refusal.
            locked = RedisLock.tryLock(lockKey, 0, 2);
            if (!locked) {
                return false;
            }

            long nowMillis = getNowMillis();
            RedisPermits permit = getPermits(key, nowMillis);

            // A refusal leaves the stored state as it was, since nothing is written back.
            if (!permit.canAcquire(nowMillis, permits, timeoutMillis)) {
                return false;
            }

            millisToWait = permit.reserveAndGetWaitLength(nowMillis, permits);

            redisTemplate.opsForValue().set(key, JsonUtil.toJson(permit), expire, TimeUnit.SECONDS);
        } finally {
            if (locked) {
                RedisLock.unlock(lockKey);
            }
        }
        // The sleep happens after the finally block has released the lock.
        if (millisToWait > 0) {
            try {
                Thread.sleep(millisToWait);
            } catch (InterruptedException e) {
                log.error("RedisRateLimiter_tryAcquire{}", e);
            }
        }
        return true;
    }

    /**
     * Takes no lock itself. acquire(String, int) wraps it in one.
     */
    private long reserve(String key, int permits) throws IllegalArgumentException {
        checkPermits(permits);

        long nowMillis = getNowMillis();
        RedisPermits permit = getPermits(key, nowMillis);

        long waitMillis = permit.reserveAndGetWaitLength(nowMillis, permits);
        redisTemplate.opsForValue().set(key, JsonUtil.toJson(permit), expire, TimeUnit.SECONDS);
        return waitMillis;
    }

    private RedisPermits getPermits(String key, long nowMillis) {
        String permitStr = redisTemplate.opsForValue().get(key);
        RedisPermits permit = null;
        // A missing or blank value, or JSON that parses to null, yields a fresh state built from
        // this limiter's current settings and anchored at nowMillis.
        if (Argument.isNotBlank(permitStr)) {
            permit = JsonUtil.toObj(permitStr, RedisPermits.class);
        }
        if (permit == null) {
            permit = new RedisPermits();
            permit.init(permitsPerSecond, maxBurstSeconds, nowMillis);
        }
        return permit;
    }

    private long getNowMillis() {
        return System.currentTimeMillis();
    }

    private void checkPermits(int permits) {
        if (permits <= 0) {
            throw new IllegalArgumentException("permits_is_error");
        }
    }
}
