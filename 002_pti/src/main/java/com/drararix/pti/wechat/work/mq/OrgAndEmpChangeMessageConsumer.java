/*
 * Deprecated consumer that handles employee and organization change messages by syncing the change
 * straight away, not by saving a record for later. recvMessage passes a message through a category
 * whitelist, a check that the company is linked and syncs from this side, a check for an installed
 * contact application, and a check that no full sync is running. It then creates a retry row and a
 * summary log in the SYNCING state, pauses, and syncs one employee (DDEMP) or one department
 * (DDORG). The summary is saved as SUCCESS or FAIL at the end. recordSyncTaskLog builds and saves
 * a sync-task entry from the same message data.
 */
package com.drararix.pti.wechat.work.mq;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.dock.dal.model.PtiDockSyncTaskDO;
import com.drararix.pti.dock.service.PtiDockSyncTaskService;
import com.drararix.pti.dock.sync.cons.DirectionCons;
import com.drararix.pti.dock.sync.cons.OperateTypeCons;
import com.drararix.pti.dock.sync.cons.SyncTypeCons;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.SyncLogService;
import com.drararix.pti.wechat.work.biz.core.SyncRetryService;
import com.drararix.pti.wechat.work.biz.core.sync.SyncCorpService;
import com.drararix.pti.wechat.work.biz.enums.OrgAndEmpChangeTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.SyncDirectionEnum;
import com.drararix.pti.wechat.work.biz.enums.SyncStateEnum;
import com.drararix.pti.wechat.work.bobo.core.sync.intefaces.BoboWQCompanyService;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.SyncLogSummaryDO;
import com.drararix.pti.wechat.work.dal.model.SyncRetryDO;
import com.drararix.shared.data.domain.mq.MqFieldData;
import com.drararix.shared.data.domain.mq.SharedDataMqRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 监听人员组织结构变更消息
 *
 */
@Deprecated
public class OrgAndEmpChangeMessageConsumer extends AbstractConsumeMessage<String> {

    private static final Logger log = LoggerFactory.getLogger(OrgAndEmpChangeMessageConsumer.class);

    @Autowired
    private LinkCompanyService linkCompanyService;
    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private SyncCorpService syncCorpService;
    @Autowired
    private SyncLogService syncLogService;
    @Autowired
    private PtiDockSyncTaskService ptiDockSyncTaskService;
    @Autowired
    private SyncRetryService syncRetryService;
    @Autowired
    private BoboWQCompanyService boboWQCompanyService;

    @Override
    public IResult recvMessage(MessageHolder<String> messageHolder) {
        // Keeps a trace id that is already set on this thread, so its log lines stay joined;
        // otherwise it creates a new ObjectId.
        if(MDC.get("traceId")==null){
            MDC.put("traceId",IdUtil.objectId());
        }
        String tag = messageHolder.getTag();
        SharedDataMqRequest sharedDataMqRequest = JSONObject.parseObject(messageHolder.getObject(),SharedDataMqRequest.class);
        long categoryId = sharedDataMqRequest.getCategoryId();
        // The whitelist has six categories, including 1033 and 1204, which the optimized consumer
        // drops.
        if (categoryId != 1032L
                && categoryId != 1033L
                && categoryId != 1034L
                && categoryId != 1200L
                && categoryId != 1203L
                && categoryId != 1204L ) {
            log.error("receiveOrgAndEmpMessage,不在监听范围内");
            return ReturnResult.successResult();
        }
        // This runs before the company checks, so a null field entry throws even for companies
        // that would be skipped.
        Map<String, String> map = getMap(sharedDataMqRequest.getFields());

        LinkCompanyDO one = linkCompanyService.findOne(sharedDataMqRequest.getParamCid());
        if (one == null || !SyncDirectionEnum.isWqouAsMain(one.getSyncDirection())) {
            log.error("公司没有同步，或不是由示例平台同步到企业微信的");
            return ReturnResult.successResult();
        }

        ApplicationInstallDO installedContactApplication = applicationInstallService.findInstalledContactApplication(sharedDataMqRequest.getParamCid());
        if (installedContactApplication == null) {
            log.error("公司未安装通讯录应用");
            return ReturnResult.successResult();
        }

        log.error("receiveOrgAndEmpMessage: {}；tag: {}", messageHolder.getObject(), messageHolder.getTag());
        SyncStateEnum syncState = syncLogService.findSyncState(sharedDataMqRequest.getParamCid());
        if (syncState == SyncStateEnum.SYNCING) {
            log.error("公司正在同步中，此次增量同步暂不执行, cid={}", sharedDataMqRequest.getParamCid());
            // Redelivery defers the change until the running full sync ends, instead of losing it.
            return ReturnResult.reconsumeResult();
        }

        // Created before the sync so that its bid can be passed to the sync calls, and marked with
        // the WeChat error code if a WxErrorException occurs.
        String syncRetryBid = recordSyncRetry(messageHolder);

        SyncLogSummaryDO logSummary = syncLogService.saveSummaryLog(installedContactApplication.getCid(), "系统", 0L, 0, SyncStateEnum.SYNCING, null);
        // Puts the summary bid in the logging context so that log lines written during the sync
        // can be tied to this summary.
        MDC.put("log_summary_bid", logSummary.getBid());

        try {
            // 监听人员信息同步
            if ("DDEMP".equals(tag)) {

                // 获取已修改过后的新的部门did
                Integer newValDid = null;
                // The new department id is used only when the did field's new value is a non-empty
                // numeric string; for example, "12" gives 12, while "" or "12a" leaves it null.
                if (sharedDataMqRequest.getFields() != null && sharedDataMqRequest.getFields().get("did") != null) {
                    MqFieldData didDate = sharedDataMqRequest.getFields().get("did");
                    if (didDate != null && StringUtils.isNotEmpty(didDate.getNewVal()) && StringUtils.isNumeric(didDate.getNewVal())) {
                        newValDid = Integer.parseInt(didDate.getNewVal());
                    }
                }
                log.error("得到修改人员的新的部门did:" + newValDid);
                // Blocks the consumer thread for 30000 ms before the employee sync.
                Thread.sleep(30000);
                log.error("等待15秒！");
                syncCorpService.syncOneEmp(installedContactApplication.getSuitId(), sharedDataMqRequest.getParamCid(),
                        installedContactApplication.getCorpId(), Integer.valueOf(map.get("eid")),
                        newValDid, OrgAndEmpChangeTypeEnum.getbyName(sharedDataMqRequest.getType()), syncRetryBid, true);

                // 监听部门信息同步
            } else if ("DDORG".equals(tag)) {
                // Clears the work-unit cache for this company before waiting, so the department
                // sync reads fresh data.
                boboWQCompanyService.hrWorkUnitApiCleanWorkUnitCache(sharedDataMqRequest.getParamCid());
                // Blocks the consumer thread for 100000 ms before the department sync.
                Thread.sleep(100000);
                log.error("等待15秒！");
                syncCorpService.syncOneDepartment(installedContactApplication.getSuitId(), sharedDataMqRequest.getParamCid(),
                        installedContactApplication.getCorpId(), Integer.valueOf(map.get("did")),
                        OrgAndEmpChangeTypeEnum.getbyName(sharedDataMqRequest.getType()),syncRetryBid, true);

            }
        } catch (Exception e) {
            // Every exception, including an interrupted sleep, is turned into a FAIL summary and a
            // success result, so the broker never redelivers a failed sync.
            logSummary.setState(SyncStateEnum.FAIL.getValue());
            if (e instanceof WxErrorException) {
                WxErrorException e1 = (WxErrorException) e;
                logSummary.setMessage("企业微信错误码：" + e1.getError().getErrorCode());
                syncRetryService.updateIsSuccess(sharedDataMqRequest.getParamCid(),syncRetryBid,"企业微信错误码：" + e1.getError().getErrorCode());
            } else {
                // Non-WeChat errors leave the retry row unchanged and store the trace id so the
                // failure can be found in the logs.
                logSummary.setMessage("未知错误, traceId："+MDC.get("traceId"));
            }
            syncLogService.save(logSummary);
            return ReturnResult.successResult();
        }
        logSummary.setState(SyncStateEnum.SUCCESS.getValue());
        syncLogService.save(logSummary);
        return ReturnResult.successResult();
    }

    /**
     * Flattens each field to its new value only, dropping old values; a null fields map gives an
     * empty map.
     */
    private Map<String, String> getMap(LinkedHashMap<String, MqFieldData> linkedHashMap) {
        if (linkedHashMap == null) {
            return new HashMap<>();
        }
        Iterator iter = linkedHashMap.entrySet().iterator();
        Map<String, String> map = new HashMap<>();
        while (iter.hasNext()) {
            Map.Entry<String, MqFieldData> entry = (Map.Entry<String, MqFieldData>) iter.next();
            String key = entry.getKey();
            String value = entry.getValue().getNewVal();
            map.put(key, value);
        }
        return map;
    }

    private String recordSyncRetry(MessageHolder<String> messageHolder) {
        SyncRetryDO entity = new SyncRetryDO();
        // Parses the body again, separately from recvMessage, to read the company id.
        SharedDataMqRequest request = JSONObject.parseObject(messageHolder.getObject(),SharedDataMqRequest.class);
        entity.setCid(request.getParamCid());
        entity.setMsgId(messageHolder.getMsgId());
        entity.setMsgTag(messageHolder.getTag());
        entity.setMsgObject(messageHolder.getObject());
        entity.setIsSuccess(false);
        // A new row starts with zero retries, not marked successful, and an empty failure message.
        entity.setRetryTimes((short) 0);
        entity.setFailedMsg("");
        SyncRetryDO resultDO = syncRetryService.create(entity);
        return resultDO.getBid();
    }

    //记录日志
    public void recordSyncTaskLog(String tag, SharedDataMqRequest request, Map<String, String> fieldMap) {
        // A type other than insert, update or delete leaves the operate type at -1.
        int operatorType = -1;
        String type = request.getType();

        if (Objects.equals(type, "insert")) {
            operatorType = OperateTypeCons.CREATE;
        } else if (Objects.equals(type, "update")) {
            operatorType = OperateTypeCons.UPDATE;
        } else if (Objects.equals(type, "delete")) {
            operatorType = OperateTypeCons.DELETE;
        }
        // 监听人员信息同步
        int syncType = Objects.equals(tag, "DDEMP") ? SyncTypeCons.EMPLOYEE : SyncTypeCons.DEPARTMENT;

        String sourceId = Objects.equals(tag, "DDEMP") ? fieldMap.get("eid") : fieldMap.get("did");
        //记录日志
        PtiDockSyncTaskDO entity = new PtiDockSyncTaskDO();
        entity.setCid(request.getParamCid());
        entity.setAuthId("");
        // Reads the trace id set at the start of recvMessage when called on the same thread;
        // otherwise it may be whatever the thread holds.
        entity.setTraceId(MDC.get("traceId"));
        entity.setDirection(DirectionCons.TO_WOQU);
        entity.setSyncType(syncType);
        entity.setOperateType(operatorType);
        entity.setSourceId(sourceId);
        entity.setMessage("");
        entity.setOperatorUid(request.getOperatorUid());
        entity.setOperatorEid(request.getOperatorEid());
        entity.setOperatorName(request.getOperator());
        ptiDockSyncTaskService.doCreate(entity);
    }
}
