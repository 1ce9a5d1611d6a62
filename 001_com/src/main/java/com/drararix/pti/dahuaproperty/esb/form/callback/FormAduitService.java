/*
 * Submits an approval action on a form record through the shared data API and returns that API's
 * boolean response. doAudit uses one cid as both cid and parameter cid, and one eid as parameter
 * eid and operator eid. It puts the action and a fixed memo into the params map, and logs the
 * request and response at error level.
 */
package com.drararix.pti.dahuaproperty.esb.form.callback;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.shared.data.api.SharedDataBootApi;
import com.drararix.shared.data.domain.request.FormAuditRequest;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class FormAduitService {
    @Autowired
    private SharedDataBootApi sharedDataBootApi;

    public Response<Boolean> doAudit(Long wqCid, Integer wqEid, Long categoryId, String formBid, String opt) {
        FormAuditRequest formAuditRequest = new FormAuditRequest();
        formAuditRequest.setCid(wqCid);
        formAuditRequest.setParamCid(wqCid);
        formAuditRequest.setParamEid(wqEid);
        formAuditRequest.setCategoryId(categoryId);
        formAuditRequest.setDataBid(formBid);
        formAuditRequest.setOperatorEid(wqEid);
        Map<String, Object> params = new HashMap<>();
        // opt is passed through unchanged as the action to perform, such as the value a callback
        // supplies.
        params.put("opt", opt);
        params.put("memo", "接口审批");
        formAuditRequest.setParams(params);
        log.error("revokeFormForClientRequest:{}", formAuditRequest);
        Response<Boolean> booleanResponse = sharedDataBootApi.formAudit(formAuditRequest);
        log.error("revokeFormForClientResponse:{}", JsonUtil.toJson(booleanResponse));
        return booleanResponse;
    }
}
