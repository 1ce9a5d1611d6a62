/*
 * Registers a callback with DingTalk by copying the callback URL, AES key, callback token and tag
 * list from the incoming req onto an SDK register request. exec checks the access token, records
 * the request path on req, obtains a client from the inherited dingClient and executes the call
 * with that token. Success returns nothing. A thrown ApiException is logged and turned into
 * DING_API_EXCEPTION, and an unsuccessful reply becomes a DingException with its error code and
 * message.
 */
package com.drararix.pti.dingding.dd.service.callback;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiCallBackRegisterCallBackRequest;
import com.dingtalk.api.response.OapiCallBackRegisterCallBackResponse;
import com.taobao.api.ApiException;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.callback.CallBackRegisterCallBackReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class CallBackRegisterCallBack extends CommonOperation {

    private static final Logger log = LoggerFactory.getLogger(CallBackRegisterCallBack.class);

    public void exec(CallBackRegisterCallBackReq req) throws DingException {
        Assert.notNull(req.getToken(), "token不能为null");
        req.setRequestPath("/call_back/register_call_back");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(req);
        OapiCallBackRegisterCallBackRequest request = new OapiCallBackRegisterCallBackRequest();
        request.setUrl(req.getCallbackUrl());
        request.setAesKey(req.getAesKey());
        // Two different tokens are in play: getCallbackToken goes into the request body, while
        // getToken is the access token passed to execute.
        request.setToken(req.getCallbackToken());
        request.setCallBackTag(req.getCallBacktagList());
        OapiCallBackRegisterCallBackResponse response = null;
        try {
            response = client.execute(request,req.getToken());
        } catch (ApiException e) {
            log.error("ding CallBackRegisterCallBack fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()){
            String responseBody = response.getBody();
            return;
        }
        throw new DingException(response.getErrorCode(),response.getErrmsg());
    }
}
