/*
 * Registers the XXL-JOB handler syncEmpHandler. Each run sets a fresh traceId in the MDC, hands
 * the raw job parameter to SyncMdmEmpService.syncEmp and logs the run time in truncated seconds.
 * Any exception thrown by the service escapes execute, so SUCCESS is returned only after syncEmp
 * completes normally.
 */
package com.drararix.pti.boway.job;

import cn.hutool.core.util.IdUtil;

import com.drararix.pti.boway.core.sync.SyncMdmEmpService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "syncEmpHandler")
@Component
public class SyncEmpHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(SyncEmpHandler.class);
    @Autowired
    private SyncMdmEmpService syncMdmEmpService;

    @Override
    public ReturnT<String> execute(String s) throws Exception {
        MDC.put("traceId", IdUtil.objectId());
        long startTime = System.currentTimeMillis();
        syncMdmEmpService.syncEmp(s);
        long endTime = System.currentTimeMillis();
        // Integer division truncates, so a 900 ms run logs as 0s.
        log.info("sync userid use time\uff1a" + (endTime - startTime) / 1000 + "s");
        return ReturnT.SUCCESS;
    }
}
