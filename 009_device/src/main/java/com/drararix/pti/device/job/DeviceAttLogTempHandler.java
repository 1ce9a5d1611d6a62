/*
 * XXL-Job handler that starts the attendance-log sync of SyncAttLogTask when the parameter is
 * exactly attLogTempCompare. Other non-blank values only log timing, and a blank value returns
 * success immediately.
 */
package com.drararix.pti.device.job;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.task.SyncAttLogTask;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value="deviceAttLogTempHandler")
public class DeviceAttLogTempHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(DeviceAttLogTempHandler.class);

    @Autowired
    private SyncAttLogTask syncAttLogTask;
    @Override
    public ReturnT<String> execute(String params) throws Exception {
        String traceId = IdUtil.objectId();
        // The trace id is stored in the logging context before the first log line, so the start
        // message already carries it.
        MDC.put("traceId", traceId);

        log.error("开始跑定时任务， 参数 ：{}", params);
        if (Argument.isBlank(params)) {
            return ReturnT.SUCCESS;
        }
        long startTime = System.currentTimeMillis();
        if (params.equals("attLogTempCompare")) {
            syncAttLogTask.syncAttLog();
        }
        long endTime = System.currentTimeMillis();
        // Elapsed time is logged in milliseconds, not truncated to seconds.
        log.info("deviceAttLogTempHandler_execute , 总耗时：{} ms", (endTime - startTime));
        return ReturnT.SUCCESS;
    }
}
