/*
 * Template for sync jobs: doHandle logs a start line, runs the subclass's handleSync and then logs
 * an end line, with the name shared through taskName.
 */
package com.drararix.pti.esb.sync.facade;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SyncHandleAbstract {

    private static final Logger log = LoggerFactory.getLogger(SyncHandleAbstract.class);

    protected String taskName;

    protected void initTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * 执行之前的操作
     */
    private void beforeHandle() {
        // Clears taskName on each run before the start log, so only a name set inside handleSync
        // through initTaskName shows in the end log.
        initTaskName(null);
        log.info("=====开始执行【{}】任务=====", this.taskName);
    }

    /**
     * 执行之后的操作
     */
    private void afterHandle() {
        log.info("=====结束执行【{}】任务=====", this.taskName);
    }

    /**
     * 提供动态执行
     */
    public void doHandle() {
        beforeHandle();
        handleSync();
        // Reached only if handleSync returns normally; an exception skips the end log.
        afterHandle();
    }

    /**
     * 实现具体业务
     */
    protected abstract void handleSync();
}
