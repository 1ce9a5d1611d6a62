/*
 * Exchanges a code for user info by calling the DingTalk GET /user/getuserinfo endpoint and
 * mapping the raw JSON body into SnsUserInfoDTO. The single exec method checks the token and
 * stamps the request path onto the caller's request object. It then obtains a client from the
 * inherited dingClient and sends the code. Finally it either parses the body or raises
 * DingException.
 */
package com.drararix.pti.dingding.dd.service.user;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiUserGetuserinfoRequest;
import com.dingtalk.api.response.OapiUserGetuserinfoResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.domain.dto.sns.SnsUserInfoDTO;
import com.drararix.pti.dingding.dd.req.user.UserGetuserinfoReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 通过code调用钉钉userGerUserInfo到用户userId
 */
@Component
public class UserGetuserinfo extends CommonOperation {

    private static final Logger log = LoggerFactory.getLogger(UserGetuserinfo.class);

    /**
     * Fails with IllegalArgumentException from Spring's Assert when the token is null, before any
     * network call is made. The passed request object is changed in place, because its request
     * path is overwritten on every call before the client is built from it.
     */
    public SnsUserInfoDTO exec(UserGetuserinfoReq userGetuserinfoReq) throws DingException {
        Assert.notNull(userGetuserinfoReq.getToken(), "token不能为null");
        userGetuserinfoReq.setRequestPath("/user/getuserinfo");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(userGetuserinfoReq);
        OapiUserGetuserinfoRequest request = new OapiUserGetuserinfoRequest();
        request.setCode(userGetuserinfoReq.getCode());
        request.setHttpMethod("GET");
        OapiUserGetuserinfoResponse response = null;
        try {
            // A transport or SDK failure is logged with its full stack trace and rethrown as a
            // DingException carrying DING_API_EXCEPTION, so response is never null once this block
            // is passed.
            response = client.execute(request, userGetuserinfoReq.getToken());
        } catch (ApiException e) {
            log.error("UserGetuserinfo call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);

        }
        // When isSuccess is false, the error code and message from the response become the
        // DingException itself, so callers can tell an API-level rejection apart from the generic
        // DING_API_EXCEPTION raised for transport failures.
        if (response.isSuccess()) {
            String responseBody = response.getBody();
            log.error("get_userinfo_by_code:{},responseBody:{}", userGetuserinfoReq.getCode(), responseBody);
            return GsonUtil.fromJson(responseBody, SnsUserInfoDTO.class);
        } else {
            log.error(response.getErrorCode(), response.getErrmsg());
            throw new DingException(response.getErrorCode(), response.getErrmsg());
        }
    }
}
