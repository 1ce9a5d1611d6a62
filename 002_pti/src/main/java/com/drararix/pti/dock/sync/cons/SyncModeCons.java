/*
 * Sync mode codes: ALL is 0 and STAGE is 1.
 */
package com.drararix.pti.dock.sync.cons;

public interface SyncModeCons {

    Integer ALL = 0;

    /**
     * 增量转换
     */
    Integer STAGE = 1;
}
