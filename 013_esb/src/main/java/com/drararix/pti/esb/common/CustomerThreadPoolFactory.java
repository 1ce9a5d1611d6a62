/*
 * Builds bounded ThreadPoolExecutor instances. Each short generate overload fills what it lacks
 * from the static defaults (5 core threads, 5 maximum, 5 seconds keep-alive, a queue of 50, prefix
 * -threadPool) and delegates to the six-argument generate, which does all the building. Workers
 * are named from the prefix plus a counter and report uncaught exceptions to
 * CustomerUncaughtException. When the queue is full and no more threads may start, the rejection
 * handler makes the submitter wait instead of failing; after shutdown it drops the task silently.
 */
package com.drararix.pti.esb.common;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CustomerThreadPoolFactory {

    /**
     * 核心线程数
     */
    private static int defaultCorePoolSize = 5;
    /**
     * 最大线程数
     */
    private static int defaultMaximumPoolSize = 5;
    /**
     * 线程空闲时间
     */
    private static int defaultKeepAliveTime = 5;
    /**
     * 阻塞队列
     */
    private static int defaultBlockQueue = 50;
    /**
     * 默认线程池名称
     */
    private static String defaultPreThreadName = "-threadPool";
    /**
     * 默认单位
     */
    private static TimeUnit defaultTimeUnit = TimeUnit.SECONDS;

    public static ExecutorService generate(){
        return generate(defaultCorePoolSize,defaultMaximumPoolSize,
                defaultKeepAliveTime,defaultTimeUnit,defaultBlockQueue,defaultPreThreadName);
    }

    public static ExecutorService generate(String threadName){
        return generate(defaultCorePoolSize,defaultMaximumPoolSize,
                defaultKeepAliveTime,defaultTimeUnit,defaultBlockQueue,threadName);
    }

    /**
     * maximumPoolSize must be at least the default core size of 5, otherwise the
     * ThreadPoolExecutor constructor throws IllegalArgumentException.
     */
    public static ExecutorService generate(String threadName,int maximumPoolSize) {
        return generate(defaultCorePoolSize,maximumPoolSize,
                defaultKeepAliveTime,defaultTimeUnit,defaultBlockQueue,threadName);
    }

    public static ExecutorService generate(int corePoolSize) {
        // Math.max keeps the maximum no lower than the core size: generate(8) gives 8 core and 8
        // maximum threads, generate(2) gives 2 core and 5 maximum.
        return generate(corePoolSize,Math.max(corePoolSize,defaultMaximumPoolSize),
                defaultKeepAliveTime,defaultTimeUnit,defaultBlockQueue,defaultPreThreadName);
    }

    public static ExecutorService generate(String threadName,int corePoolSize,int maximumPoolSize) {
        return generate(corePoolSize,maximumPoolSize,
                defaultKeepAliveTime,defaultTimeUnit,defaultBlockQueue,threadName);
    }

    public static ExecutorService generate(int corePoolSize,int maximumPoolSize) {
        return generate(corePoolSize,maximumPoolSize,
                defaultKeepAliveTime,defaultTimeUnit,defaultBlockQueue,defaultPreThreadName);
    }

    public static ExecutorService generate(int corePoolSize,int maximumPoolSize,int blockQueue) {
        return generate(corePoolSize,maximumPoolSize,
                defaultKeepAliveTime,defaultTimeUnit,blockQueue,defaultPreThreadName);
    }

    public static ExecutorService generate(int keepAliveTime,TimeUnit timeUnit) {
        return generate(defaultCorePoolSize,defaultMaximumPoolSize,
                keepAliveTime,timeUnit,defaultBlockQueue,defaultPreThreadName);
    }

    /**
     * blockQueue must be positive for LinkedBlockingQueue. Threads beyond the core count start
     * only once this bounded queue is full; with the defaults 5 tasks run, tasks 6 to 55 wait in
     * the queue, and task 56 blocks its submitter.
     */
    public static ExecutorService generate(int corePoolSize, int maximumPoolSize,
                                           int keepAliveTime, TimeUnit timeUnit ,int blockQueue, String preThreadName) {
        //拒绝策略:线程池未关闭时阻塞等待队列有空位再放入任务,已关闭则丢弃任务
        return new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit,
                new LinkedBlockingQueue<>(blockQueue),
                new ThreadFactoryBuilder()
                        .setNameFormat(preThreadName + "-%d")
                        .setUncaughtExceptionHandler(new CustomerUncaughtException())
                        .build(), (runnable, executor) -> {
            // The blocking put makes the submitter wait rather than throw
            // RejectedExecutionException. If the wait is interrupted, the task is not queued and
            // the caller gets a RejectedExecutionException.
            if (!executor.isShutdown()) {
                try {
                    // put goes straight to the queue without starting a worker, so the task runs
                    // only when an existing worker takes it.
                    executor.getQueue().put(runnable);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag, which catching InterruptedException cleared, so
                    // the submitter's caller can still see the interruption.
                    Thread.currentThread().interrupt();
                    throw new RejectedExecutionException("Interrupted while waiting for queue space", e);
                }
            }
        });
    }
}
