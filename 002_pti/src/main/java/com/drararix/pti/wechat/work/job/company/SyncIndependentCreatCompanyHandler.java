/*
 * An XXL-JOB handler that calls creatIndependentCompanyList on BoboAcceptWechatMqHandle with a
 * count. The count is taken from the job parameter, or defaults to 50 when the parameter is null
 * or empty. The trace id is put into the MDC before the try block, so it is set even when parsing
 * fails. Parse and service exceptions are both returned as FAIL, and a successful run logs its
 * duration in whole seconds.
 */
package com.drararix.pti.wechat.work.job.company;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.util.StringUtil;
import com.drararix.pti.wechat.work.bobo.core.service.BoboAcceptWechatMqHandle;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "SyncIndependentCreatCompanyHandler")
@Component
public class SyncIndependentCreatCompanyHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncIndependentCreatCompanyHandler.class);

    @Autowired
    private BoboAcceptWechatMqHandle boboAcceptWechatMqHandle;
    @Autowired
    private JobRemindService jobRemindService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        MDC.put("traceId", IdUtil.objectId());
        try {
            long startTime = System.currentTimeMillis();
            //阈值为50 ；
            Integer allCount = 50;
            if (StringUtil.isNotEmpty(param)){
                // "80" gives a count of 80. Text with letters, or a number beyond int range,
                // throws here, and the job returns FAIL.
                allCount = Integer.parseInt(param);
            }
            boboAcceptWechatMqHandle.creatIndependentCompanyList(allCount);
            long endTime = System.currentTimeMillis();
            log.info("SyncIndependentCreatCompanyHandler use time：" + (endTime - startTime) / 1000 + "s");
            return SUCCESS;
        } catch (Exception e) {
            return FAIL;
        }
    }
}
