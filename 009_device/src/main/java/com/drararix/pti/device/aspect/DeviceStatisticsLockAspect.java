/*
 * Serializes calls to methods annotated with DeviceStatisticsLock for each pair of cid and amType,
 * taken from the first two arguments. It does this by holding a Redis lock whose key comes from
 * RedisKey.genKey4DeviceStatistics. around makes one tryLock attempt, and if that fails,
 * waitForLock keeps retrying, so the guarded call runs only once the lock is held. The lock is
 * released in a finally block whatever the method does.
 */
package com.drararix.pti.device.aspect;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.pti.device.annotation.DeviceStatisticsLock;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.utils.ThreadUtil;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class DeviceStatisticsLockAspect {
    private static final Logger log = LoggerFactory.getLogger(DeviceStatisticsLockAspect.class);

    @Pointcut("@annotation(com.drararix.pti.device.annotation.DeviceStatisticsLock)")
    public void lockCut() {
    }

    private final int milliSeconds = 2000;
    private final int waitMilliSeconds = 10;

    @SneakyThrows
    @Around("lockCut() ")
    public Object around(ProceedingJoinPoint joinPoint) throws NoSuchMethodException {
        joinPoint.getTarget().getClass();
        MethodSignature ms = (MethodSignature) joinPoint.getSignature();
        Method method = ms.getMethod();
        DeviceStatisticsLock lock = method.getAnnotation(DeviceStatisticsLock.class);
        // If the reflected method carries no annotation, the call runs without any lock.
        if (lock == null) {
            return joinPoint.proceed();
        }
        Object[] args = joinPoint.getArgs();
        // These casts throw ClassCastException unless the annotated method's first parameter is a
        // Long and its second is a String.
        Long cid = (Long) args[0];
        String amType = (String) args[1];

        String key = RedisKey.genKey4DeviceStatistics(cid, amType);

        boolean hasLock = RedisLock.tryLock(key, TimeUnit.MILLISECONDS, waitMilliSeconds, milliSeconds);
        // 阻塞等待
        if (!hasLock) {
            waitForLock(key);
        }

        try {
            return joinPoint.proceed();
        } finally {
            try {
                // Unlock errors are swallowed so they cannot replace the method's own result or
                // exception.
                RedisLock.unlock(key);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Each round repeats tryLock with the same 10 ms and 2000 ms settings; if that fails, it
     * sleeps 100 ms and recurses, with no cap on retries.
     */
    private void waitForLock(String key) {
        boolean hasLock = RedisLock.tryLock(key, TimeUnit.MILLISECONDS, waitMilliSeconds, milliSeconds);
        if (hasLock) {
            return;
        }
        ThreadUtil.sleep(100L);
        waitForLock(key);
    }

}
