/*
 * An XXL-JOB handler that syncs email organization data for one id, which is supplied as the job
 * parameter. The parameter is parsed as a long and handed to
 * SyncEmailOrganizationService.syncEmail inside a timed block tagged with a new MDC trace id. A
 * null, empty or non-numeric parameter throws during parsing, and that is returned as FAIL just
 * like a failure of the sync itself.
 */
package com.drararix.pti.wechat.work.job.email;

import cn.hutool.core.util.IdUtil;

import com.drararix.pti.wechat.work.email.core.sync.SyncEmailOrganizationService;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "syncWxEmailJobHandler")
@Component
public class SyncWxEmailJobHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(SyncWxEmailJobHandler.class);

    @Autowired
    private SyncEmailOrganizationService syncEmailOrganizationService;
    @Autowired
    private JobRemindService jobRemindService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        try {
            MDC.put("traceId", IdUtil.objectId());
            long startTime = System.currentTimeMillis();
            // Long.parseLong throws NumberFormatException for null and for "", so the job must be
            // configured with a numeric parameter such as "12345" for the sync to run.
            syncEmailOrganizationService.syncEmail(Long.parseLong(param));
            long endTime = System.currentTimeMillis();
            log.info("sync userid use time：" + (endTime - startTime) / 1000 + "s");
            return SUCCESS;
        } catch (Exception e) {
            return FAIL;
        }
    }
}
