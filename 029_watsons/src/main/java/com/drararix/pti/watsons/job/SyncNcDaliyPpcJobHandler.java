/*
 * Scheduled job handler that runs one corp-in sync of type "ppc" for a single date. It uses
 * today's date when the job starts without a parameter, and it logs the start parameter and the
 * elapsed time around that call.
 */
package com.drararix.pti.watsons.job;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.watsons.core.sync.SyncInService;
import com.drararix.pti.watsons.util.DateUtils;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Date;

import lombok.extern.slf4j.Slf4j;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@JobHandler("syncWatsonsDaliyPpcHandler")
@Component
public class SyncNcDaliyPpcJobHandler extends IJobHandler {


    @Autowired
    private SyncInService syncInService;



    @Override
    public ReturnT<String> execute(String param) throws Exception {

        // Each run puts a fresh object id under traceId in the logging MDC, so that run's log
        // lines can be grouped together.
        MDC.put("traceId", IdUtil.objectId());
        long startTime = System.currentTimeMillis();
        log.info("syncWatsonsHandler_execute:屈臣氏人流量同步定时器启动, 启动参数：" + param);
        if (Argument.isBlank(param)) {
            param = DateUtils.date2String(new Date());
        }
        // 拉取人流量数据
        syncInService.syncCorpIn(param, "ppc");

        long endTime = System.currentTimeMillis();
        // Elapsed time uses integer division into whole seconds, so a 1999 ms run logs as 0s.
        log.info("syncWatsonsHandler_execute:屈臣氏人流量同步定期器关闭,总耗时：" + (endTime - startTime) / 1000 + "s");
        return ReturnT.SUCCESS;
    }
}
