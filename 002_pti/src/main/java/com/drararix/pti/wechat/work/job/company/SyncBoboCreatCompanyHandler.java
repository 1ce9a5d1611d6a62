/*
 * An XXL-JOB handler that asks BoboAcceptWechatMqHandle to create companies, passing a count. The
 * count comes from the job parameter, or is 100 when the parameter is null or empty. The run is
 * tagged with a new MDC trace id, timed, and its duration logged in whole seconds. Any exception,
 * including one from parsing the parameter, is caught and reported to the scheduler as FAIL.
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

@JobHandler(value = "SyncBoboCreatCompanyHandler")
@Component
public class SyncBoboCreatCompanyHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncBoboCreatCompanyHandler.class);

    @Autowired
    private BoboAcceptWechatMqHandle boboAcceptWechatMqHandle;
    @Autowired
    private JobRemindService jobRemindService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        try {
            MDC.put("traceId", IdUtil.objectId());
            long startTime = System.currentTimeMillis();
            //阈值为100 ；
            Integer allCount = 100;
            if (StringUtil.isNotEmpty(param)){
                // A parameter of "250" leads to creatCompanyList(250). A parameter of "abc" throws
                // NumberFormatException, which ends in the catch below.
                allCount = Integer.parseInt(param);
            }
            boboAcceptWechatMqHandle.creatCompanyList(allCount);
            long endTime = System.currentTimeMillis();
            // Long division truncates, so a run of 1999 ms logs 1s.
            log.info("SyncCreatCompanyHandler use time：" + (endTime - startTime) / 1000 + "s");
            return SUCCESS;
        } catch (Exception e) {
            return FAIL;
        }
    }
}
