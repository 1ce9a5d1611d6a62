/*
 * Scheduled job that runs the inbound department and staff sync once per trigger and logs the
 * start parameter and the elapsed time; the parameter is logged but not passed on.
 */
package com.drararix.pti.folivora.job;

import com.drararix.pti.folivora.biz.core.sync.SyncInService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description: 部门人员同步的定时器
 */
@JobHandler("syncCropJobHandler")
@Component
public class SyncCropJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncCropJobHandler.class);

    @Autowired
    private SyncInService syncInService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        long startTime = System.currentTimeMillis();
        log.info("SyncCropJobHandler_execute:示例公司部门人员同步定时器启动, 启动参数：" + param);
        // An exception from the sync leaves execute, so the end log and SUCCESS are skipped.
        syncInService.syncCorpIn();
        long endTime = System.currentTimeMillis();
        // Integer division drops the fraction, e.g. 2500 ms is logged as 2s.
        log.info("SyncCropJobHandler_execute:示例公司部门人员同步定期器关闭,总耗时：" + (endTime - startTime) / 1000 + "s");
        return ReturnT.SUCCESS;
    }
}
