/*
 * Loads one workflow process instance by id from the DingTalk /topapi/processinstance/get endpoint
 * and maps the JSON body into ProcessinstanceGetDTO. exec checks the token and writes the request
 * path onto the caller's request before the inherited dingClient builds a client from it. The only
 * value it sends is the instance id.
 */
package com.drararix.pti.dingding.dd.service.workflow;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiProcessinstanceGetRequest;
import com.dingtalk.api.response.OapiProcessinstanceGetResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.domain.dto.workflow.ProcessinstanceGetDTO;
import com.drararix.pti.dingding.dd.req.workflow.ProcessinstanceGetReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 根据流程实例id获取流程实例详情
 */
@Component
public class ProcessinstanceGet extends CommonOperation {

    private static final Logger log = LoggerFactory.getLogger(ProcessinstanceGet.class);

    public ProcessinstanceGetDTO  exec(ProcessinstanceGetReq processinstanceGetReq) throws DingException {
        Assert.notNull(processinstanceGetReq.getToken(), "token不能为null");
        processinstanceGetReq.setRequestPath("/topapi/processinstance/get");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(processinstanceGetReq);
        // Unlike the user calls, no HTTP method is set on this SDK request, so it goes out with
        // the SDK request's own default method.
        OapiProcessinstanceGetRequest req = new OapiProcessinstanceGetRequest();
        req.setProcessInstanceId(processinstanceGetReq.getProcessInstanceId());
        OapiProcessinstanceGetResponse response = null;
        // An ApiException is logged with its stack trace and replaced by DING_API_EXCEPTION. A
        // response whose isSuccess is false is rethrown with its own error code and message.
        // Either way, callers see a DingException.
        try {
            response = client.execute(req, processinstanceGetReq.getToken());
        } catch (ApiException e) {
            log.error("ProcessinstanceGet call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);

        }
        if (response.isSuccess()) {
            String responseBody = response.getBody();
            return GsonUtil.fromJson(responseBody, ProcessinstanceGetDTO.class);
        } else {
            log.error(response.getErrorCode(),response.getErrmsg());
            throw new DingException(response.getErrorCode(),response.getErrmsg());
        }
    }
}
