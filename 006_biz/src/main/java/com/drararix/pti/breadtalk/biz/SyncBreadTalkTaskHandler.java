/*
 * XXL-Job handler for the full employee sync. It calls syncAll with null for its first two
 * arguments and passes the scheduler's parameter string through as the third. It logs the elapsed
 * whole seconds and returns SUCCESS.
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
 * 【员工数据】同步
 */
@JobHandler(value = "SyncBreadTalkTaskHandler")
@Component
public class SyncBreadTalkTaskHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(SyncBreadTalkTaskHandler.class);

    @Resource
    private SyncAllPersonTask syncAllPersonTask;

    @Override
    public ReturnT<String> execute(String s) throws Exception {
        log.error("开始跑定时任务");
        long startTime = System.currentTimeMillis(); //获取开始时间
        // The incremental handler makes this same call but with "1" as the first argument. If this
        // call throws, the exception propagates and SUCCESS is not returned.
        syncAllPersonTask.syncAll(null, null, s);
        long endTime = System.currentTimeMillis(); //获取结束时间
        // Integer division drops the fraction: 59,900 ms logs as 59s.
        log.info("SyncBreadTalkTaskHandler_execute:面包新语SF同步定期器关闭,总耗时：" + (endTime - startTime) / 1000 + "s");
        return SUCCESS;
    }
}
