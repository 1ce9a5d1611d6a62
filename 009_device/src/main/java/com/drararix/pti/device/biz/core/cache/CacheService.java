/*
 * Two-level cache that keeps values in a process-wide ExpiringMap in front of Redis. Reads try the
 * local map, then Redis. On a Redis hit they copy the value back into the map, with a lifetime
 * taken from the arguments or from the key's remaining Redis TTL, and a Redis miss returns null
 * without touching the map. Writes set both levels, and clearData removes the key from both. Any
 * failure inside these calls is logged and rethrown as BizException carrying the original message.
 */
package com.drararix.pti.device.biz.core.cache;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;

import java.util.concurrent.TimeUnit;

import net.jodah.expiringmap.ExpirationPolicy;
import net.jodah.expiringmap.ExpiringMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

@Service("cacheService")
public class CacheService {

    private static final Logger log = LoggerFactory.getLogger(CacheService.class);

    // 本地缓存，先于redis读取，每个条目可单独设置过期时间
    private static ExpiringMap<String, Object> CACHE_MAP = ExpiringMap.builder()
            .maxSize(1024)
            .variableExpiration()
            .build();

    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * 获取缓存数据
     *
     * @param key          缓存key
     * @param expire       redis, cacheMap过期时间 秒
     * @param redisForever 是否永久存此缓存
     * @return T
     */
    public <T> T getData(String key, long expire, boolean redisForever, Class<T> clazz) {
        if (Argument.isBlank(key)) {
            throw new BizException("缺少缓存Key");
        }
        try {
            // A local hit is returned even if another process has since changed or deleted the
            // Redis value, until the local entry expires.
            Object obj = CACHE_MAP.get(key);
            if (Argument.isNotNull(obj)) {
                // The cast is unchecked, so a value of the wrong type only fails where the caller
                // uses it as T.
                return (T) obj;
            }

            obj = redisTemplate.opsForValue().get(key);
            if (!Argument.isNotNull(obj)) {
                return null;
            }
            T resp = (T) obj;
            // No lifetime is passed here, so the local entry takes the map's default expiration.
            if (redisForever) {
                CACHE_MAP.put(key, obj);
            } else {
                CACHE_MAP.put(key, obj, ExpirationPolicy.CREATED, expire, TimeUnit.SECONDS);
                // putData writes the value back to Redis and restarts its TTL at expire seconds,
                // so each read that reaches Redis keeps a non-forever entry alive; it also re-puts
                // the same local entry.
                this.putData(key, obj, expire, redisForever);
            }
            return resp;
        } catch (Exception e) {
            log.error("DeviceCacheService.sendNoticeMsg failed, msg: {}", e.getMessage());
            throw new BizException("获取数据异常，异常信息：" + e.getMessage());
        }
    }

    /**
     * 获取缓存数据
     *
     * @param key          缓存key
     * @param redisForever 是否永久存此缓存
     * @return T
     */
    public <T> T getData(String key, boolean redisForever, Class<T> clazz) {
        if (Argument.isBlank(key)) {
            throw new BizException("缺少缓存Key");
        }
        try {
            Object obj = CACHE_MAP.get(key);
            if (Argument.isNotNull(obj)) {
                return (T) obj;
            }

            obj = redisTemplate.opsForValue().get(key);
            if (!Argument.isNotNull(obj)) {
                return null;
            }
            T resp = (T) obj;
            // getExpire reports the seconds left on the Redis key. A key without a TTL has no
            // remaining time to copy, so forever keys are held locally for a fixed 60 seconds
            // instead.
            long expire = this._getExpire(key);
            if (redisForever) {
                CACHE_MAP.put(key, obj, ExpirationPolicy.CREATED, 60, TimeUnit.SECONDS);
            } else {
                // Example: a key with 90 seconds left in Redis is cached locally for 90 seconds,
                // so both levels expire together.
                CACHE_MAP.put(key, obj, ExpirationPolicy.CREATED, expire, TimeUnit.SECONDS);
            }
            return resp;
        } catch (Exception e) {
            log.error("DeviceCacheService.sendNoticeMsg failed, msg: {}", e.getMessage());
            throw new BizException("获取数据异常，异常信息：" + e.getMessage());
        }
    }


    /**
     * 获取缓存数据
     *
     * @param key          缓存key
     * @param redisForever 是否永久存此缓存
     * @return 缓存数据
     */
    public Object getData(String key, boolean redisForever) {
        if (Argument.isBlank(key)) {
            throw new BizException("缺少缓存Key");
        }
        try {
            Object obj = CACHE_MAP.get(key);
            if (Argument.isNotNull(obj)) {
                return obj;
            }

            obj = redisTemplate.opsForValue().get(key);
            if (!Argument.isNotNull(obj)) {
                return null;
            }
            Object resp = obj;
            // Same lookup and refill as the typed overload, but the raw value is returned without
            // a cast.
            long expire = this._getExpire(key);
            if (redisForever) {
                CACHE_MAP.put(key, obj, ExpirationPolicy.CREATED, 60, TimeUnit.SECONDS);
            } else {
                CACHE_MAP.put(key, obj, ExpirationPolicy.CREATED, expire, TimeUnit.SECONDS);
            }
            return resp;
        } catch (Exception e) {
            log.error("DeviceCacheService.sendNoticeMsg failed, msg: {}", e.getMessage());
            throw new BizException("获取数据异常，异常信息：" + e.getMessage());
        }
    }

    /**
     * 存入缓存数据
     *
     * @param key          key
     * @param val          值
     * @param expire       缓存时间 秒
     * @param redisForever 是否永久缓存
     */
    public void putData(String key, Object val, long expire, boolean redisForever) {
        if (Argument.isBlank(key) || Argument.isNull(val)) {
            throw new BizException("缺少缓存Key或val");
        }
        try {
            ValueOperations opsForValue = redisTemplate.opsForValue();
            // The local entry always expires after expire seconds, even when redisForever keeps
            // the Redis copy with no TTL; later reads refill it from Redis.
            CACHE_MAP.put(key, val, ExpirationPolicy.CREATED, expire, TimeUnit.SECONDS);
            if (redisForever) {
                opsForValue.set(key, val);
            } else {
                opsForValue.set(key, val, expire, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            log.error("DeviceCacheService.putData failed, msg: {}", e.getMessage());
            throw new BizException("缓存数据异常，异常信息：" + e.getMessage());
        }
    }

    /**
     * 存入缓存数据 缓存一分钟
     *
     * @param key          key
     * @param val          值
     * @param redisForever 是否永久缓存
     */
    public void putData(String key, Object val, boolean redisForever) {
        if (Argument.isBlank(key) || Argument.isNull(val)) {
            throw new BizException("缺少缓存Key或val");
        }
        try {
            // Both levels use 60 seconds unless redisForever is set, in which case only the local
            // copy expires.
            CACHE_MAP.put(key, val, ExpirationPolicy.CREATED, 60, TimeUnit.SECONDS);
            ValueOperations opsForValue = redisTemplate.opsForValue();
            if (redisForever) {
                opsForValue.set(key, val);
            } else {
                opsForValue.set(key, val, 60, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            log.error("DeviceCacheService.putData failed, msg: {}", e.getMessage());
            throw new BizException("缓存数据异常，异常信息：" + e.getMessage());
        }
    }

    /**
     * 清空缓存数据
     *
     * @param key key
     */
    public void clearData(String key) {
        if (Argument.isBlank(key)) {
            throw new BizException("缺少缓存Key");
        }
        try {
            // This clears both levels for this process only; any other process holding its own
            // local copy keeps it until that copy expires.
            CACHE_MAP.remove(key);
            redisTemplate.delete(key);
        } catch (Exception e) {
            log.error("DeviceCacheService.putData failed, msg: {}", e.getMessage());
            throw new BizException("缓存数据异常，异常信息：" + e.getMessage());
        }
    }

    /**
     * 获取redis过期时间
     *
     * @param key key
     * @return 剩余过期时间 秒
     */
    private long _getExpire(String key) {
        // Returns the TTL reply from Redis unchanged, in seconds.
        return redisTemplate.opsForValue().getOperations().getExpire(key);
    }

}
