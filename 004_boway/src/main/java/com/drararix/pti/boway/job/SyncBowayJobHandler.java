/*
 * Registers the XXL-JOB handler syncBowayJobHandler. Each run puts a new traceId in the logging
 * context, calls SyncDataService.syncKq once and logs the elapsed whole seconds. The job parameter
 * is not used. Any exception from syncKq propagates out of execute, so SUCCESS is returned only
 * when the sync finishes normally.
 */
package com.drararix.pti.boway.job;

import cn.hutool.core.util.IdUtil;

import com.drararix.pti.boway.core.sync.SyncDataService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "syncBowayJobHandler")
@Component
public class SyncBowayJobHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(SyncBowayJobHandler.class);
    @Autowired
    private SyncDataService syncDataService;

    @Override
    public ReturnT<String> execute(String s) throws Exception {
        // MDC is per thread, so this id tags every log line written on this thread during the
        // sync.
        MDC.put("traceId", IdUtil.objectId());
        long startTime = System.currentTimeMillis();
        syncDataService.syncKq();
        long endTime = System.currentTimeMillis();
        // Integer division drops the remainder, so a 2,500 ms run logs as 2s and any run under one
        // second logs as 0s.
        log.info("sync userid use time\uff1a" + (endTime - startTime) / 1000 + "s");
        return ReturnT.SUCCESS;
    }
}
