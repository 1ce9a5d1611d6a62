/*
 * Syncs check-in data either for one company or for every company with auto-sync enabled, driven
 * by a JSON job parameter. execute parses the parameter and hands it to syncData. syncData fills
 * in any missing bounds, defaulting to beforeMinutes (30 if absent) before now, up to now, and
 * writes them back into the request. It then picks a path from the request's allCompany flag. In
 * the all-company path, each configuration's own cid and agentId are used with the request's
 * check-in type.
 */
package com.drararix.pti.wechat.work.job.checkin;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.wechat.work.biz.bo.SyncWxCheckInDataRequestBO;
import com.drararix.pti.wechat.work.biz.core.WxDevConfigService;
import com.drararix.pti.wechat.work.biz.core.sync.SyncCheckInDataService;
import com.drararix.pti.wechat.work.dal.model.WxDevConfigDO;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler("SyncWxCheckInDataJobHandler")
public class SyncWxCheckInDataJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncWxCheckInDataJobHandler.class);
    @Autowired
    private SyncCheckInDataService syncCheckInDataService;
    @Autowired
    private WxDevConfigService wxDevConfigService;
    @Autowired
    private JobRemindService jobRemindService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // Each run gets a new MDC traceId so its log lines can be correlated.
        MDC.put("traceId", IdUtil.objectId());
        try {
            // Blank input is rejected with 500 before parsing.
            if (StringUtils.isBlank(param)) {
                return new ReturnT<>(500, "缺少执行参数");
            }
            SyncWxCheckInDataRequestBO requestBO = (SyncWxCheckInDataRequestBO) GsonUtil.fromJson(param, SyncWxCheckInDataRequestBO.class);

            // 同步操作
            this.syncData(requestBO);
            return ReturnT.SUCCESS;
        } catch (Exception e) {
            // In single-company mode a sync error reaches this catch. In all-company mode,
            // per-company errors are caught inside the loop, so mainly a failed configuration
            // lookup ends up here.
            return ReturnT.FAIL;
        }

    }

    private void syncData(SyncWxCheckInDataRequestBO requestBO) throws Exception {
        // If parsing produces null, syncData returns quietly and execute still reports SUCCESS.
        if (requestBO == null) {
            return;
        }
        String startTime = requestBO.getStartTime();
        String endTime = requestBO.getEndTime();
        Integer beforeMinutes = requestBO.getBeforeMinutes();
        // Example: beforeMinutes 10 with no start time gives a start of now minus 10 minutes. A
        // null value falls back to 30.
        beforeMinutes = beforeMinutes == null ? 30 : beforeMinutes;
        if (StringUtils.isBlank(startTime)) {
            // N分钟前时间
            startTime
                    = LocalDateTime.now().minusMinutes(beforeMinutes).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            // 将处理过的开始时间与结束时间写回请求参数中
            requestBO.setStartTime(startTime);
        }
        if (StringUtils.isBlank(endTime)) {
            // 结束时间默认为执行时刻
            endTime
                    = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            // 将处理过的开始时间与结束时间写回请求参数中
            requestBO.setEndTime(endTime);
        }
        log.error("startTime:{}; endTime:{}", startTime, endTime);

        // When allCompany is set, the request's cid and agentId are ignored and every auto-sync
        // configuration is processed instead.
        if (requestBO.isAllCompany()) {
            List<WxDevConfigDO> dataList = wxDevConfigService.findAutoSyncAttLogConfig();
            // startTime and endTime are reassigned above, so they are not effectively final. The
            // lambda below needs these final copies.
            String finalStartTime = startTime;
            String finalEndTime = endTime;
            dataList.forEach(item -> {
                // Each company is wrapped separately, so one failing company is logged and the
                // others still sync.
                try {
                    syncCheckInDataService.syncCheckInData(item.getCid(), item.getAgentId(), finalStartTime, finalEndTime, requestBO.getCheckInType());
                } catch (Exception e) {
                    log.error("打卡记录同步失败 cid: {} startTime: {} endTime: {} msg: {} cause: {} stackTrace: {}",
                            item.getCid(), finalStartTime, finalEndTime, e.getMessage(), e.getCause(), e.getStackTrace());
                }
            });
        } else {
            // Errors here propagate to execute, which returns FAIL.
            syncCheckInDataService.syncCheckInData(requestBO.getCid(), requestBO.getAgentId(), startTime, endTime, requestBO.getCheckInType());
        }
    }

}
