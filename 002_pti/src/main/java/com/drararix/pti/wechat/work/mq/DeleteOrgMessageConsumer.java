/*
 * Handles shared-data change messages and, for deletions of work_unit records, deletes the
 * matching department through SyncCorpService. A message must pass a chain of checks: object code,
 * change type, a linked company whose sync direction satisfies isWqouAsMain, and an installed
 * contact application. Failing any of them returns success and does nothing. After the checks, a
 * summary sync log is opened in SYNCING state, the record's bid is resolved to a did through
 * SharedDataBootApi, and the log is closed as SUCCESS or FAIL. Only an already running sync for
 * the company leads to the reconsume result.
 */
package com.drararix.pti.wechat.work.mq;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.SyncLogService;
import com.drararix.pti.wechat.work.biz.core.sync.SyncCorpService;
import com.drararix.pti.wechat.work.biz.enums.OrgAndEmpChangeTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.SyncDirectionEnum;
import com.drararix.pti.wechat.work.biz.enums.SyncStateEnum;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.SyncLogSummaryDO;
import com.drararix.shared.data.api.SharedDataBootApi;
import com.drararix.shared.data.domain.mq.SharedDataMqRequest;
import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.query.CriteriaItem;
import com.drararix.shared.data.domain.request.QueryRequest;

import me.chanjar.weixin.common.error.WxErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 表示由蜗取推送给微信企业号的消息（从属系统：组织管理->组织信息）
 * 仅从属系统的组织架构为蜗取时用到
 *
 */
@Deprecated
public class DeleteOrgMessageConsumer extends AbstractConsumeMessage<String> {

    private static final Logger log = LoggerFactory.getLogger(DeleteOrgMessageConsumer.class);

    @Autowired
    private LinkCompanyService linkCompanyService;

    @Autowired
    private ApplicationInstallService applicationInstallService;

    @Autowired
    private SyncCorpService syncCorpService;

    @Autowired
    private SyncLogService syncLogService;

    @Autowired
    private SharedDataBootApi iSharedDataApi;

    @Override
    public IResult recvMessage(MessageHolder<String> messageHolder) {
        MDC.put("traceId", IdUtil.objectId());
        SharedDataMqRequest sharedDataMqRequest = JSONObject.parseObject(messageHolder.getObject(), SharedDataMqRequest.class);
        if (!"work_unit".equals(sharedDataMqRequest.getObjCode())) {
            return ReturnResult.successResult();
        }

        if (!"delete".equals(sharedDataMqRequest.getType())) {
            return ReturnResult.successResult();
        }

        //查看该公司的组织信息同步方向(是否以蜗取为主)
        LinkCompanyDO one = linkCompanyService.findOne(sharedDataMqRequest.getParamCid());
        // A company with no link record, or whose sync direction isWqouAsMain rejects, is treated
        // as handled and skipped.
        if (one == null || !SyncDirectionEnum.isWqouAsMain(one.getSyncDirection())) {
            return ReturnResult.successResult();
        }

        ApplicationInstallDO installedContactApplication = applicationInstallService.findInstalledContactApplication(sharedDataMqRequest.getParamCid());
        if (installedContactApplication == null) {
            return ReturnResult.successResult();
        }
        log.error("receiveOrgAndEmpMessage: {}；tag: {}", messageHolder.getObject(), messageHolder.getTag());

        //查看该公司是否正在同步
        SyncStateEnum syncState = syncLogService.findSyncState(sharedDataMqRequest.getParamCid());
        // A sync already in progress for this cid defers the delete by returning reconsume. This
        // check comes before the summary log is written, so a deferred message leaves no log
        // entry.
        if (syncState == SyncStateEnum.SYNCING) {
            log.error("公司正在同步中，此次增量同步暂不执行, cid={}", sharedDataMqRequest.getParamCid());
            return ReturnResult.reconsumeResult();
        }
        // The summary log is saved as SYNCING before any work starts, and its bid is put into the
        // MDC next to the traceId for the rest of this message's logging.
        SyncLogSummaryDO logSummary = syncLogService.saveSummaryLog(installedContactApplication.getCid(), "系统", 0L, 0, SyncStateEnum.SYNCING, null);
        MDC.put("log_summary_bid", logSummary.getBid());
        try {
            // 查询对应的工作架构 Did
            Integer did = getDidByDataBid(sharedDataMqRequest.getParamCid(), sharedDataMqRequest.getDataBid());
            // A null did, whether from a failed query or no match, skips the department sync, yet
            // the summary is still saved as SUCCESS.
            if (did != null) {
                syncCorpService.syncOneDepartment(installedContactApplication.getSuitId(), sharedDataMqRequest.getParamCid(), installedContactApplication.getCorpId(), did, OrgAndEmpChangeTypeEnum.delete, null, true);
            }
        } catch (Exception e) {
            // A failure is recorded on the summary log with either the WeChat Work error code or
            // the current traceId. Success is still returned, so this consumer does not ask for
            // the failed delete to be consumed again.
            logSummary.setState(SyncStateEnum.FAIL.getValue());
            if (e instanceof WxErrorException) {
                WxErrorException e1 = (WxErrorException) e;
                logSummary.setMessage("企业微信错误码：" + e1.getError().getErrorCode());
            } else {
                logSummary.setMessage("未知错误, traceId：" + MDC.get("traceId"));
            }
            syncLogService.save(logSummary);
            return ReturnResult.successResult();
        }
        logSummary.setState(SyncStateEnum.SUCCESS.getValue());
        syncLogService.save(logSummary);
        return ReturnResult.successResult();
    }

    /**
     * Queries shared data for the did of the record whose bid equals dataBid within company cid,
     * with ignoreStatus set. It returns the response data when the response reports success and
     * null otherwise.
     */
    private Integer getDidByDataBid(Long cid, String dataBid) {
        //根据业务唯一标识获取数据
        QueryRequest request = QueryRequest.instance(cid)
                .setCategoryId(1032L)
                .select("did")
                .where(Criteria.where().add(CriteriaItem.key("bid").eq(dataBid)))
                .ignoreStatus(true);
        log.error("testGetInteger request = {}", JsonUtil.toJson(request));
        Response<Integer> response = iSharedDataApi.getInteger(request);
        log.error("testGetInteger response = {}", JsonUtil.toJson(response.getData()));
        if (response.isSuccess()) {
            return response.getData();
        }
        return null;
    }
}
