/*
 * Processes an approval result pushed back for an earlier task. It finds the stored task by
 * request id among the configured cids, audits the linked form through the shared data API,
 * records the approval status on the task and then force-archives the workflow. Ids that match no
 * task go to AuditCloseService instead. A non-null stored task status acts as an idempotence
 * marker, so later pushes for the same id are acknowledged without action. Every outcome,
 * including failures and exceptions, is answered with HTTP 200, and only the result flag in the
 * body tells success from failure.
 */
package com.drararix.pti.dahuaproperty.biz.facade.fw.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dahuaproperty.biz.core.DahuaTaskService;
import com.drararix.pti.dahuaproperty.biz.facade.fw.IDahuaCallbackFacade;
import com.drararix.pti.dahuaproperty.client.FwClientService;
import com.drararix.pti.dahuaproperty.config.DahuaConfig;
import com.drararix.pti.dahuaproperty.dal.model.DahuaTaskDO;
import com.drararix.pti.dahuaproperty.domain.req.DahuaRequest;
import com.drararix.pti.dahuaproperty.domain.response.DahuaRespDTO;
import com.drararix.shared.data.api.SharedDataBootApi;
import com.drararix.shared.data.domain.request.FormAuditRequest;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class DahuaCallbackFacadeImpl implements IDahuaCallbackFacade {

    @Autowired
    private DahuaTaskService dahuaTaskService;

    @Autowired
    private DahuaConfig dahuaConfig;

    @Resource
    private SharedDataBootApi iSharedDataApi;

    @Autowired
    private FwClientService fwClientService;

    @Autowired
    private AuditCloseService auditCloseService;

    @Override
    public ResponseEntity<DahuaRespDTO> recieve(DahuaRequest request) {

        try {
            String taskId = request.getOaRequestId();
            Integer approveStatus = request.getApproveStatus();
            log.error("recieve#dahua#callback,oaRequestId:{},approveStatus:{}", taskId, approveStatus);
            // A blank id or a missing status is acknowledged as success, so the sender gets result
            // true with an explanatory message rather than an error.
            if (Argument.isBlank(taskId) || approveStatus == null) {
                log.error("传入参数错误不进行处理,{}", taskId);
                return success("传入参数错误不进行处理");
            }

            // The search covers only the cids from configuration. A task stored under any other
            // cid counts as not found and takes the ESB path.
            DahuaTaskDO dahuaTaskDO = dahuaTaskService.findOne(dahuaConfig.getCidList(), taskId);
            if(Argument.isNull(dahuaTaskDO)) {
                log.error("oaRequestId没有找到对应关系,不进行处理,{}", taskId);
                // 补充了一个对ESB的执行
                Response<?> esbResponse = auditCloseService.handler(request);
                if(esbResponse.isSuccess()){
                    return success("ok");
                }
                return error(esbResponse.getMsg());
            }

            // Any non-null status, whatever its value, marks the push as already handled. This
            // check runs before status validation, so a repeated push is acknowledged even when
            // its status is invalid.
            if (dahuaTaskDO.getTaskStatus() != null) {
                log.error("接受到重复推送,不进行处理,{}", taskId);
                return success("ok");
            }

            String opt = null;
            // For example, approveStatus 3 gives opt "pass", 1 gives "reject", and 2 leaves opt
            // null and is acknowledged without an audit.
            if (Argument.integerEqual(3, approveStatus)) {
                opt = "pass";
            }

            if (Argument.integerEqual(1, approveStatus)) {
                opt = "reject";
            }

            if (opt == null) {
                log.error("审批状态不对，不进行处理,{}", taskId);
                return success("ok");
            }

            // 审批单子
            Map<String, Object> params = new HashMap<>();
            params.put("opt", opt);
            // 按cid，获取审批用的eid
            Integer authEid = dahuaConfig.getCid2eidMap().get(dahuaTaskDO.getCid());
            FormAuditRequest auditRequest = new FormAuditRequest();
            auditRequest.setParamEid(authEid);
            auditRequest.setCategoryId(dahuaTaskDO.getCategoryId());
            auditRequest.setParamCid(dahuaTaskDO.getCid());
            auditRequest.setDataBid(dahuaTaskDO.getFormDataBid());
            auditRequest.setParams(params);

            Response<Boolean> response = iSharedDataApi.formAudit(auditRequest);
            log.error("===========开始处理审批【结果】：response={}", JsonUtil.toJson(response));
            // The audit counts as done only when a response exists, reports success and carries
            // exactly Boolean.TRUE as data. In every other case the status is not saved, so a
            // later push for the same id is processed again rather than treated as a duplicate.
            if (response == null || !response.isSuccess() || !Boolean.TRUE.equals(response.getData())) {
                log.error("===========审批失败,不保存结果,{}", taskId);
                return error(response == null ? "formAudit failed" : response.getMsg());
            }
            // 保存结果
            dahuaTaskDO.setTaskStatus(approveStatus);
            dahuaTaskService.save(dahuaTaskDO);
            log.error("===========审批的结果保存进数据库成功");
            // 强制归档
            log.error("===========强制归档start,taskId:{}", taskId);
            // The archive user defaults to the configured workflow creator. A non-blank approve
            // value on the task overrides it and must parse as an integer, otherwise the
            // NumberFormatException falls into the catch block.
            Integer forceOverUserId = dahuaConfig.getWorkflowCreateUserId();
            String approve = dahuaTaskDO.getApprove();
            if(Argument.isNotBlank(approve)) {
                forceOverUserId = Integer.valueOf(approve);
            }
            // Integer.parseInt requires a numeric request id. A non-numeric id throws here after
            // the status has already been saved, and the catch block reports it as an error.
            fwClientService.doForceOver(Integer.parseInt(taskId), forceOverUserId);
            log.error("===========强制归档end,taskId:{}", taskId);
            return success("ok");
        } catch (Exception e) {
            log.error("recieve_process_error:{}", ExceptionUtils.getStackTrace(e));
            // A NullPointerException gets the fixed message "NPE" because its getMessage can be
            // null.
            if (e instanceof NullPointerException) {
                return error("NPE");
            }
            return error(e.getMessage());
        }
    }

    /**
     * Both reply builders use HTTP 200. Details carries the traceId from the logging MDC, which is
     * null when none was set for the current thread.
     */
    private ResponseEntity<DahuaRespDTO> error(String msg) {
        DahuaRespDTO dahuaRespDTO = new DahuaRespDTO();
        dahuaRespDTO.setDetails(MDC.get("traceId"));
        dahuaRespDTO.setMessage(msg);
        dahuaRespDTO.setResult(false);
        return new ResponseEntity<>(dahuaRespDTO, HttpStatus.OK);
    }

    private ResponseEntity<DahuaRespDTO> success(String msg) {
        DahuaRespDTO dahuaRespDTO = new DahuaRespDTO();
        dahuaRespDTO.setDetails(MDC.get("traceId"));
        dahuaRespDTO.setResult(true);
        dahuaRespDTO.setMessage(msg);
        return new ResponseEntity<>(dahuaRespDTO, HttpStatus.OK);
    }

}
