/*
 * Scheduled job that sets a fresh MDC traceId, ignores its parameter and calls
 * SyncCheckInDataService.syncWxSameMinuteCheckInData with null. Unlike its siblings, a failure
 * sends no reminder; it is only logged, and the job returns FAIL.
 */
package com.drararix.pti.wechat.work.job.checkin;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.util.JsonUtil;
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

@Component
@JobHandler("syncWxSameMinuteCheckInDataJobHandler")
public class SyncWxSameMinuteCheckInDataJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncWxSameMinuteCheckInDataJobHandler.class);
    @Autowired
    private SyncCheckInDataService syncCheckInDataService;

    @Autowired
    private JobRemindService jobRemindService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        MDC.put("traceId", IdUtil.objectId());
        try {
            // The service decides what the null argument means; the job passes nothing from its
            // parameter.
            syncCheckInDataService.syncWxSameMinuteCheckInData(null);
            return ReturnT.SUCCESS;
        } catch (Exception e) {
            // The exception is serialized with JsonUtil into the message text instead of being
            // passed to the logger as a throwable.
            log.error("syncWxSameMinuteCheckInDataJobHandler:"+ JsonUtil.toJson(e));
            return ReturnT.FAIL;
        }
    }

}
