/*
 * Resolves the Fw system login id of the approver who should act for a submitted form. Each
 * getFwUserId overload reads the workflow instance id from the form's params and asks the workflow
 * history API for that instance's flow entries. It picks an assignee eid from them, falling back
 * to the applicant, then looks up that employee to get an identity code. Finally it exchanges the
 * identity code for a user id through FwClientService. Both overloads hold the same logic, one for
 * BatchFormBO input and one for WqFormDto input, so a change to one should be mirrored in the
 * other.
 */
package com.drararix.pti.dahuaproperty.biz.util;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.application.BatchFormBO;
import com.drararix.pti.dahuaproperty.biz.core.woqu.WoquCoreService;
import com.drararix.pti.dahuaproperty.client.FwClientService;
import com.drararix.pti.dahuaproperty.config.DahuaConfig;
import com.drararix.pti.esb.form.dto.WqFormDto;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.workflow.ru.api.IActHiProcInstServiceApi;
import com.drararix.workflow.ru.domain.dto.process.FindProcFlowByHiTaskDTO;
import com.drararix.workflow.ru.domain.request.process.history.ProcessEmployeeRequest;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SyncUtils {

    private static final Logger log = LoggerFactory.getLogger(SyncUtils.class);

    @Autowired
    private DahuaConfig dahuaConfig;

    @Resource
    private FwClientService fwClientService;
    @Autowired
    private WoquCoreService woquCoreService;

    /**
     * Workflow history API; only findProcFlowByHiTask is used, to list the flow entries of one
     * process instance.
     */
    @Resource
    private IActHiProcInstServiceApi iActHiProcInstServiceApi;

    /**
     * 获取泛微系统中员工的登录id
     *
     * @param batchFormBO
     * @param applicant   申请人
     * @return 泛微系统中员工的登录id
     */
    public String getFwUserId(BatchFormBO batchFormBO, String applicant) {
        // The form is read only for its dataBid, which goes into the log lines.
        FormDTO formDTO = batchFormBO.getFormDTO();
        Map<String, Object> params = batchFormBO.getParams();
        // MapUtils.getString returns null when params is null or lacks the key, so the request
        // would then carry a singleton list holding null.
        String wfInstanceId = MapUtils.getString(params, "wfInstanceId");
        //查找流程信息详情
        ProcessEmployeeRequest processEmployeeRequest = new ProcessEmployeeRequest();
        // The same cid fills both the cid and tenantId fields of the request.
        processEmployeeRequest.setCid(batchFormBO.getCid());
        processEmployeeRequest.setProcInstIdList(Collections.singletonList(wfInstanceId));
        processEmployeeRequest.setTenantId(batchFormBO.getCid());

        Response<List<FindProcFlowByHiTaskDTO>> flowInfoResp = iActHiProcInstServiceApi.findProcFlowByHiTask(processEmployeeRequest);

        // A failed history call returns null at once and does not fall back to the applicant, so
        // callers get null both here and when the Fw lookup fails.
        if (!flowInfoResp.isSuccess()) {
            log.error("流程实例获取流程信息失败!!!,{}", JsonUtil.toJson(processEmployeeRequest));
            return null;
        }
        // Choice by list size: an empty list gives null, which falls through to the applicant
        // below. One entry [A] gives A's assignee. Two or more, e.g. [A, B, C], always give the
        // second entry B's assignee, whatever the length.
        String preAuditorEid;
        if (flowInfoResp.getData().isEmpty()) {
            preAuditorEid = null;
        } else if (flowInfoResp.getData().size() == 1) {
            log.error("preAuditorEid_use_applicant,dataBid:{}", formDTO.getDataBid());
            preAuditorEid = flowInfoResp.getData().get(0).getAssignee();
        } else {
            preAuditorEid = flowInfoResp.getData().get(1).getAssignee();
            log.error("preAuditorEid 使用流程详情中倒数第一个人通过的人的eid:{},dataBid:{}", preAuditorEid, formDTO.getDataBid());
        }
        // This also catches an entry whose assignee is null, not only an empty list. From here the
        // eid must be a decimal integer string: a null or non-numeric value, including a null
        // applicant, makes Integer.parseInt throw NumberFormatException in the employee lookup.
        if (Argument.isNull(preAuditorEid)) {
            log.error("上一审批人id为null,data:{},采用申请人:{}", JsonUtil.toJson(flowInfoResp), applicant);
            preAuditorEid = applicant;
        }

        //获得上一审批人员工信息
        EmployeeDto preAuditorEmployee = woquCoreService.findEmployee(batchFormBO.getParamCid(), Integer.valueOf(Integer.parseInt(preAuditorEid)));
        // The employee lookup uses getParamCid, a different getter from the getCid used for the
        // flow request; the identity code read here is the key the Fw service maps to a user id.
        String identityCode = preAuditorEmployee.getIdentityCode();

        log.error("fwClientService.getUserIdByIdCard 入参,cid:{},eid:{},identityCode:{}", batchFormBO.getParamCid(), preAuditorEid, identityCode);
        // Null comes back if the Fw port cannot be obtained or the remote call throws, and that
        // null is returned to the caller unchanged.
        String userId = fwClientService.getUserIdByIdCard(identityCode);
        log.error("fwClientService.getUserIdByIdCard 出参,cid:{},eid:{},userId:{}", batchFormBO.getParamCid(), preAuditorEid, userId);
        return userId;
    }

    /**
     * 获取泛微系统中员工的登录id
     *
     * @param wqFormDto
     * @param applicant   申请人
     * @return 泛微系统中员工的登录id
     */
    public String getFwUserId(WqFormDto wqFormDto, String applicant) {
        // Same steps as the BatchFormBO overload, reading cid, paramCid, params and the form from
        // a WqFormDto instead.
        FormDTO formDTO = wqFormDto.getFormDTO();
        Map<String, Object> params = wqFormDto.getParams();
        String wfInstanceId = MapUtils.getString(params, "wfInstanceId");
        //查找流程信息详情
        ProcessEmployeeRequest processEmployeeRequest = new ProcessEmployeeRequest();
        processEmployeeRequest.setCid(wqFormDto.getCid());
        processEmployeeRequest.setProcInstIdList(Collections.singletonList(wfInstanceId));
        processEmployeeRequest.setTenantId(wqFormDto.getCid());

        Response<List<FindProcFlowByHiTaskDTO>> flowInfoResp = iActHiProcInstServiceApi.findProcFlowByHiTask(processEmployeeRequest);

        if (!flowInfoResp.isSuccess()) {
            log.error("流程实例获取流程信息失败!!!,{}", JsonUtil.toJson(processEmployeeRequest));
            return null;
        }
        String preAuditorEid;
        if (flowInfoResp.getData().isEmpty()) {
            preAuditorEid = null;
        } else if (flowInfoResp.getData().size() == 1) {
            log.error("preAuditorEid_use_applicant,dataBid:{}", formDTO.getDataBid());
            preAuditorEid = flowInfoResp.getData().get(0).getAssignee();
        } else {
            // As above, two or more entries take index 1, so [A, B, C] yields B's assignee.
            preAuditorEid = flowInfoResp.getData().get(1).getAssignee();
            log.error("preAuditorEid 使用流程详情中倒数第一个人通过的人的eid:{},dataBid:{}", preAuditorEid, formDTO.getDataBid());
        }
        if (Argument.isNull(preAuditorEid)) {
            log.error("上一审批人id为null,data:{},采用申请人:{}", JsonUtil.toJson(flowInfoResp), applicant);
            preAuditorEid = applicant;
        }

        //获得上一审批人员工信息
        EmployeeDto preAuditorEmployee = woquCoreService.findEmployee(wqFormDto.getParamCid(), Integer.valueOf(Integer.parseInt(preAuditorEid)));
        String identityCode = preAuditorEmployee.getIdentityCode();

        log.error("fwClientService.getUserIdByIdCard 入参,cid:{},eid:{},identityCode:{}", wqFormDto.getParamCid(), preAuditorEid, identityCode);
        String userId = fwClientService.getUserIdByIdCard(identityCode);
        log.error("fwClientService.getUserIdByIdCard 出参,cid:{},eid:{},userId:{}", wqFormDto.getParamCid(), preAuditorEid, userId);
        return userId;
    }

}
