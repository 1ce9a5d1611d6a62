/*
 * Holds the settings bound under the pti-common-mq prefix, each with a default used when the
 * property is absent.
 */
package com.drararix.pti.dahuaproperty.esb.mq.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;

/**
 * The refresh scope lets the bean be rebuilt with new values on a context refresh, so readers
 * holding an earlier instance can see stale settings.
 */
@ConfigurationProperties(prefix = "pti-common-mq")
@RefreshScope
public class  PtiCommonMqProperties {

    /**
     * 是否启用数据库持久化消息记录
     */
    private Boolean enabledMysql = true;
    /**
     * 是否自动创建依赖的数据库表
     */
    private Boolean autoCreateTable = false;
    /**
     * 迁移多少天之前的mq msg record和body表数据到历史表
     */
    private int moveHistoryBeforeDay = 5;
    /**
     * 默认核心线程数
     */
    private int corePoolSize = 5;
    /**
     * 默认最大线程数
     */
    private int maximumPoolSize = 10;
    /**
     * 默认阻塞队列
     */
    private int workQueueSize = 1024;

    /**
     * Defaults to true.
     */
    public Boolean getEnabledMysql() {
        return enabledMysql;
    }

    /**
     * Boxed Boolean with default false; the startup configuration checks it once, so changing it
     * after startup does not create tables.
     */
    public Boolean getAutoCreateTable() {
        return autoCreateTable;
    }

    /**
     * Age in days, default 5, past which message record and body rows count as old enough to move
     * to history tables.
     */
    public int getMoveHistoryBeforeDay() {
        return moveHistoryBeforeDay;
    }

    /**
     * Defaults 5, 10 and 1024 for this getter and the next two; the setters accept any int without
     * checking that the core size is at most the maximum.
     */
    public int getCorePoolSize() {
        return corePoolSize;
    }

    public int getMaximumPoolSize() {
        return maximumPoolSize;
    }

    public int getWorkQueueSize() {
        return workQueueSize;
    }

    public void setEnabledMysql(Boolean enabledMysql) {
        this.enabledMysql = enabledMysql;
    }

    public void setAutoCreateTable(Boolean autoCreateTable) {
        this.autoCreateTable = autoCreateTable;
    }

    public void setMoveHistoryBeforeDay(int moveHistoryBeforeDay) {
        this.moveHistoryBeforeDay = moveHistoryBeforeDay;
    }

    public void setCorePoolSize(int corePoolSize) {
        this.corePoolSize = corePoolSize;
    }

    public void setMaximumPoolSize(int maximumPoolSize) {
        this.maximumPoolSize = maximumPoolSize;
    }

    public void setWorkQueueSize(int workQueueSize) {
        this.workQueueSize = workQueueSize;
    }
}
