/*
 * Provides sleep helpers that log and swallow interruption. It also provides a bounded wait loop
 * that holds the calling thread while a ThreadPoolExecutor has at least a given number of active
 * threads.
 */
package com.drararix.pti.device.common.utils;

import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThreadUtil {
    private static final Logger log = LoggerFactory.getLogger(ThreadUtil.class);

    public static void sleep(int seconds) {
        try {
            // Computed in int arithmetic, so values above 2147483 seconds overflow; an interrupt
            // is logged and the method returns early without rethrowing.
            int sleepTime = seconds * 1000;
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
            log.error("thread_sleep failed, msg: {}", e.getMessage());
        }
    }

    public static void sleep(long millisecond) {
        try {
            Thread.sleep(millisecond);
        } catch (InterruptedException e) {
            e.printStackTrace();
            log.error("thread_sleep failed, msg: {}", e.getMessage());
        }
    }

    /**
     * 并行处理线程延迟处理，计数延迟
     */
    public static void lazyThread(ThreadPoolExecutor executorService, int maximumPoolSize, int maxLoop, long sleepMillisecond) {
        // A null executor or any negative argument returns immediately without waiting.
        if (executorService == null || maximumPoolSize < 0 || maxLoop < 0 || sleepMillisecond < 0) {
            return;
        }
        try {
            int count = 0;
            // The pool is checked before each sleep. With maxLoop 2 the body runs four times,
            // because count++ <= maxLoop passes for count 0, 1 and 2 and fails at 3.
            do {
                // Returns as soon as the active count, an approximate figure, drops below
                // maximumPoolSize.
                if (executorService.getActiveCount() < maximumPoolSize) {
                    return;
                }
                log.info("devuser_hik_yunmou_getThreadPool over maxPoolSize, msg: {}", "超过线程池最大处理数量,进入sleep阻塞状态");
                try {
                    sleep(sleepMillisecond);
                } catch (Exception e) {
                    // ignore
                }
            } while (count++ <= maxLoop);
            // Reached only when the pool stayed busy at every check; the method then returns and
            // the caller proceeds anyway.
            log.error("devuser_machineSyncSignData_getThreadPool failed, c msg: {}", "阻塞处理超时，结束延迟");
        } catch (Exception e) {
            log.error("lazyThread falied, msg: {}", e.getMessage());
        }
    }
}
