/*
 * Runs submitted tasks on a pool of at most five named threads backed by a bounded queue of 100000
 * tasks. exec logs pool statistics, then hands the task to the executor. Once the queue is full,
 * the caller-runs policy executes the task on the submitting thread instead of dropping it. Core
 * threads may time out after five idle minutes, so the pool can shrink to zero between bursts.
 */
package com.drararix.pti.boway.pool;

import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class AsyncWxService {
    private static final Logger logger = LoggerFactory.getLogger(AsyncWxService.class);

    private final int CORE_POOL_SIZE = 5;

    private final int MAXIMUM_POOL_SIZE = 5;

    /**
     * 300000 ms, which is five minutes, read as milliseconds by the executor.
     */
    private final long KEEP_ALIVE_TIME = 300000L;

    private final int capacitySize = 100000;

    private ThreadFactory threadFactory = new MyThreadFactory("AsyncServiceFactory");

    private BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(capacitySize);

    private RejectedExecutionHandler rejectedExecutionHandler = new ThreadPoolExecutor.CallerRunsPolicy();

    /**
     * Core and maximum sizes are both 5, so the pool never grows past five threads and extra tasks
     * wait in the queue.
     */
    private ExecutorService executorService = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS, workQueue, threadFactory, rejectedExecutionHandler);

    {
        //allowCoreThreadTimeOut：核心线程空闲超时后也会被回收
        ((ThreadPoolExecutor) executorService).allowCoreThreadTimeOut(true);
    }

    public void exec(Runnable task){
        // These counts are snapshots and may already be stale when execute runs.
        logger.info("AsyncWxService_ActiveCount:{}", ((ThreadPoolExecutor) executorService).getActiveCount());
        logger.info("AsyncWxService_CorePoolSize:{}", ((ThreadPoolExecutor) executorService).getCorePoolSize());
        logger.info("AsyncWxService_PoolSize:{}", ((ThreadPoolExecutor) executorService).getPoolSize());
        logger.info("AsyncWxService_getMaximumPoolSize:{}", ((ThreadPoolExecutor) executorService).getMaximumPoolSize());
        logger.info("AsyncWxService_Queue:{}", ((ThreadPoolExecutor) executorService).getQueue().size());
        executorService.execute(task);
    }

    public int getQueueSize() {
        return ((ThreadPoolExecutor) executorService).getQueue().size();
    }

    class MyThreadFactory implements ThreadFactory {

        private Logger logger = LoggerFactory.getLogger(MyThreadFactory.class);

        int counter;

        String name;

        public MyThreadFactory(String tname) {
            counter = 0;
            name = tname;
        }

        public Thread newThread(Runnable r) {
            //线程名由工厂名和序号组成
            Thread t = new Thread(r, name + "-Thread-" + counter);
            // Numbering starts at 0, giving AsyncServiceFactory-Thread-0, -1 and so on. Threads
            // created after an idle timeout continue the sequence.
            counter ++;

            String logInfo = String.format("Created thread %d with name %s on" +
                    "%s\n", t.getId(), t.getName(), new Date());

            logger.error(logInfo);
            return t;
        }

    }
}
