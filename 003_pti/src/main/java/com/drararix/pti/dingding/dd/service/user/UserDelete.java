/*
 * Deletes a DingTalk user by user id through the /user/delete endpoint and returns nothing on
 * success. The token is asserted and the path is set on the request object before dingClient
 * supplies a client. An unsuccessful reply becomes a DingException with DingTalk's code and
 * message, and a transport failure becomes one with the fixed DING_API_EXCEPTION status.
 */
package com.drararix.pti.dingding.dd.service.user;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiUserDeleteRequest;
import com.dingtalk.api.response.OapiUserDeleteResponse;
import com.taobao.api.ApiException;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.user.UserDeleteReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * @Description  删除钉钉用户
 */
@Component
public class UserDelete extends CommonOperation {

    private final static Logger log= LoggerFactory.getLogger(UserDelete.class);

    public void exec(UserDeleteReq userDeleteReq)throws DingException {
        Assert.notNull(userDeleteReq.getToken(),"token不能为null");
        userDeleteReq.setRequestPath("/user/delete");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(userDeleteReq);
        OapiUserDeleteRequest request = new OapiUserDeleteRequest();
        // The user id is passed as given; no null or empty check is made here.
        request.setUserid(userDeleteReq.getUserId());
        OapiUserDeleteResponse response = null;
        try {
            response = client.execute(request, userDeleteReq.getToken());
        } catch (ApiException e) {
            log.error("UserDelete call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()){
            // The body is not read, since the success flag is the only result this call needs.
            return;
        }
        log.error(response.getErrorCode(),response.getErrmsg());
        throw new DingException(response.getErrorCode(),response.getErrmsg());
    }

}
