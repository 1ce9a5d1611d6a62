/*
 * Task status codes: READ, then MATCH and WRITE while running, ending in SUCCESS or CANCEL;
 * SYNCING lists the running ones.
 */
package com.drararix.pti.dock.sync.cons;

public interface TaskStatusCons {

    /**
     * 转换完成
     */
    Integer SUCCESS = 0;
    /**
     * 读取数据阶段
     */
    Integer READ = 10;

    /**
     * 数据读取完毕，进行匹配
     */
    Integer MATCH = 20;
    /**
     * 写数据阶段
     */
    Integer WRITE = 30;

    /**
     * 取消转换
     */
    Integer CANCEL = 99;

    /**
     * 进行中的状态
     */
    Integer[] SYNCING = new Integer[]{READ, MATCH, WRITE};

}
