/*
 * Scheduled job that loads every configuration with automatic check-in log sync switched on and,
 * for each one, asks SyncCheckInDataService.onlyMiddleHave to process that company's cid over a
 * window ending at the current second. The job parameter is ignored. Each company runs in its own
 * try, so a failure is logged with its cid and the loop moves on to the next company; only an
 * exception while loading the configuration list makes the job return FAIL.
 */
package com.drararix.pti.wechat.work.job.checkin;

import com.drararix.pti.wechat.work.biz.core.WxDevConfigService;
import com.drararix.pti.wechat.work.biz.core.sync.SyncCheckInDataService;
import com.drararix.pti.wechat.work.dal.model.WxDevConfigDO;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "jobheckInDataMiddleHaveHandler")
@Component
public class JobheckInDataMiddleHaveHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(JobheckInDataMiddleHaveHandler.class);
    @Autowired
    private WxDevConfigService wxDevConfigService;
    @Autowired
    private SyncCheckInDataService syncCheckInDataService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        try {
            //查询所有开启自动同步打卡记录的配置
            List<WxDevConfigDO> wxDevConfigDOList = wxDevConfigService.findAutoSyncAttLogConfig();
            for (WxDevConfigDO wxDevConfig : wxDevConfigDOList) {
                Long cid = wxDevConfig.getCid();
                // The window is computed inside the loop, so each company's end time is the moment
                // its turn comes. The start offset is whatever DateUtils.getDateBeforeTwo returns
                // for 1.
                String startTime = DateUtils.getDateBeforeTwo(1);
                String endTime = DateUtils.getNowDateSecond();
                try {
                    syncCheckInDataService.onlyMiddleHave(cid,null,startTime,endTime);
                } catch (Exception ex) {
                    log.error("onlyMiddleHave sync failed, cid={}", cid, ex);
                }
            }
            return ReturnT.SUCCESS;
        } catch (Exception e) {
            // The exception is not logged here, so the scheduler sees only FAIL.
            return ReturnT.FAIL;
        }
    }


}
