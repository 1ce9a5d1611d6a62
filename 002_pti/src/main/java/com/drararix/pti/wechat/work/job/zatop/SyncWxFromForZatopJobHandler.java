/*
 * Scheduled job that pulls native approval forms from WeChat Work for chosen companies and hands
 * each one to the sync service. execute reads a comma-separated list of company ids from param,
 * loads every sync configuration row, and skips rows whose cid is not in the list. For each
 * remaining row it builds a request whose time window ends now, then syncs the rows one by one,
 * collecting failures so that later rows still run. Any failure, including a bad parameter, ends
 * in a reminder through JobRemindService and a FAIL result.
 */
package com.drararix.pti.wechat.work.job.zatop;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.wechat.work.biz.bo.SyncWxApprovalRequestBO;
import com.drararix.pti.wechat.work.biz.core.SyncFromToWoquService;
import com.drararix.pti.wechat.work.biz.core.sync.SyncWxFromForZatopService;
import com.drararix.pti.wechat.work.dal.model.SyncFromToWoquDO;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "syncWxFromForZatopJobHandler")
public class SyncWxFromForZatopJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncWxFromForZatopJobHandler.class);


    @Autowired
    private SyncWxFromForZatopService syncWxFromForZatopService;
    @Autowired
    private SyncFromToWoquService syncFromToWoquService;
    @Autowired
    private JobRemindService jobRemindService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // Each run gets a new trace id in the logging context, so the log lines of one execution
        // can be grouped.
        MDC.put("traceId", IdUtil.objectId());
        try {
            log.error("开始执行" + param);
            if (StringUtils.isBlank(param)) {
                // A null, empty or whitespace-only param stops the job here with code 500, before
                // any rows are read, and no reminder is sent.
                return new ReturnT<String>(500, "缺少执行参数");
            }
            // param is a comma-separated list of company ids to sync
            List<Long> listCid=new ArrayList<>();
            if(StringUtils.isNotEmpty(param)){
                String[] cids = param.split(",");
                for(String cid:cids){
                    if(StringUtils.isNotEmpty(cid)){
                        // Empty pieces are skipped, so "12,,34" gives [12, 34]. A non-numeric
                        // piece such as "12a" makes parseLong throw, and the outer catch turns
                        // that into a reminder and FAIL. A param made only of commas leaves the
                        // list empty.
                        listCid.add(Long.parseLong(cid));
                    }

                }
            }
            List<SyncFromToWoquDO> syncListForm = syncFromToWoquService.list();
            log.error("开始执行-syncListForm" + JsonUtil.toJson(syncListForm));
            Exception rowException = null;
            for(SyncFromToWoquDO syncFromToWoquDO:syncListForm){
                // An empty id list turns the filter off, so every row is synced; otherwise only
                // rows whose cid is in the list are synced.
                if(listCid!=null && listCid.size()>0 && !listCid.contains(syncFromToWoquDO.getCid())){
                    continue;
                }
                try {
                SyncWxApprovalRequestBO syncWxApprovalRequestBO = new SyncWxApprovalRequestBO();
                syncWxApprovalRequestBO.setCid(syncFromToWoquDO.getCid());
                syncWxApprovalRequestBO.setCorpId(syncFromToWoquDO.getCorpId());
                syncWxApprovalRequestBO.setCreatorUserId(syncFromToWoquDO.getCreatorUserId());
                syncWxApprovalRequestBO.setTemplateId(syncFromToWoquDO.getTemplateId());
                // agentId must be non-null here. Otherwise this row fails, and the rows after it
                // are still synced.
                syncWxApprovalRequestBO.setAgentId(syncFromToWoquDO.getAgentId().toString());
                String starttime = null;
                String endTime = null;

                // default look-back window is 2 hours
                Integer beforeHour=syncFromToWoquDO.getBeforeHour();
                if(beforeHour==null){
                    beforeHour=2;
                }
                if (StringUtils.isBlank(starttime)) {
                    // Example: beforeHour 3 with the clock at 10:00:00 gives a starttime of
                    // 07:00:00 on the same day. Both times are local with second precision. The
                    // two now() calls are separate, so the window can be slightly longer than
                    // beforeHour.
                    starttime = LocalDateTime.now().minusHours(beforeHour).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                    syncWxApprovalRequestBO.setStarttime(starttime);
                }
                if (StringUtils.isBlank(endTime)) {
                    endTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                    syncWxApprovalRequestBO.setEndTime(endTime);
                }
                log.error("开始执行-syncWxApprovalRequestBO" + JsonUtil.toJson(syncWxApprovalRequestBO));
                // Rows are synced one after another. A failure in one row is logged and the loop
                // goes on; the first such failure is reported once all rows have been tried.
                syncWxFromForZatopService.sync(syncWxApprovalRequestBO, syncFromToWoquDO);
                log.error("执行结束-syncFromToWoquDO" + JsonUtil.toJson(syncFromToWoquDO));
                } catch (Exception rowEx) {
                    log.error("执行失败-syncFromToWoquDO" + JsonUtil.toJson(syncFromToWoquDO), rowEx);
                    if (rowException == null) {
                        // Only the first row failure is kept to be rethrown; later failures appear
                        // only in the log.
                        rowException = rowEx;
                    }
                }

            }
            if (rowException != null) {
                // Rethrowing sends control to the outer catch, so one failing row makes the whole
                // run report FAIL even though the other rows were synced.
                throw rowException;
            }




            return ReturnT.SUCCESS;
        } catch (Exception exception) {
            // Reached by a row failure or by an error outside the loop, such as loading the
            // configuration list or parsing the ids; the exception message and the raw param go
            // into the reminder.
            jobRemindService.woquAppNoticeRemindSend(null, "同步企业微信的原生审批表单到示例平台--示例企业", 900, exception.getMessage(), param);
            return ReturnT.FAIL;
        }

    }
}
