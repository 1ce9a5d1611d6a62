/*
 * Tuning for the clock-in sync, bound from esb-core.clock-in: the size of the fetch thread pool,
 * whether a failed sync is retried and how many times, and the page size used when trying a data
 * query.
 */
package com.drararix.pti.esb.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Both pool sizes default to 5; a ThreadPoolExecutor given equal core and max sizes keeps exactly
 * that many threads, and one given a max below its core throws IllegalArgumentException.
 */
@ConfigurationProperties(prefix = "esb-core.clock-in")
public class EsbSyncClockInProperties {

    /**
     * 拉取打卡数据的核心线程池大小
     */
    private Integer threadCorePoolSize = 5;

    /**
     * 拉取打卡数据的最大线程池大小
     */
    private Integer threadMaxPoolSize = 5;

    /**
     * 打卡数据的同步 失败后执行重试
     */
    private Boolean syncRetryEnabled = true;

    /**
     * 重试同步的次数
     * @see EsbSyncClockInProperties#syncRetryEnabled
     */
    private Integer syncRetryTime = 3;

    /**
     * 尝试查数据的分页大小
     */
    private Integer tryPageSize = 1;

    public Integer getThreadCorePoolSize() {
        return threadCorePoolSize;
    }

    public Integer getThreadMaxPoolSize() {
        return threadMaxPoolSize;
    }

    public Boolean getSyncRetryEnabled() {
        return syncRetryEnabled;
    }

    public Integer getSyncRetryTime() {
        return syncRetryTime;
    }

    /**
     * With the default of 1, a trial query fetches a single record per page.
     */
    public Integer getTryPageSize() {
        return tryPageSize;
    }

    public void setThreadCorePoolSize(Integer threadCorePoolSize) {
        this.threadCorePoolSize = threadCorePoolSize;
    }

    public void setThreadMaxPoolSize(Integer threadMaxPoolSize) {
        this.threadMaxPoolSize = threadMaxPoolSize;
    }

    public void setSyncRetryEnabled(Boolean syncRetryEnabled) {
        this.syncRetryEnabled = syncRetryEnabled;
    }

    public void setSyncRetryTime(Integer syncRetryTime) {
        this.syncRetryTime = syncRetryTime;
    }

    public void setTryPageSize(Integer tryPageSize) {
        this.tryPageSize = tryPageSize;
    }

    /**
     * Lists all five values so the startup log shows the retry settings next to the pool sizes.
     */
    @Override
    public String toString() {
        return "EsbSyncClockInProperties(threadCorePoolSize=" + this.getThreadCorePoolSize() + ", threadMaxPoolSize=" + this.getThreadMaxPoolSize() + ", syncRetryEnabled=" + this.getSyncRetryEnabled() + ", syncRetryTime=" + this.getSyncRetryTime() + ", tryPageSize=" + this.getTryPageSize() + ")";
    }
}
