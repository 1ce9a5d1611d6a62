/*
 * Companies are synced one after another in parameter order, and the total elapsed time is logged
 * once at the end.
 */
package com.drararix.pti.wechat.work.job;

import cn.hutool.core.util.IdUtil;

import com.mysql.jdbc.StringUtils;
import com.drararix.pti.wechat.work.biz.core.sync.SyncCorpService;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 按分号分隔的公司id逐个重新同步通讯录
 */
@JobHandler("syncCorpJobHandler")
@Component
public class SyncCorpHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncCorpHandler.class);
    @Autowired
    private SyncCorpService syncCorpService;
    @Autowired
    private JobRemindService jobRemindService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // A new trace id is put in the logging context for each run.
        MDC.put("traceId", IdUtil.objectId());
        try {
            long startTime = System.currentTimeMillis();
            List<String> cidStrList = StringUtils.split(param, ";", false);
            // Long.valueOf throws NumberFormatException for a non-numeric entry. The inner catch
            // takes only WxErrorException, so that exception leaves the loop, skips the remaining
            // ids, and makes the job return FAIL.
            cidStrList.forEach(cidStr -> {
                log.info("startsync cid={}", cidStr);
                try {
                    // A WeChat error for one cid is logged, and the loop moves
                    // on to the next cid.
                    syncCorpService.resync(Long.valueOf(cidStr));
                } catch (WxErrorException e) {
                    log.error("sync cid={} failed", cidStr, e);
                }
            });
            long endTime = System.currentTimeMillis();
            // Integer division truncates, so a run of 2500 ms is logged as "2s".
            log.info("syncCorp use time：{}", (endTime - startTime) / 1000 + "s");
        } catch (Exception e) {
            // Any exception reaching here, including one from splitting the parameter, turns into
            // FAIL without being logged.
            return FAIL;
        }
        return SUCCESS;
    }
}
