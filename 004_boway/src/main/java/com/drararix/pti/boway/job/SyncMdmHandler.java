/*
 * Registers the XXL-JOB handler syncMdmHandler, which runs four MDM syncs in one trigger. The
 * order is departments, jobs, posts and then employees, and all four receive the same job
 * parameter string. A final department pass then runs on the list returned by the first step. Each
 * call runs in turn on this thread, so an exception from one stops the later ones and propagates
 * to the scheduler. The run is tagged with a fresh traceId and its total time is logged in whole
 * seconds.
 */
package com.drararix.pti.boway.job;

import cn.hutool.core.util.IdUtil;

import com.drararix.pti.boway.core.sync.SyncMdmDeptService;
import com.drararix.pti.boway.core.sync.SyncMdmEmpService;
import com.drararix.pti.boway.core.sync.SyncMdmJobService;
import com.drararix.pti.boway.core.sync.SyncMdmPosService;
import com.drararix.pti.boway.mdm.doman.response.DeptResponse;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "syncMdmHandler")
@Component
public class SyncMdmHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(SyncMdmHandler.class);
    @Autowired
    private SyncMdmDeptService syncMdmDeptService;
    @Autowired
    private SyncMdmEmpService syncMdmEmpService;
    @Autowired
    private SyncMdmJobService syncMdmJobService;
    @Autowired
    private SyncMdmPosService syncMdmPosService;

    @Override
    public ReturnT<String> execute(String s) throws Exception {
        MDC.put("traceId", IdUtil.objectId());
        long startTime = System.currentTimeMillis();
        // The list returned here is held until after the employee sync and then handed to
        // syncDeptAllBydata.
        List<DeptResponse> listCreat = syncMdmDeptService.syncDept(s);
        syncMdmJobService.syncJob(s);
        syncMdmPosService.syncPost(s);
        syncMdmEmpService.syncEmp(s);
        // This runs last, after jobs, posts and employees have been synced, and works on the list
        // captured from the first step.
        syncMdmDeptService.syncDeptAllBydata(listCreat);
        long endTime = System.currentTimeMillis();
        log.info("sync userid use time\uff1a" + (endTime - startTime) / 1000 + "s");
        return ReturnT.SUCCESS;
    }
}
