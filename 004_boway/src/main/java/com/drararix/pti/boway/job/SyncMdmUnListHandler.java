/*
 * Registers the XXL-JOB handler syncMdmUnListHandler. It runs the same five-step sequence as the
 * full MDM job: departments, jobs, posts, employees and then the final department pass. The
 * difference is that each of the first four services is called through its two-argument overload
 * with listTag set to 1. The final syncDeptAllBydata call takes only the department list from step
 * one. Steps run one after another, so an exception stops the rest and reaches the scheduler.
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

@JobHandler(value = "syncMdmUnListHandler")
@Component
public class SyncMdmUnListHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(SyncMdmUnListHandler.class);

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
        // The same tag value, 1, is passed to all four overloads that take it, so the four syncs
        // run with the same setting.
        Integer listTag = 1;
        List<DeptResponse> listCreat = syncMdmDeptService.syncDept(s, listTag);
        syncMdmJobService.syncJob(s, listTag);
        syncMdmPosService.syncPost(s, listTag);
        syncMdmEmpService.syncEmp(s, listTag);
        // No tag is passed here; this step only uses the department list returned by the tagged
        // department sync.
        syncMdmDeptService.syncDeptAllBydata(listCreat);
        long endTime = System.currentTimeMillis();
        log.info("sync userid use time\uff1a" + (endTime - startTime) / 1000 + "s");
        return ReturnT.SUCCESS;
    }
}
