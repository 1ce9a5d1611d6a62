/*
 * XXL-Job handler that runs the multi-position employee sync. It calls syncAllOfPosition with two
 * nulls and does not pass on the job parameter. It then logs the elapsed time in whole seconds and
 * returns SUCCESS.
 */
package com.drararix.pti.breadtalk.biz;

import com.drararix.pti.breadtalk.biz.sync.person.SyncAllPersonTask;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 定时任务
 * 【多岗】【员工数据】同步
 */
@JobHandler(value = "SyncBreadTalkOfPositionTaskHandler")
@Component
public class SyncBreadTalkOfPositionTaskHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(SyncBreadTalkOfPositionTaskHandler.class);

    @Resource
    private SyncAllPersonTask syncAllPersonTask;

    @Override
    public ReturnT<String> execute(String s) throws Exception {
        log.error("开始跑多岗定时任务");
        long startTime = System.currentTimeMillis(); //获取开始时间
        // Any exception thrown here leaves execute before the timing log, so SUCCESS is returned
        // only when the sync finishes without throwing.
        syncAllPersonTask.syncAllOfPosition(null, null);
        long endTime = System.currentTimeMillis(); //获取结束时间
        // Elapsed milliseconds go through integer division by 1000, so a run of 2,999 ms is logged
        // as 2s.
        log.info("SyncBreadTalkOfPositionTaskHandler_execute:面包新语SF同步多岗定期器关闭,总耗时：" + (endTime - startTime) / 1000 + "s");
        return SUCCESS;
    }
}
