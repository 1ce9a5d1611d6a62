/*
 * An XXL-JOB handler that runs the same-month check-in data sync for all companies in a single
 * service call. The job parameter is ignored. A fresh Hutool object id is placed in the SLF4J MDC
 * as traceId first, so log lines written during this run can be grouped together.
 */
package com.drararix.pti.wechat.work.job.checkin;

import cn.hutool.core.util.IdUtil;

import com.drararix.pti.wechat.work.biz.core.sync.SyncCheckInDataService;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("syncWxSameMonthCheckInDataJobHandler")
@Component
public class SyncWxSameMonthCheckInDataJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncWxSameMonthCheckInDataJobHandler.class);

    @Autowired
    private SyncCheckInDataService syncCheckInDataService;
    @Autowired
    private JobRemindService jobRemindService;
    /**
     * 执行同一个月的 微信打卡 数据同步  定时任务的方法
     */
    @Override
    public ReturnT<String> execute(String param) throws Exception {
        MDC.put("traceId", IdUtil.objectId());
        try {
            syncCheckInDataService.syncCheckInDataForAllCompanySameMonth();
            return SUCCESS;
        } catch (Exception e) {
            // Any exception from the sync becomes FAIL here, so the scheduler records a failed run
            // instead of receiving the exception.
            return FAIL;
        }
    }
}
