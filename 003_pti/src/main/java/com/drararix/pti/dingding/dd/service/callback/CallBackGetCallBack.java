/*
 * Reads the callback settings currently registered with DingTalk and returns them as a
 * CallBackGetCallBackDTO. exec requires a token and sets the request path on req before asking the
 * inherited dingClient for a client. It then issues a GET call and parses the JSON reply body with
 * GsonUtil. Errors follow the same two routes as the sibling callback operations: a thrown
 * ApiException maps to DING_API_EXCEPTION, and an unsuccessful reply maps to its own error code
 * and message.
 */
package com.drararix.pti.dingding.dd.service.callback;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiCallBackGetCallBackRequest;
import com.dingtalk.api.response.OapiCallBackGetCallBackResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.domain.dto.callback.CallBackGetCallBackDTO;
import com.drararix.pti.dingding.dd.req.callback.CallBackGetCallBackReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class CallBackGetCallBack extends CommonOperation {

    private static final Logger log = LoggerFactory.getLogger(CallBackGetCallBack.class);

    public CallBackGetCallBackDTO exec(CallBackGetCallBackReq req) throws DingException {
        Assert.notNull(req.getToken(), "token不能为null");
        req.setRequestPath("/call_back/get_call_back");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(req);
        OapiCallBackGetCallBackRequest request = new OapiCallBackGetCallBackRequest();
        // Sent as GET, unlike the register, update and delete operations in this package, which
        // never call setHttpMethod on their SDK requests.
        request.setHttpMethod("GET");
        OapiCallBackGetCallBackResponse response = null;
        try {
            response = client.execute(request,req.getToken());
        } catch (ApiException e) {
            log.error("ding CallBackGetCallBack fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()){
            String responseBody = response.getBody();
            return GsonUtil.fromJson(responseBody, CallBackGetCallBackDTO.class);
        }
        throw new DingException(response.getErrorCode(),response.getErrmsg());
    }
}
