/*
 * An XXL-JOB handler that runs the full form sync through SyncFromToWoquForACompanysService, using
 * the job parameter only when reporting a failure. Its catch block is the only one among these
 * handlers that alerts anyone. It hands code 900, the exception message and the raw parameter to
 * JobRemindService before returning FAIL.
 */
package com.drararix.pti.wechat.work.job.from;

import cn.hutool.core.util.IdUtil;

import com.drararix.pti.wechat.work.biz.core.sync.SyncFromToWoquForACompanysService;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "syncFromToWoquForACompanysJobHandler")
@Component
public class SyncFromToWoquForACompanysJobHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(SyncFromToWoquForACompanysJobHandler.class);

    @Autowired
    private SyncFromToWoquForACompanysService syncFromToWoquForACompanysService;

    @Autowired
    private JobRemindService jobRemindService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        try {
            MDC.put("traceId", IdUtil.objectId());
            long startTime = System.currentTimeMillis();
            syncFromToWoquForACompanysService.syncFromToWoquForACompanysService();
            long endTime = System.currentTimeMillis();
            log.info("sync userid use time：" + (endTime - startTime) / 1000 + "s");
            return SUCCESS;
        } catch (Exception e) {
            // Passing a null cid means the recipients are whatever findByCid(null) returns. With
            // Spring async execution enabled, the notice is sent on another thread and does not
            // delay the FAIL result.
            jobRemindService.woquAppNoticeRemindSend(null, "全量同步表单异常", 900, e.getMessage(), param);
            return FAIL;
        }
    }
}
