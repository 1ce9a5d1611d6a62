/*
 * Exchanges a temporary authorization code for the authorizing user's details through
 * /sns/getuserinfo_bycode. The request object supplies the code plus an app id and secret, and
 * exec sets the endpoint path before obtaining a client from dingClient. On success the JSON body
 * is parsed and only its nested user_info object is returned as an SnsUserDTO. An unsuccessful
 * reply becomes a DingException carrying DingTalk's code and message, and a transport failure
 * becomes one with the fixed DING_API_EXCEPTION status.
 */
package com.drararix.pti.dingding.dd.service.sns;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiSnsGetuserinfoBycodeRequest;
import com.dingtalk.api.response.OapiSnsGetuserinfoBycodeResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.body.sns.SnsGetuserinfoBycodeBody;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.domain.dto.sns.SnsUserDTO;
import com.drararix.pti.dingding.dd.req.sns.SnsGetuserinfoBycodeReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @Description  使用临时授权码换取授权人的信息(使用appId和appSecret调用，不需要access_token)
 */
@Component
public class SnsGetuserinfoBycode extends CommonOperation {

    private final static Logger log= LoggerFactory.getLogger(SnsGetuserinfoBycode.class);

    public SnsUserDTO exec(SnsGetuserinfoBycodeReq snsGetuserinfoBycodeReq)throws DingException{
        // The path must be on the request object before getDefaultDingTalkClient receives it.
        snsGetuserinfoBycodeReq.setRequestPath("/sns/getuserinfo_bycode");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(snsGetuserinfoBycodeReq);
        OapiSnsGetuserinfoBycodeRequest request = new OapiSnsGetuserinfoBycodeRequest();
        request.setTmpAuthCode(snsGetuserinfoBycodeReq.getTmpAuthCode());
        String appId = snsGetuserinfoBycodeReq.getAppId();
        String appSecret = snsGetuserinfoBycodeReq.getAppSecret();
        OapiSnsGetuserinfoBycodeResponse response = null;
        try {
            // The three-argument execute takes the app id and secret in place of a token, which is
            // why this method has no token assertion.
            response = client.execute(request, appId, appSecret);
        } catch (ApiException e) {
            log.error("SnsGetuserinfoBycode call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()){
            String responseBody = response.getBody();
            // Only user_info is returned; any other fields in the body are discarded.
            SnsGetuserinfoBycodeBody snsGetuserinfoBycodeBody = GsonUtil.fromJson(responseBody, SnsGetuserinfoBycodeBody.class);
            return snsGetuserinfoBycodeBody.getUser_info();
        }
        log.error(response.getErrorCode(),response.getErrmsg());
        // Reached only when isSuccess is false, after the failure has been logged.
        throw new DingException(response.getErrorCode(),response.getErrmsg());
    }

}
