// Stand-in for the maker's library class com.drararix.commons.cache.lock.RedisLock: called members only, written from the callers; locks are Redisson RLocks.
package com.drararix.commons.cache.lock;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

/**
 * Distributed locks by name. Times without a unit are seconds; a lock taken without a lease
 * is held until unlocked (Redisson's watchdog keeps it alive).
 */
@Component
public class RedisLock {

    private static RedissonClient redissonClient;

    public RedisLock(RedissonClient redissonClient) {
        RedisLock.redissonClient = redissonClient;
    }

    private static RLock get(String key) {
        if (redissonClient == null) {
            throw new IllegalStateException("RedisLock used before the RedissonClient bean was created");
        }
        return redissonClient.getLock(key);
    }

    public static RLock lock(String key) {
        RLock lock = get(key);
        lock.lock();
        return lock;
    }

    public static RLock lock(String key, long leaseSeconds) {
        return lock(key, TimeUnit.SECONDS, leaseSeconds);
    }

    public static RLock lock(String key, TimeUnit unit, long leaseTime) {
        RLock lock = get(key);
        lock.lock(leaseTime, unit);
        return lock;
    }

    public static boolean tryLock(String key, long waitSeconds, long leaseSeconds) {
        return tryLock(key, TimeUnit.SECONDS, waitSeconds, leaseSeconds);
    }

    public static boolean tryLock(String key, TimeUnit unit, long waitTime, long leaseTime) {
        try {
            return get(key).tryLock(waitTime, leaseTime, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Releases the lock if the calling thread holds it. */
    public static void unlock(String key) {
        RLock lock = get(key);
        if (lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }
}
