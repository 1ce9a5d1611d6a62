/*
 * XXL-JOB task, registered under its annotation's handler name, that tags the logging context with
 * a new trace id, runs the department sync and then the employee sync, and logs the combined time.
 */
package com.drararix.pti.ztrip.job.woquToCrm;

import cn.hutool.core.util.IdUtil;

import com.drararix.pti.ztrip.biz.core.sync.SyncDataToCrmService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("syncWoquToCrmJobHandler")
@Component
public class SyncWoquToCrmJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncWoquToCrmJobHandler.class);


    @Autowired
    private SyncDataToCrmService syncDataToCrmService;


    @Override
    public ReturnT<String> execute(String s) throws Exception {
        MDC.put("traceId", IdUtil.objectId());
        long startTime = System.currentTimeMillis();
        // Departments go first; if this call throws, syncEmpToCrmByTime never runs and the
        // exception leaves execute.
        syncDataToCrmService.syncDeptToCrm();
        syncDataToCrmService.syncEmpToCrmByTime();
        long endTime = System.currentTimeMillis();
        // Integer division truncates to whole seconds, e.g. 1999 ms logs as 1s.
        log.info("sync userid use time：" + ((endTime - startTime) / 1000) + "s");
        return ReturnT.SUCCESS;
    }
}
