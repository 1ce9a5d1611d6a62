/*
 * Builds ThreadPoolExecutor instances with a bounded queue, named threads that log uncaught
 * exceptions through CustomerUncaughtException, and a saturation policy that blocks the submitter
 * instead of rejecting. Every overload forwards to the six-argument generate, substituting the
 * static defaults for any parameter it omits.
 */
package com.drararix.pti.dahuaproperty.esb.mq.common;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CustomerThreadPoolFactory {

    /**
     * Defaults give a fixed five-thread pool with a 100-slot queue; since core equals max,
     * keep-alive only matters when a caller raises the maximum.
     */
    private static int defaultCorePoolSize = 5;
    private static int defaultMaximumPoolSize = 5;
    private static int defaultKeepAliveTime = 5;
    private static int defaultBlockQueue = 100;
    /**
     * Used as a name prefix, so default threads are named like -threadPool-0, -threadPool-1.
     */
    private static String defaultPreThreadName = "-threadPool";
    private static TimeUnit defaultTimeUnit = TimeUnit.SECONDS;


    public static ExecutorService generate() {
        return generate(defaultCorePoolSize, defaultMaximumPoolSize, defaultKeepAliveTime, defaultTimeUnit, defaultBlockQueue, defaultPreThreadName);
    }

    public static ExecutorService generate(String threadName) {
        return generate(defaultCorePoolSize, defaultMaximumPoolSize, defaultKeepAliveTime, defaultTimeUnit, defaultBlockQueue, threadName);
    }

    /**
     * Core stays at 5, so a maximum below 5, e.g. generate("x", 3), makes ThreadPoolExecutor throw
     * IllegalArgumentException.
     */
    public static ExecutorService generate(String threadName, int maximumPoolSize) {
        return generate(defaultCorePoolSize, maximumPoolSize, defaultKeepAliveTime, defaultTimeUnit, defaultBlockQueue, threadName);
    }

    public static ExecutorService generate(String threadName, int corePoolSize, int maximumPoolSize) {
        return generate(corePoolSize, maximumPoolSize, defaultKeepAliveTime, defaultTimeUnit, defaultBlockQueue, threadName);
    }

    public static ExecutorService generate(int corePoolSize, int maximumPoolSize) {
        return generate(corePoolSize, maximumPoolSize, defaultKeepAliveTime, defaultTimeUnit, defaultBlockQueue, defaultPreThreadName);
    }

    public static ExecutorService generate(int corePoolSize, int maximumPoolSize, int blockQueue) {
        return generate(corePoolSize, maximumPoolSize, defaultKeepAliveTime, defaultTimeUnit, blockQueue, defaultPreThreadName);
    }

    public static ExecutorService generate(int keepAliveTime, TimeUnit timeUnit) {
        return generate(defaultCorePoolSize, defaultMaximumPoolSize, keepAliveTime, timeUnit, defaultBlockQueue, defaultPreThreadName);
    }

    public static ExecutorService generate(int corePoolSize, int maximumPoolSize, int keepAliveTime, TimeUnit timeUnit, int blockQueue, String preThreadName) {
        return new ThreadPoolExecutor(corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                timeUnit,
                new LinkedBlockingQueue<>(blockQueue),
                new ThreadFactoryBuilder().setNameFormat(preThreadName + "-%d")
                        .setUncaughtExceptionHandler(new CustomerUncaughtException()).build(),
                // when saturated, block until the queue has room instead of rejecting
                (r, executor) -> {
                    // A shut-down pool drops the task silently; otherwise the submitting thread
                    // waits on put until a worker frees a queue slot.
                    if (!executor.isShutdown()) {
                        try {
                            executor.getQueue().put(r);
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag before reporting the rejection, so
                            // callers up the stack still see the interruption.
                            Thread.currentThread().interrupt();
                            throw new RejectedExecutionException("Interrupted while waiting for queue space", e);
                        }
                    }
                }
        );
    }

}
