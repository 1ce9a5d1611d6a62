/*
 * Enables Spring async handling and registers one executor bean named asyncExecutor. Its pool is
 * fixed at 20 threads with a queue of 500, and any task rejected beyond that runs on the thread
 * that submitted it.
 */
package com.drararix.pti.dingding.config;

import com.drararix.pti.dingding.executor.VisiableThreadPoolTaskExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@Configuration
@EnableAsync
public class ExecutorConfig {

    private static final Logger log = LoggerFactory.getLogger(ExecutorConfig.class);

    @Bean(name = "asyncExecutor")
    public Executor asyncExecutor() {
        log.info("start asyncExecutor");
        ThreadPoolTaskExecutor executor = new VisiableThreadPoolTaskExecutor();
        // Core and max are both 20, so the pool never grows past 20 threads and bursts wait in the
        // queue instead.
        executor.setCorePoolSize(20);
        executor.setMaxPoolSize(20);
        executor.setQueueCapacity(500);
        executor.setThreadNamePrefix("pti-wanquan-attendance_");
        executor.setKeepAliveSeconds(60);
        executor.setWaitForTasksToCompleteOnShutdown(true);
        // Nothing is dropped: with 20 tasks running and 500 queued, the next task runs on the
        // caller, which slows the submitter down.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        // 线程池对拒绝任务(无线程可用)的处理策略
        executor.initialize();
        return executor;
    }
}
