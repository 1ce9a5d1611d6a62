/*
 * Runs one check-in sync for a single company described by a JSON job parameter. The parameter is
 * parsed into SyncWxCheckInDataRequestBO, and a missing start or end time is filled in, giving a
 * default window from 15 days ago up to now. Then cid, agentId, the window and the check-in type
 * are handed to SyncCheckInDataService.syncCheckInData.
 */
package com.drararix.pti.wechat.work.job.checkin;

import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.wechat.work.biz.bo.SyncWxCheckInDataRequestBO;
import com.drararix.pti.wechat.work.biz.core.sync.SyncCheckInDataService;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler("SyncAddNewWxCheckInDataJobHandler")
public class SyncAddNewWxCheckInDataJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncAddNewWxCheckInDataJobHandler.class);
    @Autowired
    private SyncCheckInDataService syncCheckInDataService;

    @Autowired
    private JobRemindService jobRemindService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        try {
            // A blank parameter returns code 500 with a "missing parameter" message before any
            // parsing, so no sync runs.
            if (StringUtils.isBlank(param)) {
                return new ReturnT<>(500, "缺少执行参数");
            }
            SyncWxCheckInDataRequestBO requestBO = (SyncWxCheckInDataRequestBO) GsonUtil.fromJson(param, SyncWxCheckInDataRequestBO.class);
            String startTime = requestBO.getStartTime();
            String endTime = requestBO.getEndTime();
            // isEmpty is used here rather than isBlank, so a start time of only spaces is passed
            // on unchanged instead of being replaced. A run at time T with no start gets T minus
            // 15 days, formatted as yyyy-MM-dd HH:mm:ss to match the end time.
            if(StringUtils.isEmpty(startTime)){
                startTime
                        = LocalDateTime.now().minusDays(15).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                // 将处理过的开始时间与结束时间写回请求参数中
                requestBO.setStartTime(startTime);
            }
            if(StringUtils.isEmpty(endTime)){
                // 结束时间默认为执行时刻
                endTime
                        = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                // 将处理过的开始时间与结束时间写回请求参数中
                requestBO.setEndTime(endTime);
            }
            // Records the effective window after the defaults are applied, which is what the
            // service actually receives.
            log.error("startTime:{}; endTime:{}", startTime, endTime);
            syncCheckInDataService.syncCheckInData(requestBO.getCid(),requestBO.getAgentId(),startTime,endTime,requestBO.getCheckInType());
            return ReturnT.SUCCESS;
        } catch (Exception e) {
            // Parse errors and sync errors both end here and are reported only as FAIL, with no
            // log or reminder.
            return ReturnT.FAIL;
        }

    }

}
