/*
 * Syncs one company's check-in data through SyncCheckInDataService.testSyncCheckInData. The JSON
 * parameter gives the cid and an optional window; missing bounds default to beforeMinutes (30 if
 * absent) before now, up to now. The corp id is not taken from the request. It comes from the dev
 * config found for that cid and the fixed agent id RECORD_APP_ID, and a missing config aborts the
 * run. Any exception sends a reminder through JobRemindService carrying the error message and the
 * raw parameter.
 */
package com.drararix.pti.wechat.work.job.checkin;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.ex.BizException;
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

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler("syncWxCheckInDataForEncryptionJobHandler")
public class SyncWxCheckInDataForEncryptionJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncWxCheckInDataForEncryptionJobHandler.class);
    @Autowired
    private SyncCheckInDataService syncCheckInDataService;
    @Autowired
    private WxDevConfigService wxDevConfigService;
    @Autowired
    private JobRemindService jobRemindService;

    /**
     * Agent id used to look up this company's dev config in the call to findByCidAndAgentId.
     */
    private static final String RECORD_APP_ID = "3010011";

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // A fresh traceId is placed in the MDC for each run so that log lines from this execution
        // can be grouped. It is not removed here, so it stays on the thread until the next put
        // replaces it.
        MDC.put("traceId", IdUtil.objectId());
        try {
            // This early return happens outside the catch, so a blank parameter yields 500 without
            // sending a reminder.
            if (StringUtils.isBlank(param)) {
                return new ReturnT<>(500, "缺少执行参数");
            }
            SyncWxCheckInDataRequestBO requestBO = (SyncWxCheckInDataRequestBO) GsonUtil.fromJson(param, SyncWxCheckInDataRequestBO.class);
            String startTime = requestBO.getStartTime();
            String endTime = requestBO.getEndTime();
            Integer beforeMinutes = requestBO.getBeforeMinutes();
            // A null beforeMinutes becomes 30, so with no start time a run at T syncs from T minus
            // 30 minutes. A negative value would put the start after the end.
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
            // The lookup happens after the window is set. A null result throws BizException
            // ("secret for the check-in app not configured"), which the catch below turns into a
            // reminder and FAIL.
            WxDevConfigDO config = wxDevConfigService.findByCidAndAgentId(requestBO.getCid(),RECORD_APP_ID);
            if (config == null) {
                throw new BizException("未配置打卡应用的secret");
            }
            syncCheckInDataService.testSyncCheckInData(requestBO.getCid(),config.getCorpId(),"YOUR_WX_APP_ID",startTime,endTime);
            return ReturnT.SUCCESS;
        } catch (Exception e) {
            // The reminder gets the exception message and the unparsed parameter, so the failing
            // request can be identified from it.
            jobRemindService.woquAppNoticeRemindSend(null, "同步企业微信的打卡记录到唔趣", 900, e.getMessage(), param);
            return ReturnT.FAIL;
        }

    }

}
