/*
 * A token-bucket rate limiter whose bucket state lives in Redis as JSON, so all processes sharing
 * Redis share one budget per tag and key. Each call loads the bucket, or starts a new one from
 * this limiter's settings when the key is missing or blank. It then lets the RedisPermits object
 * compute the wait for the requested permits and writes the updated bucket back with an expiry of
 * expire seconds, so a bucket left idle that long starts fresh. The tag-and-key methods wrap this
 * read-modify-write in a Redisson lock so concurrent callers don't overwrite each other's updates;
 * callers then sleep for the computed wait.
 */
package com.drararix.pti.device.limit;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.device.common.config.RedisKey;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * 限流器
 *
 */
public class RedisRateLimiter {

    private static final Logger log = LoggerFactory.getLogger(RedisRateLimiter.class);

    /**
     * The Redis template is looked up by bean name each time a limiter is constructed.
     */
    private RedisTemplate<String,String> redisTemplate = (RedisTemplate<String, String>) SpringContextUtil.getBean("redisTemplate");

    private double permitsPerSecond;   //每秒限流次数
    private double maxBurstSeconds;    //最大突发时长（秒）
    private int expire;                //过期时间（秒）


    /**
     * These settings are used only when a bucket has to be created; a bucket already stored in
     * Redis keeps its own state.
     */
    public void init(double permitsPerSecond, double maxBurstSeconds,int expire) {
        this.permitsPerSecond = permitsPerSecond;
        this.maxBurstSeconds = maxBurstSeconds;
        this.expire = expire;
    }


    /**
     * Blocks until the lock for tag and key is held, then takes one permit; the bucket key is
     * built from tag and key joined with no separator.
     */
    public long acquire(String tag,String key)throws IllegalArgumentException{
        String lockKey = RedisKey.genKey4Limit(tag,key);
        RLock lock = RedisLock.lock(lockKey);
        try {
            String lockName = tag+key;
            return acquire(RedisKey.genKey4LimitBucket(lockName), 1);
        } finally {
            // A failed unlock is printed and swallowed, so the permit result is still returned.
            try {
                lock.unlock();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 从令牌桶中获取指定个数的令牌，没有令牌时会等待
     * @param key     键
     * @param permits 令牌数量
     * @return 返回获取许可所需要花费的时间（毫秒）
     * @throws IllegalArgumentException 令牌数量小于等于0
     */
    public long acquire(String key, int permits) throws IllegalArgumentException {
        // The public two-argument acquire takes no lock itself, so only the locked callers keep
        // the bucket update atomic.
        long millisToWait = reserve(key, permits);
        log.info("acquire {} permits for key[{}], waiting for {}ms", permits, key, millisToWait);
        // If the sleep is interrupted the error is logged and the full computed wait is still
        // returned as if it had been waited.
        try {
            Thread.sleep(millisToWait);
        } catch (InterruptedException e) {
            log.error("Interrupted when trying to acquire {} permits for key[{}]", permits, key, e);
        }
        return millisToWait;
    }

    /**
     * 尝试获取一个令牌，需要加锁
     *
     * @param tag     指定的标志
     * @param key     键
     * @param timeout 获取令牌的最大等待时间
     * @param unit    获取令牌的最大等待时间单位
     * @return true：代表获取成功，false：代表相反
     * @throws IllegalArgumentException 令牌数量小于等于0
     */
    public boolean tryAcquire(String tag, String key, long timeout, TimeUnit unit) throws IllegalArgumentException {
        return tryAcquire(tag, key, 1, timeout, unit);
    }

    /**
     * 尝试获取指定个数令牌，需要加锁
     *
     * @param tag     指定的标志
     * @param key     键
     * @param permits 令牌数量
     * @param timeout 获取令牌的最大等待时间
     * @param unit    获取令牌的最大等待时间单位
     * @return true：代表获取成功，false：代表相反
     * @throws IllegalArgumentException 令牌数量小于等于0
     */
    public boolean tryAcquire(String tag,String key, int permits, long timeout, TimeUnit unit) throws IllegalArgumentException {
        // A negative timeout is clamped to 0, so only a request that needs no wait can succeed.
        long timeoutMillis = Math.max(unit.toMillis(timeout), 0);
        // Invalid permit counts throw before any lock is taken or Redis is touched.
        checkPermits(permits);
        long millisToWait;
        String lockKey = RedisKey.genKey4Limit(tag,key);
        String bucketKey = RedisKey.genKey4LimitBucket(tag+key);
        boolean locked = false;
        try {
            // The lock is tried with a wait argument of 0, so if another caller holds it this
            // returns false at once instead of queuing.
            locked = RedisLock.tryLock(lockKey, 0, 2 );
            if (!locked) {
                return false;
            }
            //加锁成功才能继续工作

            long nowMillis = getNowMillis();
            RedisPermits permit = getPermits(bucketKey, nowMillis);
            // When the permits cannot be had within timeoutMillis the bucket is left unchanged in
            // Redis and false is returned.
            if (!permit.canAcquire(nowMillis, permits, timeoutMillis)) {
                return false;
            } else {
                millisToWait = permit.reserveAndGetWaitLength(nowMillis, permits);
                redisTemplate.opsForValue().set(bucketKey, JsonUtil.toJson(permit),expire,TimeUnit.SECONDS);
            }
        } finally {
            // Unlocking only when locked avoids releasing a lock this call never obtained.
            if (locked) {
                unLock(lockKey);
            }
        }

        // The sleep runs after the lock is released, so other callers can reserve their own
        // permits meanwhile; an interrupted sleep is logged and the method still returns true.
        if(millisToWait > 0){
            try {
                Thread.sleep(millisToWait);
            } catch (InterruptedException e) {
                log.error("RedisRateLimiter_tryAcquire{}",e);
            }
        }

        return true;
    }

    /**
     * 从令牌桶中预占令牌，返回能够获取到令牌的时间（单位：毫秒）
     * @param key     键
     * @param permits 令牌数量
     * @return 需要等待的时间（毫秒）
     */
    private long reserve(String key, int permits) throws IllegalArgumentException {
        // Reads, updates and rewrites the bucket with no locking of its own; each write renews the
        // expiry to expire seconds.
        checkPermits(permits);
        long millisToWait;
        long nowMillis = getNowMillis();
        RedisPermits permit = getPermits(key, nowMillis);
        millisToWait = permit.reserveAndGetWaitLength(nowMillis, permits);
        redisTemplate.opsForValue().set(key, JsonUtil.toJson(permit),expire,TimeUnit.SECONDS);
        return millisToWait;
    }

    private RedisPermits getPermits(String key,long nowMillis){
        String permitStr = redisTemplate.opsForValue().get(key);
        RedisPermits permit = null;
        // A missing or blank value leaves permit null and falls through to creating a new bucket.
        if(Argument.isNotBlank(permitStr)) {
            permit = JsonUtil.toObj(permitStr, RedisPermits.class);
        }
        if (permit == null) {
            permit = new RedisPermits();
            // A new bucket starts from this limiter's rate and burst settings at the current time.
            permit.init(permitsPerSecond, maxBurstSeconds,nowMillis);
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

    private void unLock(String lockKey) {
        try {
            RedisLock.unlock(lockKey);
        } catch (Exception e) {
            log.error("RedisRateLimiter unlock failed msg: {}", e.getMessage());
        }
    }

}
