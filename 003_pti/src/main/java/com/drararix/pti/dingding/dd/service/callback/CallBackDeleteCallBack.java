/*
 * Removes the DingTalk callback registration through the /call_back/delete_call_back endpoint as a
 * Spring component. exec checks the token, sets the request path on the incoming req and gets a
 * client for it from the inherited dingClient. It then sends an empty delete request and returns
 * nothing on success. A thrown ApiException becomes a DingException with DING_API_EXCEPTION, while
 * an unsuccessful reply becomes a DingException carrying the reply's error code and message.
 */
package com.drararix.pti.dingding.dd.service.callback;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiCallBackDeleteCallBackRequest;
import com.dingtalk.api.response.OapiCallBackDeleteCallBackResponse;
import com.taobao.api.ApiException;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.callback.CallBackDeleteCallBackReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class CallBackDeleteCallBack extends CommonOperation {

    private static final Logger log = LoggerFactory.getLogger(CallBackDeleteCallBack.class);

    public void exec(CallBackDeleteCallBackReq req) throws DingException {
        // Fails fast with Spring's IllegalArgumentException when no token is given, before any
        // client is built or request is sent.
        Assert.notNull(req.getToken(), "token不能为null");
        req.setRequestPath("/call_back/delete_call_back");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(req);
        OapiCallBackDeleteCallBackRequest request = new OapiCallBackDeleteCallBackRequest();
        OapiCallBackDeleteCallBackResponse response = null;
        try {
            response = client.execute(request,req.getToken());
        } catch (ApiException e) {
            log.error("ding CallBackDeleteCallBack fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()){
            String responseBody = response.getBody();
            return;
        }
        throw new DingException(response.getErrorCode(),response.getErrmsg());
    }
}
