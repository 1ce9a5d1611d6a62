/*
 * Scheduled job that passes its raw parameter string straight to ICorpSignin.wanQuanSignIn to pull
 * attendance punch records. Any exception from that call is turned into a 500 result carrying the
 * exception message, and otherwise SUCCESS is returned.
 */
package com.drararix.pti.dingding.task;

import com.alibaba.fastjson.JSONObject;
import com.drararix.pti.dingding.sync.interfaces.signin.ICorpSignin;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.stereotype.Component;

/**
 * @ClassName SyncWanQuanAttendanceSignInTask.java
 * @Description 定时任务，按任务参数拉取考勤打卡记录
 */
@Component
@JobHandler("syncWanQuanAttendanceSignInTaskHandler")
public class SyncWanQuanAttendanceSignInTask extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncWanQuanAttendanceSignInTask.class);

    @Resource
    private ICorpSignin iCorpSignin;


    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // No new trace id is generated here. The value already held in this thread's MDC is read
        // and stored back.
        String traceId = MDC.get("traceId");
        MDC.put("traceId", traceId);
        //统计耗时
        long startTime = System.currentTimeMillis();
        XxlJobLogger.log("syncWanQuanAttendanceSignInTaskHandler start execut ..., traceId:{},params:{}", MDC.get("traceId"), param);
        try {
            log.error("开始跑定时任务list:{}", param);
            // The parameter is not parsed or checked here, so its format is whatever wanQuanSignIn
            // accepts.
            iCorpSignin.wanQuanSignIn(param);
        } catch (Exception e) {
            log.error("同步异常" + JSONObject.toJSONString(e));
            return new ReturnT(500, e.getMessage());
        }
        XxlJobLogger.log("end execut, traceId:{}", MDC.get("traceId"));
        long endTime = System.currentTimeMillis();
        // Duration is truncated to whole seconds, so runs under one second log 0s.
        log.info("syncSignInDoneHandler use time：{}", ((endTime - startTime) / 1000) + "s");
        return ReturnT.SUCCESS;
    }

}
