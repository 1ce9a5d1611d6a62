/*
 * XXL-JOB task, registered under its annotation's handler name, that tags the logging context with
 * a new trace id, runs syncCrmCost once and logs the elapsed time.
 */
package com.drararix.pti.ztrip.job.crmToZtrip;

import cn.hutool.core.util.IdUtil;

import com.drararix.pti.ztrip.biz.core.sync.SyncDataForCostService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("syncCrmJobHandler")
@Component
public class SyncCrmJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncCrmJobHandler.class);


    @Autowired
    private SyncDataForCostService syncDataService;


    @Override
    public ReturnT<String> execute(String s) throws Exception {
        MDC.put("traceId", IdUtil.objectId());
        long startTime = System.currentTimeMillis();
        syncDataService.syncCrmCost();
        long endTime = System.currentTimeMillis();
        // Integer division truncates to whole seconds, e.g. 1999 ms logs as 1s; if the sync
        // throws, this log and SUCCESS are skipped and the exception leaves execute.
        log.info("sync userid use time：" + ((endTime - startTime) / 1000) + "s");
        return ReturnT.SUCCESS;
    }
}
