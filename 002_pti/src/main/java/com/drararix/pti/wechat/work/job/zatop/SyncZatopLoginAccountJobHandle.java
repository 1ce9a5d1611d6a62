/*
 * Scheduled job that runs the login-account sync of SyncZatopLoginAccountService for the single id
 * given as the job parameter. It returns SUCCESS when the sync completes. Any exception sends a
 * reminder through JobRemindService and returns FAIL.
 */
package com.drararix.pti.wechat.work.job.zatop;

import cn.hutool.core.util.IdUtil;

import com.drararix.pti.wechat.work.biz.core.sync.SyncZatopLoginAccountService;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "syncZatopLoginAccountJobHandle")
@Component
public class SyncZatopLoginAccountJobHandle extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncZatopLoginAccountJobHandle.class);

    @Autowired
    private JobRemindService jobRemindService;

    @Autowired
    private SyncZatopLoginAccountService syncZatopLoginAccountService;

    @Override
    public ReturnT<String> execute(String param) {
        MDC.put("traceId", IdUtil.objectId());
        try {
            // A null, blank or non-numeric param makes parseLong throw NumberFormatException. The
            // catch below handles it like any sync failure: it sends a reminder with the message
            // and the raw param, then returns FAIL.
            syncZatopLoginAccountService.syncLoginAccountToWechatUserId(Long.parseLong(param));
            return ReturnT.SUCCESS;
        } catch (Exception exception) {
            jobRemindService.woquAppNoticeRemindSend(null, "同步个人信息里面的账号信息到示例平台登录账号里面", 900, exception.getMessage(), param);
            return ReturnT.FAIL;
        }
    }
}
