/*
 * Exposes the DingTalk sync admin endpoints: callback registration, organisation and employee sync
 * runs, pushes of a single employee or department, and batch create or delete of companies,
 * configs, corp apps, executives, attendance details, sync logs and Redis keys. Almost every call
 * is forwarded to SyncOperationFacade. Two methods do their own work. syncWorkflowIn copies the
 * request into a WorkflowSyncBO for IWorkflowSyncInFacade. syncWorkRecord2Ding reads stored
 * messages through LinkMqDataService, claims each one, passes its TaskCreateBO to IWorkRecord and
 * then records SUCCESS or FAIL.
 */
package com.drararix.pti.dingding.controller;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.bo.WorkflowSyncBO;
import com.drararix.pti.dingding.biz.facade.sync.SyncOperationFacade;
import com.drararix.pti.dingding.biz.facade.workflow.IWorkflowSyncInFacade;
import com.drararix.pti.dingding.cons.MqDataStatusEnum;
import com.drararix.pti.dingding.domain.LinkCompanyDTO;
import com.drararix.pti.dingding.domain.dto.CorpAppDTO;
import com.drararix.pti.dingding.domain.dto.DingAttendanceDetailDTO;
import com.drararix.pti.dingding.domain.dto.LinkCompanyConfigDTO;
import com.drararix.pti.dingding.domain.dto.LinkCompanyExecutiveDTO;
import com.drararix.pti.dingding.domain.request.sync.*;
import com.drararix.pti.dingding.exp.LinkException;
import com.drararix.pti.dingding.inner.biz.core.LinkMqDataService;
import com.drararix.pti.dingding.inner.dal.model.LinkMqDataDO;
import com.drararix.pti.dingding.mq.bo.TaskCreateBO;
import com.drararix.pti.dingding.sync.SyncOperationApi;
import com.drararix.pti.dingding.sync.interfaces.workrecord.IWorkRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.annotation.RestController;

/**
 * Callbacks registration, sync runs, single pushes and the admin batch operations.
 */
@RestController
public class SyncOperationController implements SyncOperationApi {

    @Resource
    private SyncOperationFacade syncOperationFacade;
    @Resource
    private IWorkflowSyncInFacade workflowSyncInFacade;
    @Resource
    private LinkMqDataService linkMqDataService;
    @Resource
    private IWorkRecord workRecord;

    @Override
    public Response<?> registerCallBack(RegisterCallBackRequest request) {
        return syncOperationFacade.registerCallBack(request);
    }

    @Override
    public Response<?> deleteCallBack(DeleteCallBackRequest request) {
        return syncOperationFacade.deleteCallBack(request);
    }

    @Override
    public Response<?> getCallBack(GetCallBackRequest request) {
        return syncOperationFacade.getCallBack(request);
    }

    /**
     * syncOrg reuses SyncOrgAndEmpRequest, and the facade decides how the two syncs differ.
     */
    @Override
    public Response<?> syncOrgAndEmp(SyncOrgAndEmpRequest request) {
        return syncOperationFacade.syncOrgAndEmp(request);
    }

    @Override
    public Response<?> syncOrg(SyncOrgAndEmpRequest request) {
        return syncOperationFacade.syncOrg(request);
    }

    @Override
    public Response<?> delLeaveEmp(LeaveEmpDeleteRequest request) {
        return syncOperationFacade.delLeaveEmp(request);
    }

    @Override
    public Response<?> syncOneEmp2Wq(SyncEmpBatchRequest request) {
        return syncOperationFacade.syncOneEmp2Wq(request);
    }

    @Override
    public Response<?> syncOneDept2Wq(SyncDeptBatchRequest request) {
        return syncOperationFacade.syncOneDept2Wq(request);
    }

    @Override
    public Response<?> updateSyncDirection(SyncDirectionRequest request) {
        return syncOperationFacade.updateSyncDirection(request);
    }

    @Override
    public Response<?> getSfEmp(SfEmpGetRequest request) {
        return syncOperationFacade.getSfEmp(request);
    }

    @Override
    public Response<?> syncWorkflowIn(WorkflowSyncRequest request) {
        WorkflowSyncBO workflowSyncBO = new WorkflowSyncBO();
        // BeanUtils.copyProperties copies only properties whose names and types match on both
        // classes, so a field renamed on either side is left unset without any error.
        BeanUtils.copyProperties(request, workflowSyncBO);
        // The result of syncIn is not inspected, so success is returned whenever it returns
        // normally, and any exception it throws propagates out of the controller.
        workflowSyncInFacade.syncIn(workflowSyncBO);
        return Response.success();
    }

    /**
     * Sends the stored to-do message msgId of company syncCid (a TaskCreateBO in link_mq_data) to
     * DingTalk as work records; a message already sent or being sent is skipped.
     */
    @Override
    public Response<?> syncWorkRecord2Ding(WorkRecord2DingRequest request) {
        // The query sets only cid and msgId, so the list may hold several rows, which are told
        // apart by bid below.
        LinkMqDataDO query = new LinkMqDataDO();
        query.setCid(request.getSyncCid());
        query.setMsgId(request.getMsgId());
        // Collects the ids returned by each create call; if a later row returns the same key, its
        // value overwrites the earlier one.
        Map<Integer, String> recordIds = new HashMap<>();
        for (LinkMqDataDO mqData : linkMqDataService.list(query)) {
            // The conditional update acts as the claim: only a row that it actually changes is
            // processed. That is why the finally block can later find this row by its SENDING
            // status.
            if (linkMqDataService.updateByExecStatus4Send(mqData.getCid(), null, null, mqData.getMsgId(), mqData.getBid()) == 0) {
                continue;
            }
            // The row to update is picked by cid and bid, and execStatus holds its final state.
            LinkMqDataDO sent = new LinkMqDataDO();
            sent.setCid(mqData.getCid());
            sent.setBid(mqData.getBid());
            try {
                // Parsing the stored data and creating the records share one try, so a
                // RuntimeException from either step takes the FAIL branch.
                recordIds.putAll(workRecord.create(JsonUtil.toObj(mqData.getData(), TaskCreateBO.class)));
                sent.setExecStatus(MqDataStatusEnum.SUCCESS.name());
            } catch (LinkException | RuntimeException e) {
                sent.setExecStatus(MqDataStatusEnum.FAIL.name());
                // Returning here ends the loop. Rows after the failing one stay unclaimed and
                // unsent, and the record ids already collected are left out of the response,
                // although the finally block still stores FAIL first.
                return Response.error(e.getMessage());
            } finally {
                // Runs on success, on failure and on the early return alike, moving the claimed
                // row out of SENDING.
                linkMqDataService.updateByExecStatus(MqDataStatusEnum.SENDING.name(), sent);
            }
        }
        // Example: two rows whose creates return {1:a} and {2:b} give {1:a, 2:b}. If no row could
        // be claimed, the map is empty and the call still succeeds.
        return Response.success(recordIds);
    }

    @Override
    public Response<?> delExecutive(ExecutiveDeleteRequest request) {
        return syncOperationFacade.delExecutive(request);
    }

    @Override
    public Response<?> batchAddExecutive(List<LinkCompanyExecutiveDTO> dto) {
        return syncOperationFacade.batchAddExecutive(dto);
    }

    @Override
    public Response<?> batchModifyExecutive(List<LinkCompanyExecutiveDTO> dto) {
        return syncOperationFacade.batchModifyExecutive(dto);
    }

    @Override
    public Response<?> companyBatch(List<LinkCompanyDTO> list) {
        return syncOperationFacade.companyBatch(list);
    }

    @Override
    public Response<?> companyBatchDel(Long cid, List<String> subCompanyDingIds, Boolean sync) {
        return syncOperationFacade.companyBatchDel(cid, subCompanyDingIds, sync);
    }

    @Override
    public Response<?> companyConfigBatch(List<LinkCompanyConfigDTO> dtos) {
        return syncOperationFacade.companyConfigBatch(dtos);
    }

    @Override
    public Response<?> companyConfigBatchDel(List<String> subCompanyDingIds, Boolean sync) {
        return syncOperationFacade.companyConfigBatchDel(subCompanyDingIds, sync);
    }

    @Override
    public Response<?> cropAppBatch(List<CorpAppDTO> dtos) {
        return syncOperationFacade.cropAppBatch(dtos);
    }

    @Override
    public Response<?> cropAppBatchDel(Long agentId, List<String> corpIdList, Boolean sync) {
        return syncOperationFacade.cropAppBatchDel(agentId, corpIdList, sync);
    }

    @Override
    public Response<?> dingAttendanceDetailDel(List<Integer> ids) {
        return syncOperationFacade.dingAttendanceDetailDel(ids);
    }

    @Override
    public Response<?> cropSyncLogDel(List<Integer> ids) {
        return syncOperationFacade.corpSyncLogDel(ids);
    }

    @Override
    public Response<?> getRedisValue(String key) {
        return syncOperationFacade.getRedisValue(key);
    }

    @Override
    public Response<?> delRedisKey(String key) {
        return syncOperationFacade.delRedisKey(key);
    }

    /**
     * Although the parameter is named ids, it holds full DingAttendanceDetailDTO records, and the
     * facade's String result is returned unchanged.
     */
    @Override
    public Response<String> dingAttendanceDetailOperation(List<DingAttendanceDetailDTO> ids) {
        return syncOperationFacade.dingAttendanceDetailOperation(ids);
    }
}
