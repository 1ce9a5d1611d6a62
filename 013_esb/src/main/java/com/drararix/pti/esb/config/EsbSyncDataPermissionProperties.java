/*
 * Sizes the thread pool of the data-permission sync, bound from esb-core.permission.
 */
package com.drararix.pti.esb.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Core and max both default to 1, so unless they are configured a pool built from them runs the
 * permission sync on a single worker thread.
 */
@ConfigurationProperties(prefix = "esb-core.permission")
public class EsbSyncDataPermissionProperties {

    /**
     * 权限同步的核心线程池大小
     */
    private Integer coreThreadSize = 1;

    /**
     * 权限同步的最大线程池大小
     */
    private Integer maxThreadSize = 1;

    public Integer getCoreThreadSize() {
        return coreThreadSize;
    }

    public Integer getMaxThreadSize() {
        return maxThreadSize;
    }

    public void setCoreThreadSize(Integer coreThreadSize) {
        this.coreThreadSize = coreThreadSize;
    }

    public void setMaxThreadSize(Integer maxThreadSize) {
        this.maxThreadSize = maxThreadSize;
    }

    @Override
    public String toString() {
        return "EsbSyncDataPermissionProperties(coreThreadSize=" + this.getCoreThreadSize() + ", maxThreadSize=" + this.getMaxThreadSize() + ")";
    }
}
