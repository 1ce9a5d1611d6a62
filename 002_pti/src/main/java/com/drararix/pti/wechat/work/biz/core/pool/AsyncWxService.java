/*
 * Runs submitted tasks on a pool of ten threads fed by a bounded queue, and logs the pool's
 * counters before each submission. When all ten threads are busy and the queue already holds
 * 100000 tasks, CallerRunsPolicy runs the task on the calling thread, so exec can block its caller
 * for the length of that task. Threads come from the inner factory, which names them by a running
 * counter.
 */
package com.drararix.pti.wechat.work.biz.core.pool;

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
    private final int CORE_POOL_SIZE = 10;
    private final int MAXIMUM_POOL_SIZE = 10;
    /**
     * 1000*60*5 = 300000 ms, so a thread ends after five idle minutes.
     */
    private final long KEEP_ALIVE_TIME = 1000 * 60 * 5;
    private final int capacitySize = 100000;
    private ThreadFactory threadFactory = new MyThreadFactory("AsyncServiceFactory");
    private BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(capacitySize);
    private RejectedExecutionHandler rejectedExecutionHandler = new ThreadPoolExecutor.CallerRunsPolicy();

    /**
     * Core and maximum size are both 10, so the pool never grows beyond ten threads and extra
     * tasks wait in the queue.
     */
    private ExecutorService executorService = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME,
            TimeUnit.MILLISECONDS, workQueue, threadFactory, rejectedExecutionHandler);

    /**
     * Core threads may also time out, so an idle pool shrinks to zero threads and new ones are
     * created when the next task arrives.
     */
    public AsyncWxService() {
        ((ThreadPoolExecutor) executorService).allowCoreThreadTimeOut(true);
    }

    /**
     * The counters are read one at a time without locking, so the logged values are separate
     * snapshots that need not agree with each other.
     */
    public void exec(Runnable task) {
        logger.info("AsyncWxService_ActiveCount:{}", ((ThreadPoolExecutor) executorService).getActiveCount());
        logger.info("AsyncWxService_CorePoolSize:{}", ((ThreadPoolExecutor) executorService).getCorePoolSize());
        logger.info("AsyncWxService_PoolSize:{}", ((ThreadPoolExecutor) executorService).getPoolSize());
        logger.info("AsyncWxService_getMaximumPoolSize:{}", ((ThreadPoolExecutor) executorService).getMaximumPoolSize());
        logger.info("AsyncWxService_Queue:{}", ((ThreadPoolExecutor) executorService).getQueue().size());
        executorService.execute(task);
    }

    class MyThreadFactory implements ThreadFactory {
        private Logger logger = LoggerFactory.getLogger(MyThreadFactory.class);
        int counter = 0;
        String name;

        public MyThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Names follow the counter from zero: "AsyncServiceFactory-Thread-0", then
            // "-Thread-1", and so on. A thread that replaces one that timed out gets the next
            // number.
            Thread t = new Thread(r, name + "-Thread-" + counter);
            counter++;
            String logInfo = String.format("Created thread %d with name %s on%s\n", t.getId(), t.getName(), new Date());
            logger.error(logInfo);
            return t;
        }
    }
}
