/*
 * Row of esb_job_handler_log. It holds one job run's handler and class name, environment,
 * parameter, start and end times, trace id, retry count and error text. execStatus stores
 * ExecStatusEnum.getStatus(): 0 while running, 1 when finished, 2 when stopped by an error, 3 when
 * stopped by shutdown.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.time.LocalDateTime;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 定时任务执行日志: one row per run of a @JobHandler.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "esb_job_handler_log")
public class EsbJobHandlerLogDO extends BaseDO {

    private String handlerName;

    private String className;

    private String env;

    private String execParam;

    private LocalDateTime startTime;

    private LocalDateTime endTime;

    /** see ExecStatusEnum */
    private Integer execStatus;

    private String traceId;

    private Integer retryTimes;

    private String errorMsg;

    public enum ExecStatusEnum {
        RUNNING(0),
        FINISHED(1),
        ERROR_STOP(2),
        SHUTDOWN_STOP(3),
        ;
        private final int status;

        ExecStatusEnum(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
