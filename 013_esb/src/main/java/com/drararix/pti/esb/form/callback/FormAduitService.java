/*
 * Turns an approve or reject choice into a FormAuditRequest, sends it to the shared data approval
 * API, and hands that API's response back unchanged.
 */
package com.drararix.pti.esb.form.callback;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.shared.data.api.SharedDataBootApi;
import com.drararix.shared.data.domain.request.FormAuditRequest;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @description: 单据审批 service
 */
@Component
public class FormAduitService {
    private static final Logger log = LoggerFactory.getLogger(FormAduitService.class);
    // 审批服务
    @Autowired
    private SharedDataBootApi sharedDataBootApi;

    // 调用审批服务
    public Response<Boolean> doAudit(Long cid, Integer applicantEid, Long categoryId, String formBid, String opt) {

        // 单据审批 请求
        FormAuditRequest formAuditRequest = new FormAuditRequest();
        // The same cid is set both as the request cid and as the param cid.
        formAuditRequest.setCid(cid);

        formAuditRequest.setParamCid(cid);
        // applicantEid also becomes the operator eid below, so applicant and approver are always
        // the same person.
        formAuditRequest.setParamEid(applicantEid);
        formAuditRequest.setCategoryId(categoryId);
        formAuditRequest.setDataBid(formBid);
        // 审批人
        formAuditRequest.setOperatorEid(applicantEid);

        // 审批参数
        Map<String, Object> params = new HashMap<>();
        // 审批按钮
        params.put("opt", opt);
        //审批意见
        params.put("memo", "接口审批");


        // Params carry the approval button as "opt" and a fixed memo marking this as an
        // interface-driven approval.
        formAuditRequest.setParams(params);
        // 单据审批
        log.error("revokeFormForContosoRequest:{}", formAuditRequest);
        Response<Boolean> booleanResponse = sharedDataBootApi.formAudit(formAuditRequest);
        log.error("revokeFormForContosoResponse:{}", JsonUtil.toJson(booleanResponse));

        // No check is made here; callers read isSuccess and the message themselves.
        return booleanResponse;
    }
}
