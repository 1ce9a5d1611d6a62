/*
 * Updates an existing DingTalk callback registration with the URL, AES key and tag list from req,
 * using the same token check, path setting, client lookup and error flow as registration. The path
 * /call_back/update_call_back is set on req before the inherited dingClient builds the client, and
 * req.getToken authorises the call. Nothing is returned on success. Failures surface as
 * DingException: DING_API_EXCEPTION for a thrown ApiException, or the reply's own error code and
 * message.
 */
package com.drararix.pti.dingding.dd.service.callback;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiCallBackUpdateCallBackRequest;
import com.dingtalk.api.response.OapiCallBackUpdateCallBackResponse;
import com.taobao.api.ApiException;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.callback.CallBackUpdateCallBackReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class CallBackUpdateCallBack extends CommonOperation {

    private static final Logger log = LoggerFactory.getLogger(CallBackUpdateCallBack.class);

    public void exec(CallBackUpdateCallBackReq req) throws DingException {
        Assert.notNull(req.getToken(), "token不能为null");
        req.setRequestPath("/call_back/update_call_back");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(req);
        // No callback token is copied here, unlike registration, so the request carries only the
        // URL, AES key and tags.
        OapiCallBackUpdateCallBackRequest request = new OapiCallBackUpdateCallBackRequest();
        request.setUrl(req.getCallbackUrl());
        request.setAesKey(req.getAesKey());
        request.setCallBackTag(req.getCallBacktagList());
        OapiCallBackUpdateCallBackResponse response = null;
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
