/*
 * Options for retrying failed commands: all cids or listed cids, a retry cap, and a start point in
 * hours back.
 */
package com.drararix.pti.device.task.params;

import lombok.Data;

import java.util.List;

/**
 * @Description 失败命令重试
 */

@Data
public class RetryCmdParams {

    private boolean isAllCids;

    private List<Long> cids;
    /**
     * 最大允许的重试次数
     */
    private Integer maxRetryTime;
    /**
    * 从几个小时之前开始
    */
    private Integer beforeHours;

}
