/*
 * Retired job handler kept under its old name: it does no work, only writes to the job log that
 * the move now runs in esbMoveDataRunHandler, and reports success.
 */
package com.drararix.pti.esb.task;

import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @deprecated 与{@link EsbMoveDataRunHandler} 合并
 *
 */
@JobHandler(value = "esbMoveClockInDataRunHandler")
@Component
@Deprecated
public class EsbMoveClockInDataRunHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(EsbMoveClockInDataRunHandler.class);


    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // Returning success keeps schedules that still use this name from showing failures.
        XxlJobLogger.log("已合并到esbMoveDataRunHandler");
        return ReturnT.SUCCESS;
    }
}
