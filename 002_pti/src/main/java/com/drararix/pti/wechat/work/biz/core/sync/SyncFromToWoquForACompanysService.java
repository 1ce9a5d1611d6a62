/*
 * For every sync configuration row, queues a background job that asks the OA service for approvals
 * finished within a recent time window, records each approval number not yet marked "success", and
 * runs the company's configured Groovy script on that detail record.
 * syncFromToWoquForACompanysService is the entry point and hands each row to handByCompany through
 * the async pool, so rows are handled independently. A failure on one approval is logged and
 * skipped, while a failure of a whole row is logged and sent as a reminder notice.
 */
package com.drararix.pti.wechat.work.biz.core.sync;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.wechat.work.adapter.WechatServiceAdapter;
import com.drararix.pti.wechat.work.biz.core.SyncFromToWoquService;
import com.drararix.pti.wechat.work.biz.core.WxSpService;
import com.drararix.pti.wechat.work.biz.core.pool.AsyncWxService;
import com.drararix.pti.wechat.work.biz.core.third.WxOaService;
import com.drararix.pti.wechat.work.biz.enums.WxApprovalStatusEnum;
import com.drararix.pti.wechat.work.dal.model.SyncFromToWoquDO;
import com.drararix.pti.wechat.work.dal.model.WxSpDetailDO;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.shared.groovy.GroovyCode;
import com.drararix.shared.groovy.api.pojo.GroovyConfigPojo;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SyncFromToWoquForACompanysService {
    private static final Logger log = LoggerFactory.getLogger(SyncFromToWoquForACompanysService.class);
    @Autowired
    private SyncFromToWoquService syncFromToWoquService;
    @Autowired
    private WxOaService wxOaService;
    @Autowired
    private WxSpService wxSpService;
    @Autowired
    private AsyncWxService asyncWxService;
    @Autowired
    private JobRemindService jobRemindService;
    @Autowired
    private WechatServiceAdapter wechatServiceAdapter;

    /**
     * 查审批同步，同步到表单
     * beforeHour  同步多长时间之前的审批
     * templateId 审批模板ID
     * creatorUserId 申请人userId
     */
    public void syncFromToWoquForACompanysService() {
        List<SyncFromToWoquDO> syncListForm = syncFromToWoquService.list();
        log.error("开始执行-syncListForm" + JsonUtil.toJson(syncListForm));
        for (SyncFromToWoquDO requestBO : syncListForm) {
            // Each row is only submitted to the pool, so this method returns without waiting, and
            // handByCompany catches its own exceptions so nothing propagates back here.
            asyncWxService.exec(() -> handByCompany(requestBO));
        }
    }

    public void handByCompany(SyncFromToWoquDO requestBO) {
        try {

            // 获取时间
            Integer beforeHour = requestBO.getBeforeHour();
            // A missing value falls back to two hours; for example, a run at 10:00 with no value
            // queries approvals finished between 08:00 and 10:00.
            beforeHour = beforeHour == null ? 2 : beforeHour;
            String starttime = LocalDateTime.now().minusHours(beforeHour).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            // now() is read a second time here, so the end can be slightly later than start plus
            // beforeHour; both strings are turned into timestamps before the query.
            String endTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            // 查询时间段内审批完成的审批单号
            List<String> spNoList = wxOaService.getApprovalInfo(requestBO.getCorpId(), requestBO.getAgentId().toString(),
                    DateUtils.date2TimeStamp(starttime, "yyyy-MM-dd HH:mm:ss"), DateUtils.date2TimeStamp(endTime, "yyyy-MM-dd HH:mm:ss"), requestBO.getTemplateId(),
                    WxApprovalStatusEnum.APPROVAL_FINISH, requestBO.getCreatorUserId());
            if (CollectionUtils.isNotEmpty(spNoList)) {
                for (String spNo : spNoList) {
                    try {
                        WxSpDetailDO wxSpDetailDO = wxSpService.findByCorpIdAndSpNo(requestBO.getCid(), requestBO.getCorpId(), spNo);
                        // A stored record whose message is "success" counts as done; records with
                        // any other message are run through the script again on later passes.
                        if (wxSpDetailDO != null && "success".equals(wxSpDetailDO.getMessage())) {
                            // 已经同步过了，就不同步了
                            continue;
                        }
                        // 存到表里面去。没查到说明没存过，那就存了
                        if (wxSpDetailDO == null) {
                            wxSpDetailDO = new WxSpDetailDO();
                            wxSpDetailDO.setCid(requestBO.getCid());
                            wxSpDetailDO.setCorpId(requestBO.getCorpId());
                            wxSpDetailDO.setSuiteId(requestBO.getAgentId().toString());
                            wxSpDetailDO.setSpNo(spNo);
                            // The returned record replaces the local one, so the script receives
                            // what create gave back rather than the unsaved object.
                            wxSpDetailDO = wxSpService.create(wxSpDetailDO);
                        }
                        // 执行配置的groovy脚本处理该审批单
                        GroovyConfigPojo groovyConfig = wechatServiceAdapter.getGroovyConfig(requestBO.getCid(), requestBO.getClassName());
                        // The script's result is only logged, not checked.
                        Object result = GroovyCode.execGroovy(groovyConfig.getCode(),wxSpDetailDO);
                        log.error(JsonUtil.toJson(requestBO) + "-syncFromToWoquForACompanysService.handByCompany:" + JsonUtil.toJson(result));
                    } catch (Exception e) {
                        // This catch keeps one bad approval from stopping the rest of the list.
                        log.error("syncFromToWoquForACompanysService.spNo:" + JsonUtil.toJson(e));
                    }

                }
            }
        } catch (Exception e) {
            log.error("syncFromToWoquForACompanysService.sync:" + JsonUtil.toJson(e));
            // Only failures outside the per-approval loop, such as the query itself, reach this
            // notice.
            jobRemindService.woquAppNoticeRemindSend(requestBO.getCid(), "表单同步异常", 900, e.getMessage(), JsonUtil.toJson(requestBO));

        }
    }
}
