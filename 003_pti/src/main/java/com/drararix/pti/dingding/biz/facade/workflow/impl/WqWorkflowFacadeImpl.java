/*
 * Submits a single form to the shared data service's form save endpoint on behalf of a company and
 * hands back the bid of the record it creates.
 */
package com.drararix.pti.dingding.biz.facade.workflow.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.facade.workflow.wq.IWqWorkflowFacade;
import com.drararix.shared.data.api.SharedDataBootApi;
import com.drararix.shared.data.domain.request.ApiDataRequest;
import com.drararix.shared.data.domain.request.Form;
import com.drararix.shared.data.domain.response.DataReponse;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class WqWorkflowFacadeImpl implements IWqWorkflowFacade {

    private static final Logger log = LoggerFactory.getLogger(WqWorkflowFacadeImpl.class);

    @Resource
    private SharedDataBootApi sharedDataBootApi;

    @Override
    public String createWorkFlow(Long cid, Form form) {
        ApiDataRequest request = new ApiDataRequest();
        request.setParamCid(cid);
        request.setForm(form);
        // Only the opt key, with value submit, is sent in params, and callBiz is turned on for
        // every call.
        Map<String, Object> params = new HashMap<>();
        params.put("opt", "submit");
        request.setParams(params);
        request.setCallBiz(true);
        log.error("wokrflowInsert request = {}", JsonUtil.toJson(request));
        Response<DataReponse> response = sharedDataBootApi.formSave(request);
        // A failed response becomes a BizException carrying the response message; the sync caller
        // catches it and writes that stack trace, cut to 512 characters, into the link record.
        if (!response.isSuccess()) {
            throw new BizException(response.getMsg());
        }
        return response.getData().getBid();
    }
}
