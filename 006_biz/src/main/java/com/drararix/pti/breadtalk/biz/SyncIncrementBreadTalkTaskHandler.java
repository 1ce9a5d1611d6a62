/*
 * XXL-Job handler for the incremental employee sync. It calls syncAll with "1" as the first
 * argument, null as the second, and the job parameter as the third. It logs the elapsed whole
 * seconds and returns SUCCESS if no exception escapes.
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
 * 【增量】【员工数据】同步
 */
@JobHandler(value = "SyncIncrementBreadTalkTaskHandler")
@Component
public class SyncIncrementBreadTalkTaskHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(SyncIncrementBreadTalkTaskHandler.class);

    @Resource
    private SyncAllPersonTask syncAllPersonTask;

    @Override
    public ReturnT<String> execute(String s) throws Exception {
        log.error("开始跑定时任务");
        long startTime = System.currentTimeMillis(); //获取开始时间
        // The "1" passed first is the only thing that differs from the full-sync handler's call.
        syncAllPersonTask.syncAll("1", null, s);
        long endTime = System.currentTimeMillis(); //获取结束时间
        // A run of 1,500 ms is logged as 1s, because the seconds come from integer division of
        // milliseconds.
        log.info("SyncIncrementBreadTalkTaskHandler_execute:面包新语SF增量同步定期器关闭,总耗时：" + (endTime - startTime) / 1000 + "s");
        return SUCCESS;
    }
}
