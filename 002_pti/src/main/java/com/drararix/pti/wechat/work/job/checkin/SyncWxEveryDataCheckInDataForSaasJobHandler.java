/*
 * Scheduled job that ignores its parameter and calls
 * SyncCheckInDataService.syncWxSameEveryDataCheckInDataSaas. On any exception it sends a reminder
 * with the error message and parameter, then returns FAIL. Unlike several sibling handlers, it
 * does not set an MDC traceId.
 */
package com.drararix.pti.wechat.work.job.checkin;

import com.drararix.pti.wechat.work.biz.core.sync.SyncCheckInDataService;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler("syncWxEveryDataCheckInDataForSaasJobHandler")
public class SyncWxEveryDataCheckInDataForSaasJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncWxEveryDataCheckInDataForSaasJobHandler.class);
    @Autowired
    private SyncCheckInDataService syncCheckInDataService;

    @Autowired
    private JobRemindService jobRemindService;
    @Override
    public ReturnT<String> execute(String param) throws Exception {
        try {
            syncCheckInDataService.syncWxSameEveryDataCheckInDataSaas();
            return ReturnT.SUCCESS;
        } catch (Exception e) {
            // This reminder title is identical to the one in
            // SyncWxSameEveryDataCheckInDataJobHandler, so the title alone does not say which of
            // the two jobs failed.
            jobRemindService.woquAppNoticeRemindSend(null, "同步前12个小时打卡数据失败", 900, e.getMessage(), param);
            return ReturnT.FAIL;
        }

    }

}
