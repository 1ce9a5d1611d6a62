/*
 * Runs submitted tasks on a shared thread pool and logs the pool's load before each submission.
 * The pool is built from field initializers: a thread factory that names threads, a bounded queue
 * of 1000 and a caller-runs policy for overflow. Field initializers run before the constructor
 * body, so the constructor can already reach the executor to let idle core threads time out.
 * Callers only use exec, which logs counts, then hands the task on.
 */
package com.drararix.pti.watsons.pool;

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
public class AsyncService {

    private static final Logger logger = LoggerFactory.getLogger(AsyncService.class);


    /**
     * Core and maximum are both 50, so the pool never grows past 50 threads; extra work waits in
     * the queue instead.
     */
    private final int CORE_POOL_SIZE = 50;


    private final int MAXIMUM_POOL_SIZE = 50;


    /**
     * Five minutes in milliseconds (300000), matching the MILLISECONDS unit passed to the
     * executor.
     */
    private final long KEEP_ALIVE_TIME = 5 * 60 * 1000L;


    private final int capacitySize = 1000;


    private ThreadFactory threadFactory = new MyThreadFactory("AsyncServiceFactory");


    private BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(capacitySize);

    /**
     * When all 50 threads are busy and the 1000-slot queue is full, the task runs on the thread
     * that called exec, which slows that caller.
     */
    private RejectedExecutionHandler rejectedExecutionHandler = new ThreadPoolExecutor.CallerRunsPolicy();


    private ExecutorService executorService = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME,
            TimeUnit.MILLISECONDS, workQueue, threadFactory, rejectedExecutionHandler);

    /**
     * Lets even core threads end after five idle minutes, so an idle pool can shrink to zero
     * threads.
     */
    public AsyncService() {

        ((ThreadPoolExecutor) executorService).allowCoreThreadTimeOut(true);
    }

    /**
     * The logged counts are snapshots taken before execute and may already be stale when the task
     * is queued.
     */
    public void exec(Runnable runnable) {

        logger.info("AsyncService_ActiveCount:{}", ((ThreadPoolExecutor) executorService).getActiveCount());

        logger.info("AsyncService_CorePoolSize:{}", ((ThreadPoolExecutor) executorService).getCorePoolSize());

        logger.info("AsyncService_PoolSize:{}", ((ThreadPoolExecutor) executorService).getPoolSize());

        logger.info("AsyncService_getMaximumPoolSize:{}", ((ThreadPoolExecutor) executorService).getMaximumPoolSize());


        logger.info("AsyncService_Queue:{}", ((ThreadPoolExecutor) executorService).getQueue().size());

        executorService.execute(runnable);

    }


    /**
     * Threads are named from the factory name and a counter, for example
     * AsyncServiceFactory-Thread-0, then -Thread-1.
     */
    class MyThreadFactory implements ThreadFactory {
        int counter = 0;
        String name;
        private Logger logger = LoggerFactory.getLogger(MyThreadFactory.class);

        public MyThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, name + "-Thread-" + counter);
            counter++;
            String logInfo = String.format("Created thread %d with name %s on%s\n", t.getId(), t.getName(), new Date());
            logger.error(logInfo);
            return t;
        }
    }
}
