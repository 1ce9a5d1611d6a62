/*
 * Controls the department sync under esb-core.dept. It sets whether department deletions are
 * skipped in the sync and in the delete handler, and whether the department cache is cleared once
 * a sync finishes. It also holds the page size and thread-pool sizes of the pass that repairs
 * department levels and owners.
 */
package com.drararix.pti.esb.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Both skip flags default to true, so deletions stay skipped unless esb-core.dept.skip-del-dept or
 * esb-core.dept.skip-del-dept-out is set to false.
 */
@ConfigurationProperties(prefix = "esb-core.dept")
public class EsbSyncDeptProperties {

    /**
     * 跳过删除部门
     */
    private Boolean skipDelDept = true;

    /**
     * 同步完成后清空部门缓存
     */
    private boolean refreshCache = false;

    /**
     * delHandler 跳过删除部门 或 职位
     */
    private Boolean skipDelDeptOut = true;

    /**
     * 拉取部门端, 修复场景的分页大小
     */
    private Integer levelHandlePageSize = 100;

    /**
     * 拉取部门 修复部门层级和部门owner的核心线程池大小
     */
    private Integer threadCorePoolSize = 5;

    /**
     * 拉取部门 修复部门层级和部门owner的最大线程池大小
     */
    private Integer threadMaxPoolSize = 5;

    public Boolean getSkipDelDept() {
        return skipDelDept;
    }

    /**
     * refreshCache is a primitive boolean, so its accessor is isRefreshCache and it reads false
     * rather than null when unset, while the Boolean flags use get-prefixed accessors.
     */
    public boolean isRefreshCache() {
        return refreshCache;
    }

    public Boolean getSkipDelDeptOut() {
        return skipDelDeptOut;
    }

    /**
     * With the default of 100, the repair pass reads departments in pages of 100 records.
     */
    public Integer getLevelHandlePageSize() {
        return levelHandlePageSize;
    }

    public Integer getThreadCorePoolSize() {
        return threadCorePoolSize;
    }

    public Integer getThreadMaxPoolSize() {
        return threadMaxPoolSize;
    }

    public void setSkipDelDept(Boolean skipDelDept) {
        this.skipDelDept = skipDelDept;
    }

    public void setRefreshCache(boolean refreshCache) {
        this.refreshCache = refreshCache;
    }

    public void setSkipDelDeptOut(Boolean skipDelDeptOut) {
        this.skipDelDeptOut = skipDelDeptOut;
    }

    public void setLevelHandlePageSize(Integer levelHandlePageSize) {
        this.levelHandlePageSize = levelHandlePageSize;
    }

    public void setThreadCorePoolSize(Integer threadCorePoolSize) {
        this.threadCorePoolSize = threadCorePoolSize;
    }

    public void setThreadMaxPoolSize(Integer threadMaxPoolSize) {
        this.threadMaxPoolSize = threadMaxPoolSize;
    }

    @Override
    public String toString() {
        return "EsbSyncDeptProperties(skipDelDept=" + this.getSkipDelDept() + ", refreshCache=" + this.isRefreshCache() + ", skipDelDeptOut=" + this.getSkipDelDeptOut() + ", levelHandlePageSize=" + this.getLevelHandlePageSize() + ", threadCorePoolSize=" + this.getThreadCorePoolSize() + ", threadMaxPoolSize=" + this.getThreadMaxPoolSize() + ")";
    }
}
