/*
 * An XXL-JOB handler that calls AcceptWechatEventsSendMq.creatCompanyList once per run under a new
 * MDC trace id, ignores the job parameter, and logs how long the call took. It has no try/catch,
 * so an exception from creatCompanyList propagates out of execute to the job framework.
 */
package com.drararix.pti.wechat.work.job.company;

import cn.hutool.core.util.IdUtil;

import com.drararix.pti.wechat.work.biz.core.service.AcceptWechatEventsSendMq;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "syncCreatCompanyHandler")
@Component
public class SyncCreatCompanyHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncCreatCompanyHandler.class);

    @Autowired
    private AcceptWechatEventsSendMq acceptWechatEventsSendMq;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        MDC.put("traceId", IdUtil.objectId());
        long startTime = System.currentTimeMillis();
        acceptWechatEventsSendMq.creatCompanyList();
        long endTime = System.currentTimeMillis();
        // Elapsed milliseconds are divided by 1000 as longs, so any run shorter than one second
        // logs 0s.
        log.info("SyncCreatCompanyHandler use time：" + (endTime - startTime) / 1000 + "s");
        return SUCCESS;
    }
}
