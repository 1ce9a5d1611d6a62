/*
 * Builds ThreadPoolExecutor instances whose threads are named from a prefix plus a counter and
 * send uncaught exceptions to CustomerUncaughtException. The short overload fills in a keep-alive
 * of 5 seconds and a queue capacity of 50, then delegates to the full overload. When the bounded
 * queue is full, the rejection handler blocks the submitting thread until space opens, so callers
 * are slowed rather than refused.
 */
package com.drararix.pti.common;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CustomerThreadPoolFactory {

    // 默认核心线程池数
    private static int defaultCorePoolSize = 5;
    // 默认最大线程池数
    private static int defaultMaximumPoolSize = 5;
    // 默认空闲线程存活时间
    private static int defaultKeepAliveTime = 5;
    // 默认等待队列大小
    private static int defaultBlockQueue = 50;
    // 线程池内每一个线程的名字
    private static String defaultPreThreadName = "-threadPool";

    // 默认时间单位(秒)
    private static TimeUnit defaultTimeUnit = TimeUnit.SECONDS;

    /**
     * 线程池生成器
     *
     * @param threadName               线程池内每一个线程的名字
     * @param corePoolSize             核心线程池数量
     * @param maximumPoolSize          最大线程池数量
     * @return {@link ExecutorService}
     */
    public static ExecutorService generate(String threadName, int corePoolSize, int maximumPoolSize){
        // Only keep-alive, time unit and queue capacity come from the class defaults; for example,
        // generate("sync", 2, 4) gives a 50-slot queue and a 5-second idle timeout.
        return generate(corePoolSize, maximumPoolSize, defaultKeepAliveTime, defaultTimeUnit, defaultBlockQueue, threadName);
    }

    /**
     * 线程池生成器
     *
     * @param corePoolSize             核心线程池数量
     * @param maximumPoolSize          最大线程池数量
     * @param keepAliveTime            空闲线程存活时间
     * @param timeUnit                 时间单位
     * @param blockQueue               阻塞队列容量
     * @param preThreadName            线程池中每一个线程的名字
     * @return {@link ExecutorService}
     */
    public static ExecutorService generate(int corePoolSize, int maximumPoolSize, int keepAliveTime,
                                           TimeUnit timeUnit, int blockQueue, String preThreadName){
        // With prefix "sync", threads are named sync-0, sync-1 and so on; because the queue is
        // bounded, threads beyond corePoolSize start only once blockQueue tasks are waiting.
        return new ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                timeUnit,
                new LinkedBlockingQueue<>(blockQueue),
                new ThreadFactoryBuilder()
                        .setNameFormat(preThreadName + "-%d")
                        .setUncaughtExceptionHandler(new CustomerUncaughtException())
                        .build(),
                // 队列已满时阻塞等待放入队列
                (r, executor) -> {
                    // After shutdown the task is neither queued nor reported, so it is dropped
                    // without an exception.
                    if (!executor.isShutdown()) {
                        try {
                            executor.getQueue().put(r);
                        } catch (InterruptedException e) {
                            // Restoring the interrupt flag keeps the interruption visible to the
                            // caller after the rejection exception propagates.
                            Thread.currentThread().interrupt();
                            throw new RejectedExecutionException("Interrupted while waiting for queue space", e);
                        }
                    }
                }
        );
    }

}
