/*
 * Runs the OKR employee sync as an XXL-Job task named syncOkrJobHandler. execute gives the
 * thread's log context a fresh traceId, calls SyncService.sync, and reports the outcome to the
 * scheduler.
 */
package com.drararix.pti.wechat.work.okr.job;

import cn.hutool.core.util.IdUtil;

import com.drararix.pti.wechat.work.okr.service.SyncService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

/**
 * 同步员工信息到okr
 */
@JobHandler(value = "syncOkrJobHandler")
@Component
@Slf4j
public class SyncOkrJobHandler extends IJobHandler {

    @Autowired
    private SyncService syncService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        MDC.put("traceId", IdUtil.objectId());
        long startTime = System.currentTimeMillis();
        try {
            syncService.sync();
        } catch (Exception e) {
            log.error("sync to okr fail： {}", ExceptionUtils.getStackTrace(e));
            // Any exception becomes a result with code 500 and the exception's message, so the
            // scheduler sees a failed run instead of a thrown error.
            return new ReturnT<>(HttpStatus.INTERNAL_SERVER_ERROR.value(), e.getMessage());
        }
        long endTime = System.currentTimeMillis();
        // Elapsed milliseconds are integer-divided into whole seconds, so 2500 ms logs as 2s. This
        // line runs only on success.
        log.info("sync ork useTime：{}", (endTime - startTime) / 1000 + "s");

        return ReturnT.SUCCESS;
    }
}
