/*
 * Keeps one process-wide token fresh in static state. init stores the credentials, schedules a
 * FetchTokenRunnable to run at once and then every 18 hours on a shared pool, and only then sets
 * init. Until that happens, getToken and getAppAuthParam throw SdkException WO_EXP-1000; after it,
 * getToken waits for the first token. Failures from a scheduled run, or from
 * TokenFetcherNoRunnable via setExceptionOnRun, are stored in exceptionOnRun. shutdown and close
 * both stop the one static pool for all callers.
 */
package com.drararix.pti.device.wosdk.auth.authToken;

import java.util.Date;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class TokenFetcher implements AutoCloseable {
    private static volatile RuntimeException exceptionOnRun;
    private static volatile boolean init = false;
    /**
     * Pool size equals the number of available processors. Each thread's name ends in its creation
     * time in milliseconds, and its uncaught errors are printed wrapped with the thread name.
     */
    private static ScheduledExecutorService scheduledExecutorService = new ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors(),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    thread.setName("Scheduled-thread-" + new Date().getTime());
                    thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                        @Override
                        public void uncaughtException(Thread t, Throwable e) {
                            new RuntimeException("Thread [" + t.getName() + "]: the uncaught exception occurs", e).printStackTrace();
                        }
                    });
                    return thread;
                }
            }
    );
    private static FetchTokenRunnable fetchTokenRunnable;
    private static AppAuthParam appAuthParam;


    public static String getToken() {
        fastFailIfNotInitBefore();
        // busy-waits until the scheduled task has fetched a token or reported a failure
        while (fetchTokenRunnable.getToken() == null) {
            // A stored failure is thrown only while no token exists. Once a token has been
            // fetched, later failures leave the old token in place and getToken returns it.
            if (exceptionOnRun != null) {
                throw exceptionOnRun;
            }
        }
        return fetchTokenRunnable.getToken();
    }

    private static void fastFailIfNotInitBefore() {
        if (!init) {
            throw new SdkException("WO_EXP-1000", "invoke init(AppAuthParam appAuthParam) first");
        }
    }

    public static void init(AppAuthParam appAuthParam1) {
        appAuthParam = appAuthParam1;
        fetchTokenRunnable = new FetchTokenRunnable(appAuthParam);
        final FetchTokenRunnable runnable = fetchTokenRunnable;
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The exception is caught here because ScheduledExecutorService does not run a
                // periodic task again once a run throws. Keeping it in exceptionOnRun lets the
                // 18-hour schedule continue and lets getToken report the error.
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    exceptionOnRun = e;
                }
            }
        }, 0, 18, TimeUnit.HOURS);
        init = true;
    }

    public static void shutdown() {
        scheduledExecutorService.shutdown();
    }

    public static boolean isInit() {
        return init;
    }

    public static void setExceptionOnRun(RuntimeException exceptionOnRun1) {
        exceptionOnRun = exceptionOnRun1;
    }

    public static AppAuthParam getAppAuthParam() {
        fastFailIfNotInitBefore();
        return appAuthParam;
    }

    @Override
    public void close() throws Exception {
        shutdown();
    }
}
